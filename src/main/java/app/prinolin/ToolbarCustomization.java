package app.prinolin;

public final class ToolbarCustomization extends Customization {

  private final j.b.a.a.n.f_2 customization;

  public ToolbarCustomization(j.b.a.a.n.f_2 toolbarCustomization) {
    super(toolbarCustomization);
    this.customization = toolbarCustomization;
  }

  /**
   * Sets the toolbar title. Null or empty titles are ignored.
   */
  public void setTitle(String title) {
    // Returning early keeps the SDK's current title unchanged.
    if (title == null || title.isEmpty()) {
      return;
    }
    customization.a(title);
  }
}
