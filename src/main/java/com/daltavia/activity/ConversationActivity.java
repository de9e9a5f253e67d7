/*
 * Runs a one-to-one chat backed by the server and kept in the in-memory msgs list, which
 * MsgAdapter renders. The newest page is fetched on create. Older pages are put at the front when
 * the list is scrolled to the top. The other member's pushed messages arrive through the Otto bus
 * and are appended. Outgoing text, audio and image messages are appended at once with a sending
 * status held in states, which the network reply then clears or turns into a failure. The input
 * bar's video button sends a video date invite, and the title bar can delete the conversation.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.MsgListerner;
import com.daltavia.model.Conversation;
import com.daltavia.model.Member;
import com.daltavia.model.Msg;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.YDMediaPlayer;
import com.daltavia.view.AudioRecordButton;
import com.daltavia.view.MsgInputView;
import com.daltavia.view.MsgItem;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.MyInfoResponse;
import com.elvavik.view.CustomDialog;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityConversationBinding;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 一对一会话 (extra conversation): 消息走服务器, 先取最新的, 列表到顶时再取更早的, 对方的新消息由推送
 * (Otto 上的 Msg) 送来; 输入栏发文字、语音和图片, 视频相亲邀约; 删除会话后返回 isRemove=remove
 */
public class ConversationActivity extends Activity implements MsgListerner,
        MsgInputView.GiftIconViewClickListener, AudioRecordButton.AudioButtonListener {
    /**
     * Request code for the system content picker; onActivityResult handles only results with this
     * code.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private DaltaviaActivityConversationBinding self;
    private Conversation conversation;
    private Member target;
    private CurrentMember currentMember;
    private ConversationRequestModule requestModule;
    private MyInfoResponse myInfo;
    /**
     * Earlier messages sit toward index 0: older pages are inserted at the front, while sent and
     * pushed messages are appended at the end.
     */
    private final List<Msg> msgs = new ArrayList<>();
    /** 自己发出还没有结果或发送失败的消息: 提示的文字 */
    private final Map<Msg, Integer> states = new HashMap<>();
    /** 已经取过更早消息的那条消息的 id; 没有更早的了为 true */
    private Integer olderFrom;
    private boolean noOlder;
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
        // The info is fetched asynchronously, so getMyInfo returns null until this succeeds, and
        // stays null if it fails.
        requestModule.apiGetMyInfo(new ConversationRequestModule.ConversationMyInfoListener() {
            @Override
            public void onSuccess(MyInfoResponse myInfoResponse) {
                myInfo = myInfoResponse;
            }

            @Override
            public void error() {
            }
        });

        self.conversationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires repeatedly while the top row is visible; the checks in loadOlder
                // limit this to one request per oldest message.
                if (firstVisibleItem == 0 && totalItemCount > 0) {
                    loadOlder();
                }
            }
        });
        AppBus.getInstance().register(this);
        // A null cursor asks for the newest page; loadOlder later asks with the oldest msg_id as
        // cursor.
        MiApi.getInstance().msgs(conversation.conversation_id, null).enqueue(new Callback<Msg[]>() {
            @Override
            public void onResponse(Call<Msg[]> call, Response<Msg[]> response) {
                if (response.isSuccessful()) {
                    msgs.addAll(Arrays.asList(response.body()));
                    adapter.notifyDataSetChanged();
                } else {
                    MiApi.makeText(ConversationActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Msg[]> call, Throwable t) {
                MiApi.makeExceptionText(ConversationActivity.this, "获取消息失败", t);
            }
        });
    }

    /**
     * 列表到顶: 取最早一条之前的消息, 同一条只取一次; 刚发出的消息 (id 为 0) 之前不取
     */
    private void loadOlder() {
        // This runs only when the scroll listener saw totalItemCount > 0, so the list is not empty
        // here.
        final Integer first = msgs.get(0).msg_id;
        // The equality test against olderFrom stops repeat requests for the same cursor, both
        // while one is pending and after it has been answered.
        if (noOlder || first == 0 || first.equals(olderFrom)) {
            return;
        }
        // The cursor is set before the call, so scroll events that arrive during the request are
        // ignored.
        olderFrom = first;
        MiApi.getInstance().msgs(conversation.conversation_id, currentMember.id, first).enqueue(new Callback<Msg[]>() {
            @Override
            public void onResponse(Call<Msg[]> call, Response<Msg[]> response) {
                if (response.isSuccessful()) {
                    // An empty page means the start of the conversation was reached; noOlder then
                    // blocks every later request.
                    noOlder = response.body().length == 0;
                    // Inserting at index 0 keeps earlier messages in front of the ones already
                    // listed.
                    msgs.addAll(0, Arrays.asList(response.body()));
                    adapter.notifyDataSetChanged();
                } else {
                    // Clearing the cursor here and in onFailure lets the next scroll to the top
                    // retry the same page.
                    olderFrom = null;
                    MiApi.makeText(ConversationActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Msg[]> call, Throwable t) {
                olderFrom = null;
                MiApi.makeExceptionText(ConversationActivity.this, "获取消息失败", t);
            }
        });
    }

    /**
     * 推送来的新消息 (可能不在主线程), 只收本会话里对方发的
     */
    @Subscribe
    public void onNewMsg(final Msg msg) {
        // Own messages are dropped because send has already listed them locally.
        if (msg.conversation_id != conversation.conversation_id || currentMember.id.equals(msg.member_id)) {
            return;
        }
        // List and adapter changes are moved to the UI thread because the bus may deliver on
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                msgs.add(msg);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        AppBus.getInstance().unregister(this);
        // One player is shared by every row through the adapter, so any voice message still
        // playing is stopped before the player is released.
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
            Msg msg = newMsg(type, content);
            send(msg, MultipartBody.Part.createFormData("content", content));
        } else if (type == Msg.Type.Image) {
            // Picking is asynchronous: the image is sent from onActivityResult once the picker
            // returns.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onRecordFinished(File file, long duration) {
        Msg msg = newMsg(Msg.Type.Audio, file.getAbsolutePath());
        // Milliseconds are rounded up to whole seconds, e.g. 2100 ms becomes 3 while 2000 ms stays
        // 2.
        msg.duration = (int) Math.ceil(duration / 1000.0);
        send(msg, filePart(file, "audio/aac"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked content URI is copied into the cache directory so it can be uploaded as a
            // file; the timestamp keeps the names distinct.
            File file = new File(getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes both the input stream and the sink even when the copy
            // fails, and on failure nothing is sent.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 BufferedSink out = Okio.buffer(Okio.sink(file))) {
                out.writeAll(Okio.source(in));
            } catch (Exception e) {
                MiApi.makeExceptionText(this, "读取图片失败", e);
                return;
            }
            // As with audio, the message content is the local file path.
            send(newMsg(Msg.Type.Image, file.getAbsolutePath()), filePart(file, "image/jpeg"));
        }
    }

    private Msg newMsg(Msg.Type type, String content) {
        Msg msg = new Msg();
        msg.conversation_id = conversation.conversation_id;
        msg.member_id = currentMember.id;
        // The enum name, such as Text, Image or Audio, is also what send passes to the server as
        // the message type.
        msg.meta_type = type.name();
        msg.content = content;
        return msg;
    }

    private static MultipartBody.Part filePart(File file, String mediaType) {
        // Each file upload uses the form field content, the same field that text messages use,
        // with the file name as the part's filename.
        return MultipartBody.Part.createFormData("content", file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
    }

    /**
     * 消息先列出来 (发送中), 服务器答复后刷新
     */
    private void send(final Msg msg, MultipartBody.Part part) {
        // The message is listed before the request so the user sees it at once; states maps it to
        // sending until the reply arrives.
        msgs.add(msg);
        states.put(msg, R.string.msg_status_sending);
        adapter.notifyDataSetChanged();
        MiApi.getInstance().send_msg(conversation.conversation_id, currentMember.id, msg.meta_type, part).enqueue(new Callback<Msg>() {
            @Override
            public void onResponse(Call<Msg> call, Response<Msg> response) {
                if (response.isSuccessful()) {
                    // Removing the entry makes the row show status 0. A failed message stays in
                    // the list marked as failed and is not resent here.
                    states.remove(msg);
                } else {
                    states.put(msg, R.string.msg_status_fail);
                    MiApi.makeText(ConversationActivity.this, response);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Msg> call, Throwable t) {
                states.put(msg, R.string.msg_status_fail);
                adapter.notifyDataSetChanged();
                MiApi.makeExceptionText(ConversationActivity.this, "发送失败", t);
            }
        });
    }

    /**
     * 输入栏的视频相亲按钮 (礼物和常用语本页不显示)
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.videoInviteBtn) {
            // The invite goes to the chat partner, with is_matchmaker passed along; the loading
            // view covers the request, and the success and error handlers do nothing.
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
        // Asks the server to apply the DELETE action for the current member; the page closes only
        // on a successful reply, and otherwise it stays open and shows the error.
        MiApi.getInstance().updateConversation(conversation.conversation_id, currentMember.id, Conversation.Action.DELETE.getValue())
                .enqueue(new Callback<Conversation>() {
                    @Override
                    public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                        if (response.isSuccessful()) {
                            // The local conversation object is marked read before the result is
                            // returned.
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
        public Msg getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two row layouts, left and right, so a recycled view is reused only for a row on the
            // same side.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // ListView needs this value to be below getViewTypeCount, so the ordinal must be 0 or
            // 1.
            return type(getItem(position)).ordinal();
        }

        private MsgItem.Type type(Msg msg) {
            // A message is mine when its member_id equals the current member's id; with no current
            // id, every row goes left.
            return currentMember.id != null && currentMember.id.equals(msg.member_id) ? MsgItem.Type.Right : MsgItem.Type.Left;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Msg msg = getItem(position);
            MsgItem.Type type = type(msg);
            // A view is inflated only when none is recycled, and its MsgItem holder is made once
            // and then rebound for each row.
            if (convertView == null) {
                convertView = LayoutInflater.from(ConversationActivity.this).inflate(
                        type == MsgItem.Type.Right ? R.layout.daltavia_item_msg_right : R.layout.daltavia_item_msg_left, parent, false);
                convertView.setTag(new MsgItem(convertView, type));
            }
            // Own rows use the current member's avatar URL, or null when there is none; the other
            // side's rows use the target's avatar_url. The status passed to bind is 0 when states
            // has no entry for the message.
            String avatar = type == MsgItem.Type.Right ? (currentMember.avatar != null ? currentMember.avatar.getUrl() : null) : target.avatar_url;
            ((MsgItem) convertView.getTag()).bind(ConversationActivity.this, msg, avatar, mediaPlayer,
                    states.containsKey(msg) ? states.get(msg) : 0);
            return convertView;
        }
    }
}
