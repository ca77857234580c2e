/*
 * Shows a block of text that the user can scroll, sets the host activity's bar title, and pops
 * itself off the back stack when the return button is clicked. getLayoutId and initView override
 * BasicFragment hooks, and onCreateView also binds the annotated fields with ButterKnife.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicFragment;

public class ApplyQualificationFragment extends BasicFragment implements View.OnClickListener{

    @BindView(R.id.apply_qualification_tv)
    TextView applyQualificationTv;

    private static final String TAG = "ApplyQualificationFragment";

    public ApplyQualificationFragment() {
    }

    public static ApplyQualificationFragment newInstance() {
        return new ApplyQualificationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_qualification;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The host's title bar and back image are shared, so each visit sets the title again and
        // makes this fragment the back image's click listener.
        getHoldingActivity().titleOnBar.setText(getString(R.string.apply_qualification));
        getHoldingActivity().leftTopImage.setOnClickListener(this);
        // Without a movement method, a TextView clips long text instead of letting the user drag
        // through it.
        applyQualificationTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
    }

    @Optional
    @OnClick({R.id.return_button})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_button:
                popFragment();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Needs the root view from super.onCreateView, so it must run after that call.
        ButterKnife.bind(this,view);
        return view;
    }
}
