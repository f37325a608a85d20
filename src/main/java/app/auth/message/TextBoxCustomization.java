/*
 * Text box style, with border width, colour and corner radius, plus a result value, index and
 * count. Only the constructor assigns anything, and the getters read the values.
 */
package app.auth.message;

public class TextBoxCustomization extends Customization {
	private String resultValue;

	private int resultIndex;

	private int resultCount;

	private int borderWidth;

	private String borderColor;

	private int cornerRadius;

	public int getBorderWidth() {
		return borderWidth;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public int getCornerRadius() {
		return cornerRadius;
	}

	/**
	 * This sets both counters to 0, the same value Java gives int fields by default, so a new box
	 * starts at index 0 and count 0.
	 */
	public TextBoxCustomization() {
		resultIndex = 0;
		resultCount = 0;
	}

	public String getResultValue() {
		return resultValue;
	}

	public int getResultCount() {
		return resultCount;
	}

	public int getResultIndex() {
		return resultIndex;
	}
}
