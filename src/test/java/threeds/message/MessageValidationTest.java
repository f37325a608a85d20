/*
 * Checks that messages read from Gson-parsed JSON maps report validity correctly and keep their
 * values. An ARes is built from a fixed base plus extra fields. The tests cover broken rules and
 * constraints, invalid nested nodes, a numeric error code, and equality and hashing of URL
 * holders.
 */
package threeds.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class MessageValidationTest {

    /**
     * Left unclosed on purpose: aRes appends further fields, each starting with a comma, and then
     * the closing brace.
     */
    private static final String ARES = "{\"messageType\":\"ARes\",\"messageVersion\":\"2.1.0\","
            + "\"acsTransID\":\"d7c1ee99-9478-44a6-b1f2-391e29c6b340\",\"transStatus\":\"C\","
            + "\"acsReferenceNumber\":\"ACS-1\",\"connectTimeMS\":5000,"
            + "\"acsRenderingType\":{\"acsInterface\":\"01\",\"acsUiTemplate\":\"02\"}";

    /** JSON text read as the SDK reads a server reply: Gson into a map, numbers as doubles. */
    private static Map<String, Object> json(String text) {
        return new Gson().fromJson(text, new TypeToken<Map<String, Object>>() { }.getType());
    }

    private static AuthenticationResponse aRes(String moreFields) {
        return AuthenticationResponse.fromMap(json(ARES + moreFields + "}"));
    }

    @Test
    public void aValidAResIsReadWholeAndValid() {
        AuthenticationResponse aRes = aRes(",\"messageExtension\":[{\"id\":\"E1\",\"name\":\"ext\",\"data\":{\"k\":\"v\"}}]");

        assertTrue(aRes.isValid());
        // Gson delivers connectTimeMS as the Double 5000.0, and the getter is expected to turn it
        // into the Integer 5000.
        assertEquals(Integer.valueOf(5000), aRes.getConnectTimeMs());
        assertEquals(Collections.singletonMap("k", "v"), aRes.getMessageExtensions().get(0).getData());
    }

    @Test
    public void aBrokenRuleOrConstraintMakesTheMessageInvalid() {
        assertFalse("value the rule rejects", aRes(",\"acsOperatorID\":5").isValid());
        // 129 characters are expected to exceed the field's maximum length.
        assertFalse("string too long", aRes(",\"cardholderInfo\":\"" + "x".repeat(129) + "\"").isValid());
        assertFalse("empty string", aRes(",\"acsOperatorID\":\"\"").isValid());
        // The ten repeated entries plus the final one make eleven, which is expected to exceed the
        // list's size limit.
        assertFalse("list too long", aRes(",\"messageExtension\":[" + "{\"id\":\"E\"},".repeat(10) + "{\"id\":\"E\"}]").isValid());
    }

    @Test
    public void anInvalidNestedNodeMakesItsParentInvalid() {
        // The extension's empty id alone should invalidate the whole ARes.
        assertFalse(aRes(",\"messageExtension\":[{\"id\":\"\",\"name\":\"ext\"}]").isValid());
        TransactionStatusResponse result = TransactionStatusResponse.fromMap(
                json("{\"type\":\"Erro\",\"error\":{\"errorCode\":\"203\",\"errorDescription\":\"\"}}"));
        assertFalse(result.isValid());
    }

    @Test
    public void aNumericErrorCodeKeepsItsCode() {
        // Gson reads errorCode 203 as the Double 203.0, so this passes only if the code is read
        // back as "203" and not "203.0".
        ErrorMessage erro = ErrorMessage.fromMap(json("{\"messageType\":\"Erro\",\"errorCode\":203,"
                + "\"errorComponent\":\"A\",\"errorDescription\":\"Invalid\",\"errorDetail\":\"acsTransID\"}"));

        assertTrue(erro.isValid());
        assertEquals(ErrorCode.fromValue("203"), erro.getErrorCode());
    }

    @Test
    public void equalHoldersHashAlikeWhateverTheirFallbacks() {
        UrlValue one = new UrlValue();
        one.setFallback("acs one");
        UrlValue other = new UrlValue();
        other.setFallback("acs two"); // neither parses as a URL, so both values stay null

        assertEquals(one, other);
        // Equal objects must hash alike, so the hash cannot depend on the fallbacks either.
        assertEquals(one.hashCode(), other.hashCode());
    }
}
