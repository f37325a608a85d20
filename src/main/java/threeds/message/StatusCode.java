package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named StatusCode constants; the codes listed in the static block are registered at class load.
 */
public final class StatusCode
		extends NamedConstant<StatusCode>
{
	private static final Map<String, StatusCode> codes = new HashMap<String,StatusCode>();



	private StatusCode(final String code, boolean register ) {
		super(code,StatusCode.codes,register);
		if(register)
			StatusCode.codes.put(code,this);
	}


	/**
	 * Null returns null. An unregistered code builds an instance outside the map, so identity
	 * checks fail for it.
	 */
	public static StatusCode forValue( final Object code) {
		if(code!=null && !StatusCode.codes.containsKey(code))
			return new StatusCode(TextUtils.toText(code),false);
		return StatusCode.codes.get(code);
	}

	static
	{
		// Only these codes are shared instances; any other value from forValue is a new object.
		new StatusCode("01",true);

		new StatusCode("02",true);

		new StatusCode("03",true);

		new StatusCode("04",true);

		new StatusCode("80",true);

		new StatusCode("81",true);

		new StatusCode("82",true);

		new StatusCode("83",true);

		new StatusCode("84",true);

		new StatusCode("85",true);

		new StatusCode("86",true);

		new StatusCode("87",true);

		new StatusCode("88",true);

		new StatusCode("89",true);

		new StatusCode("90",true);

		new StatusCode("91",true);

		new StatusCode("92",true);

		new StatusCode("93",true);

		new StatusCode("94",true);

		new StatusCode("95",true);

		new StatusCode("96",true);

		new StatusCode("97",true);

		new StatusCode("98",true);

		new StatusCode("99",true);

	}


}
