/*
 * Edits the company address in a text box with a live count of the 30 characters left, then hands
 * the text back to the caller. The caller supplies a Handler and the current address through the
 * two-argument constructor. Saving sends message 5 with the text under "address" and pops the back
 * stack, while the back button pops without sending. The host activity's title bar is set up for
 * this screen, and the keyboard is shown on open and hidden before either action.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;

public class EnterpriseInformationSetAddressFragment extends BasicOldFragment implements View.OnClickListener {
    EnterpriseInformationActivity Act;
    EditText inputAddress;
    TextView number;
    Handler handler;
    String address;
    /**
     * The counter is 30 minus the current length; for example, 12 characters shows 18.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            int numbers = 30 - charSequence.toString().length();
            number.setText("" + numbers);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * With this constructor handler stays null, so saving only pops back without reporting the
     * text.
     */
    public EnterpriseInformationSetAddressFragment() {
    }

    public EnterpriseInformationSetAddressFragment(Handler handler, String address) {
        this.handler = handler;
        this.address = address;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_company_address, container, false);
        Act = (EnterpriseInformationActivity) getActivity();
        inputAddress = (EditText) view.findViewById(R.id.enterprise_information_set_company_address_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_company_address_number);
        // The counter is set by hand because the watcher is attached only afterwards, so this
        // initial setText does not reach it.
        if (address != null && address.length() > 0) {
            inputAddress.setText(address);
            //将光标移动到尾部
            CharSequence charSequence = inputAddress.getText();
            GlobeDataForTeam2.SetSelection(charSequence);
            number.setText("" + (30 - address.length()));
        } else {
            number.setText("30");
        }
        inputAddress.addTextChangedListener(watcher);
        setTopAndBottom();
        GlobeDataForTeam3.delayShowKeyBoard(Act);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_106));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before either action, so it does not stay open over the previous
        // screen.
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputAddress);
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
     * Reads the box at save time, so an empty box sends an empty string as the address.
     */
    private void save() {
        address = inputAddress.getText().toString();
        if (handler != null) {
            Message msg = handler.obtainMessage(5);
            Bundle bundle = new Bundle();
            bundle.putString("address", address);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        Act.fragmentManager.popBackStack();
    }
}
