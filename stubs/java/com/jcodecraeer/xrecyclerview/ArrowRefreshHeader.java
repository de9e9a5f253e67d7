// Stand-in for XRecyclerView's ArrowRefreshHeader (com.jcodecraeer.xrecyclerview, not served here):
// the stand-in shows no header, so it only keeps the setting.
package com.jcodecraeer.xrecyclerview;

public class ArrowRefreshHeader {
    private boolean refreshTimeVisible;

    public void setRefreshTimeVisible(boolean visible) {
        refreshTimeVisible = visible;
    }
}
