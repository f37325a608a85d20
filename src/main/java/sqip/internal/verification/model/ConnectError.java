/*
 * Error value described by category, code, detail and field strings, with equals, hashCode and
 * toString over all four. getCodeEnum maps the code string onto ConnectErrorCode and returns null
 * for codes outside that enum.
 */
package sqip.internal.verification.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ConnectError {

  private String category;
  private String code;
  private String detail;
  private String field;

  // The code as a known enum value, or null when it is not one of them.
  public final ConnectError.ConnectErrorCode getCodeEnum() {
    // Collects the enum names first, so a null or unknown code returns null instead of reaching
    // valueOf, which would throw. Matching is case-sensitive: NOT_AUTHORIZED yields
    // NOT_AUTHORIZED, while not_authorized yields null.
    ConnectError.ConnectErrorCode[] values = ConnectError.ConnectErrorCode.values();
    ArrayList<String> names = new ArrayList<>(values.length);
    for (ConnectError.ConnectErrorCode value : values) {
      names.add(value.name());
    }

    if(names.contains(this.code)) {
      return ConnectError.ConnectErrorCode.valueOf(this.code);
    } else {
      return null;
    }
  }

  public final String getCode() {
    return this.code;
  }

  public final String getDetail() {
    return this.detail;
  }

  @Override
  public boolean equals(Object other) {
    if(this != other) {
      if(other instanceof ConnectError) {
        ConnectError error = (ConnectError)other;
        if(Intrinsics.areEqual(this.code, error.code) && Intrinsics.areEqual(this.detail, error.detail) &&
            Intrinsics.areEqual(this.field, error.field) && Intrinsics.areEqual(this.category, error.category)) {
          return true;
        }
      }

      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    String code = this.code;
    // Folds code, detail, field and category in that order, multiplying by 31 between steps and
    // counting null as 0. The hash therefore agrees with equals, which compares the same four
    // fields.
    int result = (code != null ? code.hashCode() : 0) * 31;
    String detail = this.detail;
    result = (result + (detail != null ? detail.hashCode() : 0)) * 31;
    String field = this.field;
    result = (result + (field != null ? field.hashCode() : 0)) * 31;
    String category = this.category;
    return result + (category != null ? category.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "ConnectError(code=" + this.code + ", detail=" + this.detail + ", field=" + this.field +
        ", category=" + this.category + ")";
  }

  public static enum ConnectErrorCode {
    MISSING_REQUIRED_PARAMETER,
    NOT_AUTHORIZED,
    UNSUPPORTED_CLIENT_VERSION
  }
}
