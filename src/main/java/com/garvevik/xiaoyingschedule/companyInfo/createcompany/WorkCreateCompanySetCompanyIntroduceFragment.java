/*
 * Edits the text of one introduction section, with a counter of the characters left out of 300.
 * newInstance packs the NewIntroduce, a section type and a list position into the arguments.
 * initView unpacks them, builds a title bar whose title depends on the type, and either prefills
 * the box or sets a hint built from that title. It then attaches the watcher and the confirm
 * listener and opens the keyboard. Confirming returns the typed text and the same position in the
 * result bundle, so the caller decides which entry to update. The NewIntroduce itself is not
 * changed here.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.entity.NewIntroduce;

@SuppressWarnings("all")
public class WorkCreateCompanySetCompanyIntroduceFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.enterprise_information_set_company_introduce_edit)
    EditText inputCompanyIntroduce;
    @BindView(R.id.enterprise_information_set_company_introduce_number)
    TextView number;
    @BindView(R.id.ensure_text_view)
    TextView ensureView;

    String companyIntroduce;

    /**
     * Section kind, matched in setTopAndBottom against the constants of CreateCompanyFragment to
     * pick the title.
     */
    int type;

    /**
     * Starts empty and is filled in setTopAndBottom. A type that matches no case leaves it empty,
     * so the title and the hint then show no section name.
     */
    String title = "";


    NewIntroduce newIntroduce;

    /**
     * List index, passed straight back in the result so the caller can store the text at the right
     * entry.
     */
    int position;

    CreateCompanyActivity Act;

    public static WorkCreateCompanySetCompanyIntroduceFragment newInstance(NewIntroduce newIntroduce, int type, int position) {
        Bundle args = new Bundle();
        args.putSerializable("newIntroduce", newIntroduce);
        args.putInt("type", type);
        args.putInt("position", position);
        WorkCreateCompanySetCompanyIntroduceFragment fragment = new WorkCreateCompanySetCompanyIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.Act = (CreateCompanyActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_information_set_company_introduce;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            newIntroduce = (NewIntroduce) bundle.getSerializable("newIntroduce");
            type = bundle.getInt("type");
            position = bundle.getInt("position");
        }
        // Must run before the prefill branch below, because the hint there reads title, which this
        // call sets.
        setTopAndBottom();
        if (newIntroduce != null) {
            companyIntroduce = newIntroduce.getDescContent();

            if (companyIntroduce != null && companyIntroduce.length() > 0) {
                inputCompanyIntroduce.setText(companyIntroduce);
                Editable ed = inputCompanyIntroduce.getText();
                GlobeDataForTeam2.SetSelection(ed);
                // The counter shows the characters left: 120 characters of existing text give 300
                // - 120 = 180.
                number.setText(300 - companyIntroduce.length() + "");
            } else {
                // The hint is a fixed "please enter" prompt followed by the section title, such as
                // the team-introduction string when type is COMPANY_TEAM_INTRODUCE.
                inputCompanyIntroduce.setHint("请输入"+title);
                number.setText("300");
            }
        }


        inputCompanyIntroduce.addTextChangedListener(watcher);
        ensureView.setOnClickListener(this);
        // Runs the title setup a second time. The result is the same, since type and newIntroduce
        // have not changed.
        setTopAndBottom();
        GlobeDataForTeam3.showKeyBoard(Act);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputed from the full text on each change. Nothing clamps it, so 305 characters
            // would show -5.
            int numbers = 300 - s.toString().length();
            number.setText(numbers + "");
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void initData() {

    }


    private void setTopAndBottom() {
        mActivity.mTotalRl.setVisibility(View.GONE);



        mTotalRl.setVisibility(View.VISIBLE);
        // This background is replaced a few lines later by the white colour, so the white bar is
        // what shows.
        mTotalRl.setBackgroundResource(R.drawable.icon_resume_info_top_bg);
        switch (type) {
            case CreateCompanyFragment.COMPANY_TEAM_INTRODUCE:
                title = getString(R.string.enterprise_information_108);
                break;
            case CreateCompanyFragment.COMPANY_ADD_INTRODUCE:
                // Added sections take their title from the entry itself, so this case needs a
                // non-null newIntroduce.
                title = newIntroduce.getTitle();
                break;
            case CreateCompanyFragment.COMPANY_WORK_INTRODUCE:
                title = getString(R.string.enterprise_information_109);
                break;
            case CreateCompanyFragment.COMPANY_SHOAT_INTRODUCE:
                title = getString(R.string.enterprise_information_107);
                break;
        }
        mActivity.mTotalRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color._1A1A1A));
        setTitle(title);
        setBackImage(R.drawable.back_black);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        save();
    }


    private void save() {
        Bundle bundle = new Bundle();
        bundle.putString("content", inputCompanyIntroduce.getText().toString());
        bundle.putInt("position", position);
        // Result code -1. The bundle carries the keys content and position, which the caller must
        // read.
        setFragmentResult(-1, bundle);
        mActivity.onBackPressedSupport();
    }

}
