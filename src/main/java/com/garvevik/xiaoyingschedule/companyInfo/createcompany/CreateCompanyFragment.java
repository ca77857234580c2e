/*
 * Collects the fields of a new company on one screen and stores them in a Subsidiary object and in
 * description records created on the server, then hands the object to the next step. Plain fields
 * are edited in child fragments opened with startForResult, and onFragmentResult redraws the views
 * from the company object. Each description (three fixed ones plus custom ones) is created on the
 * server first, so the ID it returns can later be updated, deleted and listed in the company's
 * description IDs. Certificate images are picked with Matisse into a list that ends in a
 * "camera_default" placeholder. They are uploaded only when the next-step menu is tapped, each
 * result reaches onHandleMessage, and navigation happens once every real image has an upload ID.
 */
package com.garvevik.xiaoyingschedule.companyInfo.createcompany;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFileUploadApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.NewIntroduce;
import com.garvevik.xiaoyingschedule.entity.Subsidiary;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.ImageUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建公司页面
 */
public class CreateCompanyFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, IntroduceAdapter.AddIntroduce, IntroduceAdapter.DeleteIntroduce, View.OnClickListener {
    @BindView(R.id.work_create_company_logo)
    CustomCircleImageView workCreateCompanyLogo;

    @BindView(R.id.work_create_company_business_introduce)
    TextView workCreateCompanyBusinessIntroduce;
    @BindView(R.id.work_create_company_address)
    TextView workCreateCompanyAddress;

    @BindView(R.id.work_create_company_management_team_introduce)
    TextView workCreateCompanyManagementTeamIntroduce;

    @BindView(R.id.work_create_company_certificate_gridview)
    CustomMyGridView workCreateCompanyCertificateGridview;
    /**
     * Set in onAttach. Its token is appended to every request, and its runOnUiThread carries
     * network callbacks back to the views.
     */
    BaseNewActivity mActivity;
    /**
     * Request code for Matisse selection results, handled in onActivityResult.
     */
    private final int SELECT_WAY_CODE = 9838;
    @BindView(R.id.work_create_company_url)
    TextView workCreateCompanyUrl;
    @BindView(R.id.work_create_company_phone_number)
    TextView workCreateCompanyPhoneNumber;
    /**
     * Passed to Matisse as the maximum number of selectable certificate images; the placeholder
     * checks compare against a literal 5.
     */
    private final int LIMIT = 5;
    @BindView(R.id.work_create_company_spare_number)
    TextView workCreateCompanySpareNumber;
    /**
     * Set to "logo" or "certificate" right before each upload and read in onHandleMessage to
     * decide what the result means; one field serves both kinds, so it holds the kind of the
     * upload started most recently.
     */
    private String uploadImageType;

    @BindView(R.id.work_create_company_name)
    TextView workCreateCompanyName;
    @BindView(R.id.work_create_company_shareholder)
    TextView workCreateCompanyShareholder;
    @BindView(R.id.work_create_company_introduce)
    TextView workCreateCompanyIntroduce;
    @BindView(R.id.work_create_company_introduce_linear_layout)
    LinearLayout workCreateCompanyIntroduceLinearLayout;
    @BindView(R.id.work_create_company_address_linear_layout)
    LinearLayout workCreateCompanyAddressLinearLayout;
    @BindView(R.id.work_create_company_introduce_listview)
    CustomMyListView workCreateCompanyIntroduceListView;
    @BindView(R.id.work_create_company_add_introduce)
    TextView workCreateCompanyAddIntroduce;
    @BindView(R.id.work_create_company_url_linear_layout)
    LinearLayout workCreateCompanyUrlLinearLayout;

    @BindView(R.id.work_create_company_name_hint)
    TextView workCreateCompanyNameHint;
    @BindView(R.id.work_create_company_shareholder_hint)
    TextView workCreateCompanyShareholderHint;
    @BindView(R.id.work_create_company_number_hint)
    TextView workCreateCompanyNumberHint;
    @BindView(R.id.work_create_company_url_hint)
    TextView workCreateCompanyUrlHint;
    @BindView(R.id.work_create_company_address_hint)
    TextView workCreateCompanyAddressHint;

