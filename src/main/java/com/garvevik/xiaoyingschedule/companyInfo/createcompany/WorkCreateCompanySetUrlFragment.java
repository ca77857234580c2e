/*
 * Edits the web address of a Subsidiary supplied in the arguments, with a counter of characters
 * left out of 30. newInstance stores the Subsidiary under "company" and initView reads it back.
 * initView prefills the field and counter before wiring the watcher and the confirm listener, then
 * sets up the title bar and keyboard. A click on the confirm view goes through onClick to save,
 * which stores the text in the Subsidiary, posts a result and has the host activity pop the
 * screen.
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

public class WorkCreateCompanySetUrlFragment extends BaseTitleFragment implements View.OnClickListener {
    Subsidiary company;
    @BindView(R.id.enterprise_information_set_company_url_edit)
    EditText inputUrl;
    @BindView(R.id.enterprise_information_set_company_url_number)
    TextView number;
    @BindView(R.id.ensure_text_view)
    TextView ensureView;
    CreateCompanyActivity Act;
    String url;
    public static WorkCreateCompanySetUrlFragment newInstance(Subsidiary company) {
        Bundle args = new Bundle();
        args.putParcelable("company",company);
        WorkCreateCompanySetUrlFragment fragment = new WorkCreateCompanySetUrlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only CreateCompanyActivity can host this screen; the cast throws for any other context.
        Act = (CreateCompanyActivity) context;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_enterprise_information_set_company_url;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        Bundle bundle = getArguments();
        if (bundle != null){
            company = bundle.getParcelable("company");
        }
        // Runs before the watcher is added, so setText here does not trigger it and the counter is
        // computed once here: a 22-character address shows 30 - 22 = 8, and none shows 30.
        if (company!=null){
            url = company.getUrl();
            if (url != null&&url.length()>0){
                inputUrl.setText(url);
                Editable editable = inputUrl.getText();
                GlobeDataForTeam2.SetSelection(editable);
                number.setText(""+(30-url.length()));
            }else {
                number.setText("30");
            }
        }
        inputUrl.addTextChangedListener(watcher);
        ensureView.setOnClickListener(this);
        setTopAndBottom();
        GlobeDataForTeam3.showKeyBoard(Act);

    }

    @Override
    public void initData() {

    }

    private void setTopAndBottom(){
        // Hides the host's mTotalRl in favour of this fragment's own bar, styled white with dark
        // title text, a back image and a menu button.
        mActivity.mTotalRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color._1A1A1A));
        setTitle(getString(R.string.enterprise_information_105));
        setBackImage(R.drawable.back_black); //加载左边的返回键图片
        setMenuBtn(0,getString(R.string.enterprise_information_121),3,false);
    }



    @Override
    public void onClick(View v) {
        save();
    }

    private void save(){
        // Saves the text unchanged, empty included. The result bundle is empty, so only company
        // carries the value, and the result is posted before the host pops the screen.
        company.setUrl(inputUrl.getText().toString());
        Bundle bundle = new Bundle();
        setFragmentResult(-1,bundle);
        Act.onBackPressedSupport();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the whole text each time, so clearing the field returns the counter to 30.
            int numbers = 30 - s.toString().length();
            number.setText(""+numbers);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
