package com.daltavia.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentsConversationBinding;

/**
 * 消息页签: 上方两个页签, 会话列表与动态
 */
public class ConversationFragment extends DaltaviaBaseFragment {

    private DaltaviaFragmentsConversationBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DaltaviaFragmentsConversationBinding.inflate(inflater, container, false);
        final String[] titles = {getString(R.string.conversation_tab_conversations), getString(R.string.conversation_tab_moments)};
        binding.viewpage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
}
