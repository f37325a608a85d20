package sqip.internal;

public final class SqipResourceIds {

  public static final int sqipActivityTitle;

  public static final int sqipCustomParentTheme;

  public static final int sqipErrorColor;

  public static final int sqipSaveButtonText;

  static {
    // Fixed resource ids; they must match the ids in the generated resource table the views use.
    sqipActivityTitle = 2130837827;
    sqipCustomParentTheme = 2130837828;
    sqipErrorColor = 2130837829;
    sqipSaveButtonText = 2130837830;
  }
}
