package com.branevia.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title:JsonUtils
 * </p>
 * <p>
 * Description:json解析工具类
 * </p>
 */
public class JsonUtils {

	/**
	 * These containers are fields reused across calls, so results from earlier calls on the same
	 * instance remain in listValues.
	 */
	private List<Map<String, String>> listValues = new ArrayList<Map<String, String>>();
	private Map<String, String> map = null;
	private Map<String, String> mapValues = new HashMap<String, String>();

	/**
	 * 
	 * <p>
	 * Description:单个json获取多个key对应的value
	 * </p>
	 * 
	 * @param jsonObj
	 * @param key
	 * @return
	 */
	public List<String> getValuesByKeys(JSONObject jsonObj, String... key) {
		// One entry per requested key, in the same order; a key not found gives null. An empty
		// result map gives an empty list.
		List<String> value = new ArrayList<String>();
		mapValues.clear();
		Map<String, String> values = getValuesByKey(jsonObj);
		if (!values.isEmpty()) {
			for (String k : key) {
				value.add(values.get(k));
			}
		}
		return value;
	}

	/**
	 * 
	 * <p>
	 * Description:单个json获取某个key对应的value
	 * </p>
	 * 
	 * @param jsonObj
	 * @param key
	 * @return
	 */
	public String getValueByKey(JSONObject jsonObj, String key) {
		mapValues.clear();
		Map<String, String> values = getValuesByKey(jsonObj);
		if (!values.isEmpty()) {
			return values.get(key);
		}
		return null;
	}

	/**
	 * 
	 * <p>
	 * Description:单个json获取所包含的所有的key 对应的所有value
	 * </p>
	 * 
	 * @param jsonObj
	 * @return
	 */
	private Map<String, String> getValuesByKey(JSONObject jsonObj) {
		List<String> keys = new ArrayList<String>();
		Iterator<String> it = jsonObj.keys();
		while (it.hasNext()) {
			String key = it.next();
			keys.add(key);
		}
		return getValues(jsonObj, keys);
	}

	/**
	 * 
	 * <p>
	 * Description:递归解析json根据key集合解析value
	 * </p>
	 * 
	 * @param jsonObj
	 * @param keys
	 * @return
	 */
	private Map<String, String> getValues(JSONObject jsonObj, List<String> keys) {
		// Nested objects are flattened into one map by leaf key, so equal keys at different depths
		// keep only the last value read. Arrays are not objects, so they are stored as their JSON
		// text.
		for (String key : keys) {
			try {
				JSONObject childJson = jsonObj.getJSONObject(key);
				getValuesByKey(childJson);
			} catch (JSONException e) {
				try {
					mapValues.put(key, jsonObj.getString(key));
				} catch (JSONException e1) {
				}
			}
		}
		return mapValues;
	}

	/**
	 * 
	 * <p>
	 * Description:根据key获取json数组的所有元素中获取包含的所有key对应的所有value
	 * </p>
	 * 
	 * @param jsonObj
	 * @param key
	 * @return
	 */
	public List<Map<String, String>> getListByKey(JSONObject jsonObj, String key) {
		try {
			// The array was stored as JSON text by getValues and is parsed again here. A missing
			// key adds no elements; any JSONException returns null.
			String text = getValueByKey(jsonObj, key);
			if (text == null) {
				return listValues;
			}
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				listValues.add(getAllListKey(object));
			}
			return listValues;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 
	 * <p>
	 * Description:json数组的一个元素中获取包含的所有key和值
	 * </p>
	 * 
	 * @param jsonObj
	 * @return
	 */
	private Map<String, String> getAllListKey(JSONObject jsonObj) {
		List<String> keys = new ArrayList<String>();

		Iterator<String> it = jsonObj.keys();
		while (it.hasNext()) {
			String key = it.next();
			keys.add(key);
		}
		return getAllListValue(jsonObj, keys);
	}

	/**
	 * 
	 * <p>
	 * Description:json数组的一个元素中获取包含的所有key和值
	 * </p>
	 * 
	 * @param jsonObj
	 * @return
	 */
	private Map<String, String> getAllListValue(JSONObject jsonObj, List<String> keys) {
		map = new HashMap<String, String>();
		for (String str : keys) {
			try {
				map.put(str, jsonObj.getString(str));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
