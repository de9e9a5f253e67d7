/*
 * A base fragment that keeps the host context and the current member from onAttach. It registers
 * the fragment on AppBus from onCreate to onDestroy, so a subclass's @Subscribe methods receive
 * events for that span.
 */
package com.daltavia.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.daltavia.utils.AppBus;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.PrefUtils;

/**
 * 新版页面的 Fragment 基类: 所在的页面、当前会员, 以及 @Subscribe 方法在总线上的注册
 */
public class DaltaviaBaseFragment extends Fragment {

    /**
     * Set in onAttach; it is null before the fragment is attached.
     */
    protected Context context;

    protected CurrentMember currentMember;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        currentMember = CurrentMember.mine(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, so a subclass's handlers may run before
        // onCreateView has built its views.
        AppBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化控件, 子类按需覆盖
     */
    protected void initView(View view) {
    }

    /**
     * 对对碰提示: 有从对对碰来的未读会话时显示给出的提示控件, 否则隐藏; 没有控件时不做什么
     */
    protected void showDuiduibumpHint(View hint) {
        if (hint != null) {
            // The flag is read on every call, so the hint follows the current preference value.
            hint.setVisibility(PrefUtils.getBoolean(context, CommonDefine.PREF_KEY_DUIDUIBUMP_UNREAD_CONVERSATION) ? View.VISIBLE : View.GONE);
        }
    }
}
