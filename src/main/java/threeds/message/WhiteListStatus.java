/*
 * Registers the six one-letter whitelist status codes at class load and resolves a code to its
 * shared instance. Any other non-null code gets a new, unregistered instance.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named WhiteListStatus constants; the six letter codes are registered at class load.
 */
public final class WhiteListStatus
		extends NamedConstant<WhiteListStatus>
{
	private static final Map<String, WhiteListStatus> codes = new HashMap<String,WhiteListStatus>();

	private WhiteListStatus(final String code, boolean register ) {
		super(code,WhiteListStatus.codes,register);
		if(register)
			WhiteListStatus.codes.put(code,this);
	}


	/**
	 * The lookup is exact, so a lower-case "y" is not a registered key and gets its own
	 * unregistered instance instead of the one for "Y".
	 */
	public static WhiteListStatus forValue( final Object code) {
		if(code!=null && !WhiteListStatus.codes.containsKey(code))
			return new WhiteListStatus(TextUtils.toText(code),false);
		return WhiteListStatus.codes.get(code);
	}


	static
	{
		new WhiteListStatus("Y",true);

		new WhiteListStatus("N",true);

		new WhiteListStatus("E",true);

		new WhiteListStatus("P",true);

		new WhiteListStatus("R",true);

		new WhiteListStatus("U",true);
	}
}
