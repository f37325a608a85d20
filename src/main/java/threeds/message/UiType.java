/*
 * Keeps one shared UiType per registered code, 01 to 05 and 80 to 99, in the codes map that is
 * filled at class load. forValue returns that shared instance, or, for an unregistered non-null
 * code, a new instance that is never added to the map.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named UiType constants; the static block registers the known codes in the codes map.
 */
public final class UiType
		extends NamedConstant<UiType>
{

	private static final Map<String, UiType> codes = new HashMap<String,UiType>();

	private UiType(final String code, boolean register ) {
		super(code,UiType.codes,register);
		if(register)
			UiType.codes.put(code,this);
	}


	/**
	 * For example, forValue("03") returns the same registered object each time, and forValue("06")
	 * builds a new one on each call. forValue(null) returns null, since no null key is stored.
	 */
	public static UiType forValue( final Object code) {
		if(code!=null && !UiType.codes.containsKey(code))
			return new UiType(TextUtils.toText(code),false);
		return UiType.codes.get(code);
	}


	static
	{
		new UiType("01",true);

		new UiType("02",true);

		new UiType("03",true);

		new UiType("04",true);

		new UiType("05",true);

		new UiType("80",true);

		new UiType("81",true);

		new UiType("82",true);

		new UiType("83",true);

		new UiType("84",true);

        new UiType("85",true);
        new UiType("86",true);
        new UiType("87",true);
        new UiType("88",true);
        new UiType("89",true);
        new UiType("90",true);
        new UiType("91",true);
        new UiType("92",true);
        new UiType("93",true);
        new UiType("94",true);

		new UiType("95",true);

		new UiType("96",true);

		new UiType("97",true);

		new UiType("98",true);

		new UiType("99",true);
	}

}
