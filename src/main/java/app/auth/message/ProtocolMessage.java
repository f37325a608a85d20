package app.auth.message;

import java.io.Serializable;

/**
 * Base of the message classes. Fields are protected with no setters here, so only subclasses or
 * this package can assign them.
 */
public class ProtocolMessage implements Serializable {

	protected String transactionId;

	protected String messageType;

	protected int messageNumber;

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
