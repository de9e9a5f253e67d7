package com.daltavia.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltavia.fragment.FateFragment;
import com.daltavia.fragment.HomeFemaleFragment;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_main);
        tabUnreads.add((TextView) findViewById(R.id.main_tab_home_unread));

        if (savedInstanceState == null) {
            Fragment home = CurrentMember.mine(this).isFemale() ? HomeFemaleFragment.newInstance(null, null) : new FateFragment();
            getFragmentManager().beginTransaction().add(R.id.main_content, home).commit();
        }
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
