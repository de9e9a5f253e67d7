package com.daltavia.model.live;

/**
 * Request body of POST v2/rooms.json; no caller fills a field.
 */
public class RoomRequest extends BaseLiveModel {
}
