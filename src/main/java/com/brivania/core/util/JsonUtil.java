/*
 * Converts between Map/List structures and org.json text in both directions. Writing goes through
 * toJsonValue, which renders maps and lists recursively with a JSONStringer and reparses the text
 * into a JSONObject or JSONArray. Reading parses text, then walks it with jsonObjectToMap and
 * jsonArrayToList, turning nested objects into HashMap and arrays into ArrayList. Parse errors are
 * printed and come back as null results, while write errors become IllegalArgumentException.
 */
package com.brivania.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

public class JsonUtil {

    /**
     * Returns any value that is neither a Map nor a List unchanged, for JSONStringer.value to
     * write. Map keys must be Strings because each key is cast, and any failure, including a
     * failed cast, is rethrown as IllegalArgumentException. E.g. {"a": [1, 2]} yields a JSONObject
     * whose "a" holds the JSONArray [1,2].
     */
    private static Object toJsonValue(Object object) {
        try {
            if (object instanceof Map) {
                Iterator iterator = ((Map) object).entrySet().iterator();
                JSONStringer json = new JSONStringer();
                json = json.object();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    json = json.key((String) entry.getKey());
                    Object valueObject = entry.getValue();
                    valueObject = toJsonValue(valueObject);

                    json = json.value(valueObject);
                }
                json = json.endObject();

                //json转JSONObject
                JSONTokener jsonParser = new JSONTokener(json.toString());
                return new JSONObject(jsonParser);
            } else if (object instanceof List) {

                List list = (List) object;
                JSONStringer json = new JSONStringer();
                json = json.array();
                for (int i = 0; i < list.size(); i++) {
                    Object valueObject = list.get(i);
                    valueObject = toJsonValue(valueObject);
                    json = json.value(valueObject);
                }
                json = json.endArray();

                //json转JSONArray
                JSONTokener jsonParser = new JSONTokener(json.toString());
                return new JSONArray(jsonParser);
            } else {
                return object;
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
    }


    /**
     * A non-null list always comes back from toJsonValue as a JSONArray, so the cast below holds.
     */
    public static String listToJson(List<Object> list) {
        if (list == null) {
            return null;
        }
        JSONArray jsonArray = (JSONArray) toJsonValue(list);
        return jsonArray.toString();
    }

    public static String mapToJson(Map<String, Object> map) {

        if (map == null) {
            return null;
        }
        JSONObject jsonObject = (JSONObject) toJsonValue(map);
        return jsonObject.toString();
    }

    public static String jsonObjectToString(JSONObject jsonObject) {

        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }


    /**
     * Null input yields null. If reading an element throws, the error is printed and the elements
     * collected so far are returned. Values other than nested objects and arrays, including
     * JSONObject.NULL, are added as they are.
     */
    private static ArrayList jsonArrayToList(JSONArray jsonArray) {
        ArrayList list = null;
        if (jsonArray != null) {
            list = new ArrayList<>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);
                    if (value instanceof JSONObject) {
                        value = jsonObjectToMap((JSONObject) value);
                    } else if (value instanceof JSONArray) {
                        value = jsonArrayToList((JSONArray) value);
                    }
                    list.add(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Returns null after printing the exception when the text cannot be parsed.
     */
    public static JSONObject parseJsonObject(String jsonText) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @SuppressWarnings({"unchecked"})
    public static List parseJsonArray(String jsonText) {
        // Null text returns null before parsing; unparseable text leaves jsonArray null, so
        // jsonArrayToList also returns null.
        if (jsonText == null) return null;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(jsonText);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArrayToList(jsonArray);
    }


    /**
     * Mirrors jsonArrayToList for objects: null yields null, nested values are converted
     * recursively, and an exception during iteration returns the partly filled map.
     */
    private static Map jsonObjectToMap(JSONObject jsonObject) {
        Map map = null;
        if (jsonObject != null) {
            map = new HashMap();
            try {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONObject) {
                        value = jsonObjectToMap((JSONObject) value);
                    } else if (value instanceof JSONArray) {
                        value = jsonArrayToList((JSONArray) value);
                    }
                    map.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * String转换成Map<String,Object>
     */
    public static Map parseJsonMap(String jsonText) {
        if (jsonText == null) return null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unparseable text leaves jsonObject null, so the result is null.
        return jsonObjectToMap(jsonObject);
    }


}
