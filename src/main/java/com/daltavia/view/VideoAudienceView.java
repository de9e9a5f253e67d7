/*
 * Renders one seat of a live video room in one of three states: an empty placeholder, a
 * waiting-for-invite notice, or the invited member's details with mic state, report and gift
 * actions. Callers pick the state with showEmptyInviteView, showInviteText or showDataView.
 * showDataView stores the invite and listener that onClick later reads to report the member id,
 * and refreshMic updates only the mic icon. showInviteText does nothing while the data state's
 * bottom bar is visible.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.daltavia.interfaces.LiveVideoClickListener;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoAudienceBinding;

public class VideoAudienceView extends RelativeLayout implements View.OnClickListener {
    public enum OperationType {
        MALE,
        FEMALE
    }

    public DaltaviaViewVideoAudienceBinding binding;
    private VideoInvite videoInvite;
    private Handler handler = new Handler();
    private LiveVideoClickListener listener;

    public VideoAudienceView(Context context) {
        super(context);
        init(context);
    }

    public VideoAudienceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_audience, this, true);
    }

    /**
     * Hides every member-specific element and disables taps on the video area. isMePresenter
     * decides whether the middle layout or the background image fills the seat.
     */
    public void showEmptyInviteView(boolean isMePresenter, OperationType operationType) {
        binding.audienceInfoLayout.setVisibility(View.GONE);
        binding.waitInviteText.setVisibility(View.GONE);
        binding.hasRecordedImg.setVisibility(View.GONE);
        binding.textState.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.GONE);
        binding.imgReport.setVisibility(View.GONE);
        binding.hangUpVideoBtn.setVisibility(View.GONE);
        binding.smashEggsBtn.setVisibility(View.GONE);
        binding.singleRoseBtn.setVisibility(View.GONE);
        binding.sendGiftBtn.setVisibility(View.GONE);
        binding.videoLayout.setEnabled(false);
        if (isMePresenter) {
            binding.middleLayout.setVisibility(View.VISIBLE);
            binding.bgImg.setVisibility(View.GONE);
        } else {
            binding.middleLayout.setVisibility(View.GONE);
            binding.bgImg.setVisibility(View.VISIBLE);
        }
    }

    public void showDataView(final VideoRoom videoRoom, VideoInvite videoInvite, boolean isMePresenter, LiveVideoClickListener listener) {
        // Both objects are required. With either one null, the view keeps its previous state, and
        // the stored invite and listener are not replaced.
        if (videoRoom == null || videoInvite == null) {
            return;
        }
        this.videoInvite = videoInvite;
        this.listener = listener;
        binding.bgImg.setVisibility(View.GONE);
        binding.audienceInfoLayout.setVisibility(View.GONE);
        binding.waitInviteText.setVisibility(View.GONE);
        binding.middleLayout.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.imgReport.setVisibility(View.VISIBLE);
        binding.sendGiftBtn.setVisibility(View.VISIBLE);
        binding.videoLayout.setEnabled(true);

        // A missing member or empty nickname gives an empty label, so no earlier name stays
        // visible.
        binding.bottomNickname.setText(videoInvite.member != null && !TextUtils.isEmpty(videoInvite.member.nickname) ? videoInvite.member.nickname : "");
        if (videoInvite.member != null) {
            int age = videoInvite.member.age;
            int height = videoInvite.member.height;
            String location = videoInvite.member.location;
            // Each part appears only when it is set, and height and location get a " | " prefix.
            // For example, age 25, height 170 and an empty location give the age with its unit
            // followed by " | 170cm". With age 0 and height set, the text starts with " | ".
            binding.bottomBaseInfo.setText((age != 0 ? age + "岁" : "") +
                    (height != 0 ? " | " + height + "cm" : "") + (!TextUtils.isEmpty(location) ? " | " + location : ""));
        }
        // Final, so the long-click and report callbacks keep this invite's id even if a later
        // showDataView replaces videoInvite. It is null when the invite has no member.
        final String memberId = videoInvite.member != null ? videoInvite.member.member_id : null;
        binding.micImg.setImageResource(videoRoom.memberCanSpeak(memberId) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
        binding.micImg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new LogRequestDialog(getContext(), memberId);
                return false;
            }
        });
        binding.imgReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new VideoLiveReportDialog(getContext(), videoRoom.chat_room_id, memberId);
            }
        });
        if (isMePresenter) {
            binding.hangUpVideoBtn.setVisibility(View.VISIBLE);
        } else {
            binding.hangUpVideoBtn.setVisibility(View.GONE);
        }
        // Both views route to onClick, which reads the stored invite and listener at click time,
        // not at setup time.
        binding.sendGiftBtn.setOnClickListener(this);
        binding.videoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the video area and tapping the gift button do the same thing: the listener
        // receives the current member id, or null when no invite or member is stored.
        switch (v.getId()) {
            case R.id.videoLayout:
                if (listener != null) {
                    listener.onClickOpenGiftView(videoInvite != null && videoInvite.member != null ? videoInvite.member.member_id : null);
                }
                break;
            case R.id.sendGiftBtn:
                if (listener != null) {
                    listener.onClickOpenGiftView(videoInvite != null && videoInvite.member != null ? videoInvite.member.member_id : null);
                }
                break;
        }
    }

    public void refreshMic(VideoRoom videoRoom, String member_id) {
        if (videoRoom == null) {
            return;
        }
        binding.micImg.setImageResource(videoRoom.memberCanSpeak(member_id) ? R.drawable.daltavia_icon_audio_on_white : R.drawable.daltavia_icon_audio_off_white);
    }

    public void showInviteText() {
        // Once showDataView has made the bottom bar visible, the seat is occupied and the waiting
        // text is not shown.
        if (binding.bottomLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.middleLayout.setVisibility(View.GONE);
        binding.waitInviteText.setVisibility(View.VISIBLE);
        binding.audienceInfoLayout.setVisibility(View.VISIBLE);
        // A later call cancels the earlier pending hide, so the text stays 10 s after the latest
        // call; the posted runnable can still run after the view has been repurposed, and the
        // visibility check is the only guard.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (binding != null && binding.waitInviteText != null && binding.waitInviteText.getVisibility() == VISIBLE) {
                    binding.middleLayout.setVisibility(View.VISIBLE);
                    binding.audienceInfoLayout.setVisibility(View.GONE);
                    binding.waitInviteText.setVisibility(View.GONE);
                }
            }
        }, 10 * 1000);
    }

    /**
     * Compares against the view's tag, so it matches only if the caller has set the tag to a
     * member id. An empty or null id always gives false.
     */
    public boolean isBeforeMember(String member_id) {
        return !TextUtils.isEmpty(member_id) && member_id.equals(getTag());
    }
}
