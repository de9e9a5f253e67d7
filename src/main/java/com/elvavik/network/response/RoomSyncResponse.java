package com.elvavik.network.response;

/**
 * Response of POST v2/rooms/{id}/sync.json; no caller reads a field.
 */
public class RoomSyncResponse {
}
