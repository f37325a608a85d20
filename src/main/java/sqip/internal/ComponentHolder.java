/*
 * Keeps one process-wide VerifierProvider. It is built from SqipComponent on the first
 * getComponent call and rebuilt on the next call after reset clears it.
 */
package sqip.internal;

public final class ComponentHolder {
  public static final ComponentHolder INSTANCE;
  private static VerifierProvider component;

  public final void reset() {
    component = null;
  }

  public final VerifierProvider getComponent() {
    if (component == null) {
      component = SqipComponent.builder().build();
    }

    return component;
  }

  private ComponentHolder() {
  }

  static {
    INSTANCE = new ComponentHolder();
  }
}
