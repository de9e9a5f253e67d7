/*
 * Shows score labels for the invited male and female members, but only to the presenter.
 * refreshView hides the score area for everyone else. For the presenter, showScoreLayout derives
 * each side's visibility and label from the room's two invites.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.daltavia.model.Grade;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoBottomBinding;

public class VideoBottomView extends RelativeLayout {
    public DaltaviaViewVideoBottomBinding binding;
    private final String TAG = VideoBottomView.class.getSimpleName();

    public VideoBottomView(Context context) {
        super(context);
        init(context);
    }

    public VideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_bottom, this, true);
    }

    public void refreshView(VideoRoom videoRoom, boolean isMePresenter) {
        // A null room leaves whatever is currently shown unchanged.
        if (videoRoom == null) {
            return;
        }

        if (isMePresenter) {
            showScoreLayout(videoRoom);
        }else {
            binding.scoreLayout.setVisibility(GONE);
        }
    }

    private void showScoreLayout(VideoRoom videoRoom) {
        LiveMember male_member = videoRoom.invite_male == null ? null : videoRoom.invite_male.member;
        LiveMember female_member = videoRoom.invite_female == null ? null : videoRoom.invite_female.member;
        // The whole area disappears only when both seats are empty. A single empty side becomes
        // INVISIBLE rather than GONE, so the other side keeps its position.
        binding.scoreLayout.setVisibility(male_member == null && female_member == null ? GONE : VISIBLE);
        binding.maleScoreLayout.setVisibility(male_member == null ? INVISIBLE : VISIBLE);
        binding.femaleScoreLayout.setVisibility(female_member == null ? INVISIBLE : VISIBLE);
        // With no grade string, the label keeps its previous text.
        if (male_member != null && !TextUtils.isEmpty(male_member.grade)) {
            Grade grade = Grade.getGrade(male_member.grade);
            Logger.i(TAG, "showScoreLayout :: male grade = " + grade);
            String txt = grade != null ? grade.valueName : null;
            // An unrecognised grade, which makes getGrade return null, or rank D shows the fixed
            // prompt label instead of a grade name.
            txt = txt == null || Grade.RANK_D.valueName.equals(txt) ? "打分" : txt;
            binding.maleScoreText.setText(txt);
        }

        // Follows the same rules as the male side, applied to the female invite.
        if (female_member != null && !TextUtils.isEmpty(female_member.grade)) {
            Grade grade = Grade.getGrade(female_member.grade);
            Logger.i(TAG, "showScoreLayout :: female grade = " + grade);
            String txt = grade != null ? grade.valueName : null;
            txt = txt == null || Grade.RANK_D.valueName.equals(txt) ? "打分" : txt;
            binding.femaleScoreText.setText(txt);
        }
    }
}
