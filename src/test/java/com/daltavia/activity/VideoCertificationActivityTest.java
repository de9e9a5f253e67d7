/*
 * Checks the video certification screen: the record button asks for a camera capture, the test
 * answers with a small temp file as the captured video, and the screen then uploads it to the
 * server started from video_auth.json and shows the answer text.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.elvavik.network.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import me.daltavia.R;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCertificationActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start("video_auth.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordedVideoIsUploadedAndTheAnswerShown() throws Exception {
        VideoCertificationActivity auth = Robolectric.buildActivity(VideoCertificationActivity.class).setup().get();
        auth.findViewById(R.id.video_auth_record).performClick();
        // The record click goes through startActivityForResult with the video-capture action;
        // receiveResult then returns RESULT_OK with a file Uri for the three-byte file.
        Intent camera = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());

        File video = File.createTempFile("auth", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        shadowOf(auth).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        TextView answer = auth.findViewById(R.id.video_auth_answer);
        // Up to 100 rounds of 100 ms looper time and 20 ms real sleep, stopping as soon as the
        // answer view has any text.
        for (int i = 0; i < 100 && answer.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("视频已提交, 等待审核", answer.getText().toString());
        // The upload is the first recorded request, a multipart body whose video part is named
        // video.mp4 whatever name the temp file got.
        assertTrue(server.requests().get(0).body().contains("name=\"video\"; filename=\"video.mp4\""));
    }
}
