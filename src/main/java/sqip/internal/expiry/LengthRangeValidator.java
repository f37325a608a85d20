/*
 * Validator that accepts any content and reports a valid length for text between 2 and 13
 * characters long.
 */
package sqip.internal.expiry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LengthRangeValidator implements TextValidator {
  static {
    new Companion(null);
  }

  @Override
  public boolean hasValidLength(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    boolean valid;
    int length = text.length();
    // Both bounds are inclusive: 2 and 13 characters pass, while 1 and 14 fail, as does the empty
    // string.
    if (2 <= length && 13 >= length) {
      valid = true;
    } else {
      valid = false;
    }

    return valid;
  }

  @Override
  public boolean isValid(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    return true;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
