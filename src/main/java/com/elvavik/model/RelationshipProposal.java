/*
 * Holds a member's wishes for a partner: age, location, height, salary and education as read-only
 * text, plus remarks, which is a public field and so can also be set directly.
 */
package com.elvavik.model;

/**
 * What a member asks of a partner.
 */
public class RelationshipProposal extends BaseModel {
    public String remarks;
    private String age;
    private String location;
    private String height;
    private String salary;
    private String education;

    public String getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getHeight() {
        return height;
    }

    public String getSalary() {
        return salary;
    }

    public String getEducation() {
        return education;
    }
}
