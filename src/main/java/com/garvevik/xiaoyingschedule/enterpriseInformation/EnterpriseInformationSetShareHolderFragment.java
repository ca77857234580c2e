/*
 * Lets the user edit shareholder text of up to 300 characters inside EnterpriseInformationActivity
 * and returns it through a Handler. onCreateView prefills the EditText with the text given to the
 * constructor, starts a remaining-character counter and takes over the activity's shared title
 * bar. Taps on the bar's return image or right text reach onClick, which pops the back stack or
 * calls save. save posts the text as message 1 under "shareholder" and pops, even when the text is
 * empty.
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

public class EnterpriseInformationSetShareHolderFragment extends BasicOldFragment implements View.OnClickListener {
    Handler handler;
    String shareholder;

    EnterpriseInformationActivity Act;
    EditText inputShareHolder;
    TextView number;

    public EnterpriseInformationSetShareHolderFragment() {
    }

    public EnterpriseInformationSetShareHolderFragment(Handler handler, String shareholder) {
        this.handler = handler;
        this.shareholder = shareholder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_share_holder, container, false);
        // The cast needs an EnterpriseInformationActivity host, and Act must be set before
        // setTopAndBottom reads its bar views.
        Act = (EnterpriseInformationActivity) getActivity();
        inputShareHolder = (EditText) view.findViewById(R.id.enterprise_information_set_share_holder_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_share_holder_number);
        if (shareholder != null && shareholder.length() > 0) {
            inputShareHolder.setText(shareholder);
            Editable text = inputShareHolder.getText();
            GlobeDataForTeam2.SetSelection(text);
            // E.g. 100 stored characters show 200; a null or empty text shows 300.
            number.setText("" + (300 - shareholder.length()));
        } else {
            number.setText("300");
        }
        // Added after the prefill so setText does not fire the watcher, which is why the counter
        // is set by hand above.
        inputShareHolder.addTextChangedListener(watcher);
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
            // Uses the whole-text length on every change, so 301 characters show -1.
            int numbers = 300 - (s.toString().length());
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
     * Overwrites the shared bar's title and right text and points both listeners here, replacing
     * what the previous screen set.
     */
    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_102));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so it happens for both bar controls.
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputShareHolder);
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
        shareholder = inputShareHolder.getText().toString();
        if (handler != null) {
            // The message's what is 1 and the handler's owner reads the text from the bundle; with
            // no handler only the pop below happens.
            Message msg = handler.obtainMessage(1);
            Bundle bundle = new Bundle();
            bundle.putString("shareholder", shareholder);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        Act.fragmentManager.popBackStack();
    }
}
