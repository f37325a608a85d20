package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named Indicator constants; YES, NO and CLEARED are kept as fields, the others are reached
 * through forValue.
 */
public final class Indicator
	extends NamedConstant<Indicator>
{

	private static final Map<String, Indicator> codes = new HashMap<String,Indicator>();

	private Indicator(final String code, boolean register ) {
		super(code,Indicator.codes,register);
		if(register)
			Indicator.codes.put(code,this);
	}


	public static Indicator forValue( final Object code) {
		if(code!=null && !Indicator.codes.containsKey(code))
			return new Indicator(TextUtils.toText(code),false);
		return Indicator.codes.get(code);
	}



    /**
     * YES and NO are created in field order before the static block runs, so all entries are in
     * codes once the class is loaded.
     */
    public static final Indicator YES = new Indicator("Y",true);

    public static final Indicator NO = new Indicator("N",true);

    public static final Indicator CLEARED;
    static
    {
        new Indicator("U",true);

        new Indicator("A",true);

        CLEARED = new Indicator("C",true);

        new Indicator("D",true);

        new Indicator("R",true);

        new Indicator("I",true);

        // The key is the whole text "ND-S".
        new Indicator("ND-S",true);
    }
}
