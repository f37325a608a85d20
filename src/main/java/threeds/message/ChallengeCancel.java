/*
 * Registers 27 cancel codes into byCode at class load and hands out those shared instances by
 * code; any other code is wrapped in an unregistered instance. byCode is declared above the static
 * block, so it is initialized before the registering constructors use it.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

public final class ChallengeCancel extends NamedConstant<ChallengeCancel> {
	private static final Map<String, ChallengeCancel> byCode = new HashMap<>();

	static {
		new ChallengeCancel("01", true);
		new ChallengeCancel("03", true);
		new ChallengeCancel("04", true);
		new ChallengeCancel("05", true);
		new ChallengeCancel("06", true);
		new ChallengeCancel("07", true);
		new ChallengeCancel("08", true);
		new ChallengeCancel("80", true);
		new ChallengeCancel("81", true);
		new ChallengeCancel("82", true);
		new ChallengeCancel("83", true);
		new ChallengeCancel("84", true);
		new ChallengeCancel("85", true);
		new ChallengeCancel("86", true);
		new ChallengeCancel("87", true);
		new ChallengeCancel("88", true);
		new ChallengeCancel("89", true);
		new ChallengeCancel("90", true);
		new ChallengeCancel("91", true);
		new ChallengeCancel("92", true);
		new ChallengeCancel("93", true);
		new ChallengeCancel("94", true);
		new ChallengeCancel("95", true);
		new ChallengeCancel("96", true);
		new ChallengeCancel("97", true);
		new ChallengeCancel("98", true);
		new ChallengeCancel("99", true);
	}

	private ChallengeCancel(final String key, final boolean regular) {
		super(key, byCode, regular);
		if (regular) {
			byCode.put(key, this);
		}
	}

	/**
	 * A null key and a registered key both go to byCode.get, which gives null for null. A
	 * non-String key such as Integer 1 is never found in this String-keyed map, so it is turned
	 * into text for a new instance.
	 */
	public static ChallengeCancel forValue(final Object key) {
		if (key == null || byCode.containsKey(key)) {
			return byCode.get(key);
		}
		// Unknown codes get an unregistered instance.
		return new ChallengeCancel(TextUtils.toText(key), false);
	}
}
