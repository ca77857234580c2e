/*
 * Shows the enterprise information screen: when its view is created, it fetches the user's
 * companies over HTTP using the saved token. It shows the company flagged as last entered in the
 * header and lists the companies whose parent code matches that company's code. The network
 * callback hands the raw JSON back to the UI thread, where it is parsed and pushed into the shared
 * list that the inner adapter reads. Taps on the header, a list row or the top bar swap fragments
 * in the host activity's container through its fragment manager. Each swap keeps a back stack
 * entry, so back returns here.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.AutoScrollTextViewOnGlobalLayoutListener;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customview.CustomAutoScrollTextView;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEmployerApiModel;
import com.garvevik.xiaoyingschedule.entity.Subsidiary;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on the host activity exposing its top bar views, fragment manager and transaction fields,
 * and on that activity being an EnterpriseInformationActivity, since onCreate casts to it.
 */
public class EnterpriseInformationFragment extends BasicOldFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    EnterpriseInformationActivity Act;
    Subsidiary corporation;
    CustomAutoScrollTextView companyText;
    CustomRoundImageView logo;
    ListView listView;
    LinearLayout companyNameSpace;
    SubsidiaryAdapter subsidiaryAdapter;
    /**
     * Holds at most one hint thread; a new popup interrupts the previous one before starting
     * another.
     */
    CustomThreadForTeam3.HintThread thread;
    //弹出窗口
    public PopupWindow popupWindow;
    String token;
    /**
     * companyCode starts as the value saved in preferences and is replaced by the current
     * company's code once the list loads; the subsidiary filter and the header tap both read it.
     */
    String companyCode, companyName, companyLogo;
    public ApiResultOfListOfEmployerApiModel.EmployerApiModel currentCompany;
    /**
     * This is the same list object the adapter holds, so it is changed in place with clear and
     * add, never reassigned, for the list view to see updates.
     */
    public List<ApiResultOfListOfEmployerApiModel.EmployerApiModel> myAddCompanyLists;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate because the preference reads below need the activity; token
        // and the starting company code come from the system preferences file and are empty
        // strings when absent.
        Act = (EnterpriseInformationActivity) getActivity();
        currentCompany = new ApiResultOfListOfEmployerApiModel.EmployerApiModel();
        myAddCompanyLists = new ArrayList<>();
        SharedPreferences sp = Act.getSharedPreferences(getString(R.string.preference_system), Activity.MODE_PRIVATE);
        token = sp.getString("userData_Token", "");

        companyCode = sp.getString(getString(R.string.companyId), "");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_information, container, false);
        companyNameSpace = (LinearLayout) view.findViewById(R.id.enterprise_information_company_name_space);
        logo = (CustomRoundImageView) view.findViewById(R.id.enterprise_information_company_logo);
        companyText = (CustomAutoScrollTextView) view.findViewById(R.id.enterprise_information_company_name);
        listView = (ListView) view.findViewById(R.id.enterprise_information_company_listview);
        // Depends on Act being set in onCreate, which runs before onCreateView.
        setTopAndBottom();
        listView.setOnItemClickListener(this);
        subsidiaryAdapter = new SubsidiaryAdapter(myAddCompanyLists);
        listView.setAdapter(subsidiaryAdapter);
        companyNameSpace.setOnClickListener(this);
        // The list is only requested when online; otherwise the header and list stay empty and a
        // toast reports no network.
        if (GlobeData.isConnected(Act)) {
            GetMyAddCompanyMessage();
        } else {
            ToastUtil.showToast(getString(R.string.no_network));
        }
        return view;
    }

    /**
     * 获得公司列表信息
     */
    private void GetMyAddCompanyMessage() {
        String url = "https://webapi.company-portal.example/api/company/myCompany?Token=" + token;
        // The callback runs off the UI thread, so success is reposted with runOnUiThread before
        // any view is touched; a failure leaves the screen as it is.
        OkHttp3Utils.getInstance(Act).doGet(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(final String content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCompanyListSuccess(content);
                    }
                });

            }
        });
    }

    /**
     * Example: entries A (last entered, code "A1"), B (parent "A1") and C (parent "X") make A the
     * header and list only B.
     */
    private void getCompanyListSuccess(String data) {
        List<ApiResultOfListOfEmployerApiModel.EmployerApiModel> list = readMyAddCompanyLists(data);
        // Every flagged entry overwrites currentCompany, so if several are flagged the last one
        // wins; if none is, the header and companyCode keep their earlier values.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isLastEnter()) {
                currentCompany = list.get(i);
                setCurrentComanyData();
            }
        }
        // the current company's subsidiaries are listed below it
        myAddCompanyLists.clear();
        for (int i = 0; i < list.size(); i++) {
            // Filters on companyCode as just updated by setCurrentComanyData, so the list follows
            // the header company rather than the saved preference.
            if (companyCode != null && companyCode.equals(list.get(i).getParentCompanyCode())) {
                myAddCompanyLists.add(list.get(i));
            }
        }
        subsidiaryAdapter.notifyDataSetChanged();
    }


    /**
     * Returns an empty list when the response is not marked successful, so the caller then empties
     * the subsidiary list without touching the header.
     */
    private List<ApiResultOfListOfEmployerApiModel.EmployerApiModel> readMyAddCompanyLists(String data) {
        Gson gson = new Gson();
        ApiResultOfListOfEmployerApiModel apiResultOfListOfEmployerApiModel = gson.fromJson(data, ApiResultOfListOfEmployerApiModel.class);
        List<ApiResultOfListOfEmployerApiModel.EmployerApiModel> employerApiModels = new ArrayList<>();
        if (apiResultOfListOfEmployerApiModel.isSuccessful()) {
            employerApiModels.clear();
            employerApiModels.addAll(apiResultOfListOfEmployerApiModel.getData());
        }
        return employerApiModels;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A blank name clears the header text, and the logo is only requested when a format URL
     * exists, so an earlier logo stays otherwise; companyCode is taken over so later filtering and
     * the header tap use this company.
     */
    public void setCurrentComanyData() {
        if (currentCompany != null) {
            if (currentCompany.getCompanyName() != null && currentCompany.getCompanyName().length() > 0) {
                companyName = currentCompany.getCompanyName();
                companyText.setText(companyName);
            } else {
                companyText.setText("");
            }
            if (currentCompany.getLOGFormatUrl() != null && currentCompany.getLOGFormatUrl().length() > 0) {
                ImageLoader.displayImage("http://img.company-portal.example/" +FormatImageUrlUtil.formatIntentImages(currentCompany.getLOGFormatUrl(), 2), logo);
            }
            companyCode = currentCompany.getCompanyCode();
        } else {
            companyText.setText("");
        }
        // Re-runs the auto-scroll text view's setup after each text change, stopping any running
        // scroll and attaching a fresh global layout listener.
        companyText.initText(Act.getWindowManager());
        companyText.stopScroll();
        companyText.calculateDimension(new AutoScrollTextViewOnGlobalLayoutListener(companyText));
    }

    private void setTopAndBottom() {
        Act.topBar.setVisibility(View.VISIBLE);
        Act.rightTopText.setVisibility(View.GONE);
        Act.titleOnBar.setVisibility(View.VISIBLE);
        Act.leftTopImage.setVisibility(View.VISIBLE);
        Act.rightTopImage.setVisibility(View.VISIBLE);
        Act.leftTopExitText.setVisibility(View.GONE);
        Act.titleOnBar.setText("企业信息");
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopImage.setImageResource(R.drawable.add_approva);
        Act.rightTopImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids are the header row and the host's left and right top images, all registered with
        // this listener in onCreateView and setTopAndBottom.
        switch (v.getId()) {
            case R.id.enterprise_information_company_name_space:
                gotoEntrepreneurInformationSeeFragment(corporation);
                break;
            case R.id.return_button:
                Act.finish();
                break;
            case R.id.right_top_image_on_bar:
                addSubsidiary();
                break;
        }
    }

    //添加子公司
    private void addSubsidiary() {
        // Searches when at least 36000 milliseconds have passed since the timestamp stored under
        // "time", otherwise verifies; with no stored value lastTime is 0, so the search path is
        // taken.
        long time = System.currentTimeMillis();
        SharedPreferences sp = Act.getSharedPreferences(getString(R.string.preference_system), Activity.MODE_PRIVATE);
        long lastTime = sp.getLong("time", 0);
        if (time - lastTime >= 36000) {
            addSubsidiarySearch();
        } else {
            addSubsidiaryVerify();
        }
    }

    //搜索添加子公司
    private void addSubsidiarySearch() {
        // Removes whatever fills the container and adds the search fragment, reusing the tagged
        // instance if the manager still holds one; addToBackStack lets back undo both steps and
        // restore this screen.
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("EnterpriseInformationAddSubsidiarySearchFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationAddSubsidiarySearchFragment(), "EnterpriseInformationAddSubsidiarySearchFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    //验证添加子公司
    private void addSubsidiaryVerify() {
        // Same swap as the search path, for the verify fragment.
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("EnterpriseInformationAddSubsidiaryVerifyFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationAddSubsidiaryVerifyFragment(), "EnterpriseInformationAddSubsidiaryVerifyFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void gotoEntrepreneurInformationSeeFragment(Subsidiary corporation) {
        // Opens details for companyCode, which is the header company once the list has loaded, or
        // the saved code before that.
        Fragment fragment = EnterpriseInformationDetailsFragment.newInstance(companyCode);
        String FragmentName = "EnterpriseInformationDetailsFragment";
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, fragment, FragmentName);
        Act.Ft.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EntrepreneurInformationSeeFragment(position);
    }

    private void EntrepreneurInformationSeeFragment(int position) {
        // The row position indexes straight into the adapter's list, so the tapped subsidiary's
        // code is passed on.
        Fragment fragment = EnterpriseInformationDetailsFragment.newInstance(subsidiaryAdapter.getCompanyId(position));
        String FragmentName = "EnterpriseInformationDetailsFragment";
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        Act.Ft.replace(R.id.main_activity_container, fragment, FragmentName);
        Act.Ft.commit();
    }


    //显示全称透明对话框
    private void showFullNamePopupwindow(View view, String companyName) {
        View contentView = Act.getLayoutInflater().inflate(
                R.layout.popupwindow_entrepreneur_information_full_name, null);
        TextView fullNameText = (TextView) contentView.findViewById(R.id.entrepreneur_information_full_name);
        fullNameText.setText(companyName);
        popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // measure(0, 0) uses unspecified specs, so the content reports its natural size before it
        // is shown.
        contentView.measure(0, 0);
        int contentViewWidth = contentView.getMeasuredWidth();
        int contentViewHeigth = contentView.getMeasuredHeight();
        DisplayMetrics metric = new DisplayMetrics();
        Act.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int scrW = metric.widthPixels;
        float scale = metric.density;
        // Centres horizontally and lifts the popup above the anchor; for example, screen 1080,
        // width 400, height 100 and density 3 give offX 340 and offY -(100 + 150/2) = -175.
        int offX = (scrW - contentViewWidth) / 2;
        int offY = -(contentViewHeigth + (int) (50 * scale) / 2);
        popupWindow.showAsDropDown(view, offX, offY, Gravity.CENTER);
        if (thread != null) {
            thread.interrupt();
        }
        thread = new CustomThreadForTeam3.HintThread(Act);
        thread.start();
    }


    /**
     * Reads the fragment's myAddCompanyLists directly, so notifyDataSetChanged after an in-place
     * update is enough to refresh rows.
     */
    class SubsidiaryAdapter extends BaseAdapter {
        LayoutInflater inflater = Act.getLayoutInflater();
        List<ApiResultOfListOfEmployerApiModel.EmployerApiModel> list;

        public SubsidiaryAdapter(List<ApiResultOfListOfEmployerApiModel.EmployerApiModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ApiResultOfListOfEmployerApiModel.EmployerApiModel getItem(int position) {
            return list.get(position);
        }

        public String getCompanyName(int position) {
            return list.get(position).getCompanyName();
        }

        public String getCompanyId(int position) {
            return list.get(position).getCompanyCode();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_entrepreneur_information_select_company, null);
                holder.companyLogo = (CustomRoundImageView) convertView.findViewById(R.id.intrepreneur_company_logo);
                holder.companyName = (CustomAutoScrollTextView) convertView.findViewById(R.id.intrepreneur_company_name);
                holder.splitLine = (TextView) convertView.findViewById(R.id.enterprise_information_select_split_line);
                // One listener is created per inflated row and kept in its holder, so recycled
                // rows reuse it instead of allocating another.
                holder.onGlobalLayoutListener = new AutoScrollTextViewOnGlobalLayoutListener(holder.companyName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setData(holder, position);
            return convertView;
        }

        private void setData(ViewHolder holder, int position) {
            ApiResultOfListOfEmployerApiModel.EmployerApiModel subsidiary = list.get(position);
            ImageLoader.displayImage("http://img.company-portal.example/" + FormatImageUrlUtil.formatIntentImages(subsidiary.getLOGFormatUrl(), 300, 300, "c"), holder.companyLogo);
            holder.companyName.setText(subsidiary.getCompanyName());
            holder.companyName.initText(Act.getWindowManager());
            holder.companyName.stopScroll();
            holder.companyName.calculateDimension(holder.onGlobalLayoutListener);
            // Recycled rows can come from any position, so the split line is set every time; only
            // the final row hides it, for example position 2 of 3 items.
            if (position == (getCount() - 1)) {//最后一个的时候
                holder.splitLine.setVisibility(View.GONE);
            } else {
                holder.splitLine.setVisibility(View.VISIBLE);
            }
        }

        class ViewHolder {
            CustomRoundImageView companyLogo;
            CustomAutoScrollTextView companyName;
            AutoScrollTextViewOnGlobalLayoutListener onGlobalLayoutListener;
            TextView splitLine;
        }
    }

}
