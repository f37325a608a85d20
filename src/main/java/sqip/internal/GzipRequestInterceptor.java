package sqip.internal;

public final class GzipRequestInterceptor implements h.u {
  static {
    new GzipRequestInterceptor.Companion(null);
  }

  private final h.b0 gzipBody(h.b0 body) {
    return new GzipRequestBody(body);
  }

  @Override
  public h.c0 a(h.u.a_2 chain) {
    f.y.d.j_2.b(chain, "chain");
    h.a0 originalRequest = chain.o();
    h.c0 response;
    String expression;
    // Compresses only when a body exists, no Content-Encoding is already set and X-Square-Gzip is
    // exactly "true"; otherwise the request passes through unchanged.
    if (originalRequest.a() != null && originalRequest.a((String)"Content-Encoding") == null && f.y.d.j_2.a("true", (Object) originalRequest.a((String)"X-Square-Gzip"))) {
      h.a0.a_2 builder = originalRequest.f();
      builder.a("Content-Encoding", "gzip");
      // Removes the opt-in header so it is not sent to the server.
      builder.a((String)"X-Square-Gzip");
      builder.a(originalRequest.e(), this.gzipBody(originalRequest.a()));
      response = chain.a(builder.a());
      expression = "chain.proceed(compressedRequest)";
    } else {
      response = chain.a(originalRequest);
      expression = "chain.proceed(originalRequest)";
    }

    // Throws if the chain returned null, naming the call that produced it.
    f.y.d.j_2.a(response, expression);
    return response;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(f.y.d.g_2 marker) {
      this();
    }
  }
}
