/*
 * MediaPlayer subclass that adds a stop notice: performStop stops playback and then tells the one
 * registered listener.
 */
package com.daltavia.utils;

import android.media.MediaPlayer;

public class YDMediaPlayer extends MediaPlayer {

    public interface OnStopListener{
        void onMediaStop();
    }

    /**
     * A plain stop() call does not notify anyone; only this method calls the listener.
     */
    public void performStop() {
        stop();
        if (null != onStopListener) onStopListener.onMediaStop();
    }

    private OnStopListener onStopListener;

    public OnStopListener getOnStopListener() {
        return onStopListener;
    }

    public void setOnStopListener(OnStopListener onStopListener) {
        this.onStopListener = onStopListener;
    }
}
