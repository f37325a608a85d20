/*
 * Exposes the application context captured by ContextCaptureContentProvider, cast to Application,
 * and that application's resources through static calls.
 */
package sqip.internal

import android.app.Application
import android.content.res.Resources

internal object ApplicationHolder {
  @JvmStatic
  fun getApplication(): Application =
    ContextCaptureContentProvider.applicationContext as Application

  @JvmStatic
  fun getResources(application: Application): Resources = application.resources
}
