// Stand-in for New Relic's Gson instrumentation (com.newrelic.agent.android): a monitoring service
// is not rebuilt; the call hands on to Gson itself.
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;

public class GsonInstrumentation {
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
