/*
 * Gson target for a member's profile details, all kept as strings without conversion. As a
 * BaseModel it is Serializable, and each getter returns null when its key was absent.
 */
package com.elvavik.model;

/**
 * Profile details of a member.
 */
public class Detail extends BaseModel {
    private String salary;
    private String profession;
    private String education;
    private String marriage;
    private String blood_type;
    private String living_condition;
    /**
     * Kept as String although named like a flag, so callers get the raw text.
     */
    private String is_livewithparent;
    private String is_two_place_love;

    public String getSalary() {
        return salary;
    }

    public String getProfession() {
        return profession;
    }

    public String getEducation() {
        return education;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getBloodType() {
        return blood_type;
    }

    public String getLivingCondition() {
        return living_condition;
    }

    public String getIsLivewithparent() {
        return is_livewithparent;
    }

    public String getIsTwoPlaceLove() {
        return is_two_place_love;
    }
}
