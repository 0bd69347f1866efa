/*
 * Helpers over Gson that serialize objects to JSON strings and bind strings, trees, readers or
 * arbitrary objects to a typed value, refusing null parse results. Each call builds a new default
 * Gson. Objects that are not already JSON are first converted to a tree with toJsonElement and
 * then bound to the target type.
 */
package com.drabera.sdk.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * 基于{@link Gson},json相关操作工具集
 */
public class GsonUtils {

	/**
	 * javpObject -> js String
	 * 
	 * @param javpObject
	 *            java对象
	 * @return String
	 */
	public static String toJson(Object javpObject) {

		// Null input yields null rather than Gson's literal "null" string.
		if (javpObject == null) {
			return null;
		}
		
		Gson gson = new Gson();
		return gson.toJson(javpObject);
	}

	/**
	 * javpObject -> js String 
	 * 场景：类有泛型，通过type限定
	 */
	public static String toJson(Object javpObject, TypeToken<?> typeToken) {
		
		if (javpObject == null) {
			return null;
		}
		
		Gson gson = new Gson();
		// Passing the token's Type keeps generic arguments, for example List<User>, that
		// getClass() would lose to erasure.
		return gson.toJson(javpObject, typeToken.getType());
	}

	/**
	 * js Object -> javpObject
	 * 
	 * @param json
	 *            json String | reader | json Object
	 * @param clz
	 *            JavaBean
	 */
	public static <T> T fromJson(Object json, Class<T> clz) throws Exception {
		Gson gson = new Gson();
		
		// Null input returns null before requireJson runs, so only non-null input that parses to
		// null, such as an empty string or the literal null, raises the exception.
		if (json == null) {
			return null;
		}

		T jsonObject;
		if (json instanceof String) {
			jsonObject = gson.fromJson(json.toString(), clz);
		} else if (json instanceof JsonElement) {
			jsonObject = gson.fromJson((JsonElement) json, clz);
		} else if (json instanceof Reader) {
			jsonObject = gson.fromJson((Reader) json, clz);
		} else {
			// Any other object, for example a Map or a bean, is turned into a JsonElement tree and
			// then converted to clz.
			jsonObject = gson.fromJson(toJsonElement(json), clz);
		}
		
		return requireJson(jsonObject);
	}
	
	/**
	 * js Object -> javpObject
	 * 
	 * 场景：类有泛型，通过type限定
	 */
	public static <T> T fromJson(Object json, TypeToken<T> type) throws Exception {

		// There is no null check here: a null json reaches the last branch, toJsonTree(null) gives
		// JsonNull, which parses to null, so requireJson throws.
		Gson gson = new Gson();

		Type t = type.getType();
		T jsonObject;

		if (json instanceof String) {
			jsonObject = gson.fromJson(json.toString(), t);
		} else if (json instanceof JsonElement) {
			jsonObject = gson.fromJson((JsonElement) json, t);
		} else if (json instanceof Reader) {
			jsonObject = gson.fromJson((Reader) json, t);
		} else if( json instanceof JsonReader){
			jsonObject = gson.fromJson((JsonReader) json, t);
		}else {
			jsonObject = gson.fromJson(toJsonElement(json), t);
		}
		
		return requireJson(jsonObject);
	}
	
	public static JsonElement toJsonElement(Object obj) throws Exception {
		Gson gson = new Gson();
		return gson.toJsonTree(obj);
	}
	
	/**
	 * Turns a null parse result into a checked Exception, so callers receive either a value or an
	 * error.
	 */
	private static <T> T requireJson(T obj) throws Exception {
		if(obj == null) {
			throwIllegalJson();
		}
		return obj;
	}	
	
	private static void throwIllegalJson() throws Exception {
		throw new Exception("illegal json String for convert"); 
	}

}
