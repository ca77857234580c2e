/*
 * Edits a company's address in one text box, with a counter of the characters left out of 30.
 * initView reads back the Subsidiary passed to newInstance, fills the box and the counter,
 * attaches the watcher and the confirm listener, sets up the title bar and opens the keyboard.
 * Confirming writes the typed text into that Subsidiary with setAddress and then closes the
 * fragment. The result bundle is empty, so the address travels only through setAddress.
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

@SuppressWarnings("all")
public class WorkCreateCompanySetAddressFragment extends BaseTitleFragment implements View.OnClickListener {

    @BindView(R.id.enterprise_information_set_company_address_edit)
    EditText inputAddress;
    @BindView(R.id.enterprise_information_set_company_address_number)
    TextView number;
    @BindView(R.id.ensure_text_view)
    TextView ensureView;

    Subsidiary company;

    String address;

    /**
     * Host activity, cast in onAttach; attaching to any other activity type throws
     * ClassCastException there.
     */
    CreateCompanyActivity Act;

    public static WorkCreateCompanySetAddressFragment newInstance(Subsidiary company) {
        Bundle args = new Bundle();
        args.putParcelable("company", company);
        WorkCreateCompanySetAddressFragment fragment = new WorkCreateCompanySetAddressFragment();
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
        return R.layout.fragment_enterprise_information_set_company_address;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setSwipeBackEnable(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            company = bundle.getParcelable("company");
        }

        // Without a Subsidiary argument, the box and the counter stay as the layout defines them.
        if (company != null) {
            address = company.getAddress();

            if (address != null && address.length() > 0) {
                inputAddress.setText(address);
                Editable ed = inputAddress.getText();
                GlobeDataForTeam2.SetSelection(ed);
                // The counter shows the characters left: an address of 12 characters gives 30 - 12
                // = 18.
                number.setText(30 - address.length() + "");
            } else {
                number.setText("30");
            }
        }


        // The watcher is attached after the initial setText, so prefilling does not pass through
        // it; the counter was set directly above instead.
        inputAddress.addTextChangedListener(watcher);
        ensureView.setOnClickListener(this);
        setTopAndBottom();
        GlobeDataForTeam3.showKeyBoard(Act);
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputed from the whole text on every change, not from the delta. Nothing clamps
            // it, so 32 characters would show -2.
            int numbers = 30 - s.toString().length();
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


    /**
     * Hides the host activity's own title bar and shows this fragment's white bar, with dark title
     * text and a black back arrow.
     */
    private void setTopAndBottom() {
        mActivity.mTotalRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.color._ffffff);
        mTitleTxt.setTextColor(ContextCompat.getColor(getContext(), R.color._1A1A1A));
        setTitle(getString(R.string.enterprise_information_106));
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
        company.setAddress(inputAddress.getText().toString());
        Bundle bundle = new Bundle();
        // Result code -1 with an empty bundle; the new value is already written to company.
        setFragmentResult(-1, bundle);
        mActivity.onBackPressedSupport();
    }

}
