/*
 * Registers the constants Y and N. forValue turns its input into text before looking it up, so a
 * non-String whose text is Y resolves to YES.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class YesNo
		extends NamedConstant<YesNo>
{
	private static final Map<String, YesNo> codes = new HashMap<String,YesNo>();

	private YesNo(final String code, boolean register ) {
		super(code,YesNo.codes,register);
		if(register)
			YesNo.codes.put(code,this);
	}


	public static YesNo forValue( final Object code) {
		if(code!=null && !YesNo.codes.containsKey(TextUtils.toText(code)))
			return new YesNo(TextUtils.toText(code),false);
		return YesNo.codes.get(TextUtils.toText(code));
	}


	/**
	 * The codes map is declared above this line, so it exists when YES registers.
	 */
	public static final YesNo YES = new YesNo("Y",true);
	static
	{
		new YesNo("N",true);
	}
}
