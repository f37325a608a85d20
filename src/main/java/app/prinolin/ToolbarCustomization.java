/*
 * Wraps an SDK toolbar customization and forwards non-empty titles to it as header text.
 */
package app.prinolin;

public final class ToolbarCustomization extends Customization {

  /**
   * Held here because the Customization base class stores nothing.
   */
  private final app.auth.message.ToolbarCustomization customization;

  public ToolbarCustomization(app.auth.message.ToolbarCustomization toolbarCustomization) {
    super(toolbarCustomization);
    this.customization = toolbarCustomization;
  }

  /**
   * Sets the toolbar title. Null or empty titles are ignored.
   */
  public void setTitle(String title) {
    if (title == null || title.isEmpty()) {
      return;
    }
    customization.setHeaderText(title);
  }
}
