/*
 * Lets the user look up a company by its code and request a verification code for adding it as a
 * subsidiary. One button serves two steps, selected by the searchable flag: while true it fetches
 * the company overview, and once showSearchResult has a result it sends the verification code
 * instead. A successful send switches the container to the verification fragment, passing the
 * company code. The host activity's top bar is reconfigured here: its exit text returns to the
 * information screen and its right text resets the search.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCompanyOverviewApiModel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

public class EnterpriseInformationAddSubsidiarySearchFragment extends BasicOldFragment implements View.OnClickListener {
    EnterpriseInformationActivity Act;

    FrameLayout fragment;
    EditText edit;
    TextView search;
    LinearLayout searchResult;
    ImageView logo;
    TextView companyName;
    TextView creator;
    public ImageView sendedHint;
    public ApiResultOfCompanyOverviewApiModel searchedCompany;

    String userToken;
    /**
     * True means the button searches; false means a result is shown and the button sends a code.
     * It turns false only in showSearchResult after data was found, so searchedCompany has data
     * whenever the send path runs.
     */
    boolean searchable = true;

    Toast toast;

    /**
     * Time of the last hint thread start; it starts at 0, so the first showSendedHint always
     * starts one.
     */
    long startTime;
    CustomThreadForTeam3.HintThread thread;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Act = (EnterpriseInformationActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_enterprise_information_add_subsidiary_search, container, false);
        initialView(view);
        setTopAndBottom();
        // The root frame is clickable so a tap on empty space runs onClick, which hides the
        // keyboard; its id matches no case.
        fragment.setOnClickListener(this);
        search.setOnClickListener(this);
        userToken = Act.getSharedPreferences(Act.getString(R.string.preference_system), Act.MODE_PRIVATE).getString("userData_Token", "");
        return view;
    }

    private void initialView(View view) {
        fragment = (FrameLayout) view.findViewById(R.id.enterprise_information_add_subsidiary_search_fragment);
        edit = (EditText) view.findViewById(R.id.enterprise_information_add_subsidiary_search_edit);
        search = (TextView) view.findViewById(R.id.enterprise_information_add_subsidiary_search_button);
        searchResult = (LinearLayout) view.findViewById(R.id.enterprise_information_add_subsidiary_search_result);
        logo = (ImageView) view.findViewById(R.id.enterprise_information_add_subsidiary_search_result_logo);
        companyName = (TextView) view.findViewById(R.id.enterprise_information_add_subsidiary_search_result_company_name);
        creator = (TextView) view.findViewById(R.id.enterprise_information_add_subsidiary_search_result_creator);
        sendedHint = (ImageView) view.findViewById(R.id.enterprise_information_add_subsidiary_search_sended_hint);
    }

    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_131));
        Act.leftTopImage.setVisibility(View.GONE);
        Act.rightTopImage.setVisibility(View.GONE);
        Act.leftTopExitText.setVisibility(View.VISIBLE);
        Act.leftTopExitText.setText(getString(R.string.enterprise_information_130));
        Act.leftTopExitText.setOnClickListener(this);
        Act.rightTopText.setText(getString(R.string.enterprise_information_135));
        Act.rightTopText.setOnClickListener(this);
        // The search-again text stays hidden until showSearchResult finds a company.
        Act.rightTopText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void hideInputMethod() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (Act.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Act.getCurrentFocus().
                    getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first closes the soft keyboard, including clicks on the bar buttons owned by
        // the activity.
        hideInputMethod();
        switch (view.getId()) {
            case R.id.left_top_exit_text_on_bar:
                returnBack();
                break;
            case R.id.right_top_text_on_bar:
                searchAfresh();
                break;
            case R.id.enterprise_information_add_subsidiary_search_button:
                if (searchable) {
                    search();
                } else {
                    sendVerificationCode();
                }
                break;
        }
    }

    private void returnBack() {
        // Pops back to the information fragment's entry without removing that entry itself, the
        // same step the activity takes on back.
        getFragmentManager().popBackStackImmediate("EntrepreneurInformationFragment", 0);

    }

    private void search() {
        if (GlobeData.isConnected(Act)) {
            // A code made only of spaces trims to empty and counts as missing, which shows the
            // image toast instead of sending a request.
            if (edit.getText().toString().trim() != null && edit.getText().toString().trim().length() != 0) {
                addCompanyGetCompanyBriefMessageThread();
            } else {
                GlobeDataForTeam4.showToastImage(Act, R.drawable.noverification);
            }
        } else {
            ToastUtil.showToast("当前无网络连接");
        }
    }

    private void addCompanyGetCompanyBriefMessageThread() {
        // The code is URL-encoded so characters such as & or spaces cannot break the query string.
        // On failure nothing is shown; on success, parsing and view updates are posted to the UI
        // thread.
        String url = "http://webapi.sample-host.example/api/company/overview?Token=" + Act.token + "&CompanyCode=" + Uri.encode(edit.getText().toString().trim());
        OkHttp3Utils.getInstance().doGet(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchedCompany = ApiResultOfCompanyOverviewApiModel.CompanyOverviewApiModel.ReadCompanyOverviewApiModelJSONObject(content);
                        showSearchResult();
                    }
                });
            }
        });
    }

    public void showSearchResult() {
        // A missing body or missing data leaves the fragment in search mode, with searchedCompany
        // cleared and a not-found toast.
        if (searchedCompany == null || searchedCompany.getData() == null) {
            searchedCompany = null;
            ToastUtil.showToast("未找到该企业");
            return;
        }
        // From here the edit is greyed out and disabled and the button label changes, so the next
        // press sends a code for this company.
        searchable = false;
        Act.rightTopText.setVisibility(View.VISIBLE);
        searchResult.setVisibility(View.VISIBLE);
        edit.setBackgroundColor(getResources().getColor(R.color._cccccc));
        edit.setTextColor(getResources().getColor(R.color._848484));
        search.setText(getString(R.string.enterprise_information_132));
        edit.setEnabled(false);
        if (searchedCompany != null) {
            // Each field is written only when non-empty; an empty one leaves the view with
            // whatever it showed before, possibly a previous result.
            if (searchedCompany.getData().getCompanyLOGFormatUrl() != null && searchedCompany.getData().getCompanyLOGFormatUrl().length() > 0) {
                ImageLoader.displayImage("http://img.sample-host.example/" + FormatImageUrlUtil.formatIntentImages(searchedCompany.getData().getCompanyLOGFormatUrl(), 2), logo);
            }
            if (searchedCompany.getData().getCompanyName() != null && searchedCompany.getData().getCompanyName().length() > 0) {
                companyName.setText(searchedCompany.getData().getCompanyName());
            }
            if (searchedCompany.getData().getBossName() != null && searchedCompany.getData().getBossName().length() > 0) {
                creator.setText(getResources().getString(R.string.enterprise_information_137) + searchedCompany.getData().getBossName());
            }
        }
    }
    private void searchAfresh() {
        // Restores the search state; searchedCompany is kept but is replaced by the next search
        // that gets a response.
        searchable = true;
        Act.rightTopText.setVisibility(View.GONE);
        searchResult.setVisibility(View.GONE);
        edit.setBackgroundColor(Color.WHITE);
        edit.setTextColor(getResources().getColor(R.color._333333));
        edit.setText("");
        edit.setEnabled(true);
        search.setText(getString(R.string.enterprise_information_134));
    }
    private void sendVerificationCode() {
        if (GlobeData.isConnected(Act)) {
            // The request is asynchronous, so the send time is stored before the response arrives.
            // The failure callback removes the time key again, leaving it only after a request
            // that did not fail.
            addOtherCompanyAsChildCompanyGetIdentifyingCode();
            long time = System.currentTimeMillis();
            SharedPreferences sp = Act.getSharedPreferences(getString(R.string.preference_system), Act.MODE_PRIVATE);
            SharedPreferences.Editor se = sp.edit();
            se.putLong("time", time);
            se.commit();
        } else {
            ToastUtil.showToast(getString(R.string.network_unavailable));
        }
    }

    private void addOtherCompanyAsChildCompanyGetIdentifyingCode() {
        // Relies on searchedCompany having data, which the searchable flag guarantees. On success
        // it moves on to the verification screen on the UI thread.
        String url = "http://webapi.sample-host.example/api/company/sendcode?Token=" + Act.token + "&ComapnyCode=" + Uri.encode(searchedCompany.getData().getCompanyCode());
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor se = Act.getSharedPreferences(Act.getString(R.string.preference_system), Act.MODE_PRIVATE).edit();
                        se.remove("time");
                        se.commit();
                    }
                });
            }

            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        inputVerificationCode();
                    }
                });
            }
        });
    }

    private void showSendedHint() {
        sendedHint.setVisibility(View.VISIBLE);
        // Throttles the hint thread to one start per second: calls 0 ms and 400 ms after a start
        // only show the image, while a call 1000 ms after it starts another thread.
        if (System.currentTimeMillis() - startTime >= 1000) {
            thread = new CustomThreadForTeam3.HintThread(Act);
            thread.start();
            startTime = System.currentTimeMillis();
        }
    }

    public void inputVerificationCode() {
        edit.setText("");
        searchable = true;
        // Resets the shared countdown to 15000 before the verification fragment opens.
        GlobeDataForTeam3.countdown_register = 15000;
        EnterpriseInformationAddSubsidiaryVerifyFragment subsidiaryVerifyFragment = new EnterpriseInformationAddSubsidiaryVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyCode", searchedCompany.getData().getCompanyCode());

        FragmentManager Fm = getFragmentManager();
        Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
        Fragment fg = Fm.findFragmentByTag("EnterpriseInformationAddSubsidiaryVerifyFragment");
        subsidiaryVerifyFragment.setArguments(bundle);

        FragmentTransaction Ft = Fm.beginTransaction();
        // One transaction removes this search fragment and adds the verification fragment, and it
        // is put on the back stack unnamed. Back from verification is handled by the activity
        // popping to the information entry.
        Ft.remove(fgRoot);
        Ft.addToBackStack(null);
        // An existing verification fragment with that tag is reused, with the new company code
        // replacing its arguments; otherwise the new one is added under the tag.
        if (fg == null) {
            Ft.add(R.id.main_activity_container, subsidiaryVerifyFragment, "EnterpriseInformationAddSubsidiaryVerifyFragment");
        } else {
            fg.setArguments(bundle);
            Ft.add(R.id.main_activity_container, fg);
        }
        Ft.commit();
    }
}
