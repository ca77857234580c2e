/*
 * Edits the company business introduction in a text box with a live count of the 300 characters
 * left, then hands the text back to the caller. It extends the support Fragment directly, and the
 * caller passes a Handler and the current text through the two-argument constructor. Saving sends
 * message 8 with the text under "businessIntroduce" and pops the back stack, while the back button
 * pops without sending. The host activity's title bar is set up for this screen, and the keyboard
 * is shown on open and hidden before either action.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;

public class EnterpriseInformationSetCompanyBusinessIntroduceFragment extends Fragment implements View.OnClickListener {
    EnterpriseInformationActivity Act;
    EditText inputBusinessIntroduce;
    TextView number;
    Handler handler;
    String businessIntroduce;
    /**
     * The counter is 300 minus the current length; for example, 120 characters shows 180.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            int numbers = 300 - charSequence.toString().length();
            number.setText("" + numbers);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * With this constructor handler stays null, so saving only pops back and the caller gets no
     * text.
     */
    public EnterpriseInformationSetCompanyBusinessIntroduceFragment() {

    }

    public EnterpriseInformationSetCompanyBusinessIntroduceFragment(Handler handler, String businessIntroduce) {
        this.handler = handler;
        this.businessIntroduce = businessIntroduce;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_company_business_introduce, container, false);
        Act = (EnterpriseInformationActivity) getActivity();
        inputBusinessIntroduce = (EditText) view.findViewById(R.id.enterprise_information_set_company_business_introduce_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_company_business_introduce_number);
        // Prints the incoming text to standard output.
        System.out.println("businessIntroduces:" + businessIntroduce);
        // The counter is set by hand because the watcher is attached only afterwards and does not
        // see this initial setText.
        if (businessIntroduce != null && businessIntroduce.length() > 0) {
            inputBusinessIntroduce.setText(businessIntroduce);
            //将光标移动到尾部
            CharSequence charSequence = inputBusinessIntroduce.getText();
            GlobeDataForTeam2.SetSelection(charSequence);
            number.setText("" + (300 - businessIntroduce.length()));
        } else {
            number.setText("300");
        }
        inputBusinessIntroduce.addTextChangedListener(watcher);
        setTopAndBottom();
        GlobeDataForTeam3.delayShowKeyBoard(Act);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_109));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard first for both the back and save actions.
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputBusinessIntroduce);
        switch (v.getId()) {
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                save();
                break;
        }
    }

    /**
     * Reads the box at save time, so clearing it sends an empty string as the introduction.
     */
    private void save() {
        businessIntroduce = inputBusinessIntroduce.getText().toString();
        if (handler != null) {
            Message msg = handler.obtainMessage(8);
            Bundle bundle = new Bundle();
            bundle.putString("businessIntroduce", businessIntroduce);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        Act.fragmentManager.popBackStack();
    }
}
