package com.elvavik.network.params;

/**
 * Request body of POST v2/rooms/{id}/sync.json; no caller fills a field.
 */
public class RoomSyncRecord {
}
