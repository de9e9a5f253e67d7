/*
 * The matchmaker tab, which hosts CupidsFragment and MatchmakerFragment in the two containers of
 * its layout.
 */
package com.daltavia.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.daltavia.R;

/**
 * 主页面的红娘页签: 上为小红娘列表, 下为红娘列表
 */
public class CupidTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.daltavia_fragment_cupid_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The children are added only on first creation. After a restore the child FragmentManager
        // recreates them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.cupid_tab_baby, new CupidsFragment())
                    .add(R.id.cupid_tab_matchmaker, new MatchmakerFragment())
                    .commit();
        }
    }
}
