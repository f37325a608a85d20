/*
 * Compresses outgoing request bodies on request. The intercept method checks each request for an
 * opt-in marker header and, when it is present, sends a copy whose body is wrapped in
 * GzipRequestBody. All other requests pass through unchanged.
 */
package sqip.internal;

import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class GzipRequestInterceptor implements Interceptor {
  static {
    new GzipRequestInterceptor.Companion(null);
  }

  private final RequestBody gzipBody(RequestBody body) {
    return new GzipRequestBody(body);
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Intrinsics.checkParameterIsNotNull(chain, "chain");
    Request originalRequest = chain.request();
    Response response;
    String expression;
    // Compression needs three things: a body, no Content-Encoding already set, and the marker
    // header equal to true. The comparison is exact, so a value of TRUE leaves the request
    // untouched.
    if (originalRequest.body() != null && originalRequest.header("Content-Encoding") == null && Intrinsics.areEqual("true", originalRequest.header("X-Square-Gzip"))) {
      Request.Builder builder = originalRequest.newBuilder();
      builder.header("Content-Encoding", "gzip");
      // Content-Encoding lets the receiver inflate the body, and the marker is stripped from the
      // request that is sent on. The original method is kept.
      builder.removeHeader("X-Square-Gzip");
      builder.method(originalRequest.method(), this.gzipBody(originalRequest.body()));
      response = chain.proceed(builder.build());
      expression = "chain.proceed(compressedRequest)";
    } else {
      response = chain.proceed(originalRequest);
      expression = "chain.proceed(originalRequest)";
    }

    // Throws if the chain returned null, naming the call that produced it.
    Intrinsics.checkExpressionValueIsNotNull(response, expression);
    return response;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
