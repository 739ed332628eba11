/*
 * Only public instance fields take part, including inherited ones. toJson leaves out null values.
 * fromJson needs a no-argument constructor and leaves missing keys at their defaults.
 */
package com.jd.aips.verify.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Maps objects to JSON and back by their public fields' names.
 */
public final class JsonMapper {

    private JsonMapper() {
    }

    public static JSONObject toJson(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        // getFields lists public fields only, so private or protected state is never written.
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                Object value = field.get(object);
                if (value != null) json.put(field.getName(), wrap(value));
            } catch (IllegalAccessException ignored) {
            }
        }
        return json;
    }

    /**
     * Strings, numbers, booleans and JSON values pass unchanged; maps, collections and arrays are
     * converted entry by entry; any other object becomes a nested JSON object through its own
     * public fields.
     */
    private static Object wrap(Object value) throws JSONException {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Map keys become their String.valueOf text, and entries with null values are
                // dropped.
                if (entry.getValue() != null) json.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            }
            return json;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            // Null items in a collection stay in place as JSON null, so the positions are kept.
            for (Object item : (Collection<?>) value) array.put(item == null ? JSONObject.NULL : wrap(item));
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            // Array.get boxes primitive elements, so int[] and similar arrays become JSON numbers.
            for (int i = 0; i < Array.getLength(value); i++) array.put(wrap(Array.get(value, i)));
            return array;
        }
        return toJson(value);
    }

    public static <T> T fromJson(JSONObject json, Class<T> type) throws ReflectiveOperationException {
        Constructor<T> constructor = type.getDeclaredConstructor();
        // setAccessible lets a private no-argument constructor be used.
        constructor.setAccessible(true);
        T object = constructor.newInstance();
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            // Final fields, and keys that are absent or JSON null, are skipped, so those fields
            // keep the values the constructor gave them.
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || json.isNull(field.getName())) continue;
            Object value = convert(json.opt(field.getName()), field.getType());
            if (value != null) field.set(object, value);
        }
        return object;
    }

    private static Object convert(Object value, Class<?> type) throws ReflectiveOperationException {
        // Any JSON value becomes its text; for example, 12 gives "12" and a nested object gives
        // its JSON text.
        if (type == String.class) return String.valueOf(value);
        if (type == JSONObject.class) return value instanceof JSONObject ? value : null;
        if (type == boolean.class || type == Boolean.class) {
            // Anything other than a JSON boolean is true only when its text reads true, ignoring
            // case; "1" gives false.
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            // Numbers go through double and are then cut down. For example, 3.9 becomes int 3, and
            // "7" is parsed to 7. A non-numeric text throws NumberFormatException out of fromJson.
            double number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
            if (type == int.class || type == Integer.class) return (int) number;
            if (type == long.class || type == Long.class) return (long) number;
            if (type == float.class || type == Float.class) return (float) number;
            if (type == double.class || type == Double.class) return number;
            // Other numeric kinds, such as short or byte, give null, so the field keeps its
            // default.
            return null;
        }
        // A nested object maps onto the field's type recursively. JSON arrays, and values that do
        // not fit the type, give null and leave the field unset.
        if (value instanceof JSONObject) return fromJson((JSONObject) value, type);
        return null;
    }
}
