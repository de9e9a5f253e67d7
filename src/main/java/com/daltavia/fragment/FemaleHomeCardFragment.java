/*
 * Shows a stack of up to three member cards for the female home page. The owner sets from with
 * setMembersFrom; getRecommends then loads 20 followers (from 1) or recommendations (any other
 * value) into members, rebuilds the stack and reports the list through RecommendsResponseCallBack.
 * Tapping the top card sends a like for that member, removes them from the list, redraws the stack
 * and forwards the click to ClickCardInterface. members is the shared state: each load replaces
 * it, and each like removes one member.
 */
package com.daltavia.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Conversation;
import com.daltavia.model.Member;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentFemaleHomeCardBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 女神首页的一摞卡片: 推荐的会员 (from 0) 或关注我的会员 (from 1); 点最上面一张即喜欢他, 换下一张
 */
public class FemaleHomeCardFragment extends DaltaviaBaseFragment {

    /**
     * 每次拉取的人数
     */
    private static final int COUNT = 20;

    /**
     * 叠起来显示的张数
     */
    private static final int SHOWN = 3;

    /**
     * Set in onCreateView; setMembersFrom uses it, so it can only be called once the view exists.
     */
    public DaltaviaFragmentFemaleHomeCardBinding layout;

    /**
     * Defaults to 0, so getRecommends loads recommendations until setMembersFrom sets 1.
     */
    private int from;

    private final List<Member> members = new ArrayList<>();

    private ClickCardInterface clickCardInterface;

    private RecommendsResponseCallBack recommendsResponseCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_female_home_card, container, false);
        return layout.getRoot();
    }

    /**
     * 0 推荐, 1 关注我的; 推荐的一摞先显示
     */
    public void setMembersFrom(int from) {
        this.from = from;
        // Only the from 0 stack is made visible here; a from 1 instance still loads data but is
        // hidden.
        layout.getRoot().setVisibility(from == 0 ? View.VISIBLE : View.GONE);
    }

    public void setClickCardInterface(ClickCardInterface clickCardInterface) {
        this.clickCardInterface = clickCardInterface;
    }

    public void setRecommendsResponseCallBack(RecommendsResponseCallBack recommendsResponseCallBack) {
        this.recommendsResponseCallBack = recommendsResponseCallBack;
    }

    public void getRecommends() {
        // Followers arrive as a List and recommendations as an array, so the branches convert
        // differently before meeting in onRecommends.
        if (from == 1) {
            MiApi.getInstance().followers(currentMember.id, COUNT).enqueue(new Callback<List<Member>>() {
                @Override
                public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                    if (response.isSuccessful()) {
                        onRecommends(response.body());
                    } else {
                        MiApi.makeErrorText(getActivity(), response);
                    }
                }

                @Override
                public void onFailure(Call<List<Member>> call, Throwable t) {
                    MiApi.makeExceptionText(getActivity(), "请求失败", t);
                }
            });
        } else {
            MiApi.getInstance().recommends(currentMember.id, COUNT).enqueue(new Callback<Member[]>() {
                @Override
                public void onResponse(Call<Member[]> call, Response<Member[]> response) {
                    if (response.isSuccessful()) {
                        onRecommends(Arrays.asList(response.body()));
                    } else {
                        MiApi.makeErrorText(getActivity(), response);
                    }
                }

                @Override
                public void onFailure(Call<Member[]> call, Throwable t) {
                    MiApi.makeExceptionText(getActivity(), "请求失败", t);
                }
            });
        }
    }

    private void onRecommends(List<Member> results) {
        setMembers(results);
        if (recommendsResponseCallBack != null) {
            recommendsResponseCallBack.responseFinish(from, results);
        }
    }

    public void setMembers(List<Member> list) {
        members.clear();
        // Copies into the fragment's own list, so removals on like do not touch the caller's list.
        members.addAll(list);
        showCards();
    }

    /**
     * 最多叠三张, 第一位在最上面
     */
    private void showCards() {
        layout.cardDeck.removeAllViews();
        int offset = getResources().getDimensionPixelSize(R.dimen.female_home_card_offset);
        // Loops from the last shown index down to 0, so card 0 is added last and drawn on top. For
        // example, with 5 members it adds indices 2, 1 and 0, in that order.
        for (int i = Math.min(members.size(), SHOWN) - 1; i >= 0; i--) {
            Member member = members.get(i);
            View card = LayoutInflater.from(context).inflate(R.layout.daltavia_item_member_card, layout.cardDeck, false);
            ImageDownloader.getInstance().load(context, (ImageView) card.findViewById(R.id.member_avatar), member.avatar_url, R.drawable.daltavia_default_avatar);
            ((TextView) card.findViewById(R.id.member_nickname)).setText(member.nickname);
            ((TextView) card.findViewById(R.id.member_info)).setText(getString(R.string.member_card_info, member.age, member.height, member.location));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();
            // Card i is inset by i times the offset on the left, top and right, with no bottom
            // margin; card 2 is inset by twice the offset, which produces the stacked look.
            params.setMargins(i * offset, i * offset, i * offset, 0);
            layout.cardDeck.addView(card, params);
            // Only the top card takes clicks, so likes always go to members.get(0).
            if (i == 0) {
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        likeTopCard(view);
                    }
                });
            }
        }
        // The empty view is shown only once no members remain.
        layout.cardEmpty.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void likeTopCard(View view) {
        // The member leaves the list at once, whether or not the like request later succeeds, and
        // the next card moves up on the redraw.
        Member member = members.remove(0);
        MiApi.getInstance().feLike(currentMember.id, member.member_id).enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, Response<Conversation> response) {
                if (!response.isSuccessful()) {
                    MiApi.makeErrorText(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                MiApi.makeExceptionText(getActivity(), "请求失败", t);
            }
        });
        showCards();
        if (clickCardInterface != null) {
            // Called after the redraw, with the view of the card that was tapped.
            clickCardInterface.onClick(view);
        }
    }

    public interface ClickCardInterface {
        void onClick(View view);
    }

    public interface RecommendsResponseCallBack {
        void responseFinish(int from, List<Member> members);
    }
}
