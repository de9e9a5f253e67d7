/*
 * A voice-message bubble that plays a URL through a YDMediaPlayer and animates wave icons while
 * playing. A click calls playAudio, which stops earlier playback, registers this view as every
 * listener on the player and prepares asynchronously. onPrepared starts playback, reports the
 * duration rounded up to whole seconds and starts the animation loop. Completion, stop or error
 * set end and clear the shared audio_playing preference. The end flag stops the icon animation
 * chain. setMediaPlayer and setUrl must be called before the view is clicked.
 */
package com.daltavia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.daltavia.utils.YDMediaPlayer;

import me.daltavia.R;

public class AudioView extends LinearLayout implements YDMediaPlayer.OnStopListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final String TAG = AudioView.class.getSimpleName();

    private ImageView icon;
    private ImageView icon_1st;
    private ImageView icon_2st;

    /**
     * Must be set before the first click, since playAudio uses it without a check. Listeners are
     * replaced on every click, so the player reports to whichever view started it last.
     */
    private YDMediaPlayer mMediaPlayer;

    private String url;

    private LinearLayout root;
    private ImageView[] imageViews;

    /**
     * True while idle. It is set false in onPrepared, and the animation chain keeps going only
     * while it stays false.
     */
    private boolean end = true;

    public AudioView(Context context) {
        super(context);
        init();
    }

    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setMediaPlayer(YDMediaPlayer mMediaPlayer) {
        Logger.i(TAG, "setMediaPlayer: " + mMediaPlayer);
        this.mMediaPlayer = mMediaPlayer;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Left picks left-side art and left gravity; any other value, including null, picks the right
     * side.
     */
    public void setType(MsgItem.Type type) {
        if (type == MsgItem.Type.Left) {
            icon.setImageResource(R.drawable.daltavia_icon_audio_left);
            icon_1st.setImageResource(R.drawable.daltavia_icon_audio_left_1st);
            icon_2st.setImageResource(R.drawable.daltavia_icon_audio_left_2st);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            icon.setImageResource(R.drawable.daltavia_icon_audio_right);
            icon_1st.setImageResource(R.drawable.daltavia_icon_audio_right_1st);
            icon_2st.setImageResource(R.drawable.daltavia_icon_audio_right_2st);
            root.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Inflates the layout into this view and makes a click anywhere on the view start playback.
     */
    private void init() {
        inflate(getContext(), R.layout.daltavia_item_audio_view, this);
        root = (LinearLayout) findViewById(R.id.audio_root);
        icon = (ImageView) findViewById(R.id.audio_item_icon);
        icon_1st = (ImageView) findViewById(R.id.audio_item_first_icon);
        icon_2st = (ImageView) findViewById(R.id.audio_item_second_icon);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });
    }

    /**
     * The audio_playing preference is a flag shared across views; if another view is playing, it
     * is stopped first so its listener resets it. One still preparing is only reset below, as
     * stop() is not allowed while preparing.
     */
    private void playAudio() {
        Logger.i(TAG, "playAudio :: has playing = " + PrefUtils.getBoolean(getContext(), "audio_playing", false));
        // performStop runs before this view registers itself, so the stop notice goes to the view
        // that started the current playback and resets that view.
        if (PrefUtils.getBoolean(getContext(), "audio_playing", false) && mMediaPlayer.isPlaying()) {
            mMediaPlayer.performStop();
        }
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnStopListener(this);
        // If the player is playing but the flag was false, nothing new starts.
        if (!mMediaPlayer.isPlaying()) {
            PrefUtils.putBoolean(getContext(), "audio_playing", true);
            try {
                // Prepares in the background and starts in onPrepared; a failure here shows a
                // toast and clears the playing flag, one while preparing goes to onError.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                PrefUtils.putBoolean(getContext(), "audio_playing", false);
                end = true;
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.i(TAG, "onPrepared :: ");
        mp.start();
        // Milliseconds are rounded up to whole seconds: 3200 ms gives 4 and 3000 ms gives 3.
        totalDuration = (int) Math.ceil(mMediaPlayer.getDuration() / 1000.0);
        if (mListener != null)
            mListener.getDuration(totalDuration);
        // Leaves only icon_1st showing. imageViews sets the fade-in order: icon_2st first, then
        // icon.
        icon_2st.setVisibility(INVISIBLE);
        icon.setVisibility(INVISIBLE);
        imageViews = new ImageView[]{icon_2st, icon};
        end = false;
        startAnimation(0);
    }

    private int totalDuration;

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.i(TAG, "onCompletion :: ");
        setViewDefault();
    }

    @Override
    public void onMediaStop() {
        Logger.i(TAG, "onMediaStop :: ");
        setViewDefault();
    }

    /**
     * Shared by completion and stop. The icons are not touched here; the running animation sees
     * end at its next end callback and shows all three icons again.
     */
    private void setViewDefault() {
        PrefUtils.putBoolean(getContext(), "audio_playing", false);
        if (mListener != null)
            mListener.playEnd();
        end = true;
    }

    /**
     * Returning false makes MediaPlayer call onCompletion next, so playEnd is also reported after
     * an error.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
        PrefUtils.putBoolean(getContext(), "audio_playing", false);
        end = true;
        return false;
    }

    /**
     * An index above 1 wraps to 0. Each animation shows its icon when it starts. When it ends,
     * either all icons are restored because end is set, or the next index starts. After index 1
     * both icons are hidden again, so the pattern is icon_2st, icon, then both hidden, and it
     * repeats.
     */
    private void startAnimation(int index) {
        if (index > 1)
            index = 0;
        final int finalIndex = index;
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.daltavia_audio_alpha_anim);
        imageViews[index].startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageViews[finalIndex].setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageViews[finalIndex].clearAnimation();
                if (end) {
                    icon.setVisibility(VISIBLE);
                    icon_1st.setVisibility(VISIBLE);
                    icon_2st.setVisibility(VISIBLE);
                } else {
                    if (finalIndex == 1) {
                        icon_2st.setVisibility(INVISIBLE);
                        icon.setVisibility(INVISIBLE);
                    }
                    startAnimation(finalIndex + 1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * playEnd comes from completion or stop; getDuration receives the length in whole seconds once
     * the audio is prepared.
     */
    public interface AudioPlayListener {
        void playEnd();

        void getDuration(int duration);
    }

    private AudioPlayListener mListener;

    public void setAudioPlayerListener(AudioPlayListener listener) {
        mListener = listener;
    }

}
