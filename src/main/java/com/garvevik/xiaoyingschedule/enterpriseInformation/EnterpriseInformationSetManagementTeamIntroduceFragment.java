/*
 * Lets the user edit a management-team introduction of up to 300 characters inside
 * EnterpriseInformationActivity and returns it through a Handler. onCreateView prefills the
 * EditText with the text given to the constructor, starts a remaining-character counter and takes
 * over the activity's shared title bar. Taps on the bar's return image or right text reach
 * onClick, which pops the back stack or calls save. save posts the text as message 7 under
 * "managementTeamIntroduce" and pops, even when the text is empty.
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

public class EnterpriseInformationSetManagementTeamIntroduceFragment extends Fragment implements View.OnClickListener{
    String managementTeamIntroduce;
    Handler handler;
    EnterpriseInformationActivity Act;
    EditText inputManagementTeamIntroduce;
    TextView number;

    public EnterpriseInformationSetManagementTeamIntroduceFragment() {
    }

    /**
     * The second argument is stored as managementTeamIntroduce; a null handler later makes save
     * skip sending.
     */
    public EnterpriseInformationSetManagementTeamIntroduceFragment(Handler handler, String companyIntroduce) {
        this.handler = handler;
        this.managementTeamIntroduce = companyIntroduce;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_company_management_team_introduce, container, false);
        // The host must be EnterpriseInformationActivity for this cast, and Act must be set before
        // setTopAndBottom runs.
        Act = (EnterpriseInformationActivity) getActivity();
        inputManagementTeamIntroduce = (EditText) view.findViewById(R.id.enterprise_information_set_company_management_team_introduce_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_company_management_team_introduce_number);
        if (managementTeamIntroduce != null && managementTeamIntroduce.length() > 0) {
            inputManagementTeamIntroduce.setText(managementTeamIntroduce);
            Editable text = inputManagementTeamIntroduce.getText();
            GlobeDataForTeam2.SetSelection(text);
            // Shows the characters left out of 300, e.g. 250 stored characters show 50; a null or
            // empty text shows 300.
            number.setText("" + (300 - managementTeamIntroduce.length()));
        } else {
            number.setText("300");
        }
        // Added after setText so the prefill does not fire the watcher, which is why the counter
        // was set directly.
        inputManagementTeamIntroduce.addTextChangedListener(watcher);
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
            // Uses the whole text length on every change, so any paste or deletion keeps the count
            // right; 310 characters would show -10.
            int numbers = 300 - (s.toString().length());
            number.setText(numbers + "");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {
        }
        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };

    /**
     * The bar views are the activity's and shared by its screens, so both listeners are pointed at
     * this fragment here.
     */
    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_108));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
        Act.leftTopImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs first so it happens on both branches.
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputManagementTeamIntroduce);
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
        managementTeamIntroduce = inputManagementTeamIntroduce.getText().toString();
        if (handler != null) {
            Message msg = handler.obtainMessage(7);
            Bundle bundle = new Bundle();
            bundle.putString("managementTeamIntroduce", managementTeamIntroduce);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        Act.fragmentManager.popBackStack();
    }
}
