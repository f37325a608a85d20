/*
 * Registers nine status codes in the codes map at class load and exposes three of them as
 * constants. forValue returns the shared instance for a registered code and a new, unregistered
 * one for any other non-null code.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named TransStatus constants; YES, NO and CLEARED are kept as fields, the others are reached
 * through forValue.
 */
public final class TransStatus
	extends NamedConstant<TransStatus>
{

	/**
	 * Must stay above YES and NO. Static initializers run in text order, and those constructors
	 * put into this map.
	 */
	private static final Map<String, TransStatus> codes = new HashMap<String,TransStatus>();

	private TransStatus(final String code, boolean register ) {
		super(code,TransStatus.codes,register);
		if(register)
			TransStatus.codes.put(code,this);
	}


	public static TransStatus forValue( final Object code) {
		if(code!=null && !TransStatus.codes.containsKey(code))
			return new TransStatus(TextUtils.toText(code),false);
		return TransStatus.codes.get(code);
	}



    public static final TransStatus YES = new TransStatus("Y",true);

    public static final TransStatus NO = new TransStatus("N",true);

    /**
     * This blank final is assigned inside the static block, so C is registered after U and A.
     */
    public static final TransStatus CLEARED;
    static
    {
        new TransStatus("U",true);

        new TransStatus("A",true);

        CLEARED = new TransStatus("C",true);

        new TransStatus("D",true);

        new TransStatus("R",true);

        new TransStatus("I",true);

        new TransStatus("ND-S",true);
    }
}
