package sqip.internal.config;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The event log's API, at the event-log base URL. */
public interface EventLogApi {

  /** Posts logged events; the answer carries nothing the SDK reads. */
  @POST("/v1/events")
  Call<Void> logEvents(@Body LogEventsRequest body);
}
