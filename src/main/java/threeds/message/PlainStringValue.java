package threeds.message;

import app.sdk.util.TextUtils;
import app.sdk.util.ValueHolder;

/**
 * Wrapper for the spec custom type; the string data is tracked directly.
 */
public final class PlainStringValue
		extends ValueHolder<String>
{

	@Override
	public void setFallback(Object fallback) {
		super.setFallback(fallback);
		// The value follows the fallback, converted to text.
		setValue(TextUtils.toText(fallback));
	}
}
