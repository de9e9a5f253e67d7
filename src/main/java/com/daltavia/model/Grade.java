package com.daltavia.model;

import android.content.Context;

import com.elvavik.model.Configuration;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;

/**
 * Member grades; value is the stored key, grade the numeric rank from 0 for A to 3 for D.
 */
public enum  Grade {
    RANK_A("rank_a","A类", 0),
    RANK_B("rank_b","B类", 1),
    RANK_C("rank_c","C类", 2),
    RANK_D("rank_d","D类", 3);

    public String value;
    public String valueName;
    public int grade;


    Grade(String value, String valueName, int grade) {
        this.value = value;
        this.valueName = valueName;
        this.grade = grade;
    }

    /**
     * Returns null when no constant has this numeric grade.
     */
    public static Grade getGrade(int grade){
        Logger.i("Grade","getGrade :: grade = " + grade + ", values.length = " + values().length);
        Grade found = null;
        for (int i = 0; i < values().length; i++){
            if (values()[i].grade == grade){
                found = values()[i];
                break;
            }
        }
        return found;
    }

    /**
     * Matches on value such as "rank_a", not valueName; valueName must be non-null, and null is
     * returned when nothing matches.
     */
    public static Grade getGrade(String valueName){
        Logger.i("Grade","getGrade :: valueName = " + valueName + ", values.length = " + values().length);
        Grade found = null;
        for (int i = 0; i < values().length; i++){
            if (valueName.equals(values()[i].value)){
                found = values()[i];
                break;
            }
        }
        return found;
    }

    /**
     * True for sex 1 with an empty grade or grade rank_d, so a missing grade counts as D.
     */
    public static boolean femaleIsRankD(CurrentMember currentMember) {
        return currentMember != null && currentMember.sex == 1 && (TextUtils.isEmpty(currentMember.grade) || RANK_D.value.equals(currentMember.grade));
    }


    /**
     * Uses 35 as the age limit when no configuration is stored; the bound is inclusive.
     */
    public static boolean isInTheAgeRange(Context context, CurrentMember member) {
        Configuration config = PrefUtils.getConfig(context);
        int babyAge = 35;
        if (config != null) {
            babyAge = config.getMaxBabyCupidAge();
        }
        return member != null && !TextUtils.isEmpty(member.age) && (member.age <= babyAge);
    }

}
