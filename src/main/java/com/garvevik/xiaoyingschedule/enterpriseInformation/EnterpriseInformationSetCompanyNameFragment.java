/*
 * Lets the user edit the company name, up to 30 characters, inside EnterpriseInformationActivity
 * and returns it through a Handler. onCreateView fills the EditText with the name given to the
 * constructor, starts a remaining-character counter and takes over the activity's shared title
 * bar. Bar taps reach onClick, which either pops the back stack or calls save. Unlike the
 * introduction, number and shareholder screens, save refuses an empty name; otherwise it posts the
 * name as message 0 under "companyName" and pops.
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
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

public class EnterpriseInformationSetCompanyNameFragment extends BasicOldFragment implements View.OnClickListener {
    Handler handler;
    String companyName;
    EnterpriseInformationActivity Act;
    EditText inputName;
    TextView number;

    public EnterpriseInformationSetCompanyNameFragment() {
    }

    public EnterpriseInformationSetCompanyNameFragment(Handler handler, String companyName) {
        this.handler = handler;
        this.companyName = companyName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_company_name, container, false);
        // The cast requires an EnterpriseInformationActivity host, and Act must be set before
        // setTopAndBottom touches its bar views.
        Act = (EnterpriseInformationActivity) getActivity();
        inputName = (EditText) view.findViewById(R.id.enterprise_information_set_company_name_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_company_name_number);
        if (companyName != null && companyName.length() > 0) {
            inputName.setText(companyName);
            Editable text = inputName.getText();
            GlobeDataForTeam2.SetSelection(text);
            // Counts down from 30, e.g. a 12-character name shows 18; a null or empty name shows
            // 30.
            number.setText("" + (30 - companyName.length()));
        } else {
            number.setText("30");
        }
        // Registered after the prefilled setText so that call does not fire it, hence the counter
        // is set by hand above.
        inputName.addTextChangedListener(watcher);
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
            // Recomputed from the full text on every change, so 32 characters would show -2.
            int numbers = 30 - (s.toString().length());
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

    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_101));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Called before the switch, so it runs for both bar controls.
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputName);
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
        // An empty field shows a toast and returns without sending or popping, so the user stays
        // on this screen.
        if (inputName.getText().toString() == null || inputName.getText().toString().length() <= 0) {
            ToastUtil.showToast("公司名称不能为空");
        } else {
            companyName = inputName.getText().toString();
            if (handler != null) {
                // The handler's owner tells this result apart by what 0 and reads the name from
                // the bundle.
                Message msg = handler.obtainMessage(0);
                Bundle bundle = new Bundle();
                bundle.putString("companyName", companyName);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            Act.fragmentManager.popBackStack();
        }
    }
}
