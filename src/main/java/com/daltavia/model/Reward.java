package com.daltavia.model;

/**
 * Reward taken by a member; RewardType names the reward category.
 */
public class Reward extends BaseModel {

    public enum RewardType {
        BLIND_DATE_DURATION
    }
}
