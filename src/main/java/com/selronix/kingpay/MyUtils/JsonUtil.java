/*
 * Wraps Gson for JSON conversion and makes a new Gson on each call; the two parse methods catch
 * exceptions and print the stack trace instead of throwing.
 */
package com.selronix.kingpay.MyUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {
	
	/**
	 * 把String字符串转换为对象T
	 * 
	 */
	public static <T> T parser(String jsonResult, Class<T> cla) {
		// This stays null when parsing throws, so callers get null on bad input.
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(jsonResult, cla);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 把Json字符串转为集合<T>
	 * @param json
	 * @return
	 */
	public static <T> ArrayList<T> parserToList(String json) {
		ArrayList<T> t = null;
		try {
			Gson gson = new Gson();
			// On a parse exception this empty list is what comes back, unlike parser, which
			// returns null.
			t = new ArrayList<T>();
			Type type = new TypeToken<ArrayList<T>>() {
			}.getType();
			t = gson.fromJson(json, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
	
	/**
	 *把对象转换成json字符
	 *
	 * @param obj
	 * @return
	 */
	public static String objectToString(Object obj){

		Gson gson = new Gson();
		return gson.toJson(obj);
	}
}
