/*
 * Edits the spare phone number of a Subsidiary taken from the arguments, with a live count of
 * characters left out of 12. newInstance puts the Subsidiary under "company", and onAttach saves
 * the host as Act. initView fills the field and counter, attaches the watcher and click listener,
 * sets up the title bar and shows the keyboard. Confirming runs save, which writes the number
 * back, posts a result, pops the screen and then asks for the keyboard to be hidden.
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

public class WorkCreateCompanySetSpareNumberFragment extends BaseTitleFragment implements View.OnClickListener {
    Subsidiary company;
    @BindView(R.id.enterprise_information_set_spare_phone_number_edit)
    EditText inputSpareNumber;
    @BindView(R.id.enterprise_information_set_spare_phone_number_number)
    TextView number;
    @BindView(R.id.ensure_text_view)
    TextView ensureView;
    /**
     * Set in onAttach, which runs before the view is created, so it is ready for initView and
     * save, the two places that use it.
     */
    CreateCompanyActivity Act;
    String spareNumber;

    public static WorkCreateCompanySetSpareNumberFragment newInstance(Subsidiary company) {
        Bundle args = new Bundle();
        args.putParcelable("company",company);
        WorkCreateCompanySetSpareNumberFragment fragment = new WorkCreateCompanySetSpareNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Act = (CreateCompanyActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enterprise_information_set_spare_number;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        Bundle bundle = getArguments();
        if (bundle != null){
            company = bundle.getParcelable("company");
        }
        // The watcher is attached only after this block, so the prefill's setText leaves it idle
        // and the counter is set here: a 7-digit spare number shows 12 - 7 = 5, and a missing one
        // shows 12.
        if (company != null) {
            spareNumber = company.getSpareNumber();
            if (spareNumber != null && spareNumber.length() > 0) {
                inputSpareNumber.setText(spareNumber);
                Editable editable = inputSpareNumber.getText();
                GlobeDataForTeam2.SetSelection(editable);
                number.setText(""+(12-spareNumber.length()));
            } else {
                number.setText("12");
            }
        }
        inputSpareNumber.addTextChangedListener(watcher);
        ensureView.setOnClickListener(this);
        setTopAndBottom();
        GlobeDataForTeam3.showKeyBoard(Act);

    }

    @Override
    public void initData() {

    }

    private void setTopAndBottom(){
        // Hides the activity's mTotalRl and shows this fragment's own bar instead, white with dark
        // title text, a back image and a menu button.
        mActivity.mTotalRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color._1A1A1A));
        setTitle(getString(R.string.enterprise_information_104));
        setBackImage(R.drawable.back_black); //加载左边的返回键图片
        setMenuBtn(0,getString(R.string.enterprise_information_121),3,false);
    }

    /**
     * The text is stored even when empty, and the result bundle carries nothing, so the value
     * lives only in company.
     */
    private void save(){
        company.setSpareNumber(inputSpareNumber.getText().toString());
        Bundle bundle = new Bundle();
        setFragmentResult(-1,bundle);
        Act.onBackPressedSupport();
        // Runs after the pop is requested. The fragment still holds Act and inputSpareNumber at
        // this point, so both can be passed on.
        GlobeDataForTeam3.delayHideKeyBoard(Act,inputSpareNumber);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the full current text, so deleting down to 3 digits shows 9.
            int numbers = 12 - s.toString().length();
            number.setText(""+numbers);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        save();
    }
}
