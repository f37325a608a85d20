package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named TransactionStatus constants; the six letter codes are registered at class load.
 */
public final class TransactionStatus
		extends NamedConstant<TransactionStatus>
{
	private static final Map<String, TransactionStatus> codes = new HashMap<String,TransactionStatus>();

	private TransactionStatus(final String code, boolean register ) {
		super(code,TransactionStatus.codes,register);
		if(register)
			TransactionStatus.codes.put(code,this);
	}


	public static TransactionStatus forValue( final Object code) {
		// Null returns null. An unknown code gives a new unregistered instance.
		if(code!=null && !TransactionStatus.codes.containsKey(code))
			return new TransactionStatus(TextUtils.toText(code),false);
		return TransactionStatus.codes.get(code);
	}


	static
	{
		new TransactionStatus("Y",true);

		new TransactionStatus("N",true);

		new TransactionStatus("E",true);

		new TransactionStatus("P",true);

		new TransactionStatus("R",true);

		new TransactionStatus("U",true);
	}
}
