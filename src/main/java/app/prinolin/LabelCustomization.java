/*
 * Wraps an SDK label customization; the base class keeps no reference to it.
 */
package app.prinolin;

public final class LabelCustomization extends Customization {

    public LabelCustomization(app.auth.message.LabelCustomization labelCustomization) {
        super(labelCustomization);
    }
}
