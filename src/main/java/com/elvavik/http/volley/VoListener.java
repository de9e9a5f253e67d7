/*
 * Receives each finished response on the main thread from VoNetCenter.
 */
package com.elvavik.http.volley;

public interface VoListener {
    enum ResultType {
        SUCCESS, FAILURE
    }

    void onRequestFinished(FreshResponse response);
}
