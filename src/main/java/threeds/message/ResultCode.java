package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named ResultCode constants; the static block registers the known codes in the codes map.
 */
public final class ResultCode
		extends NamedConstant<ResultCode>
{

	private static final Map<String, ResultCode> codes = new HashMap<String,ResultCode>();

	private ResultCode(final String code, boolean register ) {
		super(code,ResultCode.codes,register);
		if(register)
			ResultCode.codes.put(code,this);
	}


	/**
	 * Null returns null. An unregistered code returns a new instance that is not added to the map,
	 * so two lookups of it give different objects. Lookup goes by map key, so a non-String input
	 * such as the Integer 1 never matches "01".
	 */
	public static ResultCode forValue( final Object code) {
		if(code!=null && !ResultCode.codes.containsKey(code))
			return new ResultCode(TextUtils.toText(code),false);
		return ResultCode.codes.get(code);
	}


	static
	{
		// Registration happens at class load; forValue finds only codes listed here.
		new ResultCode("01",true);

		new ResultCode("02",true);

		new ResultCode("03",true);

		new ResultCode("04",true);

		new ResultCode("05",true);

		new ResultCode("80",true);

		new ResultCode("81",true);

		new ResultCode("82",true);

		new ResultCode("83",true);

		new ResultCode("84",true);

        new ResultCode("85",true);
        new ResultCode("86",true);
        new ResultCode("87",true);
        new ResultCode("88",true);
        new ResultCode("89",true);
        new ResultCode("90",true);
        new ResultCode("91",true);
        new ResultCode("92",true);
        new ResultCode("93",true);
        new ResultCode("94",true);

		new ResultCode("95",true);

		new ResultCode("96",true);

		new ResultCode("97",true);

		new ResultCode("98",true);

		new ResultCode("99",true);
	}

}
