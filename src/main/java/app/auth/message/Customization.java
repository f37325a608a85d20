package app.auth.message;

import java.io.Serializable;

/**
 * Base of the customization classes. Fields are protected with no setters here, so only subclasses or
 * this package can assign them.
 */
public class Customization implements Serializable {

	protected String transactionId;

	protected String messageType;

	/**
	 * An int, so it reads 0 until a subclass sets it, while the String fields read null.
	 */
	protected int messageNumber;

	/**
	 * Text style shared by every part of the challenge screens: font name, colour as "#RRGGBB"
	 * and size in sp (0 = not set).
	 */
	protected String textFontName;

	protected String textColor;

	/**
	 * 0 is also the int default, so a size never assigned reads as not set.
	 */
	protected int textFontSize;

	public String getTextFontName() {
		return textFontName;
	}

	public String getTextColor() {
		return textColor;
	}

	public int getTextFontSize() {
		return textFontSize;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public int getMessageNumber() {
		return messageNumber;
	}
}
