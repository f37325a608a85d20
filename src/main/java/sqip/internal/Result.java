/*
 * Holds either a success value or an error, and decides which from the error field alone: a Result
 * is a success exactly when its error is null. Instances come from the Companion's success and
 * failure methods. The getters throw IllegalStateException when called on the wrong side.
 */
package sqip.internal;

/**
 * An immutable result object that can either be a success (with a value) or a failure (with an
 * error).
 */
public final class Result<S, E> {

  /**
   * Single shared factory instance used to create every Result.
   */
  public static final Companion Companion = new Companion(null);

  /** Creates [Result]s. */
  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
      this();
    }

    public <S, E> Result<S, E> success(S value) {
      // A null value still gives isSuccess() true, but getSuccessValue() then throws a
      // NullPointerException.
      return new Result<S, E>(value, null, null);
    }

    public <S, E> Result<S, E> failure(E error) {
      // Passing null gives a Result whose isSuccess() is true, because success is judged by the
      // error alone.
      return new Result<S, E>(null, error, null);
    }
  }

  private final E error;
  private final S successValue;

  private Result(S successValue, E error) {
    this.successValue = successValue;
    this.error = error;
  }

  /**
   * Casts the untyped arguments to the type parameters without checking them.
   */
  public Result(Object successValue, Object error, kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
    this((S) successValue, (E) error);
  }

  public final boolean isSuccess() {
    return error == null;
  }

  public final S getSuccessValue() {
    // The guard comes before the null check, so a failure always reports IllegalStateException.
    if (!isSuccess()) {
      throw new IllegalStateException("Cannot call getSuccessValue() when isSuccess() returns false");
    }
    S value = successValue;
    if (value == null) {
      kotlin.jvm.internal.Intrinsics.throwNpe();
      throw null;
    }
    return value;
  }

  public final E getError() {
    if (isSuccess()) {
      throw new IllegalStateException("Cannot call getError() when isSuccess() returns true");
    }
    E value = error;
    if (value == null) {
      kotlin.jvm.internal.Intrinsics.throwNpe();
      throw null;
    }
    return value;
  }

}
