package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Named code with a fixed set of registered values; unknown codes are still represented, but as
 * unregistered instances.
 */
public final class ResponseCode extends NamedConstant<ResponseCode> {
	/**
	 * Filled only by the static block, since the constructor is private and forValue never
	 * registers.
	 */
	private static final Map<String, ResponseCode> byCode = new HashMap<>();

	static {
		new ResponseCode("01", true);
		new ResponseCode("03", true);
		new ResponseCode("04", true);
		new ResponseCode("05", true);
		new ResponseCode("06", true);
		new ResponseCode("07", true);
		new ResponseCode("08", true);
		new ResponseCode("80", true);
		new ResponseCode("81", true);
		new ResponseCode("82", true);
		new ResponseCode("83", true);
		new ResponseCode("84", true);
		new ResponseCode("85", true);
		new ResponseCode("86", true);
		new ResponseCode("87", true);
		new ResponseCode("88", true);
		new ResponseCode("89", true);
		new ResponseCode("90", true);
		new ResponseCode("91", true);
		new ResponseCode("92", true);
		new ResponseCode("93", true);
		new ResponseCode("94", true);
		new ResponseCode("95", true);
		new ResponseCode("96", true);
		new ResponseCode("97", true);
		new ResponseCode("98", true);
		new ResponseCode("99", true);
	}

	private ResponseCode(final String key, final boolean regular) {
		super(key, byCode, regular);
		// Only regular codes are registered, so codes built by forValue never join the lookup
		// table.
		if (regular) {
			byCode.put(key, this);
		}
	}

	/**
	 * Null and registered keys come from the table, with null giving null. Any other key yields a
	 * new instance on every call, so identity comparison fails for unknown codes.
	 */
	public static ResponseCode forValue(final Object key) {
		if (key == null || byCode.containsKey(key)) {
			return byCode.get(key);
		}
		// Unknown codes get an unregistered instance.
		return new ResponseCode(TextUtils.toText(key), false);
	}
}
