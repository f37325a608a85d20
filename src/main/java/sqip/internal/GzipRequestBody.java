package sqip.internal;

public final class GzipRequestBody extends h.b0 {
  final h.b0 delegate;

  GzipRequestBody(h.b0 delegate) {
    super();
    this.delegate = delegate;
  }

  // The compressed length is not known in advance.
  @Override
  public long a() {
    return -1L;
  }

  @Override
  public void a(i.d_2 sink) {
    f.y.d.j_2.b(sink, "sink");
    // Wraps the sink in a gzip sink; closing it writes the gzip trailer, so the body is incomplete
    // without the close.
    i.d_2 gzipSink = i.n_2.a(new i.k_2(sink));
    h.b0 body = this.delegate;
    if (body != null) {
      body.a(gzipSink);
      gzipSink.close();
    } else {
      // A null delegate leads to an exception here rather than an empty body.
      f.y.d.j_2.a();
      throw null;
    }

  }

  @Override
  public h.v b() {
    // The content type is that of the uncompressed delegate.
    h.b0 body = this.delegate;
    if (body != null) {
      return body.b();
    } else {
      f.y.d.j_2.a();
      throw null;
    }
  }
}
