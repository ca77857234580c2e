/*
 * Drives the resume privacy settings screen: which firms may see the resume, a list of shielded
 * firms, and whether contact details are shown. initView sets up the title bar, requests the
 * current settings and binds an adapter to firmList; onHandleMessage then fills the radio group,
 * checkbox and list from the response. Firms are added through AddIgnoreFirmsActivity's result or
 * onAddFirms and removed through the adapter's delete callback, and each path updates the add link
 * and list visibility. Saving posts the show type, the firm list as a JSON string and the contact
 * flag, then pops the fragment.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.employeeservices.TitleActivity;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.ResumePrivateInfoBean;
import com.garvevik.xiaoyingschedule.entity.ResumePrivateShieldBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResumeSettingFragment extends BasicFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AddIgnoreFirmsFragment.OnAddFirmsListener, ResumeSettingFirmAdapter.OnFirmDeleteListener {
    private BasicActivity Act;
    @BindView(R.id.resume_setting_radio_group)
    RadioGroup settingGroup;
    @BindView(R.id.all_firms_radio)
    RadioButton allFirmsRadio;
    @BindView(R.id.ignore_firms_radio)
    RadioButton ignoreFirmsRadio;
    @BindView(R.id.specific_firms_radio)
    RadioButton specificFirmsRadio;
    @BindView(R.id.ignore_firms_layout)
    LinearLayout firmsLayout;
    @BindView(R.id.firm_list_view)
    CustomMyListView firmListView;
    @BindView(R.id.add_firm)
    TextView addFirmText;
    @BindView(R.id.open_resume_connect_way)
    CheckBox openResumeConnectWay;
    private List<ResumePrivateShieldBean> firmList;
    private ResumeSettingFirmAdapter resumeSettingFirmAdapter;
    private ResumePrivateInfoBean privateInfoBean;

    public static ResumeSettingFragment newInstance() {
        Bundle args = new Bundle();
        ResumeSettingFragment fragment = new ResumeSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume_setting;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Act is cached for the whole fragment; the title-bar setup below runs only when the host
        // is a TitleActivity, so other hosts get no save button.
        Act = getHoldingActivity();
        getHoldingActivity().topBar.setVisibility(View.GONE);
        if (Act instanceof TitleActivity) {
            TitleActivity activity = (TitleActivity) Act;
            activity.bottomBar.setVisibility(View.GONE);
            activity.titleLinearLayout.setVisibility(View.VISIBLE);
            activity.titleText.setText("隐私设置");
            activity.rightText.setVisibility(View.VISIBLE);
            activity.rightText.setText("保存");
            // Save clicks are routed to this fragment's onClick.
            activity.rightText.setOnClickListener(this);
        }
        // The reply is handled in onHandleMessage's API_GET_RESUME_PRIVATE_STATUS case, where
        // firmList is replaced by the server's list.
        Api.doGet(Act, Api.API_GET_RESUME_PRIVATE_STATUS, mHandler, false, Api.apiPathBuild().getResumePrivateStatus(Act.token));
        // An existing list is kept when the view is rebuilt on the same fragment instance, so its
        // firms survive and drive the visibility checks below.
        if (firmList == null) {
            firmList = new ArrayList<>();
        }
        // At five or more firms the add link is hidden; an empty list hides the list view instead.
        if (firmList.size() >= 5) {
            addFirmText.setVisibility(View.GONE);
        } else if (firmList.size() <= 0) {
            firmListView.setVisibility(View.GONE);
        }
        resumeSettingFirmAdapter = new ResumeSettingFirmAdapter(Act, firmList);
        resumeSettingFirmAdapter.setOnFirmDeleteListener(this);
        firmListView.setAdapter(resumeSettingFirmAdapter);
        addFirmText.setOnClickListener(this);
        settingGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_firm:
                Intent intent = new Intent(Act, AddIgnoreFirmsActivity.class);
                // The current count goes to the picker as select_size, and picked firms come back
                // in onActivityResult, which does not check request code 0.
                intent.putExtra("select_size", firmList.size());
                startActivityForResult(intent, 0);
                break;
            case R.id.title_right_text:
                // Maps the checked radio to the server's show type: all firms is 1, ignore firms
                // 2, specific firms 3, and 0 when nothing is checked.
                int ShowType = 0;
                switch (settingGroup.getCheckedRadioButtonId()) {
                    case R.id.all_firms_radio:
                        ShowType = 1;
                        break;
                    case R.id.ignore_firms_radio:
                        ShowType = 2;
                        break;
                    case R.id.specific_firms_radio:
                        ShowType = 3;
                        break;
                }
                HashMap hashMap = new HashMap();
                hashMap.put("ShowType", ShowType);
                // Firms are sent as a JSON string rather than as a nested array; an empty list
                // becomes "[]".
                hashMap.put("ShieldCompanys", gsonArrayToString(firmList));
                hashMap.put("IsContact", openResumeConnectWay.isChecked());
                Api.doPost(Act, Api.API_POST_RESUME_PRIVATE_SETTING, mHandler, false, Api.apiPathBuild().saveResumePrivacySetting(Act.token), hashMap);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the ignore-firms option shows the firm layout. This also runs when onHandleMessage
        // checks a different radio, so loaded settings set the layout's visibility too.
        switch (checkedId) {
            case R.id.all_firms_radio:
                firmsLayout.setVisibility(View.GONE);
                break;
            case R.id.ignore_firms_radio:
                firmsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.specific_firms_radio:
                firmsLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the save text this screen turned on in the title bar, since the activity outlives
        // this view.
        if (Act instanceof TitleActivity) {
            ((TitleActivity) Act).rightText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFirmDelete(int position) {
        // position comes from the adapter row and indexes firmList directly; deleting one of five
        // firms leaves four and shows the add link again.
        firmList.remove(position);
        resumeSettingFirmAdapter.notifyDataSetChanged();
        if (firmList.size() < 5) {
            addFirmText.setVisibility(View.VISIBLE);
        }
        if (firmList.size() <= 0) {
            firmListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddFirms(List<ResumePrivateShieldBean> shield) {
        // Appends the firms as given, with no duplicate check, then hides the add link at five or
        // more and shows the list.
        firmList.addAll(shield);
        resumeSettingFirmAdapter.notifyDataSetChanged();
        Log.d("onAddFirms", " = " + firmList.size());
        if (firmList.size() >= 5) {
            addFirmText.setVisibility(View.GONE);
        }
        if (firmList.size() >= 0) {
            firmListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked; any returned intent carrying a RESULT list
        // is appended the same way onAddFirms does it.
        if (data != null) {
            ArrayList<ResumePrivateShieldBean> shield = data.getParcelableArrayListExtra("RESULT");
            if (shield != null) {
                firmList.addAll(data.getParcelableArrayListExtra("RESULT"));
                resumeSettingFirmAdapter.notifyDataSetChanged();
                Log.d("onAddFirms", " = " + firmList.size());
                if (firmList.size() >= 5) {
                    addFirmText.setVisibility(View.GONE);
                }
                if (firmList.size() >= 0) {
                    firmListView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_GET_RESUME_PRIVATE_STATUS:
                // msg.obj is cast without a type check, so this case relies on the handler
                // delivering a ResumePrivateInfoBean for this code.
                privateInfoBean = (ResumePrivateInfoBean) msg.obj;
                openResumeConnectWay.setChecked(privateInfoBean.getData().isIsContact());
                // Show type ids 1 to 3 select the matching radio, which also sets the firm layout
                // through onCheckedChanged; any other id leaves the group unchanged.
                switch (privateInfoBean.getData().getShowType().getId()) {
                    case 1:
                        settingGroup.check(R.id.all_firms_radio);
                        break;
                    case 2:
                        settingGroup.check(R.id.ignore_firms_radio);
                        break;
                    case 3:
                        settingGroup.check(R.id.specific_firms_radio);
                        break;
                }
                firmListView.setVisibility(View.VISIBLE);
                List<ResumePrivateShieldBean> companyList = gsonParseArray(privateInfoBean.getData().getShieldCompanys());
                // The server list replaces firmList, and the adapter gets the new reference
                // because it still holds the old list.
                firmList = companyList;
                resumeSettingFirmAdapter.setFirmList(firmList);
                resumeSettingFirmAdapter.notifyDataSetChanged();
                if (firmList != null && firmList.size() >= 5) {
                    // Here the add link is only hidden, never shown, so with fewer than five
                    // loaded firms it keeps the state initView gave it.
                    addFirmText.setVisibility(View.GONE);
                }
                if (firmList != null && firmList.size() <= 0) {
                    firmListView.setVisibility(View.GONE);
                } else {
                    firmListView.setVisibility(View.VISIBLE);
                }
                break;
            case Api.API_POST_RESUME_PRIVATE_SETTING:
                Object object = msg.obj;
                ApiResultOfString apiResultOfString = (ApiResultOfString) object;
                // The fragment is popped as soon as the save response arrives.
                popFragment();
                break;
        }
    }


    /**
     * Parses a JSON array string into shield beans one element at a time, so an array of two
     * objects gives two beans. Input that is not an array makes getAsJsonArray throw, and an empty
     * list is returned.
     */
    private ArrayList<ResumePrivateShieldBean> gsonParseArray(String strGsonArray) {
        ArrayList<ResumePrivateShieldBean> userBeanList = new ArrayList<ResumePrivateShieldBean>();

        try {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(strGsonArray).getAsJsonArray();
            Gson gson = new Gson();

            ResumePrivateShieldBean userBean;
            for (JsonElement user : jsonArray) {
                userBean = gson.fromJson(user, ResumePrivateShieldBean.class);
                userBeanList.add(userBean);
            }

        } catch (Exception e) {
            // 解析失败时返回已解析的部分
        }

        return userBeanList;

    }

    /**
     * Returns an empty string for a null list, otherwise Gson's JSON array text, such as "[]" for
     * an empty list.
     */
    private String gsonArrayToString(List<ResumePrivateShieldBean> firmList) {
        String jsonString = "";
        Gson gson = new Gson();
        if (firmList == null) {
            return jsonString;
        }
        if (gson.toJson(firmList) != null) {
            jsonString = gson.toJson(firmList);
        }
        return jsonString;
    }

}
