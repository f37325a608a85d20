/*
 * Keeps a registry of reason codes: the static block registers each listed code in a private map,
 * and forValue looks input up there. A registered code returns its single shared instance. An
 * unknown non-null code gets a new, unregistered instance on every call, and null gives null.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ReasonCode
		extends NamedConstant<ReasonCode>
{

	/**
	 * This field is declared before the static block, so the map exists when the registering
	 * constructors run.
	 */
	private static final Map<String, ReasonCode> codes = new HashMap<String,ReasonCode>();

	private ReasonCode(final String code, boolean register ) {
		super(code,ReasonCode.codes,register);
		if(register)
			ReasonCode.codes.put(code,this);
	}


	/**
	 * The lookup uses the object as given, so forValue("05") finds the registered constant, while
	 * an Integer 5 is not a key and yields a new instance whose text comes from TextUtils.toText.
	 */
	public static ReasonCode forValue( final Object code) {
		if(code!=null && !ReasonCode.codes.containsKey(code))
			return new ReasonCode(TextUtils.toText(code),false);
		return ReasonCode.codes.get(code);
	}


	static
	{

		// The registered set is 01 to 26, the two text codes below and 80 to 99, 48 codes in all.
		new ReasonCode("01",true);

		new ReasonCode("02",true);

		new ReasonCode("03",true);

		new ReasonCode("04",true);

		new ReasonCode("05",true);

		new ReasonCode("06",true);

		new ReasonCode("07",true);

		new ReasonCode("08",true);

		new ReasonCode("09",true);

		new ReasonCode("10",true);

		new ReasonCode("11",true);

		new ReasonCode("12",true);

		new ReasonCode("13",true);

		new ReasonCode("14",true);

		new ReasonCode("15",true);

		new ReasonCode("16",true);

		new ReasonCode("17",true);

		new ReasonCode("18",true);

		new ReasonCode("19",true);

		new ReasonCode("20",true);

		new ReasonCode("21",true);

		new ReasonCode("22",true);

		new ReasonCode("23",true);

		new ReasonCode("24",true);

		new ReasonCode("25",true);

		new ReasonCode("26",true);

		new ReasonCode("ND-S-POL",true);


		new ReasonCode("ND-S-MAN",true);

		new ReasonCode("80",true);

		new ReasonCode("81",true);

		new ReasonCode("82",true);

		new ReasonCode("83",true);

		new ReasonCode("84",true);

		new ReasonCode("85",true);

		new ReasonCode("86",true);

		new ReasonCode("87",true);

		new ReasonCode("88",true);

		new ReasonCode("89",true);

		new ReasonCode("90",true);

		new ReasonCode("91",true);

		new ReasonCode("92",true);

		new ReasonCode("93",true);

		new ReasonCode("94",true);

		new ReasonCode("95",true);

		new ReasonCode("96",true);

		new ReasonCode("97",true);

		new ReasonCode("98",true);

		new ReasonCode("99",true);


	}

}
