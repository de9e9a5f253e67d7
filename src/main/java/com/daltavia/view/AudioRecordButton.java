/*
 * Records while the button is held. ACTION_DOWN starts a MediaRecorder writing AAC in ADTS to a
 * new cache file, ACTION_UP stops and delivers it, and ACTION_CANCEL stops and discards it.
 * recorder doubles as the recording flag: stop() does nothing while it is null, so an up after a
 * failed start is ignored. The label switches between the press and release texts to match.
 */
package com.daltavia.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import me.daltavia.R;

/**
 * 按住录音的按钮: 按下开始录到缓存目录的文件, 松开结束, 把文件和时长 (毫秒) 交给 listener
 */
public class AudioRecordButton extends TextView {
    private AudioButtonListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.audio_record_press);
    }

    public void setListener(AudioButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                // Returning true on down claims the gesture, so this view receives the later up or
                // cancel.
                return true;
            case MotionEvent.ACTION_UP:
                stop(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stop(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        // The millisecond timestamp in the name gives each recording its own file.
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, then start; setting the encoder before the format throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // The recorder is released and nulled on failure, so the following up or cancel finds
            // no recorder and delivers nothing.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), R.string.audio_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Timing starts only once recording has begun; uptimeMillis does not jump when the wall
        // clock is changed.
        startTime = SystemClock.uptimeMillis();
        setText(R.string.audio_record_release);
    }

    /**
     * 松开 (send) 时交出录音; 手指移走 (取消) 或录音机什么也没录到时不交
     */
    private void stop(boolean send) {
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.uptimeMillis() - startTime;
        try {
            // stop() throws a RuntimeException when no valid data was recorded, as after a very
            // short press, and that recording is then not sent.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        setText(R.string.audio_record_press);
        if (send && listener != null) {
            // Going down at 1000 ms uptime and up at 3500 gives a duration of 2500 ms.
            listener.onRecordFinished(file, duration);
        }
    }

    public interface AudioButtonListener {
        void onRecordFinished(File file, long duration);
    }
}
