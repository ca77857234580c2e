/*
 * A screen that collects a verification code so another company can be attached as a child
 * company. onCreateView inflates the layout, looks up the views, takes over the host activity's
 * title bar and wires the listeners. onResume brings back any pending send countdown from
 * GlobeDataForTeam3 and reads companyCode from the arguments. Every click goes through onClick,
 * which first hides the keyboard. Confirming posts a JSON request whose callbacks either pop back
 * to the information screen or show the error views, and any edit of the code hides those error
 * views again.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;

import java.io.IOException;

import org.json.JSONException;

public class EnterpriseInformationAddSubsidiaryVerifyFragment extends BasicOldFragment implements View.OnClickListener{

    /**
     * Host activity, cast in onCreateView, so hosting this fragment elsewhere throws
     * ClassCastException; its title bar views, token and fragmentManager are used throughout.
     */
    EnterpriseInformationActivity Act;
    /**
     * Current send-button countdown; it is replaced in onResume and sendVerificationCode and
     * cancelled in onPause.
     */
    TimeCount time;
    FrameLayout fragment;
    EditText edittext;
    public TextView error;
    TextView send,another;
    public ImageView errorImage,blankHint;
    EditTextWatcher watcher;
    EnterpriseInformationAddSubsidiaryAddAnotherDialog dialog;
    EnterpriseInformationAddSubsidiaryAddAnotherDialog.Builder dialogBuilder;
    /**
     * The hint thread and startTime together limit how often the blank-input hint thread is
     * started.
     */
    CustomThreadForTeam3.HintThread thread;
    long startTime;
    /**
     * Set from the arguments on each onResume and null without them; org.json's put with a null
     * value omits the key from the request.
     */
    String companyCode;
    String userToken;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Act = (EnterpriseInformationActivity) getActivity();
        View view=inflater.inflate(R.layout.fragment_enterprise_information_add_subsidiary_verify, container, false);
        initialView(view);
        setTopAndBottom();
        affairs();
        SharedPreferences userData = Act.getSharedPreferences(Act.getString(R.string.preference_system), Context.MODE_PRIVATE);
        userToken = userData.getString("userData_Token", "");

        return view;
    }

    @Override
    public void onResume() {
        // Continues a countdown still running elsewhere, e.g. a stored 9000 gives a nine-second
        // timer with the send button already greyed.
        if(GlobeDataForTeam3.countdown_addSubsidiary>0){
            send.setBackgroundColor(getResources().getColor(R.color._cccccc));
            time=new TimeCount(GlobeDataForTeam3.countdown_addSubsidiary, 1000);
            time.start();
        }
        Bundle bundle=getArguments();
        if(bundle!=null){
            companyCode=bundle.getString("companyCode");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops ticks from touching views while paused; onResume rebuilds the timer from the
        // global remaining time.
        if (time!=null){
            time.cancel();
        }
        super.onPause();
    }

    private void initialView(View view){
        fragment=(FrameLayout)view.findViewById(R.id.enterprise_information_add_subsidiary_verify_fragment);
        edittext=(EditText)view.findViewById(R.id.enterprise_information_add_subsidiary_verify_edittext);
        errorImage=(ImageView)view.findViewById(R.id.enterprise_information_add_subsidiary_verify_error_image);
        error=(TextView)view.findViewById(R.id.enterprise_information_add_subsidiary_verify_error);
        send=(TextView)view.findViewById(R.id.enterprise_information_add_subsidiary_verify_send);
        another=(TextView)view.findViewById(R.id.enterprise_information_add_subsidiary_verify_another);
        blankHint=(ImageView)view.findViewById(R.id.enterprise_information_add_subsidiary_verify_blank_hint);
    }

    /**
     * The title bar belongs to the activity, so each new view resets it; this fragment receives
     * its clicks, and the right text's id routes to confirm.
     */
    private void setTopAndBottom(){
        Act.titleOnBar.setText(getString(R.string.enterprise_information_143));
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.leftTopImage.setOnClickListener(this);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.rightTopImage.setVisibility(View.GONE);
        Act.rightTopText.setVisibility(View.VISIBLE);
        Act.rightTopText.setText(getString(R.string.enterprise_information_121));
        Act.rightTopText.setOnClickListener(this);
    }

    /**
     * Clicks on the root layout match no case in onClick, so tapping the background only hides the
     * keyboard.
     */
    private void affairs(){
        fragment.setOnClickListener(this);
        send.setOnClickListener(this);
        another.setOnClickListener(this);
        watcher = new EditTextWatcher();
        edittext.addTextChangedListener(watcher);
    }



    //点完按钮缩小输入法的键盘
    public void hideInputMethod(){
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if(Act.getCurrentFocus()!=null){
            InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        hideInputMethod();
        switch(v.getId()){
            case R.id.return_button:
                returnBack();
                break;
            case R.id.right_top_text_on_bar:
                confirm();
                break;
            case R.id.enterprise_information_add_subsidiary_verify_send:
                sendVerificationCode();
                break;
            case R.id.enterprise_information_add_subsidiary_verify_another:
                addAnotherDialog();
                break;
        }
    }


    private void returnBack(){
        // Flag 0 pops entries above the one named, leaving it on top; if no entry has that name
        // nothing is popped.
        getFragmentManager().popBackStackImmediate("EntrepreneurInformationFragment", 0);
    }

    private void confirm(){
        // Whitespace-only input counts as blank and shows the hint image instead of sending.
        if(edittext.getText().toString().trim().length()==0){
            blankHint.setVisibility(View.VISIBLE);
            // startTime begins at 0, so the first blank tap always starts a hint thread; a second
            // tap within 1000 ms only keeps the image visible.
            if(System.currentTimeMillis()-startTime>=1000){
                thread=new CustomThreadForTeam3.HintThread(Act);
                thread.start();
                startTime=System.currentTimeMillis();
            }
        }else{
            // The request runs asynchronously; the error views or the back stack pop are handled
            // in its callbacks once the server answers.
            addOtherCompanyAsChildCompanyThread();
        }
    }


    private void addOtherCompanyAsChildCompanyThread(){
        String url="https://api.example/api/company/appendchild?Token="+Act.token;

        // If building the JSON fails, the empty string is posted as the body.
        String json = "";
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("ChildComapnyCode",companyCode);
            jsonObject.put("VerificationCode",edittext.getText().toString());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onSuccess(String content) {
                // View and back-stack changes are posted to the main thread because they must run
                // there.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Act.fragmentManager.popBackStackImmediate("EntrepreneurInformationFragment", 0);
                    }
                });
            }

            @Override
            public void onFailure(IOException e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        errorImage.setVisibility(View.VISIBLE);
                        error.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * The button is greyed at once; TimeCount disables it on each tick and restores it in
     * onFinish.
     */
    private void sendVerificationCode(){
        send.setBackgroundColor(getResources().getColor(R.color._cccccc));
        // With 15000 ms and 1000 ms ticks the label counts whole seconds down, truncated, e.g.
        // 14999 ms shows 14.
        long countdown=15000;
        long interval=1000;
        time=new TimeCount(countdown, interval);
        time.start();
        // A second timer of the same length and interval is started alongside, with the extra
        // argument 4.
        new CustomThreadForTeam3.TimeCount(countdown,interval,4).start();
    }

    /**
     * Inner class because it updates the fragment's send view and resources on every tick and at
     * the end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }
        @Override
        public void onFinish() {
            send.setText(getResources().getString(R.string.enterprise_information_144));
            send.setEnabled(true);
            // Restores the button's active colour, replacing the grey set when counting began.
            send.setBackgroundColor(getResources().getColor(R.color._fea000));
        }
        @Override
        public void onTick(long millisUntilFinished) {
            //设置不可点击
            send.setEnabled(false);
            // The label puts the remaining seconds on a new line below the text, e.g. 7400 ms
            // shows (7).
            send.setText(getResources().getString(R.string.enterprise_information_145)+"\n("+millisUntilFinished/1000+")");
        }
    }

    private void addAnotherDialog(){
        // The dialog is kept in a field so confirmAddAnother can dismiss it; calling that method
        // before this one would hit a null dialog.
        dialogBuilder=new EnterpriseInformationAddSubsidiaryAddAnotherDialog.Builder(Act,R.style.Dialog);
        dialog=dialogBuilder.create();
        dialog.show();
    }

    public void confirmAddAnother(){
        // Stores 0 under "time" in the shared preference file before switching screens, with
        // commit writing synchronously.
        SharedPreferences sp = Act.getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);
        SharedPreferences.Editor se= sp.edit();
        se.putLong("time", 0);
        se.commit();
        addSubsidiary();
        dialog.dismiss();
    }


    private void addSubsidiary(){
        FragmentManager Fm=getFragmentManager();
        // Whatever fragment currently fills the main container is removed and replaced in one
        // transaction.
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = Fm.findFragmentByTag("EnterpriseInformationAddSubsidiarySearchFragment");
        FragmentTransaction Ft=Fm.beginTransaction();

        Ft.remove(fgRoot);
        // Recording the transaction lets back undo the swap and restore the removed fragment.
        Ft.addToBackStack(null);
        // A search fragment already known by its tag is added again, otherwise a new one is
        // created under that tag.
        if(fg == null){
            EnterpriseInformationAddSubsidiarySearchFragment fragment=new EnterpriseInformationAddSubsidiarySearchFragment();
            Ft.add(R.id.main_activity_container,fragment,"EnterpriseInformationAddSubsidiarySearchFragment");
        }else{
            Ft.add(R.id.main_activity_container,fg);
        }
        Ft.commit();
    }

    private class EditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the code clears the error shown after a failed request.
            errorImage.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
        }
    }


}
