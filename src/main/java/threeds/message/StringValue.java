package threeds.message;

import app.sdk.util.TextUtils;
import app.sdk.util.ValueHolder;

/**
 * Wrapper for the spec custom type; the string data is tracked directly.
 */
public final class StringValue
		extends ValueHolder<String>
{
	public StringValue() {
		;
	}

	/**
	 * The value is set directly; no fallback is recorded.
	 */
	public StringValue(String value) {
		setValue(value);
	}


	@Override
	public void setFallback(Object fallback) {
		super.setFallback(fallback);
		// Keeps the value in step with the fallback, converted to text.
		setValue(TextUtils.toText(fallback));
	}
}
