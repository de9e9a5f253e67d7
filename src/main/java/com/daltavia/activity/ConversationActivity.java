package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.MsgListerner;
import com.daltavia.model.Conversation;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.utils.YDMediaPlayer;
import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.MsgInputView;
import com.daltavia.view.MsgItem;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.MyInfoResponse;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityConversationBinding;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一对一会话 (extra conversation): 消息走云信, 先列出本机的历史, 再收对方的新消息;
 * 输入栏发文字、语音和图片, 视频相亲邀约; 删除会话后返回 isRemove=remove
 */
public class ConversationActivity extends Activity implements MsgListerner,
        MsgInputView.GiftIconViewClickListener, AudioRecordButton.AudioButtonListener {
    private static final int REQUEST_PICK_IMAGE = 1;

    private DaltaviaActivityConversationBinding self;
    private Conversation conversation;
    private Member target;
    private CurrentMember currentMember;
    private ConversationRequestModule requestModule;
    private MyInfoResponse myInfo;
    private final List<IMMessage> msgs = new ArrayList<>();
    private final MsgAdapter adapter = new MsgAdapter();
    private final YDMediaPlayer mediaPlayer = new YDMediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_conversation);
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        target = conversation.member;
        currentMember = CurrentMember.mine(this);
        self.conversationTitle.setText(target.nickname);
        self.conversationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        self.conversationRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog();
            }
        });
        self.conversationList.setAdapter(adapter);
        self.msgInputView.setListerner(this);
        self.msgInputView.setGiftIconViewClickListener(this);
        self.msgInputView.setAudioButtonListener(this);
        // 私聊里没有礼物面板和常用语
        self.msgInputView.layout.btnGift.setVisibility(View.GONE);
        self.msgInputView.layout.btnWords.setVisibility(View.GONE);

        requestModule = new ConversationRequestModule(this, self);
        requestModule.apiGetMyInfo(new ConversationRequestModule.ConversationMyInfoListener() {
            @Override
            public void onSuccess(MyInfoResponse myInfoResponse) {
                myInfo = myInfoResponse;
            }

            @Override
            public void error() {
            }
        });

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        NIMClient.getService(MsgService.class).queryMessageList(target.member_id, SessionTypeEnum.P2P, 0, 100)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> history) {
                        msgs.addAll(0, history);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.performStop();
        }
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * 我的信息 (玫瑰数), 打开页面时取; 没取到时为 null
     */
    public MyInfoResponse getMyInfo() {
        return myInfo;
    }

    @Override
    public void onSend(Msg.Type type, String content) {
        if (type == Msg.Type.Text) {
            send(MessageBuilder.createTextMessage(target.member_id, SessionTypeEnum.P2P, content));
        } else if (type == Msg.Type.Image) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onRecordFinished(File file, long duration) {
        send(MessageBuilder.createAudioMessage(target.member_id, SessionTypeEnum.P2P, file, duration));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 BufferedSink out = Okio.buffer(Okio.sink(file))) {
                out.writeAll(Okio.source(in));
            } catch (Exception e) {
                MiApi.makeExceptionText(this, "读取图片失败", e);
                return;
            }
            send(MessageBuilder.createImageMessage(target.member_id, SessionTypeEnum.P2P, file, file.getName()));
        }
    }

    /**
     * 消息先列出来 (发送中), 云信报回发送结果后刷新
     */
    private void send(IMMessage msg) {
        msg.setFromAccount(currentMember.id);
        msgs.add(msg);
        adapter.notifyDataSetChanged();
        NIMClient.getService(MsgService.class).sendMessage(msg, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(ConversationActivity.this, R.string.msg_send_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(ConversationActivity.this, R.string.msg_send_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage msg : messages) {
                if (msg.getSessionType() == SessionTypeEnum.P2P && target.member_id.equals(msg.getSessionId())) {
                    msgs.add(msg);
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            if (msgs.contains(msg)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 输入栏的视频相亲按钮 (礼物和常用语本页不显示)
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.videoInviteBtn) {
            requestModule.inviteIntoVideoLive(target.member_id, target.is_matchmaker, null, null, new ApiRequestCallBack<Object>() {
                @Override
                public void onStart() {
                    self.conversationItemLoading.show();
                }

                @Override
                public void onEnd() {
                    self.conversationItemLoading.hide();
                }

                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    private void showRemoveDialog() {
        CustomDialog dialog = new CustomDialog(this, null, null, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }

            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
                removeConversation();
            }
        });
        dialog.layoutTopBottomLine.setVisibility(View.GONE);
        dialog.textHeader.setText("是否要删除会话");
        dialog.textContent.setText("删除后对方回消息您还可以收到");
        dialog.btnNegative.setText("否");
        dialog.btnPositive.setText("是");
    }

    private void removeConversation() {
        MiApi.getInstance().updateConversation(conversation.conversation_id, currentMember.id, Conversation.Action.DELETE.getValue())
                .enqueue(new Callback<Conversation>() {
                    @Override
                    public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                        if (response.isSuccessful()) {
                            conversation.setRead();
                            setResult(RESULT_OK, new Intent().putExtra("isRemove", "remove"));
                            finish();
                        } else {
                            MiApi.makeText(ConversationActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Conversation> call, Throwable t) {
                        MiApi.makeExceptionText(ConversationActivity.this, "请求失败", t);
                    }
                });
    }

    /**
     * 消息列表: 对方的消息在左, 自己的在右
     */
    private class MsgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return msgs.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return type(getItem(position)).ordinal();
        }

        private MsgItem.Type type(IMMessage msg) {
            return currentMember.id != null && currentMember.id.equals(msg.getFromAccount()) ? MsgItem.Type.Right : MsgItem.Type.Left;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IMMessage msg = getItem(position);
            MsgItem.Type type = type(msg);
            if (convertView == null) {
                convertView = LayoutInflater.from(ConversationActivity.this).inflate(
                        type == MsgItem.Type.Right ? R.layout.daltavia_item_msg_right : R.layout.daltavia_item_msg_left, parent, false);
                convertView.setTag(new MsgItem(convertView, type));
            }
            String avatar = type == MsgItem.Type.Right ? (currentMember.avatar != null ? currentMember.avatar.getUrl() : null) : target.avatar_url;
            ((MsgItem) convertView.getTag()).bind(ConversationActivity.this, msg, avatar, mediaPlayer);
            return convertView;
        }
    }
}
