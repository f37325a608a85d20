/*
 * Wraps an SDK text box customization; the base class keeps no reference to it.
 */
package app.prinolin;

public final class TextBoxCustomization extends Customization {

    public TextBoxCustomization(app.auth.message.TextBoxCustomization textBoxCustomization) {
        super(textBoxCustomization);
    }
}
