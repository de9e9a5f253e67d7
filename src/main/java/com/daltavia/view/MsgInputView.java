/*
 * A chat input bar inflates its layout into itself and wires up the text field, the send button,
 * the audio, camera and location options, and the gift, words and video-invite buttons. Typed text
 * goes to the MsgListerner when sent. Camera and location send their type with null content, while
 * audio opens the record area instead. clearOptions resets every icon to its normal image and
 * hides the options area; each handler calls it before highlighting its own icon. Focus changes
 * and option clicks are reported to OnFocusChangedListener, and the gift, words and video-invite
 * clicks go to GiftIconViewClickListener. setListerner must be called before sending or choosing
 * an option, because listerner is used without a null check.
 */
package com.daltavia.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.interfaces.MsgListerner;
import com.daltavia.model.Msg;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemMsgInputBinding;

/**
 * 消息输入栏
 */

public class MsgInputView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = MsgInputView.class.getSimpleName();
    /**
     * Public so that callers can reach views in the binding directly; it is filled in by init in
     * every constructor.
     */
    public DaltaviaItemMsgInputBinding layout;
    private InputMethodManager inputMethodManager;
    private Button send;
    private EditText content;
    private RelativeLayout optionsArea;
    private ImageView btnAudioOption;
    private ImageView btnCameraOption;
    private ImageView btnLocationOption;
    private AudioRecordButton audioRecordButton;

    private MsgListerner listerner;
    private AudioRecordButton.AudioButtonListener audioButtonListener;
    private OnFocusChangedListener focusChangedListener;
    private GiftIconViewClickListener giftIconViewClickListener;
    /**
     * Created on the thread that builds the view and used only for the delayed focus request.
     */
    private Handler mHandler = new Handler();

    public MsgInputView(Context context) {
        super(context);
        init();
    }

    public MsgInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MsgInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setAudioButtonListener(AudioRecordButton.AudioButtonListener audioButtonListener) {
        this.audioButtonListener = audioButtonListener;
        // audioRecordButton is already set because init runs in each constructor before any setter
        // can be called.
        this.audioRecordButton.setListener(this.audioButtonListener);
    }

    public void setListerner(MsgListerner listerner) {
        this.listerner = listerner;
    }

    public void setFocusChangedListener(OnFocusChangedListener focusChangedListener) {
        this.focusChangedListener = focusChangedListener;
    }

    private void init() {
        // Attached to this LinearLayout, so the findViewById calls below find the inflated
        // children.
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_msg_input, this, true);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        send = (Button) findViewById(R.id.input_send_button);
        content = (EditText) findViewById(R.id.input_edit_text);
        optionsArea = (RelativeLayout) findViewById(R.id.input_options_area);
        btnAudioOption = (ImageView) findViewById(R.id.input_btn_audio_option);
        btnCameraOption = (ImageView) findViewById(R.id.input_btn_camera_option);
        btnLocationOption = (ImageView) findViewById(R.id.input_btn_location_option);
        // Hidden from the start, although it still gets a click listener and its option case
        // below.
        btnLocationOption.setVisibility(View.GONE);
        audioRecordButton = (AudioRecordButton) findViewById(R.id.input_audio_button);

        layout.btnGift.setOnClickListener(this);
        layout.btnWords.setOnClickListener(this);
        layout.videoInviteBtn.setOnClickListener(this);
        send.setOnClickListener(this);
        // Send starts disabled, and the watcher below enables it only while the field holds text.
        send.setEnabled(false);

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after every edit, including the clear after a send, so emptying the
                // field disables send again.
                if (TextUtils.isEmpty(s.toString())) send.setEnabled(false);
                else send.setEnabled(true);
            }
        });
        content.setOnClickListener(this);
        btnAudioOption.setOnClickListener(this);
        btnCameraOption.setOnClickListener(this);
        btnLocationOption.setOnClickListener(this);

        // Does the same as a click on the field. In touch mode the first tap may only give the
        // field focus without a click, so both paths are needed.
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearOptions();
                    focusChangedListen(v);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_edit_text:
                clearOptions();
                focusChangedListen(v);
                break;
            //发送文字
            case R.id.input_send_button:
                // Sends the raw field text; the send button is only enabled when the text is not
                // empty.
                listerner.onSend(Msg.Type.Text, content.getEditableText().toString());
                content.getText().clear();
                // Clearing the field and hiding the options area leave the bar ready for the next
                // message.
                optionsArea.setVisibility(View.GONE);
                break;
            //音频
            case R.id.input_btn_audio_option:
                // The option button, not the field, is reported as the view that gained focus.
                onChooseOption(Msg.Type.Audio);
                focusChangedListen(v);
                break;
            //照片、摄影
            case R.id.input_btn_camera_option:
                onChooseOption(Msg.Type.Image);
                focusChangedListen(v);
                break;
            //位置
            case R.id.input_btn_location_option:
                onChooseOption(Msg.Type.Distance);
                focusChangedListen(v);
                break;
            case R.id.btn_gift:
                clearOptions();
                // Set after clearOptions, which had just reset this icon to its normal image.
                layout.btnGift.setImageResource(R.drawable.daltavia_img_gift_icon);
                if (giftIconViewClickListener != null) {
                    giftIconViewClickListener.onClick(v);
                }
                break;
            case R.id.btn_words:
                clearOptions();
                layout.btnWords.setImageResource(R.drawable.daltavia_icon_words_p);
                if (giftIconViewClickListener != null) {
                    giftIconViewClickListener.onClick(v);
                }
                break;
            // Unlike gift and words, this button gets no highlighted icon; it only resets the
            // others and forwards the click.
            case R.id.videoInviteBtn:
                clearOptions();
                if (giftIconViewClickListener != null) {
                    giftIconViewClickListener.onClick(v);
                }
                break;
        }
    }

    public void setExperienceCardsCount(int count) {
        // INVISIBLE keeps the badge's space in the layout. The count text is set even when hidden,
        // so a count of 0 stays hidden while holding "0".
        layout.experienceCardsCount.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        layout.experienceCardsCount.setText(count + "");
    }

    /**
     * Always reports hasFocus as true, whichever view is passed in.
     */
    private void focusChangedListen(View v) {
        if (null != focusChangedListener) {
            focusChangedListener.onFocusChange(v, true);
        }
    }

    /**
     * Does nothing unless the field is visible. The work runs 250 ms later on mHandler.
     */
    public void inputRequireFocus(final boolean isShowSoftInput) {
        Logger.i(TAG, "inputRequireFocus :: ");
        if (content.getVisibility() == View.VISIBLE) {
            Logger.i(TAG, "inputRequireFocus :: content is visible");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    content.requestFocus();
                    // Setting the text to its own value and then selecting at its length puts the
                    // cursor at the end of any existing text.
                    content.setText(content.getText());
                    content.setSelection(content.getText().length());
                    if (null != inputMethodManager && isShowSoftInput) {
                        // toggleSoftInput flips the keyboard state rather than forcing it open, so
                        // a keyboard that is already showing would be hidden.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }, 250);
        }
    }

    /**
     * Image and location report their type at once with null content. Audio only reveals the
     * options area and the record button. Every choice ends by dropping focus from the field.
     */
    private void onChooseOption(Msg.Type type) {
        clearOptions();
        switch (type) {
            case Image:
                btnCameraOption.setImageResource(R.drawable.daltavia_icon_camera_p);
                listerner.onSend(type, null);
                break;
            case Audio:
                btnAudioOption.setImageResource(R.drawable.daltavia_icon_audio_p);
                optionsArea.setVisibility(View.VISIBLE);
                audioRecordButton.setVisibility(View.VISIBLE);
                break;
            case Distance:
                btnLocationOption.setImageResource(R.drawable.daltavia_icon_location_p);
                listerner.onSend(type, null);
                break;
        }
        // Hides the keyboard and clears focus, so that the record button or the picker opened by
        // the listener is not covered.
        inputClearFocus();
    }

    private void clearOptions() {
        btnAudioOption.setImageResource(R.drawable.daltavia_icon_audio_n);
        btnCameraOption.setImageResource(R.drawable.daltavia_icon_camera_n);
        btnLocationOption.setImageResource(R.drawable.daltavia_icon_location_n);
        layout.btnGift.setImageResource(R.drawable.daltavia_icon_gift_n);
        layout.btnWords.setImageResource(R.drawable.daltavia_icon_words_n);
        optionsArea.setVisibility(View.GONE);
        // Hiding the record button together with its area means a later option starts with audio
        // closed.
        audioRecordButton.setVisibility(View.GONE);

    }

    private void inputClearFocus() {
        try {
            // Requires the view's context to be an Activity. The catch covers a missing decor view
            // or window, and in that case content.clearFocus is skipped.
            inputMethodManager.hideSoftInputFromWindow(((Activity) getContext()).getWindow().peekDecorView().getWindowToken(), 0);
            content.clearFocus();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setGiftIconViewClickListener(GiftIconViewClickListener giftIconViewClickListener) {
        this.giftIconViewClickListener = giftIconViewClickListener;
    }

    // 焦点改变监听
    public interface OnFocusChangedListener {
        /**
         * Called by this view with hasFocus always true.
         */
        void onFocusChange(View v, boolean hasFocus);
    }

    // 礼物按钮监听
    public interface GiftIconViewClickListener {
        /**
         * Receives the gift, words and video-invite button views; callers tell them apart by id.
         */
        void onClick(View v);
    }
}
