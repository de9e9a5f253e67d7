package com.daltavia.network;

/**
 * Base API path ends with a slash; relative paths are appended to it.
 */
public interface ApiConfig {
    String MI_API_URL = "https://api.matchmaker.example/v1/";
    String MI_H5_URL = "https://api.matchmaker.example/";
    String MI_H5_HOST = "api.matchmaker.example";

    /**
     * The system property "daltavia.server" (such as "http://127.0.0.1:8080/") points every
     * written host (http and websocket) at that server, keeping the path; without it a URL stays
     * as written.
     */
    static String server(String url) {
        String server = System.getProperty("daltavia.server");
        if (server == null || !(url.startsWith("http") || url.startsWith("ws"))) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return server + (path < 0 ? "" : url.substring(path + 1));
    }
}
