/*
 * Collects every UI style slot for the challenge screens: one ButtonCustomization per ButtonType,
 * plus one label, text box and toolbar customization and a theme resource id. Each setter throws
 * SdkException on a null argument, so a slot, once filled, can be replaced but never cleared back
 * to null. Each getter returns null until its slot is set.
 */
package app.auth.message;

import app.auth.error.SdkException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UiCustomization implements Serializable {
    /**
     * Keyed by enum value, so it holds at most one entry per ButtonType, five in all. It is
     * created empty in the constructor.
     */
    private Map<ButtonType, ButtonCustomization> buttonCustomizations;
    private LabelCustomization labelCustomization;
    private TextBoxCustomization textBoxCustomization;
    /**
     * This is a boxed Integer, so null means no theme has been set, rather than 0.
     */
    private Integer themeId;
    private ToolbarCustomization toolbarCustomization;

    public UiCustomization() {
        buttonCustomizations = new HashMap<>();
    }

    /**
     * A null type throws. A type that was never set returns null rather than a default style.
     */
    public ButtonCustomization getButtonCustomization(ButtonType buttonType) {
        if (buttonType == null) {
            throw new SdkException("'buttonType' can not be null!", null);
        }

        return buttonCustomizations.get(buttonType);
    }

    public LabelCustomization getLabelCustomization() {
        return labelCustomization;
    }

    /**
     * The customization comes first and the type second. The customization is checked first, so if
     * both are null, the message names buttonCustomization.
     */
    public void setButtonCustomization(ButtonCustomization buttonCustomization,
                                       ButtonType buttonType) {
        if (buttonCustomization == null) {
            throw new SdkException("'buttonCustomization' can not be null!", null);
        }
        if (buttonType == null) {
            throw new SdkException("'buttonType' can not be null!", null);
        }
        // Setting the same type twice replaces the earlier customization.
        buttonCustomizations.put(buttonType, buttonCustomization);
    }

    public void setLabelCustomization(LabelCustomization labelCustomization) {
        if (labelCustomization == null) {
            throw new SdkException("'labelCustomization' can not be null!", null);
        }
        this.labelCustomization = labelCustomization;
    }

    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization) {
        if (textBoxCustomization == null) {
            throw new SdkException("'textBoxCustomization' can not be null!", null);
        }
        this.textBoxCustomization = textBoxCustomization;
    }

    public void setToolbarCustomization(ToolbarCustomization toolbarCustomization) {
        if (toolbarCustomization == null) {
            throw new SdkException("'toolbarCustomization' can not be null!", null);
        }
        this.toolbarCustomization = toolbarCustomization;
    }

    /**
     * The setter and getter use the name ThemeResId while the field is themeId. Rejecting null
     * means the getter returns null only before the first call.
     */
    public void setThemeResId(Integer themeId) {
        if (themeId == null) {
            throw new SdkException("'themeId' can not be null!", null);
        }
        this.themeId = themeId;
    }

    public TextBoxCustomization getTextBoxCustomization() {
        return textBoxCustomization;
    }

    public Integer getThemeResId() {
        return themeId;
    }

    public ToolbarCustomization getToolbarCustomization() {
        return toolbarCustomization;
    }
}
