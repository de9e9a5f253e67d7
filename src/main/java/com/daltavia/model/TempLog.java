package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.elvavik.notification.utils.DateUtils;

import java.util.Date;

/**
 * Log row; created_at is mapped from JSON "id" and set to the creation time.
 */
public class TempLog extends BaseModel {
    private final static int COUNT_LIMIT = 1000;
    @SerializedName("id")
    public String created_at;
    public String content;
    public TempLog() {
    }

    public TempLog(String content) {
        this.created_at = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        this.content = content;
    }

    /**
     * When over 1000 rows, deletes rows with ID below this row's id minus 1500, e.g. id 3000 drops
     * IDs under 1500; needs a saved row.
     */
    public void clearTemLog() {
        if (TempLog.count(TempLog.class) > COUNT_LIMIT) {
            deleteAll(TempLog.class, "ID < ? ", String.valueOf(TempLog.this.getId() - 1500L));
        }
    }
}
