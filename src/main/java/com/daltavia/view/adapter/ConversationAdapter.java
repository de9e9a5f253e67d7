/*
 * Feeds a RecyclerView from a ConversationsData that it shares with the list screen. When showTip
 * is set, position 0 is a tip row that opens the avatar upload screen, and every conversation
 * moves down by one. Conversation rows show the other member, the status, the time and the unread
 * count. They forward avatar taps, row taps and long presses to the listener. Only the data's tip
 * methods recompute showTip, so the screen must call them and then notify the adapter before the
 * tip row appears or disappears.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Conversation;
import com.daltavia.model.Member;
import com.elvavik.UploadAvatarActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * 会话列表: 可有一条资料提示在最上面, 其下每个会话一行 (对方头像、昵称、状态、时间和未读数)
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TIP = 1;
    private static final int TYPE_CONVERSATION = 0;

    private final Context context;
    private final ConversationsData data;
    /**
     * Not final: setListener can swap or clear it, and the click handlers read it at click time,
     * so null means taps are ignored.
     */
    private ConversationListener listener;

    public ConversationAdapter(Context context, ConversationListener listener, ConversationsData data) {
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    public void setListener(ConversationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With the tip shown, position 0 is the tip and positions from 1 on are conversations;
        // without it, every position is a conversation.
        return data.showTip && position == 0 ? TYPE_TIP : TYPE_CONVERSATION;
    }

    @Override
    public int getItemCount() {
        // Three conversations give a count of 4 with the tip and 3 without.
        return data.conversations.size() + (data.showTip ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TIP) {
            return new TipHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_conversation_tip, parent, false));
        }
        return new ConversationHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tip rows get only a click handler and return early, because they hold no conversation.
        if (holder instanceof TipHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UploadAvatarActivity.class);
                    intent.putExtra("app_type", "daltavia");
                    context.startActivity(intent);
                }
            });
            return;
        }
        // Subtracts the tip offset: with the tip shown, position 1 maps to conversation 0.
        final Conversation conversation = data.conversations.get(position - (data.showTip ? 1 : 0));
        ConversationHolder item = (ConversationHolder) holder;
        final Member member = conversation.member;
        // A conversation with no member falls back to the default avatar and an empty name, which
        // clears whatever a recycled row still showed.
        if (member != null) {
            ImageDownloader.getInstance().loadCirCle(context, item.avatar, member.avatar_url, R.drawable.mi_user_default_avatar);
            item.nickname.setText(member.nickname);
        } else {
            item.avatar.setImageResource(R.drawable.mi_user_default_avatar);
            item.nickname.setText("");
        }
        String status = conversation.status(context);
        // A null or empty status becomes an empty string.
        item.status.setText(TextUtils.isEmpty(status) ? "" : status);
        item.time.setText(conversation.time());
        // 未读数记在本地的会话状态里, 收到消息和读过时更新
        int unread = conversation.unreadMsgCount();
        item.unread.setText(String.valueOf(unread));
        // Zero hides the badge, so a count of 0 is never displayed.
        item.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        item.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps on a row with no member do nothing.
                if (listener != null && member != null) {
                    listener.clickMember(member);
                }
            }
        });
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickConversation(conversation);
                }
            }
        });
        item.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.longClickConversation(conversation);
                }
                // Returning true consumes the long press even when there is no listener, so no
                // click follows it.
                return true;
            }
        });
    }

    static class TipHolder extends RecyclerView.ViewHolder {
        TipHolder(View itemView) {
            super(itemView);
        }
    }

    static class ConversationHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView status;
        final TextView time;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.conversation_avatar);
            nickname = (TextView) itemView.findViewById(R.id.conversation_nickname);
            status = (TextView) itemView.findViewById(R.id.conversation_status);
            time = (TextView) itemView.findViewById(R.id.conversation_time);
            unread = (TextView) itemView.findViewById(R.id.conversation_unread);
        }
    }

    public interface ConversationListener {
        void clickConversation(Conversation conversation);

        void clickMember(Member member);

        void longClickConversation(Conversation conversation);
    }

    /**
     * 列表与适配器共用的数据: 会话, 当前会员, 以及资料提示 (允许显示提示时, 我的资料里还没有头像就提示去上传)
     */
    public static class ConversationsData {
        /**
         * Public and replaceable; the adapter reads it on every count and bind, so changes show
         * only after the adapter is notified.
         */
        public List<Conversation> conversations = new ArrayList<>();
        public CurrentMember currentMember;
        /**
         * Fixed at construction; when false, showTip stays false whatever member is set.
         */
        private final boolean showCallInViewAndInfoTips;
        private com.elvavik.model.Member tipMember;
        /**
         * Package-private, so the adapter reads it directly; only refreshTipMemberInfo writes it,
         * and it starts out false.
         */
        boolean showTip;

        public ConversationsData(boolean showCallInViewAndInfoTips) {
            this.showCallInViewAndInfoTips = showCallInViewAndInfoTips;
        }

        public void setTipMemberInfo(com.elvavik.model.Member member) {
            tipMember = member;
            // Passing null clears the tip.
            refreshTipMemberInfo();
        }

        public void refreshTipMemberInfo() {
            // True only when tips are allowed, a member is set, and that member's avatar is null
            // or empty.
            showTip = showCallInViewAndInfoTips && tipMember != null && TextUtils.isEmpty(tipMember.getUserAvatar());
        }
    }
}
