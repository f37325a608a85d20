/*
 * Supplies GzipRequestInterceptor instances. The factory itself is a shared singleton, but
 * provide, and therefore each get, constructs a new interceptor.
 */
package sqip.internal;

import dagger.internal.Factory;

public final class GzipInterceptorFactory implements Factory<GzipRequestInterceptor> {
  private static final GzipInterceptorFactory INSTANCE = new GzipInterceptorFactory();

  @Override
  public GzipRequestInterceptor get() {
    return provide();
  }

  public static GzipInterceptorFactory getInstance() {
    return INSTANCE;
  }

  public static GzipRequestInterceptor provide() {
    return new GzipRequestInterceptor();
  }
}
