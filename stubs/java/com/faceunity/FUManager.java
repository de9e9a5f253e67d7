// Stand-in for FaceUnity's beauty filters (com.faceunity, not served here): there is no camera
// image to filter, so loading and freeing the filter items does nothing.
package com.faceunity;

import android.content.Context;

public class FUManager {
    private static FUManager instance;

    public static synchronized FUManager getInstance(Context context) {
        if (instance == null) {
            instance = new FUManager();
        }
        return instance;
    }

    public void loadItems() {
    }

    public void destroyItems() {
    }
}
