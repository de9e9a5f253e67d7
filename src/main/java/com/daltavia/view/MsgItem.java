package com.daltavia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.utils.YDMediaPlayer;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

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
        audio.setType(type);
    }

    public void bind(Context context, IMMessage msg, String avatarUrl, YDMediaPlayer mediaPlayer) {
        ImageDownloader.getInstance().loadCirCle(context, avatar, avatarUrl, R.drawable.mi_user_default_avatar);
        MsgTypeEnum msgType = msg.getMsgType();
        text.setVisibility(msgType == MsgTypeEnum.text ? View.VISIBLE : View.GONE);
        audioLayout.setVisibility(msgType == MsgTypeEnum.audio ? View.VISIBLE : View.GONE);
        image.setVisibility(msgType == MsgTypeEnum.image ? View.VISIBLE : View.GONE);
        if (msgType == MsgTypeEnum.text) {
            text.setText(msg.getContent());
        } else if (msgType == MsgTypeEnum.audio) {
            AudioAttachment attachment = (AudioAttachment) msg.getAttachment();
            audio.setMediaPlayer(mediaPlayer);
            audio.setUrl(fileOf(attachment));
            audioDuration.setText((int) Math.ceil(attachment.getDuration() / 1000.0) + "\"");
        } else if (msgType == MsgTypeEnum.image) {
            String file = fileOf((FileAttachment) msg.getAttachment());
            ImageDownloader.getInstance().load(context, image,
                    file != null && file.startsWith("/") ? "file://" + file : file, R.drawable.daltavia_img_msg_image);
        }
        if (type == Type.Right) {
            status.setVisibility(msg.getStatus() == MsgStatusEnum.success ? View.GONE : View.VISIBLE);
            status.setText(msg.getStatus() == MsgStatusEnum.fail ? R.string.msg_status_fail : R.string.msg_status_sending);
        }
    }

    /**
     * 自己发的文件在本机, 收到的在它的地址
     */
    private static String fileOf(FileAttachment attachment) {
        return TextUtils.isEmpty(attachment.getPath()) ? attachment.getUrl() : attachment.getPath();
    }

    public enum Type {
        Left, Right
    }
}
