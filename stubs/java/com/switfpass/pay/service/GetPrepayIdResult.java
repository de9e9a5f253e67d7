// Stand-in for the SwiftPass demo's GetPrepayIdResult (com.switfpass.pay, not served here): reads
// the gateway's XML answer to an order.
package com.switfpass.pay.service;

import com.switfpass.pay.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

public class GetPrepayIdResult {
    private Map<String, String> fields = new HashMap<String, String>();

    public void parseFrom(String content) {
        try {
            fields = XmlUtils.parse(content);
        } catch (Exception e) {
            fields = new HashMap<String, String>();
        }
    }
}
