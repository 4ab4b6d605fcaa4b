/*
 * Process-wide static registry that maps a string key to an OnCircleLinear callback; addLinear
 * stores the callback under its key and replaces any earlier one.
 */
package com.melrarex.dangjian_qth.ui.customview;

import java.util.HashMap;
import java.util.Map;

public class PushCircleLinear {
    public static Map<String, OnCircleLinear> linear = new HashMap<>();

    public interface OnCircleLinear {
        /**
         * Receives a count from whichever code looks the listener up by key.
         */
        void circleCount(int count);
    }

    public static void addLinear(String key, OnCircleLinear onCircleLinear) {
        OnCircleLinear hashLinear = linear.get(key);
        if (hashLinear == null) {
            linear.put(key, onCircleLinear);
        } else {
            linear.remove(hashLinear);
            linear.put(key, onCircleLinear);
        }
    }
}
