package com.daltavia.model;

/**
 * Request body of POST v1/reports.json.
 */
public class ReportData extends BaseModel {
    public String user_id;
    public String token;
    /**
     * A local save would keep only this report's id, in column REPORT.
     */
    public Report report;
}
