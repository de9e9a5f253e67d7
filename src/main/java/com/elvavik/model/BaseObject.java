/*
 * Lets a model fill itself from a JSONObject: initWithJson walks every key and hands each one to
 * the subclass's initParamWithJsonAndKey.
 */
package com.elvavik.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 从 JSON 对象逐个键取值的模型: 子类按键名取出自己的字段
 */
public abstract class BaseObject {

    public void initWithJson(JSONObject obj) {
        if (obj == null) {
            return;
        }
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            try {
                // A JSONException on one key is printed and the loop moves on to the remaining
                // keys; a null object does nothing.
                initParamWithJsonAndKey(obj, keys.next());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void initParamWithJsonAndKey(JSONObject obj, String key) throws JSONException;
}
