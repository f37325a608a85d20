/*
 * Runs a TextScrubber after each edit to a field. afterTextChanged passes the last accepted text
 * and the new text to the scrubber and, if the result differs, replaces the whole buffer with it.
 * The view's text after that pass becomes lastText for the next call.
 */
package sqip.internal.expiry;

import android.text.Editable;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrubbingTextWatcher extends EmptyTextWatcher {

  private boolean isUpdating;
  private final TextScrubber scrubber;
  private final TextView view;

  private String lastText;

  public ScrubbingTextWatcher(TextScrubber scrubber, TextView view) {
    super();
    Intrinsics.checkParameterIsNotNull(scrubber, "scrubber");
    Intrinsics.checkParameterIsNotNull(view, "view");
    this.isUpdating = false;
    this.scrubber = scrubber;
    this.view = view;
    this.lastText = "";
  }

  @Override
  public void afterTextChanged(Editable editable) {
    Intrinsics.checkParameterIsNotNull(editable, "editable");
    // editable.replace triggers afterTextChanged again on this watcher. The isUpdating flag turns
    // that nested call into a no-op, so the scrubber does not recurse.
    if (!isUpdating) {
      isUpdating = true;
      String proposed = this.scrubber.scrub(this.lastText, editable.toString());
      String text = editable.toString();
      if (!Intrinsics.areEqual(text, proposed)) {
        editable.replace(0, editable.length(), proposed);
      }

      isUpdating = false;
      // Stores the text the view now shows after scrubbing, which is the current value a scrubber
      // gets on the next edit.
      lastText = view.getText().toString();
    }
  }
}
