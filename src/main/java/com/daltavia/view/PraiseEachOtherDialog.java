/*
 * A dialog shows the given member's avatar and the current user's avatar in circles, with a commit
 * button that asks ConversationRequestModule to invite that member into a video room. refreshView
 * supplies the member. It takes effect only after onCreate has built the binding and loaded
 * currentMember, and the commit button does nothing until a member is set. The invite's callbacks
 * show a progress bar at start, then hide it and close the dialog at the end. Page views are
 * recorded on start, and the handler's queue is cleared on stop.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.Member;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewPraiseVideoInviteBinding;

public class PraiseEachOtherDialog extends AlertDialog {

    private DaltaviaViewPraiseVideoInviteBinding self;
    private Member member;
    private Handler handler;
    private CurrentMember currentMember;

    public PraiseEachOtherDialog(@NonNull Context context) {
        super(context);
    }

    public PraiseEachOtherDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PraiseEachOtherDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_praise_video_invite, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.6);
        init();
    }

    private void init() {
        handler = new Handler();
        // Loaded here, so refreshView ignores calls made before onCreate, when this is still null.
        currentMember = CurrentMember.mine(getContext());
        self.btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a member from refreshView the click does nothing, and nothing is
                // counted.
                if (member != null) {
                    new ConversationRequestModule(getContext(), null)
                            .inviteIntoVideoLive(member.member_id, member.is_matchmaker,
                                    "room", null, new InviteLiveListener());
                    StatUtil.count(getContext(), "click_team_invite_video", "page_praise_each_other");
                }
            }
        });
        self.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void refreshView(Member member) {
        // Both must be present. Calling before the dialog is created is silently ignored rather
        // than touching the not-yet-inflated binding.
        if (member != null && currentMember != null) {
            this.member = member;
            ImageDownloader.getInstance().loadCirCle(getContext(), self.imageFemale, member.avatar_url, R.drawable.mi_user_default_avatar);
            // An empty URL is passed when the user has no avatar, which leaves the image to the
            // default avatar drawable.
            ImageDownloader.getInstance().loadCirCle(getContext(), self.imageMale, currentMember.avatar != null ? currentMember.avatar.getUrl() : "", R.drawable.mi_user_default_avatar);
        }
    }

    /**
     * Only the start and end callbacks do anything. The dialog closes at the end whether the
     * invite succeeded or failed.
     */
    private class InviteLiveListener implements ApiRequestCallBack<Object> {

        @Override
        public void onStart() {
            self.progressBar.show();
        }

        @Override
        public void onEnd() {
            self.progressBar.hide();
            // Checked because the user may already have closed the dialog while the request was
            // running.
            if (isShowing()) {
                dismiss();
            }
        }

        @Override
        public void onSuccess(Object object) {

        }

        @Override
        public void onError(String errorMsg) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            // The null token removes every callback and message queued on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatUtil.viewPage(getContext(), "page_praise_each_other");
    }
}
