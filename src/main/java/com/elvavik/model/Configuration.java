/*
 * Gson target for the server configuration, with getters only and no setters. Absent keys leave
 * their defaults, and the option lists and groups are read as parsed.
 */
package com.elvavik.model;

import java.util.List;

/**
 * 服务器配置, 见 PrefUtils.getConfig
 */
public class Configuration {
    /**
     * List fields stay null when their key is absent, so callers should check before iterating.
     */
    private List<String> guide_urls;
    /**
     * Int fields default to 0 when their key is absent, so a missing value reads as 0 rather than
     * failing.
     */
    private int video_need_rose;
    private int audio_call_max_count;
    private int max_baby_cupid_age;
    private int video_blind_date_reward;
    private int blind_date_duration_reward;
    private int join_team_rose;
    private List<Option> salarys;
    private List<Option> provinces;
    private List<Option> ages;
    private List<Option> heights;
    private List<OptionGroup> new_profession;

    public List<String> getGuideUrls() {
        return guide_urls;
    }

    public int getVideoNeedRose() {
        return video_need_rose;
    }

    public int getAudioCallMaxCount() {
        return audio_call_max_count;
    }

    public int getMaxBabyCupidAge() {
        return max_baby_cupid_age;
    }

    public int getVideoBlindDateReward() {
        return video_blind_date_reward;
    }

    public int getBlindDateDurationReward() {
        return blind_date_duration_reward;
    }

    public int getJoinTeamRose() {
        return join_team_rose;
    }

    public List<Option> getSalarys() {
        return salarys;
    }

    public List<Option> getProvinces() {
        return provinces;
    }

    public List<Option> getAges() {
        return ages;
    }

    public List<Option> getHeights() {
        return heights;
    }

    /**
     * 职业: 先选大类, 再选其中一项
     */
    public List<OptionGroup> getNewProfession() {
        return new_profession;
    }

    /**
     * 一组选项及其名称
     */
    public static class OptionGroup {
        private String text;
        /**
         * Null when the group arrives without an options key.
         */
        private List<Option> options;

        public String getText() {
            return text;
        }

        public List<Option> getOptions() {
            return options;
        }
    }
}
