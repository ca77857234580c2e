/*
 * Lets the user edit a company introduction of up to 300 characters inside
 * EnterpriseInformationActivity and returns it through a Handler. onCreateView fills an EditText
 * with the text given to the constructor, starts a remaining-character counter and takes over the
 * activity's shared title bar. Taps on the bar reach onClick, which either pops the back stack or
 * calls save. save posts the text as message 6 under "companyIntroduce" and then pops.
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

public class EnterpriseInformationSetCompanyIntroduceFragment extends Fragment implements View.OnClickListener {
    Handler handler;
    String companyIntroduce;
    EnterpriseInformationActivity Act;
    EditText inputCompanyIntroduce;
    TextView number;

    public EnterpriseInformationSetCompanyIntroduceFragment() {
    }

    public EnterpriseInformationSetCompanyIntroduceFragment(Handler handler, String managementTeamIntroduce) {
        this.handler = handler;
        this.companyIntroduce = managementTeamIntroduce;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_company_introduce, container, false);
        // The host must be EnterpriseInformationActivity or this cast throws, and Act must be set
        // before setTopAndBottom uses its bar views.
        Act = (EnterpriseInformationActivity) getActivity();
        inputCompanyIntroduce = (EditText) view.findViewById(R.id.enterprise_information_set_company_introduce_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_company_introduce_number);
        if (companyIntroduce != null && companyIntroduce.length() > 0) {
            inputCompanyIntroduce.setText(companyIntroduce);
            Editable text = inputCompanyIntroduce.getText();
            GlobeDataForTeam2.SetSelection(text);
            // Shows the characters left out of 300, e.g. a 120-character text shows 180; a null or
            // empty text takes the else branch and shows 300.
            number.setText("" + (300 - companyIntroduce.length()));
        } else {
            number.setText("300");
        }
        // The watcher is added after the prefilled setText so that call does not fire it, which is
        // why the counter is set by hand above.
        inputCompanyIntroduce.addTextChangedListener(watcher);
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
            // Uses the whole current length rather than start, before or count, so any paste or
            // deletion keeps the count right; 305 characters would show -5.
            int numbers = 300 - (s.toString().length());
            number.setText(numbers + "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * The bar views belong to the activity, so this overwrites its title and right text and points
     * both click listeners at this fragment.
     */
    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_108));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputCompanyIntroduce);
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
        companyIntroduce = inputCompanyIntroduce.getText().toString();
        if (handler != null) {
            // The message's what is 6 and the text rides in the bundle; empty text is sent as is,
            // and with no handler nothing is sent.
            Message msg = handler.obtainMessage(6);
            Bundle bundle = new Bundle();
            bundle.putString("companyIntroduce", companyIntroduce);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        // Pops even without a handler, so the edit then leaves with the screen.
        Act.fragmentManager.popBackStack();
    }
}
