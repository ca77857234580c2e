/*
 * Lets the user edit a phone number inside EnterpriseInformationActivity, with a counter counting
 * down from 12, and returns it through a Handler. onCreateView prefills the EditText with the
 * number given to the constructor, starts the counter and takes over the activity's shared title
 * bar. Bar taps reach onClick, which pops the back stack or calls save. save posts the text as
 * message 2 under "phoneNumber" and pops, with no check on content or length.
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

public class EnterpriseInformationSetNumberFragment extends BasicOldFragment implements View.OnClickListener{

    Handler handler;
    String phoneNumber;
    EnterpriseInformationActivity Act;
    EditText inputPhoneNumber;
    TextView number;

    public EnterpriseInformationSetNumberFragment() {
    }

    public EnterpriseInformationSetNumberFragment(Handler handler, String phoneNumber) {
        this.handler = handler;
        this.phoneNumber = phoneNumber;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_number, container, false);
        // Needs an EnterpriseInformationActivity host for this cast, and Act must be set before
        // setTopAndBottom.
        Act = (EnterpriseInformationActivity) getActivity();
        inputPhoneNumber = (EditText) view.findViewById(R.id.enterprise_information_set_phone_number_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_phone_number_number);
        if (phoneNumber != null && phoneNumber.length() > 0) {
            inputPhoneNumber.setText(phoneNumber);
            Editable text = inputPhoneNumber.getText();
            GlobeDataForTeam2.SetSelection(text);
            // E.g. an 11-digit number shows 1; a null or empty number shows 12.
            number.setText("" + (12 - phoneNumber.length()));
        } else {
            number.setText("12");
        }
        // Registered after setText so the prefill does not fire it, hence the manual counter
        // above.
        inputPhoneNumber.addTextChangedListener(watcher);
        setTopAndBottom();
        GlobeDataForTeam3.delayShowKeyBoard(Act);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts every character, digits or not, from the whole text; 13 characters would show
            // -1.
            int numbers = 12 - (s.toString().length());
            number.setText(numbers + "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The bar views are the activity's, so both click listeners are pointed at this fragment.
     */
    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_103));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Called before the switch so both bar controls run it.
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputPhoneNumber);
        switch (v.getId()) {
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        phoneNumber = inputPhoneNumber.getText().toString();
        if (handler != null) {
            // The handler's owner tells this result apart by what 2; with no handler nothing is
            // sent, but the screen still pops below.
            Message msg = handler.obtainMessage(2);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        Act.fragmentManager.popBackStack();

    }
}
