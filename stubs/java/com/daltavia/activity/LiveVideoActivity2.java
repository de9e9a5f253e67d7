// Placeholder for the first commit's com/daltavia/activity/LiveVideoActivity2.java (the video room
// screen), which stays out of the build: it needs the live-video code (video fragments, Agora).
// DaltaviaService and NimLiveUtils only look it up among the open screens and start it, so only
// the class is here; remove this file when the real one comes into the build.
package com.daltavia.activity;

import android.app.Activity;

public class LiveVideoActivity2 extends Activity {
}
