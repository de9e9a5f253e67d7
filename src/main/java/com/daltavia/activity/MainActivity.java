package com.daltavia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltavia.fragment.FateFragment;
import com.daltavia.fragment.HomeFemaleFragment;
import com.daltavia.fragment.LiveVideoFragment;
import com.elvavik.model.CurrentMember;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

/**
 * 主页面: 底部各个页签及其 Fragment; 第 0 个是首页, 女士为女神首页, 其余为缘分卡片
 */
public class MainActivity extends Activity {

    /**
     * 各页签的未读数
     */
    private final List<TextView> tabUnreads = new ArrayList<>();

    /**
     * 各页签的标题与 Fragment, 及当前页签
     */
    private final List<TextView> tabs = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_main);
        tabUnreads.add((TextView) findViewById(R.id.main_tab_home_unread));

        if (savedInstanceState == null) {
            Fragment home = CurrentMember.mine(this).isFemale() ? HomeFemaleFragment.newInstance(null, null) : new FateFragment();
            getFragmentManager().beginTransaction().add(R.id.main_content, home).commit();
            addTab(R.id.main_tab_home, home);
            addTab(R.id.main_tab_live, new LiveVideoFragment());
        }
    }

    /**
     * 点击页签所在的格子时显示它的 Fragment
     */
    private void addTab(int titleId, Fragment fragment) {
        final TextView title = findViewById(titleId);
        tabs.add(title);
        tabFragments.add(fragment);
        ((View) title.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tabs.indexOf(title));
            }
        });
    }

    private void showTab(int index) {
        Fragment fragment = tabFragments.get(index);
        FragmentTransaction transaction = getFragmentManager().beginTransaction().hide(tabFragments.get(currentTab));
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commit();
        tabs.get(currentTab).setTextColor(getResources().getColor(R.color.mi_color_text_gray, null));
        tabs.get(index).setTextColor(getResources().getColor(R.color.mi_color_main, null));
        currentTab = index;
    }

    /**
     * 在页签上显示未读数, 0 时隐藏
     */
    public void showTabItemUnread(int tabIndex, int count) {
        TextView unread = tabUnreads.get(tabIndex);
        unread.setText(String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
