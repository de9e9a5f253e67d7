package com.daltavia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.fragment.CupidTabFragment;
import com.daltavia.fragment.FateFragment;
import com.daltavia.fragment.HomeFemaleFragment;
import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * 主页面: 底部各个页签及其 Fragment; 第 0 个是首页, 女士为女神首页, 其余为缘分卡片; 第 1 个是红娘
 */
public class MainActivity extends Activity {

    /**
     * 各页签的未读数
     */
    private final List<TextView> tabUnreads = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_main);
        tabUnreads.add((TextView) findViewById(R.id.main_tab_home_unread));
        tabUnreads.add((TextView) findViewById(R.id.main_tab_cupids_unread));
        final ViewGroup tabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        tabBar.getChildAt(0).setSelected(true);

        if (savedInstanceState == null) {
            Fragment home = CurrentMember.mine(this).isFemale() ? HomeFemaleFragment.newInstance(null, null) : new FateFragment();
            getFragmentManager().beginTransaction().add(R.id.main_content, home, "tab0").commit();
        }
    }

    /**
     * 切换页签: 其余页签隐藏, 本页签的 Fragment 第一次打开时建立
     */
    private void selectTab(int index) {
        ViewGroup tabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        Fragment tab = manager.findFragmentByTag("tab" + index);
        if (tab != null) {
            transaction.show(tab);
        } else if (index == 1) {
            transaction.add(R.id.main_content, new CupidTabFragment(), "tab1");
        }
        transaction.commit();
    }

    /**
     * 在页签上显示未读数, 0 时隐藏
     */
    public void showTabItemUnread(int tabIndex, int count) {
        TextView unread = tabUnreads.get(tabIndex);
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 群的未读数变了; 还没有群页签, 数已由 NimLiveUtils.saveTeamUnreadCount 存下
     */
    public void refreshTeamFragmentUnreadCount(String teamId, int unreadCount) {
    }
}
