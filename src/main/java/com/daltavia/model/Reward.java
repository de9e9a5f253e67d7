package com.daltavia.model;

/**
 * Reward taken by a member; RewardType names the reward category (sent lower-case).
 */
public class Reward extends BaseModel {
    /**
     * 这类奖励已领取过
     */
    public boolean taken;

    /**
     * Sent lower-case, so BLIND_DATE_DURATION goes as blind_date_duration.
     */
    public enum RewardType {
        BLIND_DATE_DURATION
    }
}
