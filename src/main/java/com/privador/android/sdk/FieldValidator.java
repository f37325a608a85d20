/*
 * Validates a parsed JSON object against a model class whose fields carry FieldSpec and
 * SerializedName annotations, with the SerializedName value naming the JSON key. Fields are
 * gathered from the whole class hierarchy, then each annotated field's element is checked for
 * type, pattern and length. collectInvalidFields reports every failing key at once, while
 * isFieldValid answers for one key. Separately, findDuplicateFields parses raw JSON text with
 * MessageKeyReader to find repeated keys, and recordIfEmpty builds up missingFields across calls
 * on the same instance.
 */
package com.privador.android.sdk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class FieldValidator {
    /**
     * Grows with each recordIfEmpty call and is not cleared in this class, so only a new instance
     * starts with an empty set.
     */
    private Set<String> missingFields = new HashSet<>();

    private String valueText(final JsonElement json) {
        // String primitives give their bare text, so "ab" becomes ab with length 2; arrays and
        // objects give their JSON text, such as [1,2].
        return json.isJsonPrimitive() ? json.getAsString() : json.toString();
    }

    private List<Field> collectFields(final Class<?> clazz, final List<Field> collector) {
        // Recurses upward first, so the top-most superclass's fields come before the subclass's.
        // Every declared field is included, and callers filter by FieldSpec.
        final Class<?> superClazz = clazz.getSuperclass();

        if (superClazz != null) {
            collectFields(superClazz, collector);
        }

        collector.addAll(Arrays.asList(clazz.getDeclaredFields()));

        return collector;
    }

    private boolean isBlankField(final JsonObject jsonObject, final String key) {
        // True only when the key is present and its value is JSON null or renders as empty text;
        // an absent key is not blank.
        return jsonObject.has(key) &&
                (jsonObject.get(key).isJsonNull() || TextUtils.isEmpty(jsonObject.get(key).toString()));
    }

    private boolean isOptionalValuePresent(final FieldSpec field, final JsonElement jsonElement) {
        // True for any non-REQUIRED field whose key is present, even when the value is an explicit
        // JSON null.
        return field.requirement() != FieldSpec.Requirement.REQUIRED && jsonElement != null;
    }

    private boolean matchesType(final JsonElement jsonElement, final FieldSpec field) {
        // STRING and UUID both need a string primitive, and UUID also needs isUuid to pass.
        // COMPLEX accepts any element and an unlisted type accepts none.
        if (field.type() == FieldType.STRING || field.type() == FieldType.UUID) {
            return jsonElement.isJsonPrimitive() && ((JsonPrimitive) jsonElement).isString()
                    && !(field.type() == FieldType.UUID && !isUuid(jsonElement.getAsString()));
        } else if (field.type() == FieldType.NUMBER) {
            return jsonElement.isJsonPrimitive() && ((JsonPrimitive) jsonElement).isNumber();
        } else if (field.type() == FieldType.BOOLEAN) {
            return jsonElement.isJsonPrimitive() && ((JsonPrimitive) jsonElement).isBoolean();
        } else if (field.type() == FieldType.ARRAY) {
            return jsonElement.isJsonArray();
        } else if (field.type() == FieldType.OBJECT) {
            return jsonElement.isJsonObject();
        } else //noinspection RedundantIfStatement
            if (field.type() == FieldType.COMPLEX) {
                return true;
            } else {
                return false;
            }
    }

    private boolean isRequiredFilled(final FieldSpec field, JsonElement jsonElement) {
        // An absent or empty required value returns false, so collectInvalidFields leaves it out
        // instead of reporting it. String primitives are tested without their quotes, so "" counts
        // as empty.
        return field.requirement() == FieldSpec.Requirement.REQUIRED && jsonElement != null &&
                !TextUtils.isEmpty(jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isString()
                        ? jsonElement.getAsString() :
                        jsonElement.toString());
    }

    private boolean isUuid(String s) {
        try {
            // The round trip accepts only the form UUID.toString produces: a UUID written in
            // upper-case hex parses, but it prints back in lower case and so fails the comparison.
            UUID uuid = UUID.fromString(s);
            return uuid.toString().equals(s);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean matchesPattern(JsonElement jsonElement, final FieldSpec field) {
        String pattern = field.pattern();
        // An empty pattern accepts any value; otherwise String.matches needs the whole text to
        // match, not just part of it.
        return pattern.equals("") || valueText(jsonElement).matches(pattern);
    }

    List<Field> getAnnotatedFields(final Class<?> clazz) {
        // Returns every field of the hierarchy, whether annotated or not.
        return collectFields(clazz, new ArrayList<Field>());
    }

    Set<String> getMissingFields() {
        return missingFields;
    }

    Set<String> collectInvalidFields(final Class<?> model, final JsonObject jsonBody) {
        Set<String> fields = new HashSet<>();
        List<Field> allFields = getAnnotatedFields(model);

        for (Field f : allFields) {
            f.setAccessible(true); // Allow access to private members

            FieldSpec fieldSpec = f.getAnnotation(FieldSpec.class);

            if (fieldSpec == null) {
                continue; // Skip fields without the field annotation
            }

            // Every FieldSpec field must also carry SerializedName, since its value is read
            // without a null check.
            String nameToVerify = f.getAnnotation(SerializedName.class).value();
            JsonElement jsonElement = jsonBody.get(nameToVerify);

            // A field is reported when it should be checked (optional and present, or required and
            // non-empty) and it fails the type, pattern or length check. For example, a required
            // NUMBER sent as "5" is a string primitive, so matchesType fails and its key is
            // reported.
            if ((isOptionalValuePresent(fieldSpec, jsonElement)
                    || isRequiredFilled(fieldSpec, jsonElement))
                    && !(matchesType(jsonElement, fieldSpec) && matchesPattern(jsonElement, fieldSpec)
                    && isLengthValid(jsonElement, fieldSpec))) {
                fields.add(nameToVerify);
            } // Skip checks for optional and blank.
        }

        return fields;
    }

    Set<String> findDuplicateFields(String json) {
        // Only the reader's side effect is used: parsing fills reader.keys and the returned map is
        // discarded.
        Type type = new MapTypeToken(this).getType();
        MessageKeyReader reader = new MessageKeyReader();
        GsonBuilder gBuilder = new GsonBuilder();
        gBuilder.registerTypeAdapter(type, reader);

        Gson om = gBuilder.create();
        om.fromJson(json, type);

        // Holds keys repeated at the top level or within a single messageExtension element.
        return reader.keys;
    }

    void recordIfEmpty(String key, String value) {
        // Null and "" both count as missing.
        if (TextUtils.isEmpty(value))
            missingFields.add(key);
    }

    boolean isInRange(int length, int min, int max) {
        // Both bounds are inclusive: with min 1 and max 3, lengths 1 and 3 pass and 4 fails.
        return length >= min && length <= max;
    }

    boolean isLengthValid(final JsonElement jsonElement, final FieldSpec field) {
        String value = valueText(jsonElement);
        // The symbols format counts chars; any other format counts bytes in the platform default
        // charset, so under UTF-8 "é" is 1 symbol but 2 bytes.
        int length = field.valueFormat() == FieldSpec.ValueFormat.symbols ? value.length()
                : value.getBytes().length;
        return isInRange(length, field.minLength(), field.maxLength());
    }

    boolean isFieldValid(final Class<?> model, final String fieldName,
                         final JsonObject jsonBody) {
        List<Field> allFields = getAnnotatedFields(model);

        for (Field f : allFields) {
            f.setAccessible(true); // Allow access to private members

            FieldSpec fieldSpec = f.getAnnotation(FieldSpec.class);
            if (fieldSpec == null) {
                continue; // Skip fields without the field annotation
            }

            String nameToVerify = f.getAnnotation(SerializedName.class).value();

            if (!nameToVerify.equals(fieldName)) {
                // field is not the one we need to check
                continue;
            }

            // Optional and conditional fields that are present but blank fail here before any type
            // check.
            if ((fieldSpec.requirement() == FieldSpec.Requirement.OPTIONAL
                    || fieldSpec.requirement() == FieldSpec.Requirement.CONDITIONAL)
                    && isBlankField(jsonBody, nameToVerify)) {
                return false;
            }

            JsonElement jsonElement = jsonBody.get(nameToVerify);

            if (jsonElement != null) {
                if (!matchesType(jsonElement, fieldSpec) || !matchesPattern(jsonElement, fieldSpec)
                        || !isLengthValid(jsonElement, fieldSpec)) {
                    return false;
                }
            }
        }

        // Reached when the named field passed, was absent, or matched no annotated field at all.
        return true;
    }

    private class MessageKeyReader extends TypeAdapter<Object> {
        /**
         * Keys seen twice within one object; the maps passed to recordKey only track which keys
         * have already appeared.
         */
        Set<String> keys = new HashSet<>();

        private void recordKey(Map<String, Object> map, String key) {
            if (map.containsKey(key))
                keys.add(key);

            map.put(key, "");
        }

        @Override
        public void write(JsonWriter out, Object value) {
            // writeMap ignores its input, so serializing through this adapter writes nothing.
            writeMap(out, (Map<String, Object>) value);
        }

        public void writeMap(JsonWriter writer, Map<String, Object> value) {
            // ignore
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readMap(in);
        }

        /**
         * Walks one object and records each top-level key. messageExtension is read as an array of
         * objects, each with its own key map, so a key repeated across two different extension
         * objects is not a duplicate.
         */
        public Map<String, Object> readMap(JsonReader reader) throws IOException {
            Map<String, Object> result = new HashMap<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                recordKey(result, name);
                if (name.equals("messageExtension")) {
                    try {
                        // If the value is not an array, beginArray throws without consuming it,
                        // and after the catch the value is skipped below.
                        reader.beginArray();
                        while (reader.hasNext()) {
                            Map<String, Object> map = new HashMap<>();
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String key = reader.nextName();
                                recordKey(map, key);
                                reader.skipValue();
                            }
                            reader.endObject();
                        }
                        reader.endArray();
                        // The array is already consumed, so skipValue must not run for it.
                        continue;
                    } catch (IllegalStateException ise) { // silently ignore
                        // do nothing
                    }
                }
                reader.skipValue();
            }
            reader.endObject();
            return result;
        }
    }
}
