/*
 * Lets the user edit one titled introduction entry, up to 300 characters, inside
 * EnterpriseInformationActivity and returns it through a Handler. The constructor takes the
 * Handler, the entry's position, its title and its current content. The title becomes both the
 * input hint and the bar title. onClick either pops the back stack or calls save, which posts
 * message 9 carrying the unchanged position and the edited content, then pops.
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

public class EnterpriseInformationSetNewCompanyIntroduceFragment extends Fragment implements View.OnClickListener{
    String content;
    String title;
    /**
     * Never changed here; it is only passed back so the receiver can tell which entry was edited.
     */
    int position;
    Handler handler;
    EnterpriseInformationActivity Act;
    EditText inputNewIntroduce;
    TextView number;

    public EnterpriseInformationSetNewCompanyIntroduceFragment() {
    }

    public EnterpriseInformationSetNewCompanyIntroduceFragment(Handler handler, int position, String title, String content){
        this.handler = handler;
        this.position = position;
        this.title = title;
        this.content = content;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information_set_new_company_introduce, container, false);
        // Requires an EnterpriseInformationActivity host, and Act must be set before
        // setTopAndBottom.
        Act = (EnterpriseInformationActivity) getActivity();
        inputNewIntroduce = (EditText) view.findViewById(R.id.enterprise_information_set_new_company_introduce_edit);
        number = (TextView) view.findViewById(R.id.enterprise_information_set_new_company_introduce_number);
        // String concatenation makes a null title appear as the word null in the hint.
        inputNewIntroduce.setHint("请输入" + title);
        if (content != null && content.length() > 0) {
            inputNewIntroduce.setText(content);
            Editable text = inputNewIntroduce.getText();
            GlobeDataForTeam2.SetSelection(text);
            // E.g. 40 characters of content show 260; null or empty content shows 300.
            number.setText("" + (300 - content.length()));
        } else {
            number.setText("300");
        }
        // Added after setText so the prefill does not fire it, and the counter is set by hand
        // above.
        inputNewIntroduce.addTextChangedListener(watcher);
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
            // Uses the whole-text length on every change; above 300 characters the count goes
            // negative.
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

    private void setTopAndBottom() {
        // The title comes from the caller rather than a string resource, so each entry gets its
        // own bar title.
        Act.titleOnBar.setText(title);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GlobeDataForTeam3.delayHideKeyBoard(Act, inputNewIntroduce);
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
        content = inputNewIntroduce.getText().toString();
        if (handler != null) {
            // The bundle holds position as an int and content as a string; the handler's owner
            // tells this result apart by what 9.
            Message msg = handler.obtainMessage(9);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("content", content);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        Act.fragmentManager.popBackStack();
    }
}
