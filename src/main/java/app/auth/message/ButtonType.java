package app.auth.message;

/**
 * Liste of the available button types
 */
public enum ButtonType {
	/**
	 * Keys of the button map in UiCustomization, which holds at most one customization per type.
	 */
	SUBMIT,
	CONTINUE,
	NEXT,
	CANCEL,
	RESEND
}
