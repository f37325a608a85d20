/*
 * Maps each EnvironmentResolver.Environment constant, by ordinal, to a case number: PRODUCTION to
 * 1, SANDBOX to 2, STAGING to 3. Both arrays hold the same values.
 */
package sqip.internal;

public final class EnvironmentSwitchMap {
  /**
   * Sized by values().length so every constant has a slot; a constant not set below keeps 0, which
   * matches no case number.
   */
  public static final int[] $SwitchMap$sqip$internal$EnvironmentResolver$Environment = new int[EnvironmentResolver.Environment.values().length];
  public static final int[] $SwitchMap$sqip$internal$EnvironmentResolver$Environment$;

  static {
    $SwitchMap$sqip$internal$EnvironmentResolver$Environment[EnvironmentResolver.Environment.PRODUCTION.ordinal()] = 1;
    $SwitchMap$sqip$internal$EnvironmentResolver$Environment[EnvironmentResolver.Environment.SANDBOX.ordinal()] = 2;
    $SwitchMap$sqip$internal$EnvironmentResolver$Environment[EnvironmentResolver.Environment.STAGING.ordinal()] = 3;
    // Filled through a local and then assigned, so the second field is a separate array with the
    // same contents, not an alias of the first.
    int[] mapping = new int[EnvironmentResolver.Environment.values().length];
    mapping[EnvironmentResolver.Environment.PRODUCTION.ordinal()] = 1;
    mapping[EnvironmentResolver.Environment.SANDBOX.ordinal()] = 2;
    mapping[EnvironmentResolver.Environment.STAGING.ordinal()] = 3;
    $SwitchMap$sqip$internal$EnvironmentResolver$Environment$ = mapping;
  }
}
