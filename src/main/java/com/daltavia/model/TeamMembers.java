package com.daltavia.model;

/**
 * Membership of a member in a team; role holds a Role value.
 */
public class TeamMembers extends BaseModel {
    public V2Member member;
    /**
     * Compare with getValue(), not name(), because OWNER travels as "owner".
     */
    public String role;
    public boolean gag;

    public enum Role {
        OWNER("owner"), MANAGER("manager"), COMMON("common");

        private final String value;

        Role(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
