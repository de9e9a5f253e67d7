package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * Free trial card of a video invite; duration and remaining_time are in seconds.
 */
public class ExperienceCards extends BaseLiveModel {
    public String id;
    public Status status;
    public int duration;
    /**
     * Seconds left of duration: a duration of 300 with 120 left means 180 were used.
     */
    public int remaining_time;

    public enum Status {
        @SerializedName("normal")
        NORMAL,
        @SerializedName("used")
        USED
    }
}
