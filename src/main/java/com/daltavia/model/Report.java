package com.daltavia.model;

/**
 * One report of a member, sent inside ReportData.
 */
public class Report extends BaseModel {
    public String reported_member_id;
    public String reason;
    /**
     * Holds a Type value; Type.Report.value is 1.
     */
    public int report_type;

    public enum Type {
        Report(1);

        public final int value;

        Type(int value) {
            this.value = value;
        }
    }
}
