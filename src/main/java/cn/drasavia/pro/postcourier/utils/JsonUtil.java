package cn.drasavia.pro.postcourier.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * JSON 解析工具（gson）
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * 按 type 解析成列表，例如 new TypeToken&lt;List&lt;String&gt;&gt;(){}.getType()。
     * Gson builds an ArrayList. Malformed JSON gives null.
     */
    public static List<?> parseJsonToList(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析成对象。Malformed JSON gives null.
     */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析成 Map。Gson reads JSON numbers as Double here, so 5 comes back as 5.0.
     * Empty or malformed JSON gives an empty map.
     */
    public static HashMap<String, Object> parseJsonToMap(String json) {
        HashMap<String, Object> map = null;
        try {
            map = GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map == null ? new HashMap<>() : map;
    }

    /**
     * 是否为 JSON 对象或数组格式的文本
     */
    public static boolean isDataFormat(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