    @BindView(R.id.name_linear_layout)
    LinearLayout nameLinearLayout;
    @BindView(R.id.shareholder_linear_layout)
    LinearLayout shareholderLinearLayout;
    @BindView(R.id.company_phone_number_linear_layout)
    LinearLayout companyPhoneNumberLinearLayout;
    @BindView(R.id.company_spare_number_linear_layout)
    LinearLayout companySpareNumberLinearLayout;
    @BindView(R.id.work_create_company_phone_number_hint)
    TextView workCreateCompanyPhoneNumberHint;
    @BindView(R.id.work_management_team_introduce_linear_layout)
    LinearLayout workManagementTeamIntroduceLinearLayout;
    @BindView(R.id.work_business_introduce_linear_layout)
    LinearLayout workBusinessIntroduceLinearLayout;


    /**
     * Attaches an empty argument Bundle; no state is passed in, and the company is built from
     * scratch in onCreate.
     */
    public static CreateCompanyFragment newInstance() {

        Bundle args = new Bundle();

        CreateCompanyFragment fragment = new CreateCompanyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CreateCompanyFragment() {
    }

    /**
     * Request codes passed to startForResult and switched on in onFragmentResult.
     * SET_COMPANY_MESSAGE is shared by all plain-field editors, and each of the other four tells
     * which description the returned "content" belongs to.
     */
    public static final int SET_COMPANY_MESSAGE = 450;
    public static final int COMPANY_ADD_INTRODUCE = 154;
    public static final int COMPANY_WORK_INTRODUCE = 252;
    public static final int COMPANY_TEAM_INTRODUCE = 149;
    public static final int COMPANY_SHOAT_INTRODUCE = 295;
    /**
     * Local paths of chosen certificate images, ending with the "camera_default" placeholder while
     * fewer than five are held; the grid adapter shows this same list object.
     */
    List<String> certificateImageUris;
    List<String> certificateImageNames;
    /**
     * The company being built. Child editors receive this object, and nextStep fills in its ID
     * lists before passing it on.
     */
    Subsidiary company;
    GridViewCertificateAdapter gridViewCertificateAdapter;
    IntroduceAdapter introduceAdapter;
    ImageUtil imageUtil;
    /**
     * Holds custom descriptions only, because the three fixed ones have their own fields.
     * introduceAdapter shows this list, and the add button is hidden while it holds three or more.
     */
    List<NewIntroduce> newIntroduces;
    /**
     * IDs returned by certificate uploads, cleared at each nextStep; checkFileUpLoadSuccessful
     * compares its size with the number of real images.
     */
    List<String> certificatesIds;
    /**
     * Rebuilt in nextStep with the fixed descriptions first, then the custom ones in list order.
     */
    List<String> descriptionsIds;
    /**
     * Holds whichever popup, new or delete, was shown last; onClick dismisses through this field.
     */
    BasePopupWindow popupWindow;
    /**
     * Title input of the new-description popup, kept so createNewIntroduce can read it after the
     * yes button is tapped.
     */
    EditText editText;
    /**
     * Index into newIntroduces of the description chosen for deletion; it is stored when the
     * delete popup opens and read when yes is tapped.
     */
    int position;
    /**
     * The three fixed descriptions. Each stays null until its create request succeeds, and while
     * one is null its editor result shows a failure toast and retries creation.
     */
    NewIntroduce companyIntroduce, companyManagementTeamIntroduce, companyBusinessIntroduce;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The lists and the empty company are created here, before any view setup fills or binds
        // them.
        company = new Subsidiary();
        certificateImageUris = new ArrayList<>();
        certificateImageNames = new ArrayList<>();
        newIntroduces = new ArrayList<>();
        certificatesIds = new ArrayList<>();
        descriptionsIds = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a BaseNewActivity; every request
        // and UI-thread post depends on this reference.
        mActivity = (BaseNewActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_create_company;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Hides the host activity's title bar and shows this fragment's own, whose menu button
        // leads to nextStep through onMenuClick.
        mActivity.mTotalRl.setVisibility(View.GONE);
        mTotalRl.setVisibility(View.VISIBLE);
        mTotalRl.setBackgroundResource(R.drawable.rectangle_ffd966_fc950d);
        setTitle("创建公司");
        setBackImage(R.drawable.arrow_white);
        setMenuBtn(0, "下一步", 3, false);
        // Fills the views from company, then starts server creation of any fixed description that
        // is still missing.
        initThisData();
        //初始化默认介绍
        initialIntroduce();

        // Seeds the grid with one placeholder cell when the list is empty, so the first tap opens
        // the picker.
        if (certificateImageUris.size() == 0 && certificateImageUris.size() < 5) {
            certificateImageUris.add("camera_default");
        }

        // ImageUtil gets 80 dp in pixels for both sizes, e.g. density 3.0 gives 240 × 240. Its
        // album, camera and crop results come back through onActivityResult.
        imageUtil = new ImageUtil(this, (int) (80 * MeasureUtil.getDensity(getContext())),
                (int) (80 * MeasureUtil.getDensity(getContext())));
        // The adapter shares certificateImageUris by reference, so a later clear and addAll on
        // that list changes what the grid shows.
        gridViewCertificateAdapter = new GridViewCertificateAdapter(getContext(),
                certificateImageUris);
        workCreateCompanyCertificateGridview.setAdapter(gridViewCertificateAdapter);
        workCreateCompanyCertificateGridview.setOnItemClickListener(this);

        // The fragment registers itself for the adapter's add (edit) and delete callbacks on
        // custom descriptions.
        introduceAdapter = new IntroduceAdapter(getContext(), newIntroduces);
        workCreateCompanyIntroduceListView.setAdapter(introduceAdapter);
        introduceAdapter.setAddIntroduce(this);
        introduceAdapter.setDeleteIntroduce(this);
    }

    //初始化数据
    public void initThisData() {
        // A field is written only when its value is non-empty, so an empty value leaves the view's
        // current text. The logo URL passes 360, 360 and "c" to FormatImageUrlUtil.
        if (!TextUtils.isEmpty(company.getLogo())) {
            ImageLoader.displayImage("http://img.officehub.example/" + FormatImageUrlUtil.formatIntentImages(company.getLogo(), 360, 360, "c"), workCreateCompanyLogo);
        }
        if (!TextUtils.isEmpty(company.getName())) {
            workCreateCompanyName.setText(company.getName());
        }
        if (!TextUtils.isEmpty(company.getShareholder())) {
            workCreateCompanyShareholder.setText(company.getShareholder());
        }
        if (!TextUtils.isEmpty(company.getPhoneNumber())) {
            workCreateCompanyPhoneNumber.setText(company.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(company.getSpareNumber())) {
            workCreateCompanySpareNumber.setText(company.getSpareNumber());
        }
        if (!TextUtils.isEmpty(company.getUrl())) {
            workCreateCompanyUrl.setText(company.getUrl());
        }
        if (!TextUtils.isEmpty(company.getAddress())) {
            workCreateCompanyAddress.setText(company.getAddress());
        }
        if (!TextUtils.isEmpty(company.getIntroduce())) {
            workCreateCompanyIntroduce.setText(company.getIntroduce());
        }
        if (!TextUtils.isEmpty(company.getManagementTeamIntroduce())) {
            workCreateCompanyManagementTeamIntroduce.setText(company.getManagementTeamIntroduce());
        }
        if (!TextUtils.isEmpty(company.getBusinessIntroduce())) {
            workCreateCompanyBusinessIntroduce.setText(company.getBusinessIntroduce());
        }
    }

    //简介，管理团队，业务范围，默认初始化
    private void initialIntroduce() {
        // Only fixed descriptions that are still null are requested, so a later call from
        // onFragmentResult retries just the ones whose creation has not succeeded.
        if (companyIntroduce == null)
            companyAddDescriptionThread(getString(R.string.str_work213), "");
        if (companyManagementTeamIntroduce == null)
            companyAddDescriptionThread(getString(R.string.str_work214), "");
        if (companyBusinessIntroduce == null)
            companyAddDescriptionThread(getString(R.string.str_work215), "");
    }

    /**
     * Creates a description on the server and records the ID it returns. The title decides where
     * the record goes. Because onFailure does nothing, a failed request leaves the target unset.
     */
    private void companyAddDescriptionThread(final String title, final String content) {
        // The session token goes as a query parameter, and the JSON body carries Title and
        // content.
        String url = "https://webapi.officehub.example/api/v2/company/CreateCompanyDescription?baseRequest.token=" + mActivity.getToken();
        // json stays "" if building the object throws.
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Title", title);
            jsonObject.put("content", content);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(mActivity).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(final ApiResultOfString apiModel) {
                // The work is posted to the UI thread because it changes views and adapter data.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Routing is by title text. A match with str_work213, str_work214 or
                        // str_work215 fills the matching fixed field, and any other title counts
                        // as a custom description.
                        if (mActivity.getString(R.string.str_work213).equals(title)) {
                            // getData() of the create response becomes the record ID used by later
                            // update and delete calls.
                            companyIntroduce = new NewIntroduce(apiModel.getData(), title, content);
                        } else if (mActivity.getString(R.string.str_work214).equals(title)) {
                            companyManagementTeamIntroduce = new NewIntroduce(apiModel.getData(), title, content);
                        } else if (mActivity.getString(R.string.str_work215).equals(title)) {
                            companyBusinessIntroduce = new NewIntroduce(apiModel.getData(), title, content);
                        } else {
                            newIntroduces.add(new NewIntroduce(apiModel.getData(), title, content));
                            // Caps the add button at three custom descriptions, e.g. the third
                            // success gives size 3 and hides it; a deletion shows it again.
                            if (newIntroduces.size() >= 3) {
                                workCreateCompanyAddIntroduce.setVisibility(View.GONE);
                            } else {
                                workCreateCompanyAddIntroduce.setVisibility(View.VISIBLE);
                            }
                            introduceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }


    /**
     * Posts the toast to the UI thread so it can be called from any thread; it is used when a
     * fixed description is edited before it exists.
     */
    private void showNetworkFailure() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast("网络请求失败");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Results of Api.doPost calls made with mHandler arrive here. The single upload code
        // serves both logo and certificates, and uploadImageType tells them apart: a logo stores
        // the formatted URL on company, a certificate stores the uploaded file's ID.
        switch (msg.what) {
            case Api.API_COMPANY_CREATE_UPLOAD_IMAGE:
                final ApiResultOfFileUploadApiModel nameImageApiResult = (ApiResultOfFileUploadApiModel) msg.obj;
                if ("logo".equals(uploadImageType)) {
                    company.setLogo(nameImageApiResult.getData().getFormatUrl());
                } else if ("certificate".equals(uploadImageType)) {
                    addCertificate(nameImageApiResult.getData().getID(), nameImageApiResult.getData().getRowUrl());
                }

                break;
        }
    }

    /**
     * Records one certificate upload ID, then checks whether every real image now has one.
     */
    public void addCertificate(String id, String rowUrl) {
        certificatesIds.add(id);
        checkFileUpLoadSuccessful();
    }

    /**
     * needUploadFileCount is the list size minus placeholders, e.g. [a.jpg, b.jpg, camera_default]
     * gives 2, so skipNextFragment runs when the second ID arrives. With only the placeholder, 0
     * equals the empty ID list and the flow moves on at once.
     */
    private void checkFileUpLoadSuccessful() {
        int needUploadFileCount = certificateImageUris.size();
        for (int i = 0; i < certificateImageUris.size(); i++) {
            if (certificateImageUris.get(i).equals("camera_default")){
                needUploadFileCount--;
            }
        }
        if (needUploadFileCount == certificatesIds.size())
            skipNextFragment();
    }

    private void skipNextFragment() {
        // Opens the next step with the filled company object.
        start(CreateCompanyNextFragment.newInstance(company));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: companynam" + company.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: companynam" + company.getName());
    }

    //Bundle: 被调用界面传递过来的数据都将存放在这个Bundle里面（相当于一个map）
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        String content;
        // Null data means the editor returned nothing, and then no case runs.
        if (data != null) {
            switch (requestCode) {
                case SET_COMPANY_MESSAGE:
                    // Redraws every view from company; nothing is read from data.
                    initThisData();
                    break;
                case COMPANY_ADD_INTRODUCE:
                    // The editor returns the position that addIntroduce passed in, which finds the
                    // custom description to update.
                    content = data.getString("content");
                    int position = data.getInt("position");
                    NewIntroduce newIntroduce = newIntroduces.get(position);
                    companyModifyDescriptionThread(newIntroduce.getID(), newIntroduce.getTitle(), content);
                    break;
                case COMPANY_WORK_INTRODUCE:
                    content = data.getString("content");
                    // A fixed description that is still null was never created, so this edit is
                    // dropped: a failure toast shows, creation is retried, and the user must edit
                    // again afterwards.
                    if (companyBusinessIntroduce == null) {
                        showNetworkFailure();
                        initialIntroduce();
                        break;
                    }
                    companyModifyDescriptionThread(companyBusinessIntroduce.getID(), companyBusinessIntroduce.getTitle(), content);
                    break;
                case COMPANY_TEAM_INTRODUCE:
                    content = data.getString("content");
                    if (companyManagementTeamIntroduce == null) {
                        showNetworkFailure();
                        initialIntroduce();
                        break;
                    }
                    companyModifyDescriptionThread(companyManagementTeamIntroduce.getID(), companyManagementTeamIntroduce.getTitle(), content);
                    break;
                case COMPANY_SHOAT_INTRODUCE:
                    content = data.getString("content");
                    if (companyIntroduce == null) {
                        showNetworkFailure();
                        initialIntroduce();
                        break;
                    }
                    companyModifyDescriptionThread(companyIntroduce.getID(), companyIntroduce.getTitle(), content);
                    break;
            }
        }
    }

    /**
     * Sends new content for an existing description ID. Only on success are the local NewIntroduce
     * and its view updated. onFailure does nothing, so a failed update leaves the screen
     * unchanged.
     */
    private void companyModifyDescriptionThread(final String id, final String title, final String introduce) {
        String url = "https://webapi.officehub.example/api/v2/company/UpdateCompanyDescription?baseRequest.token=" + mActivity.getToken();
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ID", id);
            jsonObject.put("Title", title);
            jsonObject.put("content", introduce);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(mActivity).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.getString(R.string.str_work213).equals(title)) {
                            companyIntroduce.setDescContent(introduce);
                            workCreateCompanyIntroduce.setText(introduce);
                        } else if (mActivity.getString(R.string.str_work214).equals(title)) {
                            companyManagementTeamIntroduce.setDescContent(introduce);
                            workCreateCompanyManagementTeamIntroduce.setText(introduce);
                        } else if (mActivity.getString(R.string.str_work215).equals(title)) {
                            workCreateCompanyBusinessIntroduce.setText(introduce);
                            companyBusinessIntroduce.setDescContent(introduce);
                        } else {
                            // The first custom description with this title gets the text; titles
                            // are unique among custom ones because createNewIntroduce rejects
                            // duplicates.
                            for (int i = 0; i < newIntroduces.size(); i++) {
                                if (title.equals(newIntroduces.get(i).getTitle())) {
                                    newIntroduces.get(i).setDescContent(introduce);
                                    introduceAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Each row container and its inner text view share one action, so tapping either opens the
     * same editor. Plain fields use SET_COMPANY_MESSAGE. Fixed descriptions pass their
     * NewIntroduce (possibly still null), their own request code and position -1.
     */
    @OnClick({R.id.company_phone_number_linear_layout, R.id.work_create_company_phone_number, R.id.name_linear_layout,
            R.id.work_create_company_name, R.id.shareholder_linear_layout, R.id.work_create_company_shareholder,
            R.id.work_business_introduce_linear_layout, R.id.work_create_company_business_introduce, R.id.work_create_company_add_introduce,
            R.id.work_create_company_address, R.id.work_create_company_address_linear_layout,
            R.id.work_create_company_introduce, R.id.work_create_company_introduce_linear_layout,
            R.id.work_create_company_logo, R.id.work_management_team_introduce_linear_layout,
            R.id.work_create_company_management_team_introduce, R.id.work_create_company_url,
            R.id.work_create_company_url_linear_layout, R.id.company_spare_number_linear_layout,
            R.id.work_create_company_spare_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //图片
            case R.id.work_create_company_logo:
                // Changing the logo starts with ImageUtil's chooser, and its results return to
                // onActivityResult.
                imageUtil.showPopupWindow();
                break;
            case R.id.name_linear_layout:
            case R.id.work_create_company_name:
                startForResult(WorkCreateCompanySetCompanyNameFragment.newInstance(company), SET_COMPANY_MESSAGE);
                break;
            case R.id.shareholder_linear_layout:
            case R.id.work_create_company_shareholder:
                startForResult(WorkCreateCompanySetShareHolderFragment.newInstance(company), SET_COMPANY_MESSAGE);
                break;
            case R.id.company_phone_number_linear_layout:
            case R.id.work_create_company_phone_number:
                startForResult(WorkCreateCompanySetNumberFragment.newInstance(company), SET_COMPANY_MESSAGE);
                break;
            case R.id.company_spare_number_linear_layout:
            case R.id.work_create_company_spare_number:
                startForResult(WorkCreateCompanySetSpareNumberFragment.newInstance(company), SET_COMPANY_MESSAGE);
                break;
            case R.id.work_create_company_url:
            case R.id.work_create_company_url_linear_layout:
                startForResult(WorkCreateCompanySetUrlFragment.newInstance(company), SET_COMPANY_MESSAGE);
                break;
            case R.id.work_business_introduce_linear_layout:
            case R.id.work_create_company_business_introduce:
                startForResult(WorkCreateCompanySetCompanyIntroduceFragment.newInstance(companyBusinessIntroduce, COMPANY_WORK_INTRODUCE, -1), COMPANY_WORK_INTRODUCE);
                break;
            case R.id.work_management_team_introduce_linear_layout:
            case R.id.work_create_company_management_team_introduce:
                startForResult(WorkCreateCompanySetCompanyIntroduceFragment.newInstance(companyManagementTeamIntroduce, COMPANY_TEAM_INTRODUCE, -1), COMPANY_TEAM_INTRODUCE);
                break;
            case R.id.work_create_company_add_introduce:
                // Opens a title dialog rather than an editor; the description is created only
                // after the title passes createNewIntroduce.
                showNewIntroducePopupwindow(view);
                break;
            case R.id.work_create_company_address:
            case R.id.work_create_company_address_linear_layout:
                startForResult(WorkCreateCompanySetAddressFragment.newInstance(company), SET_COMPANY_MESSAGE);
                break;
            case R.id.work_create_company_introduce:
            case R.id.work_create_company_introduce_linear_layout:
                startForResult(WorkCreateCompanySetCompanyIntroduceFragment.newInstance(companyIntroduce, COMPANY_SHOAT_INTRODUCE, -1), COMPANY_SHOAT_INTRODUCE);
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void showNewIntroducePopupwindow(View v) {
        //设置contentView
        View contentView = mActivity.getLayoutInflater()
                .inflate(R.layout.popupwindow_entrepreneur_information_new_introduce, null);
        // Both dialog buttons route to this fragment's onClick, and the popup and EditText are
        // kept in fields for createNewIntroduce.
        popupWindow = new BasePopupWindow(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        //设置各个控件的点击响应

        TextView no = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_new_introduce_no);
        TextView yes = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_new_introduce_yes);
        editText = (EditText) contentView.findViewById(R.id.entrepreneur_popupwindow_new_introduce_name);
        GlobeDataForTeam2.SetSelection(editText.getText());

        no.setOnClickListener(this);
        yes.setOnClickListener(this);

        // A transparent background plus focusable and outside-touchable lets the dialog take
        // keyboard input and close on an outside tap.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置可触屏
        popupWindow.setTouchable(true);
        //设置点击popupWindow外屏幕其它地方消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(v);

        GlobeDataForTeam3.delayShowKeyBoard(mActivity);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    //---------------------拍照相关
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        // Cancelled results are ignored. Codes 100, 101 and 102 hand album, camera and crop
        // results back to ImageUtil; after cropping, the bitmap is shown and uploaded as Base64
        // for the logo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        imageUtil.afterAlbum(data);
                    }
                    break;
                case 101:
                    imageUtil.afterCamera();
                    break;
                case 102:
                    //修改logo头像
                    workCreateCompanyLogo.setImageBitmap(imageUtil.afterCrop());
                    uploadLogoThread(BitmapUtil.getBase64ByBitmap(imageUtil.afterCrop()));
                    break;
                case SELECT_WAY_CODE:
                    // A new Matisse result replaces the whole selection rather than adding to it.
                    // The placeholder is re-added while under five, e.g. 3 picked gives 4 cells,
                    // while 5 picked gives 5 cells and no add cell.
                    certificateImageUris.clear();
                    certificateImageUris.addAll(Matisse.obtainPathResult(data));
                    if (certificateImageUris.size() < 5) {
                        certificateImageUris.add("camera_default");
                    }

                    // Setting the same adapter again makes the grid redraw from the refilled list.
                    workCreateCompanyCertificateGridview.setAdapter(gridViewCertificateAdapter);
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadLogoThread(String base64LogoString) {
        // Sends the cropped logo as Base64 with category "0" and a fixed file name. The result
        // comes back through mHandler to onHandleMessage, where the type "logo" stores the URL.
        uploadImageType = "logo";
        HashMap<String, String> hashMap = new HashMap<String, String>(3);
        hashMap.put("Data", base64LogoString);
        hashMap.put("FileName", "companyLogo.png");
        hashMap.put("Category", "0");
        Api.doPost(getContext(), Api.API_COMPANY_CREATE_UPLOAD_IMAGE, mHandler, false, Api.apiPathBuild().createCompanyUploadImage(mActivity.getToken()), hashMap);
    }

    //-----------证书图片
    int index;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        index = position;
        // A real image opens the viewer at the tapped position. A placeholder cell, whose text
        // contains "default", requests storage permissions and may open Matisse for up to LIMIT
        // images, with camera capture through the app's file provider.
        if (!certificateImageUris.get(position).contains("default")) {
            showPicturesActivity(position, certificateImageUris);
        } else {
            // Matisse is launched only when requestPermissions returns true; the listener only
            // reports a denial with a toast.
            if (RxPermissionsUtils.requestPermissions(mActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    10, new RxPermissionsUtils.RequestPermissionListener() {
                        @Override
                        public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

                        }

                        @Override
                        public void requestPermissionsResponse(int requestCode, boolean isGranted) {
                            if (!isGranted) {
                                ToastUtil.showToast(R.string.no_storage_permission);
                            }
                        }
                    })) {
                Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .theme(R.style.Matisse_Dracula)
                        .countable(false)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.garvevik.xiaoyingschedule.fileprovider"))
                        .maxSelectable(LIMIT)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(SELECT_WAY_CODE);
            }
        }
    }

    /**
     * 功      能：打开图片显示界面
     */
    protected void showPicturesActivity(int index, List<String> imageUris) {
        Intent intent = new Intent(mActivity, ShowPicturesViewPagerActivity.class);
        intent.putExtra("index", index);
        // 将图片的本地绝对路径传入
        List<String> tempList = new ArrayList<String>();
        for (int i = 0; i < imageUris.size(); i++) {
            if (i < imageUris.size() - 1) {
                tempList.add("file://" + imageUris.get(i));
            } else {
                if (!imageUris.get(i).contains("default")) {
                    tempList.add("file://" + imageUris.get(i));
                }
            }
        }
        intent.putStringArrayListExtra("imagePaths", (ArrayList<String>) tempList);
        startActivity(intent);
    }

    //创建介绍
    @Override
    public void addIntroduce(int position) {
        // Opens the editor for one custom description; its position travels with the request so
        // onFragmentResult can find it in newIntroduces.
        startForResult(WorkCreateCompanySetCompanyIntroduceFragment.newInstance(newIntroduces.get(position), COMPANY_ADD_INTRODUCE, position), COMPANY_ADD_INTRODUCE);
    }

    //删除介绍
    @Override
    public void deleteIntroduce(View view, int index) {
        showDeleteIntroducePopupWindow(view, index);
    }

    /**
     * The confirmation text takes its title from newIntroduces, and the chosen index is stored in
     * position for onClick.
     */
    private void showDeleteIntroducePopupWindow(View v, int position) {
        //设置contentView
        View contentView = mActivity.getLayoutInflater()
                .inflate(R.layout.popupwindow_entrepreneur_information_delete_introduce, null);
        popupWindow = new BasePopupWindow(mActivity, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        //设置各个控件的点击响应

        TextView deleteTitle = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_delete_introduce_name);
        TextView no = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_delete_introduce_no);
        TextView yes = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_delete_introduce_yes);
        no.setOnClickListener(this);
        yes.setOnClickListener(this);

        deleteTitle.setText("是否确定删除 “" + newIntroduces.get(position).getTitle() + "” ？");

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置可触屏
        popupWindow.setTouchable(true);
        //设置点击popupWindow外屏幕其它地方消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(v);
        // onClick reads this field rather than a parameter, so it must be set before yes is
        // tapped.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // One handler serves both dialogs, and popupWindow is whichever was created last. A
        // deletion goes to the server first, and the local list changes only on success. The
        // new-description yes button dismisses the dialog only if the title is accepted.
        switch (v.getId()) {
            case R.id.entrepreneur_popupwindow_delete_introduce_no:
                popupWindow.dismiss();
                break;
            case R.id.entrepreneur_popupwindow_delete_introduce_yes:
                popupWindow.dismiss();
                NewIntroduce introduce = newIntroduces.get(position);
                companyDeleteDescriptionThread(introduce.getID());
                break;
            case R.id.entrepreneur_popupwindow_new_introduce_no:
                popupWindow.dismiss();
                break;
            case R.id.entrepreneur_popupwindow_new_introduce_yes:
                createNewIntroduce();
                break;
        }
    }

    //创建介绍
    private void createNewIntroduce() {
        // Rejects an empty title, a title already used by a custom description, and three reserved
        // literal titles, each with a toast that keeps the dialog open. Only an accepted title
        // dismisses the dialog and starts server creation with empty content.
        if (editText.getText().toString().length() != 0) {
            for(int i =0;i<newIntroduces.size();i++){
                if(editText.getText().toString().equals(newIntroduces.get(i).getTitle())){
                    ToastUtil.showToast("已存在");
                    return;
                }
            }
            if("公司简介".equals(editText.getText().toString())){
                ToastUtil.showToast("已存在");
                return;
            }
            if("企业管理团队介绍".equals(editText.getText().toString())){
                ToastUtil.showToast("已存在");
                return;
            }
            if("业务范围介绍".equals(editText.getText().toString())){
                ToastUtil.showToast("已存在");
                return;
            }
            popupWindow.dismiss();
            companyAddDescriptionThread(editText.getText().toString(), "");
        } else {
            ToastUtil.showToast("名称不能为空");
        }
    }


    private void companyDeleteDescriptionThread(final String id) {
        // The description ID and the token go in the query string, and the body maps are empty.
        String url = "https://webapi.officehub.example/api/v2/company/DeleteCompanyDescription?companyDescriptionId=" + id
                + "&baseRequest.token=" + mActivity.getToken();
        OkHttp3Utils.getInstance(mActivity).doPost(url, new HashMap<>(), new HashMap<>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the local entry by ID, not by position, so the right item goes
                        // even if the list changed before the response. The add button reappears
                        // because the count has just dropped.
                        for (int i = 0; i < newIntroduces.size(); i++) {
                            if (id.equals(newIntroduces.get(i).getID())) {
                                newIntroduces.remove(i);
                                //否则超过3字段出不来
                                workCreateCompanyAddIntroduce.setVisibility(View.VISIBLE);
                                introduceAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onMenuClick() {
        // The title-bar menu button runs nextStep.
        super.onMenuClick();
        //下一步
        nextStep();
    }

    public void nextStep() {
        // The company name is the only field checked here; the others may stay empty.
        if (TextUtils.isEmpty(company.getName())) {
            ToastUtil.showToast("请添加公司名称");
        } else {
            // Parent, province and city are always set to empty strings on this screen.
            company.setParentId("");
            company.setProvince("");
            company.setCity("");
            company.setCertificatesIds(certificatesIds);
            // The ID list is rebuilt from scratch on each tap, so repeated taps do not duplicate
            // IDs; fixed descriptions not yet created are left out.
            descriptionsIds.clear();
            if(companyIntroduce!=null)
            descriptionsIds.add(companyIntroduce.getID());
            if(companyManagementTeamIntroduce!=null)
            descriptionsIds.add(companyManagementTeamIntroduce.getID());
            if(companyBusinessIntroduce!=null)
            descriptionsIds.add(companyBusinessIntroduce.getID());
            for (int i = 0; i < newIntroduces.size(); i++) {
                descriptionsIds.add(newIntroduces.get(i).getID());
            }
            company.setDescriptionsIds(descriptionsIds);
            // Navigation does not happen here but in checkFileUpLoadSuccessful, once the uploads
            // report back.
            uploadCertificates();
        }
    }


    private void uploadCertificates() {
        // Clears earlier upload IDs, then uploads each real image. The placeholder branch runs the
        // completion check, so with no real images the screen moves on right away.
        certificatesIds.clear();
        for (int i = 0; i < certificateImageUris.size(); i++) {
            if (certificateImageUris.get(i).equals("camera_default")) {
                checkFileUpLoadSuccessful();

            } else {
                String uri;
                if (certificateImageUris.get(i).startsWith("file://")) {
                    uri = certificateImageUris.get(i).substring(7);
                } else {
                    uri = certificateImageUris.get(i);
                }
                uploadCertificatesOrLogoThread(uri, uri.substring(uri.lastIndexOf("/") + 1), 1, "certificate");

            }
        }
    }

    private void uploadCertificatesOrLogoThread(String path, String fileName, int type, String typeName) {
        Log.v("path", "path:" + path);
        // The type is stored before the request goes out, because onHandleMessage reads it when
        // the result arrives; the file at path is read as Base64 for the Data field.
        uploadImageType = typeName;

        String base64data = BitmapUtil.getBase64ByPath(path);
        HashMap<String, String> hashMap = new HashMap<String, String>(3);
        hashMap.put("Data", base64data);
        hashMap.put("FileName", fileName);
        hashMap.put("Category", type + "");
        Api.doPost(getContext(), Api.API_COMPANY_CREATE_UPLOAD_IMAGE, mHandler, false, Api.apiPathBuild().createCompanyUploadImage(mActivity.getToken()), hashMap);
    }
}
