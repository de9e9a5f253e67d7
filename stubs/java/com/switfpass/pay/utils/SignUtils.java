// Stand-in for the SwiftPass demo's SignUtils (com.switfpass.pay, not served here): the text that
// an order is signed over, its parameters as key=value sorted by key and joined with '&'.
package com.switfpass.pay.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    public static void buildPayParams(StringBuilder sb, Map<String, String> payParams, boolean encoding) {
        for (Map.Entry<String, String> param : new TreeMap<String, String>(payParams).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = param.getValue();
            if (encoding) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            sb.append(param.getKey()).append('=').append(value);
        }
    }
}
