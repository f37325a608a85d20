package app.prinolin;

public final class LabelCustomization extends Customization {

    public LabelCustomization(j.b.a.a.n.d_2 labelCustomization) {
        super(labelCustomization);
        // This local is unused and has no effect.
        LabelScope scope = LabelScope.ALL;
    }
}
