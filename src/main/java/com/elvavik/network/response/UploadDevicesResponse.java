package com.elvavik.network.response;

/**
 * Response of POST v1/devices.json; no caller reads a field.
 */
public class UploadDevicesResponse {
}
