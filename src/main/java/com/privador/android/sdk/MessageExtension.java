/*
 * Models one message extension read from JSON, together with the Gson deserializer that fills it
 * by hand. parseExtension copies each of the four members only when its JSON value has the
 * expected kind. A missing or wrongly typed value leaves the field null instead of failing.
 * isIncomplete then reports whether any member is absent or empty.
 */
package com.privador.android.sdk;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One message extension parsed from JSON; every field is optional until isIncomplete is checked.
 */
final class MessageExtension {
    @SerializedName("name")
    @FieldSpec(maxLength = 64, minLength = 1)
    private String name;

    @SerializedName("id")
    @FieldSpec(maxLength = 64, minLength = 1)
    private String id;


    /**
     * Boxed Boolean, so null can mark an absent indicator; false is a valid, complete value.
     */
    @SerializedName("criticalityIndicator")
    @FieldSpec(maxLength = 5, minLength = 4, type = FieldType.BOOLEAN)
    private Boolean criticalityIndicator;

    @SerializedName("data")
    @FieldSpec(maxLength = 8059, minLength = 1, type = FieldType.OBJECT)
    private Map<String, Object> data;

    boolean isIncomplete() {
        return TextUtils.isEmpty(this.name)
                || TextUtils.isEmpty(this.id)
                || this.criticalityIndicator == null
                || this.data == null
                || this.data.isEmpty();
    }

    String getId() {
        return this.id;
    }

    Boolean getCriticalityIndicator() {
        return this.criticalityIndicator;
    }

    static class MessageExtensionDeserializer implements JsonDeserializer {

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return parseExtension(json, typeOfT, context);
        }

        public MessageExtension parseExtension(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            MessageExtension model = new MessageExtension();
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object,
            // so only a wrong top-level shape makes parsing fail.
            JsonObject jsonObject = json.getAsJsonObject();

            JsonElement element = jsonObject.get("name");
            if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                model.name = element.getAsString();
            }

            element = jsonObject.get("id");
            if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                model.id = element.getAsString();
            }

            element = jsonObject.get("criticalityIndicator");
            // Only a JSON boolean is accepted: "criticalityIndicator":"true" is a string, so it
            // leaves the field null and isIncomplete then returns true.
            if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
                model.criticalityIndicator = element.getAsBoolean();
            }

            element = jsonObject.get("data");
            if (element != null && element.isJsonObject()) {
                // Nested values go back through Gson's context as Map<String, Object>; an empty
                // object yields an empty map, which isIncomplete also rejects.
                model.data = context.deserialize(element, new DataMapTypeToken().getType());
            }

            return model;
        }
    }

}
