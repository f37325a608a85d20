/*
 * Models the three outcomes of a nonce request. Success carries a nonce and card and also serves
 * as NonceData, so it can be passed straight to code expecting that interface. Error carries a
 * typed problem with display and debug text, and Failure is one shared instance. Callers test
 * isSuccess or isFailure before unwrapping, because getSuccessValue throws on anything else.
 */
package app.payment.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Closed result type: the private constructor lets only the nested Success, Error and Failure extend
 * it.
 */
public abstract class NonceResult {
  private NonceResult() {
  }

  public final boolean isSuccess() {
    return this instanceof Success;
  }

  /**
   * The cast yields null for Error and Failure, which turns into an IllegalStateException rather
   * than a ClassCastException.
   */
  public final Success getSuccessValue() {
    Success success = (Success)(this instanceof Success ? this : null);
    if (success == null) {
      throw new IllegalStateException("Cannot call getSuccessValue() when isSuccess() returns false");
    } else {
      return success;
    }
  }

  /**
   * Identity comparison is enough because Failure's private constructor allows only INSTANCE. An
   * Error makes both isSuccess and isFailure return false.
   */
  public final boolean isFailure() {
    return this == Failure.INSTANCE;
  }

  public static final class Success extends NonceResult implements NonceData {
    @NotNull
    private final String nonce;
    @NotNull
    private final Card card;

    @Override
    @NotNull
    public String getNonce() {
      return this.nonce;
    }

    @Override
    @NotNull
    public Card getCard() {
      return this.card;
    }

    public Success(@NotNull String nonce, @NotNull Card card) {
      super();
      this.nonce = nonce;
      this.card = card;
    }

    @Override
    public String toString() {
      return "Success(nonce=" + this.getNonce() + ", card=" + this.getCard() + ")";
    }

    @Override
    public int hashCode() {
      int result;
      String nonce = this.getNonce();
      // Hash is nonce hash * 31 plus card hash, matching equals, which compares the same two
      // fields.
      result = (nonce != null ? nonce.hashCode() : 0) * 31;
      Card card = this.getCard();
      return result + (card != null ? card.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this != other) {
        if (other instanceof NonceResult.Success) {
          NonceResult.Success success = (NonceResult.Success)other;
          if (Intrinsics.areEqual(this.getNonce(), success.getNonce()) && Intrinsics.areEqual(this.getCard(), success.getCard())) {
            return true;
          }
        }

        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * A failed request: its type, a message to show, a code, and a message for the developer.
   */
  public static final class Error extends NonceResult {
    @NotNull
    private final Type type;
    @NotNull
    private final String message;
    @NotNull
    private final String code;
    @NotNull
    private final String debugMessage;

    /**
     * Error overrides neither equals nor hashCode, so two Errors with identical fields are still
     * unequal.
     */
    public Error(@NotNull Type type, @NotNull String message, @NotNull String code, @NotNull String debugMessage) {
      super();
      this.type = type;
      this.message = message;
      this.code = code;
      this.debugMessage = debugMessage;
    }

    @NotNull
    public Type getType() {
      return this.type;
    }

    @NotNull
    public String getMessage() {
      return this.message;
    }

    @NotNull
    public String getCode() {
      return this.code;
    }

    @NotNull
    public String getDebugMessage() {
      return this.debugMessage;
    }

    @Override
    public String toString() {
      return "Error(type=" + this.type + ", message=" + this.message + ", code=" + this.code + ", debugMessage=" + this.debugMessage + ")";
    }

    public enum Type {
      NO_NETWORK,
      USAGE_ERROR,
      UNSUPPORTED_SDK_VERSION
    }
  }

  public static final class Failure extends NonceResult {
    @NotNull
    public static final NonceResult.Failure INSTANCE = new NonceResult.Failure();

    private Failure() {
      super();
    }
  }
}
