package com.daltavia.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.squareup.otto.Subscribe;
import com.elvavik.http.ChatMsgListRequest;
import com.elvavik.http.ChatMsgListResponse;
import com.elvavik.http.volley.FreshResponse;
import com.elvavik.http.volley.VoListener;
import com.elvavik.http.volley.VoNetCenter;
import com.elvavik.network.MiApi;
import com.elvavik.network.response.AdvCountResponse;
import com.elvavik.network.response.CreateQuestionBankResponse;
import com.elvavik.network.response.FemaleHomeResponse;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MsgCenterActivity;
import com.daltavia.model.Follow;
import com.daltavia.model.Member;
import com.daltavia.view.SetQADialog;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentHomeFemaleBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 女神首页
public class HomeFemaleFragment extends DaltaviaBaseFragment {
    private final static String TAG = HomeFemaleFragment.class.getSimpleName();
    private DaltaviaFragmentHomeFemaleBinding binding;

    private FemaleHomeCardFragment fragmentFav;
    private FemaleHomeCardFragment fragmentFollow;
    private Handler handler = new Handler(Looper.getMainLooper());

    private List<Member> dialogMembers = new ArrayList<>();

    private Runnable followCountRunnable = new Runnable() {
        @Override
        public void run() {
            ChatMsgListRequest request = new ChatMsgListRequest();
            // The target id is a fixed value; the reply's unread count for the current member
            // drives both the red dot here and tab 0 in MainActivity.
            request.getParams().put("target_member_id", "3d12f69b6c32ad86615193e651ddd1ab");
            request.getParams().put("user_id", currentMember.id);
            request.getParams().put("page", 1);
            request.getParams().put("token", currentMember.token);
            VoNetCenter.doRequest(context, request, new VoListener() {
                @Override
                public void onRequestFinished(FreshResponse response) {
                    ChatMsgListResponse msgListResponse = (ChatMsgListResponse) response;
                    int count = msgListResponse.getUnreadCount(currentMember.id);
                    if (count > 0) {
                        binding.miIconUnread.setVisibility(View.VISIBLE);
                    } else {
                        binding.miIconUnread.setVisibility(View.GONE);
                    }

                    // The badge is pushed only when hosted by MainActivity; in any other activity
                    // only the local dot is updated.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showTabItemUnread(0, count);
                    }
                }
            });

            MiApi.getInstance().followersCount(currentMember.id).enqueue(new Callback<AdvCountResponse>() {
                @Override
                public void onResponse(Call<AdvCountResponse> call, Response<AdvCountResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful reply whose body is null would throw here; failures are
                        // ignored, so the shown count stays as it was.
                        showFollowerCount(response.body().count);
                    }
                }

                @Override
                public void onFailure(Call<AdvCountResponse> call, Throwable t) {

                }
            });
        }
    };

    /**
     * Both parameters are ignored and the arguments bundle is left empty.
     */
    public static HomeFemaleFragment newInstance(String param1, String param2) {
        HomeFemaleFragment fragment = new HomeFemaleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding is cached, so the views, listeners and the female-home request are set up only
        // once per fragment instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_home_female, container, false);
            initView();
            findDataFromServer();
        }

        StatUtil.viewPage(context, "new_female_home");

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting keeps at most one pending refresh, so repeated resumes do not
        // stack requests.
        handler.removeCallbacks(followCountRunnable);
        handler.postDelayed(followCountRunnable, 1000);
        // The question bank request is sent on every resume, not only on the first one.
        apiCreateQuestionBank();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume posts it again.
        handler.removeCallbacks(followCountRunnable);
    }

    private void initView() {
        binding.txtFollowerCount.setVisibility(View.GONE);
        fragmentFav = (FemaleHomeCardFragment) getChildFragmentManager().findFragmentById(R.id.cardFav);
        fragmentFollow = (FemaleHomeCardFragment) getChildFragmentManager().findFragmentById(R.id.cardFollow);
        StatUtil.viewPage(context, "female_home_fav");
        // 0 and 1 tell each card fragment which list it shows; the same values later come back as
        // "from" in responseFinish.
        fragmentFav.setMembersFrom(0);
        fragmentFollow.setMembersFrom(1);
        binding.segFav.setTextColor(getResources().getColor(R.color.mi_color_text_dark));
        binding.segFollow.setTextColor(getResources().getColor(R.color.mi_color_text_dark));
        FemaleHomeCardFragment.ClickCardInterface clickCardInterface = new FemaleHomeCardFragment.ClickCardInterface() {
            @Override
            public void onClick(View view) {
                try {
                    // The count is read back from the label and lowered by one for instant
                    // feedback; a blank or non-numeric label throws and is just logged.
                    int count = Integer.parseInt(binding.txtFollowerCount.getText().toString());
                    showFollowerCount(count - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handler.removeCallbacks(followCountRunnable);
                // The real count is fetched 3 seconds later, which replaces the guessed value.
                handler.postDelayed(followCountRunnable, 3000);
            }
        };
        fragmentFollow.setClickCardInterface(clickCardInterface);
        fragmentFav.getRecommends();
        // The 500 ms delay lets findDataFromServer possibly set torture_question first; if the
        // flag is still false the recommend list is kept for the dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PrefUtils.getBoolean(context, "torture_question", false)) {
                    fragmentFav.setRecommendsResponseCallBack(new FemaleHomeCardFragment.RecommendsResponseCallBack() {
                        @Override
                        public void responseFinish(int from, List<Member> members) {
                            dialogMembers.clear();
                            dialogMembers.addAll(members);
                        }
                    });
                }
            }
        }, 500);

        binding.topSegment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                fragmentFav.layout.getRoot().setVisibility(View.GONE);
                fragmentFollow.layout.getRoot().setVisibility(View.GONE);
                binding.segFav.setTextColor(getResources().getColor(R.color.mi_color_text_dark));
                binding.segFollow.setTextColor(getResources().getColor(R.color.mi_color_text_dark));

                // 加载发送问题的Dialog
                SetQADialog dialog = null;
                FemaleHomeCardFragment fragment = null;
                // The flag is read on every switch, so once the server reports a question bank no
                // callback is attached.
                if (checkedId == binding.segFav.getId()) {
                    StatUtil.viewPage(context, "female_home_fav");
                    fragmentFav.layout.getRoot().setVisibility(View.VISIBLE);
                    fragmentFav.getRecommends();
                    if (!PrefUtils.getBoolean(context, "torture_question", false)) {
                        fragment = fragmentFav;
                    }
                } else if (checkedId == binding.segFollow.getId()) {
                    StatUtil.viewPage(context, "female_home_follow");
                    fragmentFollow.layout.getRoot().setVisibility(View.VISIBLE);
                    fragmentFollow.getRecommends();
                    if (!PrefUtils.getBoolean(context, "torture_question", false)) {
                        // Only the follow tab creates a dialog; on the fav tab finalDialog stays
                        // null and only the card list is updated.
                        dialog = new SetQADialog(getContext(), "female_home_follow");
                        fragment = fragmentFollow;
                    }
                }

                if (fragment != null) {
                    SetQADialog finalDialog = dialog;
                    FemaleHomeCardFragment finalFragment = fragment;
                    fragment.setRecommendsResponseCallBack(new FemaleHomeCardFragment.RecommendsResponseCallBack() {
                        @Override
                        public void responseFinish(int from, List<Member> members) {
                            // from == -1 only replaces dialogMembers without pushing to the
                            // fragment or dialog; from 0 replaces and other values prepend, then
                            // both views get the list.
                            if (from == -1) {
                                dialogMembers.clear();
                                dialogMembers.addAll(members);
                            } else {
                                if (from == 0) {
                                    dialogMembers.clear();
                                    dialogMembers.addAll(members);
                                } else {
                                    dialogMembers.addAll(0, members);
                                }

                                finalFragment.setMembers(dialogMembers);

                                if (finalDialog != null) {
                                    finalDialog.setMembers(dialogMembers);
                                }
                            }
                        }
                    });
                }
                // Every tab change resets the stored like counter to 0.
                PrefUtils.putInt(context, "female_like_times", 0);
            }
        });

        binding.miUnreadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatUtil.count(context, "click_notifications", "female_home");
                Intent chatIntent = new Intent(context, MsgCenterActivity.class);
                startActivity(chatIntent);
                StatUtil.count(context, "click_notifications", "new_female_home");
            }
        });
    }

    private void apiCreateQuestionBank() {
        MiApi.getInstance().createQuestionBank(currentMember.id).enqueue(new Callback<CreateQuestionBankResponse>() {
            @Override
            public void onResponse(Call<CreateQuestionBankResponse> call, Response<CreateQuestionBankResponse> response) {
                if (response.isSuccessful()) {
                    PrefUtils.putInt(context, "question_bank_id", response.body().question_bank_id);
                } else {
                    // Errors are shown through getActivity(), which is null if the fragment was
                    // detached before the reply.
                    MiApi.makeErrorText(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<CreateQuestionBankResponse> call, Throwable t) {

            }
        });
    }

    private void findDataFromServer() {
        MiApi.getInstance().femaleHome(currentMember.id).enqueue(new Callback<FemaleHomeResponse>() {
            @Override
            public void onResponse(Call<FemaleHomeResponse> call, Response<FemaleHomeResponse> response) {
                if (response.isSuccessful()) {
                    FemaleHomeResponse femaleHome = response.body();
                    // The flag is only ever set to true here; a reply with false never clears a
                    // value stored earlier.
                    if (femaleHome.has_question_bank) {
                        PrefUtils.putBoolean(context, "torture_question", true);
                    }
                } else {
                    MiApi.makeErrorText(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<FemaleHomeResponse> call, Throwable t) {

            }
        });
    }

    private void showFollowerCount(int count) {
        if (binding != null) {
            binding.txtFollowerCount.setText("" + count);
            // A count of 0 or less hides the label but still stores the text, which the card click
            // later parses.
            binding.txtFollowerCount.setVisibility(count < 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe
    public void onNewFollow(Follow follow) {
        // Each new follow event restarts the 3 second delay, so a burst of follows triggers one
        // refresh.
        handler.removeCallbacks(followCountRunnable);
        handler.postDelayed(followCountRunnable, 3000);
    }
}
