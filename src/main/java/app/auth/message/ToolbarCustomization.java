/*
 * Toolbar style, with header text, title, icon URL, background colour and button text. Only the
 * header text has a setter. The other fields stay null in a new instance.
 */
package app.auth.message;

import android.text.TextUtils;
import app.auth.error.SdkException;

public class ToolbarCustomization extends Customization {
	private String headerText;

	public String getHeaderText() {
		return headerText;
	}

	/**
	 * TextUtils.isEmpty rejects null and "", but a blank string such as " " passes and is stored.
	 */
	public void setHeaderText(String headerText) {
		if (TextUtils.isEmpty(headerText)) {
			throw new SdkException("'headerText' can not be null or empty!", null);
		}
		this.headerText = headerText;
	}

	private String iconUrl;

	private String title;

	private String backgroundColor;

	private String buttonText;

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getTitle() {
		return title;
	}
	public String getIconUrl() {
		return iconUrl;
	}
}
