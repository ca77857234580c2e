/*
 * Shows an edit screen for a spare phone number with a live count of characters left out of 12,
 * and hands the saved text back through a Handler. On view creation it reconfigures the hosting
 * activity's top bar so the back image pops the back stack and the right text saves. save() packs
 * the text into message code 3 under the key "spareNumber" before popping. The field values come
 * only from the two-argument constructor, so an instance made with the empty one posts nothing on
 * save.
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

public class EnterpriseInformationSetSpareNumberFragment extends BasicOldFragment implements View.OnClickListener {

    EnterpriseInformationActivity Act;
    EditText inputSpareNumber;
    TextView number;
    String spareNumber;
    Handler handler;

    /**
     * Needed so the framework can recreate the fragment; an instance built this way has a null
     * handler and number, so save() only pops the back stack.
     */
    public EnterpriseInformationSetSpareNumberFragment() { }

    @SuppressLint("ValidFragment")
    public EnterpriseInformationSetSpareNumberFragment(Handler handler, String spareNumber) {
        this.handler = handler;
        this.spareNumber = spareNumber;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_spare_number, container, false);
        Act = (EnterpriseInformationActivity) getActivity();
        inputSpareNumber = view.findViewById(R.id.enterprise_information_set_spare_phone_number_edit);
        number = view.findViewById(R.id.enterprise_information_set_spare_phone_number_number);
        // The counter is 12 minus the current length: an empty value shows 12, and a stored
        // "12345" fills the field and shows 7.
        if (spareNumber == null || spareNumber.length() <= 0) {
            number.setText("12");
        } else {
            inputSpareNumber.setText(spareNumber);
            Editable etext = inputSpareNumber.getText();
            GlobeDataForTeam2.SetSelection(etext);
            number.setText((12 - spareNumber.length()) + "");
        }
        // Attached after the initial setText, so prefilling does not go through the watcher; that
        // is why the counter is set by hand above, and from here each edit recomputes it.
        inputSpareNumber.addTextChangedListener(watcher);
        setTopAndBottom();
        GlobeDataForTeam3.delayShowKeyBoard(Act);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_104));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on any click, including ids not handled below.
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputSpareNumber);
        switch (v.getId()) {
            case R.id.return_button :
                Act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                save();
                break;
        }
    }

    private void save() {
        spareNumber = inputSpareNumber.getText().toString();
        // Without a handler the typed text is dropped, but the screen is still popped.
        if (handler != null) {
            Message msg = handler.obtainMessage(3);
            Bundle bundle = new Bundle();
            bundle.putString("spareNumber", spareNumber);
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
            // Counts the whole text, not just the change; nothing here caps it, so 14 characters
            // show -2.
            int numbers = 12 - charSequence.toString().length();
            number.setText(numbers + "");
        }

        @Override
        public void afterTextChanged(Editable editable) { }
    };
}
