/*
 * Implements all seven Application.ActivityLifecycleCallbacks methods with no effect beyond
 * checking the Activity argument. Each one throws if the activity is null and otherwise returns
 * without logging or storing anything.
 */
package sqip.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // Only the activity is checked: Android passes a null Bundle here when an activity is created
    // without saved state.
    Intrinsics.checkParameterIsNotNull(activity, "activity");
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
  }
}
