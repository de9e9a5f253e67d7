/*
 * Binds one chat message into a row that is inflated elsewhere. The constructor looks up the
 * avatar, text, audio, image and status views once. bind then shows only the view that matches the
 * message's meta_type and fills it. Left or Right is fixed for each row and is passed to the audio
 * view. Only Right rows change the status label. Audio rows get the player passed into bind.
 */
package com.daltavia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Msg;
import com.daltavia.utils.YDMediaPlayer;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;

/**
 * 会话里的一条消息: 对方的在左 (Left), 自己的在右 (Right), 自己的还标出发送中和发送失败;
 * 文字、语音 (点了在共用的播放器里放) 或图片
 */
public class MsgItem {
    private final Type type;
    private final ImageView avatar;
    private final TextView text;
    private final View audioLayout;
    private final AudioView audio;
    private final TextView audioDuration;
    private final ImageView image;
    private final TextView status;

    public MsgItem(View itemView, Type type) {
        this.type = type;
        avatar = (ImageView) itemView.findViewById(R.id.msg_avatar);
        text = (TextView) itemView.findViewById(R.id.msg_text);
        audioLayout = itemView.findViewById(R.id.msg_audio_layout);
        audio = (AudioView) itemView.findViewById(R.id.msg_audio);
        audioDuration = (TextView) itemView.findViewById(R.id.msg_audio_duration);
        image = (ImageView) itemView.findViewById(R.id.msg_image);
        status = (TextView) itemView.findViewById(R.id.msg_status);
        // The audio view is told its side once, because type is final and a row never changes
        // side.
        audio.setType(type);
    }

    /**
     * statusText: 发送中或发送失败的提示 (自己的消息), 0 为已发出
     */
    public void bind(Context context, Msg msg, String avatarUrl, YDMediaPlayer mediaPlayer, int statusText) {
        ImageDownloader.getInstance().loadCirCle(context, avatar, avatarUrl, R.drawable.mi_user_default_avatar);
        String msgType = msg.meta_type;
        // Each content view is set to visible or gone on every bind, so a recycled row that held
        // text stops showing it when it now holds an image. A meta_type that matches none of the
        // three hides all of them.
        text.setVisibility(Msg.Type.Text.name().equals(msgType) ? View.VISIBLE : View.GONE);
        audioLayout.setVisibility(Msg.Type.Audio.name().equals(msgType) ? View.VISIBLE : View.GONE);
        image.setVisibility(Msg.Type.Image.name().equals(msgType) ? View.VISIBLE : View.GONE);
        if (Msg.Type.Text.name().equals(msgType)) {
            text.setText(msg.content);
        } else if (Msg.Type.Audio.name().equals(msgType)) {
            audio.setMediaPlayer(mediaPlayer);
            audio.setUrl(msg.content);
            // A trailing double quote marks seconds, so 5 is shown as 5".
            audioDuration.setText(msg.duration + "\"");
        } else if (Msg.Type.Image.name().equals(msgType)) {
            // 自己刚发的图片在本机, 其余的在它的地址
            String file = msg.content;
            ImageDownloader.getInstance().load(context, image,
                    file != null && file.startsWith("/") ? "file://" + file : file, R.drawable.daltavia_img_msg_image);
        }
        if (type == Type.Right) {
            status.setVisibility(statusText == 0 ? View.GONE : View.VISIBLE);
            if (statusText != 0) {
                status.setText(statusText);
            }
        }
    }

    public enum Type {
        Left, Right
    }
}
