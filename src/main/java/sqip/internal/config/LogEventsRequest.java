/*
 * Carries a batch of event wrappers as one request. Equality and hashing delegate to the list, so
 * element order and each wrapper's value equality decide them. The list is stored as given,
 * without a copy.
 */
package sqip.internal.config;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LogEventsRequest {
  private final List<JsonDataEventWrapper> events;

  public LogEventsRequest(List<JsonDataEventWrapper> events) {
    this.events = events;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof LogEventsRequest) {
      LogEventsRequest that = (LogEventsRequest) o;
      return Intrinsics.areEqual(this.events, that.events);
    }
    return false;
  }

  @Override public int hashCode() {
    // A null list hashes to 0, and equals treats two null lists as equal, so the two stay
    // consistent.
    return events != null ? events.hashCode() : 0;
  }

  @Override public String toString() {
    return "LogEventsRequest("
        + "events=" + events
        + ")";
  }
}
