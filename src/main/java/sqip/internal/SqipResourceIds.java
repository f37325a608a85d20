package sqip.internal;

import com.privador.android.sdk.R;

public final class SqipResourceIds {

  public static final int sqipActivityTitle;

  public static final int sqipCustomParentTheme;

  public static final int sqipErrorColor;

  public static final int sqipSaveButtonText;

  static {
    // The ids of the generated resource table (aapt puts attributes in the first type, so the
    // numbers an earlier build gave them cannot be kept).
    sqipActivityTitle = R.attr.sqipActivityTitle;
    sqipCustomParentTheme = R.attr.sqipCustomParentTheme;
    sqipErrorColor = R.attr.sqipErrorColor;
    sqipSaveButtonText = R.attr.sqipSaveButtonText;
  }
}
