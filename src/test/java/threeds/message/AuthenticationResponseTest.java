/*
 * Parses an ARes from a map with AuthenticationResponse.fromMap and checks its getters. It then
 * checks that describe() writes back the same fields, including the nested rendering map, and adds
 * no others.
 */
package threeds.message;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationResponseTest {

    @Test
    public void readsAnAResAndWritesItBack() {
        Map<String, Object> rendering = new HashMap<>();
        rendering.put("acsInterface", "01");
        rendering.put("acsUiTemplate", "02");
        Map<String, Object> map = new HashMap<>();
        map.put("messageType", "ARes");
        map.put("messageVersion", "2.1.0");
        map.put("acsTransID", "d7c1ee99-9478-44a6-b1f2-391e29c6b340");
        map.put("transStatus", "C");
        map.put("acsURL", "http://127.0.0.1/acs");
        map.put("acsReferenceNumber", "ACS-1");
        // The rendering type is a nested map, so the round trip must keep nested objects too.
        map.put("acsRenderingType", rendering);

        AuthenticationResponse aRes = AuthenticationResponse.fromMap(map);

        assertEquals("ARes", aRes.getMessageType().toString());
        assertEquals("2.1.0", aRes.getMessageVersion().toString());
        assertEquals("d7c1ee99-9478-44a6-b1f2-391e29c6b340", aRes.getAcsTransId().toString());
        assertEquals("C", aRes.getTransStatus().toString());
        assertEquals("http://127.0.0.1/acs", aRes.getAcsUrl().toString());
        assertEquals("ACS-1", aRes.getAcsReferenceNumber());
        // Gson reads the JSON into a map of strings and nested maps; Map.equals compares by
        // content, so it can equal the HashMap above because all values are strings.
        Map<String, Object> written = new Gson().fromJson(aRes.describe(), new TypeToken<Map<String, Object>>() { }.getType());
        assertEquals(map, written);
    }
}
