/*
 * Edits a company's name in a text box, with a counter of the characters left out of 30. initView
 * sets up the title bar and the keyboard first. It then reads the Subsidiary from the arguments,
 * prefills the box and the counter, and only afterwards attaches the confirm listener and the
 * watcher. Confirming a name that is blank after trimming shows a toast and keeps the screen open.
 * Otherwise the typed text is written to the Subsidiary with setName and the fragment closes with
 * an empty result bundle.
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
import com.garvevik.xiaoyingschedule.entity.Subsidiary;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

@SuppressWarnings("all")
public class WorkCreateCompanySetCompanyNameFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.enterprise_information_set_company_name_edit)
    EditText inputName;
    @BindView(R.id.enterprise_information_set_company_name_number)
    TextView number;
    @BindView(R.id.ensure_text_view)
    TextView ensureView;

    Subsidiary company;

    String companyName;

    /**
     * Host activity, cast in onAttach; any other host type throws ClassCastException there.
     */
    CreateCompanyActivity Act;

    public static WorkCreateCompanySetCompanyNameFragment newInstance(Subsidiary company) {
        Bundle args = new Bundle();
        args.putParcelable("company", company);
        WorkCreateCompanySetCompanyNameFragment fragment = new WorkCreateCompanySetCompanyNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.Act = (CreateCompanyActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_information_set_company_name;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        setTopAndBottom();
        GlobeDataForTeam3.showKeyBoard(Act);
        Bundle bundle = getArguments();
        if (bundle != null) {
            company = bundle.getParcelable("company");
        }
        if (company != null) {
            companyName = company.getName();

            if (companyName != null && companyName.length() > 0) {
                inputName.setText(companyName);
                Editable ed = inputName.getText();
                GlobeDataForTeam2.SetSelection(ed);
                // The counter shows the characters left: a 10-character name gives 30 - 10 = 20.
                number.setText(30 - companyName.length() + "");
            } else {
                number.setText("30");
            }
        }
        ensureView.setOnClickListener(this);
        // Attached after the prefill, so setting the initial name does not pass through the
        // watcher.
        inputName.addTextChangedListener(watcher);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the whole text each time. Nothing clamps it, so 31 characters would show -1.
            int numbers = 30 - s.toString().length();
            number.setText(numbers + "");
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
        }
    };

    private void setTopAndBottom() {
        mActivity.mTotalRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color._1A1A1A));
        setTitle(getString(R.string.enterprise_information_101));
        setBackImage(R.drawable.back_black);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        save();
    }

    private void save() {
        companyName = inputName.getText().toString();

        // Trimming only decides whether the name is valid. A name made only of spaces is rejected,
        // while " Blue Sky " passes and is stored with its spaces, because setName gets the
        // untrimmed text.
        if (companyName.trim().length() == 0) {
            ToastUtil.showToast(getString(R.string.str_work227));
        } else {
            company.setName(companyName);
            Bundle bundle = new Bundle();
            // Empty bundle with result code -1; the new name travels only through setName.
            setFragmentResult(-1, bundle);
            mActivity.onBackPressedSupport();
        }
    }
}
