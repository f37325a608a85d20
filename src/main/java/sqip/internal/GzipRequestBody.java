/*
 * Wraps another RequestBody and gzip-compresses it while writing. The writeTo method streams the
 * delegate through a GzipSink, and contentType passes the delegate's type through unchanged.
 */
package sqip.internal;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class GzipRequestBody extends RequestBody {
  final RequestBody delegate;

  GzipRequestBody(RequestBody delegate) {
    super();
    this.delegate = delegate;
  }

  // The compressed length is not known in advance.
  @Override
  public long contentLength() {
    // A length of -1 means OkHttp sends no Content-Length header and uses chunked transfer
    // encoding instead.
    return -1L;
  }

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    Intrinsics.checkParameterIsNotNull(sink, "sink");
    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
    RequestBody body = this.delegate;
    if (body != null) {
      body.writeTo(gzipSink);
      // Closing finishes the gzip stream by writing its trailer; without it the receiver gets an
      // incomplete body.
      gzipSink.close();
    } else {
      Intrinsics.throwNpe();
      throw null;
    }

  }

  @Override
  public MediaType contentType() {
    RequestBody body = this.delegate;
    if (body != null) {
      return body.contentType();
    } else {
      Intrinsics.throwNpe();
      throw null;
    }
  }
}
