/*
 * Holds one logged event as a catalog name, a recorded_at_usec time and a JSON payload string, and
 * is compared by value. Equality and the hash both cover all three fields and treat null strings
 * consistently. toString prints the snake_case parameter names rather than the field names.
 */
package sqip.internal.config;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class JsonDataEventWrapper {
  private final String catalogName;
  private final long recordedAtUsec;
  private final String jsonData;

  public JsonDataEventWrapper(String catalog_name, long recorded_at_usec, String json_data) {
    this.catalogName = catalog_name;
    this.recordedAtUsec = recorded_at_usec;
    this.jsonData = json_data;
    // A random id is generated here but not kept.
    UUID.randomUUID().toString();
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof JsonDataEventWrapper) {
      JsonDataEventWrapper that = (JsonDataEventWrapper) o;
      // Intrinsics.areEqual compares nulls without throwing, so two wrappers with null names and
      // equal other fields are equal.
      return Intrinsics.areEqual(this.catalogName, that.catalogName)
          && this.recordedAtUsec == that.recordedAtUsec
          && Intrinsics.areEqual(this.jsonData, that.jsonData);
    }
    return false;
  }

  @Override public int hashCode() {
    // A null string adds 0, which matches equals treating two nulls as equal.
    int result_ = catalogName != null ? catalogName.hashCode() : 0;
    // Folds the long into an int by XORing its high and low 32 bits, the same result as
    // Long.hashCode.
    result_ = 31 * result_ + (int) (recordedAtUsec ^ (recordedAtUsec >>> 32));
    result_ = 31 * result_ + (jsonData != null ? jsonData.hashCode() : 0);
    return result_;
  }

  @Override public String toString() {
    return ("JsonDataEventWrapper("
        + "catalog_name=" + catalogName + ", "
        + "recorded_at_usec=" + recordedAtUsec + ", "
        + "json_data=" + jsonData
        + ")");
  }
}
