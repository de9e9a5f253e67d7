/*
 * The messages tab: a ViewPager of two pages, the conversation list and moments, linked to a
 * TabLayout. While the fragment is registered on the bus through its base class, a MainResumeEvent
 * requests the number of moments newer than the stored moment_id. showMomentUnread then updates
 * the badge; it also receives MomentUnreadCount events posted on the bus.
 */
package com.daltavia.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.model.MomentUnreadCount;
import com.daltavia.model.events.MainResumeEvent;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.squareup.otto.Subscribe;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsConversationBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息页签: 上方两个页签, 会话列表与动态; 动态页签旁显示看过的最新一条 (moment_id) 之后的新动态数
 */
public class ConversationFragment extends DaltaviaBaseFragment {

    private DaltaviaFragmentsConversationBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DaltaviaFragmentsConversationBinding.inflate(inflater, container, false);
        // The title order must match getItem: index 0 is conversations and index 1 is moments.
        final String[] titles = {getString(R.string.conversation_tab_conversations), getString(R.string.conversation_tab_moments)};
        binding.viewpage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position, so each page is created once.
                return position == 0 ? new ConversationsFragment() : new MomentFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        binding.tableayout.setupWithViewPager(binding.viewpage);
        return binding.getRoot();
    }

    /**
     * 回到主页面时取新动态数
     */
    @Subscribe
    public void onMainResumed(MainResumeEvent event) {
        // The saved moment_id preference, "0" if never stored, is the point after which new
        // moments are counted.
        MiApi.getInstance().getUnreadMoments(Integer.valueOf(PrefUtils.getString(context, "moment_id", "0"))).enqueue(new Callback<MomentUnreadCount>() {
            @Override
            public void onResponse(Call<MomentUnreadCount> call, Response<MomentUnreadCount> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showMomentUnread(response.body());
                }
            }

            // A failed request leaves the badge as it was.
            @Override
            public void onFailure(Call<MomentUnreadCount> call, Throwable t) {
            }
        });
    }

    /**
     * 动态刷新后 MomentFragment 发来 0, 隐藏
     */
    @Subscribe
    public void showMomentUnread(MomentUnreadCount unread) {
        // Any count of 0 or less hides the badge layout; for example, a count of 3 shows "3".
        binding.miIconUnread.setText(String.valueOf(unread.count));
        binding.miUnreadLayout.setVisibility(unread.count > 0 ? View.VISIBLE : View.GONE);
    }
}
