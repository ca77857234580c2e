/*
 * Edit screen for a company web address, with a live count of characters left out of 30, returning
 * the saved text to a Handler as message code 4 under the key "url". On view creation it prefills
 * any address given to the two-argument constructor and wires the hosting activity's top bar so
 * the back image pops the back stack and the right text saves. It also shows the keyboard, which
 * both click paths hide again.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.annotation.SuppressLint;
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

public class EnterpriseInformationSetUrlFragment extends BasicOldFragment implements View.OnClickListener {

    EnterpriseInformationActivity Act;
    EditText inputUrl;
    TextView number;
    String url;
    Handler handler;

    /**
     * Lets the framework recreate the fragment; url and handler stay null, so the counter starts
     * at 30 and saving posts nothing.
     */
    public EnterpriseInformationSetUrlFragment() { }

    @SuppressLint("ValidFragment")
    public EnterpriseInformationSetUrlFragment(Handler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_company_url, container, false);
        Act = (EnterpriseInformationActivity) getActivity();
        inputUrl = view.findViewById(R.id.enterprise_information_set_company_url_edit);
        number = view.findViewById(R.id.enterprise_information_set_company_url_number);
        // Remaining is 30 minus the length, so a 12-character address shows 18.
        if (url == null || url.length() <= 0) {
            number.setText("30");
        } else {
            inputUrl.setText(url);
            Editable etext = inputUrl.getText();
            GlobeDataForTeam2.SetSelection(etext);
            number.setText((30 - url.length()) + "");
        }
        // Registered after prefilling so the initial setText does not reach the watcher, which is
        // why the counter is set by hand above.
        inputUrl.addTextChangedListener(watcher);
        setTopAndBottom();
        GlobeDataForTeam3.delayShowKeyBoard(Act);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_105));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputUrl);
        switch (v.getId()) {
            case R.id.return_button :
                Act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                save();
                break;
        }
    }

    /**
     * Reads the field at save time rather than tracking it, so the last typed text wins; popping
     * runs whether or not a handler was supplied.
     */
    private void save() {
        url = inputUrl.getText().toString();
        if (handler != null) {
            Message msg = handler.obtainMessage(4);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        Act.fragmentManager.popBackStack();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Recomputed from the full text on each change, so a 33-character entry shows -3.
            int numbers = 30 - charSequence.toString().length();
            number.setText(numbers + "");
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    };
}
