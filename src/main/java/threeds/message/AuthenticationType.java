/*
 * Maps each registered code, 01 to 04 and 80 to 99, to one shared AuthenticationType kept in the
 * static codes map, and wraps any other non-null code in a new instance that is left out of the
 * map. The field initializer runs before the static block, so the map already exists when the 24
 * registering constructor calls put into it.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named AuthenticationType constants; the codes listed in the static block are registered at class load.
 */
public final class AuthenticationType
		extends NamedConstant<AuthenticationType>
{
	private static final Map<String, AuthenticationType> codes = new HashMap<String,AuthenticationType>();



	private AuthenticationType(final String code, boolean register ) {
		super(code,AuthenticationType.codes,register);
		if(register)
			AuthenticationType.codes.put(code,this);
	}


	/**
	 * A non-null key that is not registered, such as "05", gets a new unregistered instance on
	 * every call, so two calls return two distinct objects. A registered key such as "02" returns
	 * the shared instance. Null returns null, because no null key is ever stored.
	 */
	public static AuthenticationType forValue( final Object code) {
		if(code!=null && !AuthenticationType.codes.containsKey(code))
			return new AuthenticationType(TextUtils.toText(code),false);
		return AuthenticationType.codes.get(code);
	}

	static
	{
		new AuthenticationType("01",true);

		new AuthenticationType("02",true);

		new AuthenticationType("03",true);

		new AuthenticationType("04",true);

		new AuthenticationType("80",true);

		new AuthenticationType("81",true);

		new AuthenticationType("82",true);

		new AuthenticationType("83",true);

		new AuthenticationType("84",true);

		new AuthenticationType("85",true);

		new AuthenticationType("86",true);

		new AuthenticationType("87",true);

		new AuthenticationType("88",true);

		new AuthenticationType("89",true);

		new AuthenticationType("90",true);

		new AuthenticationType("91",true);

		new AuthenticationType("92",true);

		new AuthenticationType("93",true);

		new AuthenticationType("94",true);

		new AuthenticationType("95",true);

		new AuthenticationType("96",true);

		new AuthenticationType("97",true);

		new AuthenticationType("98",true);

		new AuthenticationType("99",true);

	}


}
