package sqip.internal;

import app.payment.model.ApplicationSettings;

public final class EnvironmentResolver {

  public static final EnvironmentResolver instance = new EnvironmentResolver();

  private EnvironmentResolver() {
  }

  /**
   * @return the environment, determined from the prefix of the application id.
   */
  public final EnvironmentResolver.Environment getEnvironment() {
    // The sandbox prefix is checked before the staging prefix, and any id matching neither falls
    // through to production, including an unrecognised one.
    if (f.d0.d_2.b(ApplicationSettings.getApplicationId(), "sandbox-sq0idb", false, 2, null)) {
      return Environment.SANDBOX;
    } else if (f.d0.d_2.b(ApplicationSettings.getApplicationId(), "sq0ids", false, 2, null)) {
      return Environment.STAGING;
    } else {
      return Environment.PRODUCTION;
    }
  }

  /** Environments an application id can belong to. */
  public enum Environment {
    PRODUCTION,
    SANDBOX,
    STAGING,
  }

}
