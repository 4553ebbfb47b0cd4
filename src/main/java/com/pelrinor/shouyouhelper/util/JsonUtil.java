/*
 * Returns one top-level string value from JSON text after lowercasing the key, or "" when parsing
 * or lookup fails.
 */
package com.pelrinor.shouyouhelper.util;

import java.util.Locale;

import org.json.JSONObject;

public class JsonUtil {
	public static String getJsonString(String json,String key){
		String value="";
		key=key.toLowerCase(Locale.getDefault());
		try{
			JSONObject jsonObject = new JSONObject(json); 
			value=jsonObject.getString(key);
		}catch(Exception e){

		}
		return value;
	}
}
