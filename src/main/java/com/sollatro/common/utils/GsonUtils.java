package com.sollatro.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON conversion shared by the SDK (also used by the UData library). One Gson instance with the
 * default settings: null fields are left out, and numbers read into an Object become Double.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * The JSON text of the object; "null" for a null object.
     */
    public static String gsonToString(Object object) {
        return gson.toJson(object);
    }

    /**
     * The bean parsed from the JSON text; null for null or empty text. Malformed JSON throws
     * JsonSyntaxException.
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * A list of beans parsed from a JSON array; null for null or empty text.
     */
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * A JSON object as a map; nested objects become maps and numbers Double.
     */
    public static Map<String, Object> gsonToMaps(String json) {
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
