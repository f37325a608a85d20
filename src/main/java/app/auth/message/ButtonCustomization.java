/*
 * Per-button style: background colour, corner radius, error code and error index. This class has
 * no setters, so a new instance returns null and 0.
 */
package app.auth.message;

public class ButtonCustomization extends Customization {
	private String errorCode;

	private int errorIndex;

	private String backgroundColor;

	private int cornerRadius;

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public int getCornerRadius() {
		return cornerRadius;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public int getErrorIndex() {
		return errorIndex;
	}
}
