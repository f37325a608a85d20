package sqip.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Every callback only checks that activity is non-null and throws if it is; the Bundle argument is
 * never checked.
 */
public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    f.y.d.j_2.b(activity, "activity");
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    f.y.d.j_2.b(activity, "activity");
  }

  @Override
  public void onActivityPaused(Activity activity) {
    f.y.d.j_2.b(activity, "activity");
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    f.y.d.j_2.b(activity, "activity");
  }

  @Override
  public void onActivityStarted(Activity activity) {
    f.y.d.j_2.b(activity, "activity");
  }

  @Override
  public void onActivityStopped(Activity activity) {
    f.y.d.j_2.b(activity, "activity");
  }
}
