/*
 * Reads single int or string fields from a JSONObject or from raw JSON text, and returns the
 * caller's default instead of throwing. The String overloads parse the text and delegate to the
 * JSONObject overloads. A missing key, a wrong type or malformed JSON each print a stack trace and
 * fall back to the default.
 */
package app.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static Integer getInteger(JSONObject jsonObject, String name, Integer defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(name)) {
            return defaultValue;
        }

        try {
            // getInt coerces numbers and numeric strings, so the values 5.9 and "5" both give 5.
            return jsonObject.getInt(name);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static Integer getInteger(String json, String name, Integer defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }

        try {
            return getInteger(new JSONObject(json), name, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int getInt(String json, String name, int defaultValue) {
        // The result is never null, because the default is a boxed int and getInt returns a
        // primitive, so the unboxing cannot throw.
        Integer t = getInteger(json, name, defaultValue);
        return t;
    }

    public static String getString(JSONObject jsonObject, String name, String defaultValue) {
        if (jsonObject == null || TextUtils.isEmpty(name)) {
            return defaultValue;
        }

        try {
            // getString turns non-string values into text, so the number 12 comes back as "12".
            return jsonObject.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String getString(String json, String name, String defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }

        try {
            return getString(new JSONObject(json), name, defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

}
