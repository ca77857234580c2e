/*
 * Reads the school stage from its arguments and hands it to ItemCampusInformationAdapter to fill
 * the list. Tapping a row opens the detail page with that row's position and the same stage.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;

/**
 * 学校详情里的“校园资讯”页：按学段（0 初中，1 高中）列出资讯，点一条进入资讯详情。
 */
public class CampusInformationFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.listVew)
    CustomMyListView mListVew;

    /**
     * The stage is read in initView and kept so that onItemClick can pass it on to the detail
     * page.
     */
    private int type;

    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CampusInformationFragment fragment = new CampusInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_campus_information;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without arguments the page falls back to stage 0.
        type = getArguments() != null ? getArguments().getInt("type") : 0;
        mListVew.setAdapter(new ItemCampusInformationAdapter(getContext(), type));
        mListVew.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row position and the stage are passed; the detail page receives no item object.
        pushFragment(CampusInformationDetailFragment.newInstance(position, type));
    }
}
