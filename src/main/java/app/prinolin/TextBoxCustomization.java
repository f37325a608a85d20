package app.prinolin;

public final class TextBoxCustomization extends Customization {

    public TextBoxCustomization(j.b.a.a.n.e_2 textBoxCustomization) {
        // No extra state beyond the base class.
        super(textBoxCustomization);
    }
}
