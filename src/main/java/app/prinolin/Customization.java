package app.prinolin;

/**
 * Base class for wrappers around the SDK's UI customizations.
 */
public class Customization {

    /**
     * The argument is not kept, so subclasses hold their own reference.
     */
    public Customization(app.auth.message.Customization customization) {
    }
}
