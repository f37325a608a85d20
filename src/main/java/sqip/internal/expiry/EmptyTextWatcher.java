/*
 * Base TextWatcher whose before-change and on-change callbacks only null-check their argument, so
 * subclasses implement afterTextChanged alone.
 */
package sqip.internal.expiry;

import android.text.TextWatcher;
import kotlin.jvm.internal.Intrinsics;

public abstract class EmptyTextWatcher implements TextWatcher {

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Intrinsics.checkParameterIsNotNull(s, "s");
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Intrinsics.checkParameterIsNotNull(s, "s");
  }
}
