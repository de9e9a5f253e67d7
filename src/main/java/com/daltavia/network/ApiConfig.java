package com.daltavia.network;

/**
 * Base API path ends with a slash; relative paths are appended to it.
 */
public interface ApiConfig {
    String MI_API_URL = "https://api.matchmaker.example/v1/";
    String MI_H5_URL = "https://api.matchmaker.example/";
    String MI_H5_HOST = "api.matchmaker.example";
}
