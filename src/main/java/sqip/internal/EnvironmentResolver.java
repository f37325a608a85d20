package sqip.internal;

import app.payment.model.ApplicationSettings;
import kotlin.text.StringsKt;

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
    if (StringsKt.startsWith(ApplicationSettings.getSquareApplicationId(), "sandbox-sq0idb", false)) {
      return Environment.SANDBOX;
    } else if (StringsKt.startsWith(ApplicationSettings.getSquareApplicationId(), "sq0ids", false)) {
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
