/*
 * Shows one company's profile from the server and lets the user edit it: logo, name, shareholders,
 * phone numbers, URL, address, three fixed descriptions, extra titled descriptions and up to five
 * certificate images. onCreate reads the token and starts the fetch, and the response fills
 * getDetailCompany, which setData copies into the views while splitting descriptions into the
 * fixed fields and newIntroduces. Single-field edits open separate fragments that report back
 * through handler, and description changes go to the server at once. save() gathers the form,
 * uploads local certificate images and posts the company once the count of certificate ids matches
 * the non-placeholder images.
 */
package com.garvevik.xiaoyingschedule.enterpriseInformation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.PhotoAlbumActivity;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplySelectImageOrPhotoActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.customclass.ObservableThreadPoolExecutor;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCompanyRegisteApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFileUploadApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.CompanyModifyRequest;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.LogUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseInformationDetailsFragment extends BasicOldFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Host activity, taken in onCreate; its title bar views, fragment manager and token are used
     * throughout, so the fragment assumes it is attached to an EnterpriseInformationActivity.
     */
    EnterpriseInformationActivity Act;
    private String TAG = EnterpriseInformationDetailsFragment.class.getSimpleName();
    /**
     * Starts true and selects the editable layout in editorStatus and both adapters: delete icons
     * shown, fields clickable, the add-introduction button governed by the three-item limit.
     */
    Boolean isEditor = true;
    CustomMyListView introduceListView;
    GridView imageGridView;
    TextView noCertificate;
    ImageView companyLogo, delete;
    TextView nameText, urlText, addressText, shareholderText, numberText, spareNumberText, introduceText, managementTeamIntroduceText, businessIntroduceText;
    TextView nameHint, shareholderHint, numberHint, spareNumberHint, addressHint, deleteTitle, companyId, urlHint;
    public TextView addIntroduce;
    IntroduceAdapter introduceAdapter;
    GridViewCertificateAdapter certificateAdapter;
    float density;
    float width, height;
    int gridViewItemWidth, gridViewItemHeight;
    /**
     * position is the index in newIntroduces that the delete popup asks about, set in
     * ShowDeleteIntroducePopupwindow and read when the user confirms; index records the last
     * tapped grid cell.
     */
    int position, type, index;
    String companyCode;
    /**
     * Set to true only when a non-empty company code arrives in the arguments; setTopAndBottom
     * reads it to show or hide the right-hand title button.
     */
    Boolean isCurrentCompany;
    ObservableThreadPoolExecutor singleThreadExecutor;
    /**
     * Passed to every single-field editor fragment; its handleMessage cases read the edited values
     * back into this fragment and the company model.
     */
    Handler handler = new EnterpriseInformationDetailsFragmentHandler();
    Uri imageUri;
    String imagePath, localImagePath, logoUrl;
    /**
     * Certificate ids in the order they will be sent: ids of certificates already on the server
     * first, then ids returned by each successful upload through addCertificate.
     */
    List<String> descriptionsIds;
    List<String> certificatesIds;
    /**
     * Company model from the info request; setData, save and the description callbacks all read
     * and change this same object, so edits made anywhere show up at save time.
     */
    public ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel getDetailCompany;
    /**
     * Bean objects for the three fixed descriptions; save sends their ids first in the
     * Descriptions array, and handler cases 6 to 8 replace them with the bean for a newly added
     * description.
     */
    public ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean companyIntroduce,
            companyManagementTeamIntroduce, companyBusinessIntroduce;
    /**
     * Descriptions whose title is not one of the three fixed ones; setData adds the same bean
     * objects held in getDetailCompany, so changing content here also changes the model.
     */
    List<ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean> newIntroduces;
    /**
     * Local copies of the editable fields, filled from the model by setData and from editor
     * results by the handler, and put back into the views by initThisData.
     */
    String name, url, address, shareholder, phoneNumber, spareNumber, introduce, managementTeamIntroduce, businessIntroduce;
    CompanyModifyRequest modifyCompanny;
    EditText editText;
    PopupWindow popupWindow;
    Toast toast;
    String token;
    private final int LOGO_MEDIA_ALBUM_REQUEST_CODE = 0x0f01, LOGO_ALBUM_OR_CAMERA = 0x1E80,
            SELECT_WAY_CODE = 0x266E, LOGO_MEDIA_CAMERA_REQUEST_CODE = 0x144B;// 选择上传图片方式相应的code
    /**
     * Most certificate images the grid holds; the "camera_default" add cell is appended only while
     * fewer than this many images are present.
     */
    private final int LIMIT = 5;

    /**
     * Backs the certificate grid: server image URLs, local or picked image paths, and at the end
     * the "camera_default" placeholder that opens the picker. Example: three server images give
     * four entries, the last being the placeholder.
     */
    List<String> certificateImageUris = new ArrayList<>();

    /**
     * Builds the fragment with the company code in its arguments; onCreate reads it back under the
     * same "companyCode" key.
     */
    public static EnterpriseInformationDetailsFragment newInstance(String param) {
        EnterpriseInformationDetailsFragment enterpriseInformationDetailsFragment = new EnterpriseInformationDetailsFragment();
        Bundle args = new Bundle();
        args.putString("companyCode", param);
        enterpriseInformationDetailsFragment.setArguments(args);
        return enterpriseInformationDetailsFragment;
    }

    /**
     * 添加简介
     *
     * @param title 简介的标题
     * @param content 简介的内容
     *
     */
    private void companyAddDescriptionThread(final String title, String content) {
        // Posts the title and content as JSON; the response data is used as the new description's
        // id, and every UI change happens on the main thread because the callback may run
        // elsewhere.
        String url = "http://webapi.example/api/company/addDescription?Token=" + token;
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Title", title);
            jsonObject.put("content", content);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(final ApiResultOfString apiModel) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A title that equals one of the three fixed-title string resources
                        // replaces the matching field with a bean holding the returned id and
                        // empty content; any other title becomes an extra introduction.
                        if (Act.getString(R.string.str_work213).equals(title)) {
                            companyIntroduce = new ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean(apiModel.getData(), title, "");
                        } else if (Act.getString(R.string.str_work214).equals(title)) {
                            companyManagementTeamIntroduce = new ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean(apiModel.getData(), title, "");
                        } else if (Act.getString(R.string.str_work215).equals(title)) {
                            companyBusinessIntroduce = new ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean(apiModel.getData(), title, "");
                        } else {
                            newIntroduces.add(new ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean(apiModel.getData(), title, ""));
                            // kept with the company's descriptions too, which setData lists and save sends
                            getDetailCompany.getDescriptions().add(newIntroduces.get(newIntroduces.size() - 1));
                            // Keeps the add button in step with editorStatus, which allows at most
                            // three extra introductions: the third added hides it.
                            if (newIntroduces.size() >= 3) {
                                addIntroduce.setVisibility(View.GONE);
                            } else {
                                addIntroduce.setVisibility(View.VISIBLE);
                            }
                            introduceAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * 修改添加的简介信息
     *
     * @param id 简介 id
     * @param introduce 简介
     *
     */
    private void companyModifyDescriptionThread(final String id, final String title, final String introduce) {
        // Sends id, title and new content; on success only the local model is updated, every
        // description whose title matches getting the new content.
        String url = "http://webapi.example/api/company/modifyDescription?Token=" + token;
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
        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new ObjectCallBack<ApiResultOfString>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(ApiResultOfString apiResult) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Act.getString(R.string.str_work213).equals(title)) {
                            // For a fixed title the loop updates every description with that
                            // title, so duplicates of a fixed title all receive the same content.
                            for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                                ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean companyDescriptionModifyRequst =
                                        getDetailCompany.getDescriptions().get(i);
                                if (Act.getString(R.string.str_work213).equals(companyDescriptionModifyRequst.getTitle())) {
                                    getDetailCompany.getDescriptions().get(i).setDescContent(introduce);
                                }
                            }
                        } else if (Act.getString(R.string.str_work214).equals(title)) {
                            for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                                ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean companyDescriptionModifyRequst =
                                        getDetailCompany.getDescriptions().get(i);
                                if (Act.getString(R.string.str_work214).equals(companyDescriptionModifyRequst.getTitle())) {
                                    getDetailCompany.getDescriptions().get(i).setDescContent(introduce);
                                }
                            }
                        } else if (Act.getString(R.string.str_work215).equals(title)) {
                            for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                                ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean companyDescriptionModifyRequst =
                                        getDetailCompany.getDescriptions().get(i);
                                if (Act.getString(R.string.str_work215).equals(companyDescriptionModifyRequst.getTitle())) {
                                    getDetailCompany.getDescriptions().get(i).setDescContent(introduce);
                                }
                            }
                        } else {
                            // Extra introductions match by their own title; createNewIntroduce
                            // refuses duplicate titles, so normally one entry changes.
                            for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                                ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean companyDescriptionModifyRequst =
                                        getDetailCompany.getDescriptions().get(i);
                                if (title.equals(companyDescriptionModifyRequst.getTitle())) {
                                    getDetailCompany.getDescriptions().get(i).setDescContent(introduce);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Lists and request objects are created before the fetch starts, because the fetch
        // callback writes into certificatesIds and newIntroduces.
        newIntroduces = new ArrayList<>();
        descriptionsIds = new ArrayList<>();
        certificatesIds = new ArrayList<>();

        modifyCompanny = new CompanyModifyRequest();
        Act = (EnterpriseInformationActivity) this.getActivity();
        singleThreadExecutor = ObservableThreadPoolExecutor.getInstance(Act);

        // The token comes from the system preferences under "userData_Token", defaulting to an
        // empty string, and is appended to every request URL built here.
        token = Act.getSharedPreferences(Act.getString(R.string.preference_system),
                Context.MODE_PRIVATE).getString("userData_Token", "");
        Bundle bundle = getArguments();
        if (bundle != null) {
            companyCode = bundle.getString("companyCode");
            // Only a non-null, non-empty company code starts the fetch; with no code nothing loads
            // and getDetailCompany stays null.
            if (companyCode != null && companyCode.length() > 0) {
                isCurrentCompany = true;
                getCurrentCompanyMessage();
            }
        }
        super.onCreate(savedInstanceState);
    }

    // 重新加载数据
    private void getCurrentCompanyMessage() {
        // Without a network connection only a toast is shown and no request is made.
        if (GlobeData.isConnected(Act)) {
            String url = "http://webapi.example/api/company/info?Token=" + token + "&CompanyCode=" + companyCode;
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // The progress dialog is started before the request and stopped first in both
            // callbacks.
            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(Act);
            OkHttp3Utils.getInstance(Act).doGet(url, headers, params, new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    Log.e(TAG, " 获取列表失败: ", e);
                }

                @Override
                public void onSuccess(final String content) {
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                    Log.d(TAG, ".onSuccess: " + content);
                    final String message = OkHttp3Utils.handleServerException(content);
                    // handleServerException returns "0" when the response can be used, so parsing
                    // runs; a result of "1" shows nothing, and any other text is shown to the user
                    // as a toast.
                    if (message.equals("0")) {
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing happens on the main thread because the result is written
                                // straight into views and adapters.
                                ApiResultOfCompanyRegisteApiModel apiResultOfCompanyRegisteApiModel = new Gson().fromJson(content, ApiResultOfCompanyRegisteApiModel.class);
                                if (apiResultOfCompanyRegisteApiModel.getData() != null) {
                                    getDetailCompany = apiResultOfCompanyRegisteApiModel.getData();
                                    setCompanyDetails();
                                    setData();
                                    // Seeds certificatesIds with the server certificates in list
                                    // order, matching the order setCompanyDetails used for the
                                    // image URLs, so grid position and id position line up.
                                    if (getDetailCompany.getCertificates() != null &&
                                            getDetailCompany.getCertificates().size() > 0) {
                                        for (int i = 0; i < getDetailCompany.getCertificates().size(); i++) {
                                            certificatesIds.add(getDetailCompany.getCertificates().get(i).getID());
                                        }
                                    }
                                }
                            }

                            // Rebuilds the grid list from the model: each certificate's formatted
                            // URL under the image server prefix, then the placeholder if fewer
                            // than LIMIT. Example: five certificates give five entries and no add
                            // cell.
                            private void setCompanyDetails() {
                                if(getDetailCompany.getCertificates() != null) {
                                    certificateImageUris.clear();
                                    for (int i = 0; i < getDetailCompany.getCertificates().size(); i++) {
                                        certificateImageUris.add("http://img.example/" +
                                                FormatImageUrlUtil.formatIntentImages(getDetailCompany.getCertificates().get(i).getFormatUrl(), 1));
                                    }
                                    if (certificateImageUris.size() < LIMIT) {
                                        certificateImageUris.add("camera_default");
                                    }
                                    // Setting the adapter again rebinds the grid to the rebuilt
                                    // list.
                                    imageGridView.setAdapter(certificateAdapter);
                                }
                            }
                        });
                    } else if (!message.equals("1")) {
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registers mHandler with PhotoAlbumActivity so a picked image list can replace the
        // certificate list.
        PhotoAlbumActivity.setmHandler(mHandler);
        View view = inflater.inflate(R.layout.fragment_enterprise_information_details, container, false);
        initialView(view);
        setTextColor();
        setTopAndBottom();
        getWindowProperty();
        initialWorkDragGridView();
        addIntroduce.setOnClickListener(this);
        introduceAdapter = new IntroduceAdapter();
        introduceListView.setAdapter(introduceAdapter);
        certificateAdapter = new GridViewCertificateAdapter();
        imageGridView.setOnItemClickListener(this);

        // The button reads as edit here, but setData calls editorStatus, which changes its text to
        // save while isEditor is true.
        Act.rightTopText.setText("编辑");
        // When the company is already loaded, as when the view is rebuilt after an editor fragment
        // pops off the back stack, the loaded model is bound straight away instead of waiting for
        // a fetch.
        if (getDetailCompany != null) {
            imageGridView.setAdapter(certificateAdapter);
            setData();
            System.out.println("setData执行了");
        }
        // Puts back values the editor fragments returned through the handler, which may be newer
        // than what the model showed when the view was built.
        initThisData();
        return view;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume so edited values reach the views each time the fragment
        // returns to the foreground.
        initThisData();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies each non-empty model field into its view and local string, then sorts descriptions.
     * Example: titles company introduction, a custom one and business scope fill two fixed views
     * and leave newIntroduces holding only the custom one.
     */
    public void setData() {
        LogUtils.d(TAG, "certificateImageUris.size():" + certificateImageUris.size());

        // The logo URL is built from the image server prefix plus the formatted path (variant 2),
        // the same variant returnFragment stores in preferences.
        if (getDetailCompany.getLOGFormatUrl() != null && getDetailCompany.getLOGFormatUrl().length() > 0) {
            ImageLoader.displayImage(
                    "http://img.example/" + FormatImageUrlUtil.formatIntentImages(getDetailCompany.getLOGFormatUrl(), 2),
                    companyLogo);
        }
        if (getDetailCompany.getCode() != null && getDetailCompany.getCode().length() > 0) {
            companyId.setText(getDetailCompany.getCode());
        }
        if (getDetailCompany.getName() != null && getDetailCompany.getName().length() > 0) {
            nameText.setText(getDetailCompany.getName());
            name = getDetailCompany.getName();
        }
        if (getDetailCompany.getUrl() != null && getDetailCompany.getUrl().length() > 0) {
            urlText.setText(getDetailCompany.getUrl());
            url = getDetailCompany.getUrl();
        }
        if (getDetailCompany.getAddress() != null && getDetailCompany.getAddress().length() > 0) {
            addressText.setText(getDetailCompany.getAddress());
            address = getDetailCompany.getAddress();
        }
        if (getDetailCompany.getStockholders() != null && getDetailCompany.getStockholders().length() > 0) {
            shareholderText.setText(getDetailCompany.getStockholders());
            shareholder = getDetailCompany.getStockholders();
        }
        if (getDetailCompany.getMastPhones() != null && getDetailCompany.getMastPhones().length() > 0) {
            numberText.setText(getDetailCompany.getMastPhones());
            phoneNumber = getDetailCompany.getMastPhones();
        }
        if (getDetailCompany.getReservePhones() != null && getDetailCompany.getReservePhones().length() > 0) {
            spareNumberText.setText(getDetailCompany.getReservePhones());
            spareNumber = getDetailCompany.getReservePhones();
        }
        // newIntroduces is cleared and refilled on each call, so callers such as the delete
        // callback can remove from the model and call this to refresh the list.
        if (getDetailCompany.getDescriptions() != null) {
            newIntroduces.clear();
            for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean companyDescriptionModifyRequst =
                        getDetailCompany.getDescriptions().get(i);
                if ("公司简介".equals(companyDescriptionModifyRequst.getTitle())) {
                    // A fixed-description field already set, for instance by a newly added
                    // description, is kept; its content is shown instead of the model entry's
                    // content.
                    if (companyIntroduce == null) {
                        companyIntroduce = companyDescriptionModifyRequst;
                    }
                    introduceText.setText(companyIntroduce.getDescContent());
                } else if ("企业管理团队介绍".equals(companyDescriptionModifyRequst.getTitle())) {
                    if (companyManagementTeamIntroduce == null) {
                        companyManagementTeamIntroduce = companyDescriptionModifyRequst;
                    }
                    managementTeamIntroduceText.setText(companyManagementTeamIntroduce.getDescContent());
                } else if ("业务范围介绍".equals(companyDescriptionModifyRequst.getTitle())) {
                    if (companyBusinessIntroduce == null) {
                        companyBusinessIntroduce = companyDescriptionModifyRequst;
                    }
                    businessIntroduceText.setText(companyBusinessIntroduce.getDescContent());
                } else {
                    newIntroduces.add(companyDescriptionModifyRequst);
                }
            }
            System.out.println("zhixingsetdata");
            introduceAdapter.notifyDataSetChanged();
        }

        LogUtils.d(TAG, "certificateImageUri.size():" + certificateImageUris.size());

        // Re-applies edit mode after each rebind, which also recomputes the add button from the
        // new newIntroduces size.
        editorStatus();
    }

    private void initialView(View view) {
        introduceListView = (CustomMyListView) view.findViewById(R.id.enterprise_information_details_introduce_listview);
        imageGridView = (GridView) view.findViewById(R.id.enterprise_information_details_certificate_gridview);
        noCertificate = (TextView) view.findViewById(R.id.enterprise_information_details_gridView_certificate_null);
        companyLogo = (ImageView) view.findViewById(R.id.enterprise_information_details_company_logo);
        companyId = (TextView) view.findViewById(R.id.enterprise_information_details_company_id);
        addIntroduce = (TextView) view.findViewById(R.id.enterprise_information_details_add_introduce);
        nameText = (TextView) view.findViewById(R.id.enterprise_information_details_company_name);
        shareholderText = (TextView) view.findViewById(R.id.enterprise_information_details_shareholder);
        numberText = (TextView) view.findViewById(R.id.enterprise_information_details_phone_number);
        spareNumberText = (TextView) view.findViewById(R.id.enterprise_information_details_spare_number);
        addressText = (TextView) view.findViewById(R.id.enterprise_information_details_address);
        urlText = (TextView) view.findViewById(R.id.enterprise_information_details_company_url);
        introduceText = (TextView) view.findViewById(R.id.enterprise_information_details_company_introduce);
        managementTeamIntroduceText = (TextView) view.findViewById(R.id.enterprise_information_details_management_team_introduce);
        businessIntroduceText = (TextView) view.findViewById(R.id.enterprise_information_details_business_introduce);
        nameHint = (TextView) view.findViewById(R.id.enterprise_information_details_company_name_hint);
        shareholderHint = (TextView) view.findViewById(R.id.enterprise_information_details_shareholder_hint);
        numberHint = (TextView) view.findViewById(R.id.enterprise_information_details_phone_number_hint);
        addressHint = (TextView) view.findViewById(R.id.enterprise_information_details_address_hint);
    }

    /**
     * Restyles the four required-field hints with GlobeDataForTeam3.changeTextColor, using the two
     * hint styles and the value 2 it takes.
     */
    private void setTextColor() {
        nameHint.setText(GlobeDataForTeam3.changeTextColor(Act, nameHint.getText().toString(), 2,
                R.style.text_hint_style0, R.style.text_hint_style1));
        shareholderHint.setText(GlobeDataForTeam3.changeTextColor(Act, shareholderHint.getText().toString(), 2,
                R.style.text_hint_style0, R.style.text_hint_style1));
        numberHint.setText(GlobeDataForTeam3.changeTextColor(Act, numberHint.getText().toString(), 2,
                R.style.text_hint_style0, R.style.text_hint_style1));
        addressHint.setText(GlobeDataForTeam3.changeTextColor(Act, addressHint.getText().toString(), 2,
                R.style.text_hint_style0, R.style.text_hint_style1));
    }

    /**
     * Takes over the activity's title bar: sets the title, wires back and exit to this fragment's
     * onClick and hides the right image button.
     */
    private void setTopAndBottom() {
        Act.titleOnBar.setText(getString(R.string.enterprise_information_005));
        Act.leftTopImage.setOnClickListener(this);
        Act.rightTopImage.setVisibility(View.GONE);
        Act.leftTopExitText.setText(getString(R.string.enterprise_information_130));

        Act.leftTopExitText.setOnClickListener(this);
        Act.rightTopText.setOnClickListener(this);
        if (isCurrentCompany) {
            Act.rightTopText.setVisibility(View.VISIBLE);
        } else {
            Act.rightTopText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the screen size in pixels and the density; only density is used, to size grid cells.
     */
    private void getWindowProperty() {
        DisplayMetrics metric = new DisplayMetrics();
        Act.getWindowManager().getDefaultDisplay().getMetrics(metric);// 获取屏幕宽度和密度
        width = metric.widthPixels;
        height = metric.heightPixels;
        density = metric.density;
    }

    /**
     * Three columns; cells are 99 by 74 density-independent pixels. Example: at density 3.0 each
     * cell is 297 by 222 pixels, which the certificate adapter applies to every new cell.
     */
    private void initialWorkDragGridView() {
        imageGridView.setNumColumns(3);

        gridViewItemWidth = (int) (99.f * density);
        gridViewItemHeight = (int) (74.f * density);

    }

    /**
     * Name is restored only when non-empty, while the other fields are restored whenever non-null,
     * so an empty edited value clears those views.
     */
    public void initThisData() {
        if (name != null && name.length() != 0) {
            nameText.setText(name);
        }
        if (shareholder != null) {
            shareholderText.setText(shareholder);
        }
        if (phoneNumber != null) {
            numberText.setText(phoneNumber);
        }
        if (spareNumber != null) {
            spareNumberText.setText(spareNumber);
        }
        if (url != null) {
            urlText.setText(url);
        }
        if (address != null) {
            addressText.setText(address);
        }
        if (introduce != null) {
            introduceText.setText(introduce);
        }
        if (managementTeamIntroduce != null) {
            managementTeamIntroduceText.setText(managementTeamIntroduce);
        }
        if (businessIntroduce != null) {
            businessIntroduceText.setText(businessIntroduce);
        }
    }


    /**
     * While editing, the add button shows only below three extra introductions, the exit text
     * replaces the back image, the right button becomes save, and every field becomes clickable so
     * onClick can open its editor.
     */
    public void editorStatus() {
        if (isEditor) {
            if (newIntroduces.size() < 3) {
                addIntroduce.setVisibility(View.VISIBLE);
            } else {
                addIntroduce.setVisibility(View.GONE);
            }
            Act.leftTopExitText.setVisibility(View.VISIBLE);
            Act.leftTopImage.setVisibility(View.GONE);
            Act.rightTopText.setText("保存");
            Act.rightTopText.setOnClickListener(this);

            noCertificate.setVisibility(View.GONE);
            imageGridView.setVisibility(View.VISIBLE);
            companyLogo.setEnabled(true);
            companyLogo.setOnClickListener(this);
            nameText.setEnabled(true);
            nameText.setOnClickListener(this);
            shareholderText.setEnabled(true);
            shareholderText.setOnClickListener(this);
            numberText.setEnabled(true);
            numberText.setOnClickListener(this);
            spareNumberText.setEnabled(true);
            spareNumberText.setOnClickListener(this);
            addressText.setEnabled(true);
            addressText.setOnClickListener(this);
            urlText.setEnabled(true);
            urlText.setOnClickListener(this);
            introduceText.setEnabled(true);
            introduceText.setOnClickListener(this);
            managementTeamIntroduceText.setEnabled(true);
            managementTeamIntroduceText.setOnClickListener(this);
            businessIntroduceText.setEnabled(true);
            businessIntroduceText.setOnClickListener(this);

            // Refreshes the introduction list so its rows show the delete icons and click handlers
            // of edit mode.
            introduceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pops this fragment off the back stack without saving.
     */
    public void returnBack() {
        getFragmentManager().popBackStack();
    }

    protected void shutdownUpload() {

    }

    @Override
    public void onClick(View v) {
        // One listener serves the title bar, the field views and both popups' buttons, dispatching
        // on the clicked view's id.
        switch (v.getId()) {
            // 增加简介
            case R.id.enterprise_information_details_add_introduce:
                ShowNewIntroducePopupwindow(v);
                break;
            // 修改企业Logo
            case R.id.enterprise_information_details_company_logo:

                // Opens the shared picker in single-image mode; its result code selects album or
                // camera in onActivityResult.
                Intent intent = new Intent(Act, ApplySelectImageOrPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("single", true);
                bundle.putString("Act", "MainActivity");
                intent.putExtras(bundle);
                startActivityForResult(intent, LOGO_ALBUM_OR_CAMERA);
                break;

            // 修改企业名称
            case R.id.enterprise_information_details_company_name:
                SetCompanyNameFragment();
                break;
            // 修改股东信息
            case R.id.enterprise_information_details_shareholder:
                SetShareHolderFragment();
                break;
            // 修改联系电话
            case R.id.enterprise_information_details_phone_number:
                SetNumberFragment();
                break;
            // 修改备用电话
            case R.id.enterprise_information_details_spare_number:
                SetSpareNumberFragment();
                break;
            // 修改企业网址
            case R.id.enterprise_information_details_company_url:
                SetUrlFragment();
                break;
            // 修改企业地址
            case R.id.enterprise_information_details_address:
                SetAddressFragment();
                break;
            // 修改企业简介
            case R.id.enterprise_information_details_company_introduce:
                SetCompanyIntroduceFragment();
                break;
            // 修改企业管理团队简介
            case R.id.enterprise_information_details_management_team_introduce:
                SetCompanyManagementTeamIntroduceFragment();
                break;
            // 修改企业业务范围介绍
            case R.id.enterprise_information_details_business_introduce:
                SetCompanyBusinessIntroduceFragment();
                break;
            case R.id.left_top_exit_text_on_bar:
                returnBack();
                // The exit button pops the back stack, then refreshes the introduction list.
                introduceAdapter.notifyDataSetChanged();
                break;
            case R.id.return_button:
                Act.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar:
                save();
                break;
            // 添加简介
            case R.id.entrepreneur_popupwindow_new_introduce_no:
                popupWindow.dismiss();
                break;
            case R.id.entrepreneur_popupwindow_new_introduce_yes:
                createNewIntroduce();
                break;
            // 删除简介
            case R.id.entrepreneur_popupwindow_delete_introduce_no:
                popupWindow.dismiss();
                break;
            case R.id.entrepreneur_popupwindow_delete_introduce_yes:
                popupWindow.dismiss();
                // Deletes the extra introduction chosen when the popup opened, using the index
                // saved in position.
                if (GlobeData.isConnected(Act)) {
                    ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean introduce = newIntroduces.get(position);
                    companyDeleteDescriptionThread(introduce.getID());
                } else {
                    ToastUtil.showToast("当前网络不可用");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 删除简介
     * @param id 简介的id
     *
     */
    private void companyDeleteDescriptionThread(final String id) {
        // The description id goes in the URL query and the body maps are empty.
        String url = "http://webapi.example/api/company/delDescription?Token=" + token + "&companyDescriptionId=" + id;
        OkHttp3Utils.getInstance(Act).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the matching description from the model, rebuilds the views
                        // through setData and shows the add button, since one fewer extra
                        // introduction leaves room.
                        for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                            if (id.equals(getDetailCompany.getDescriptions().get(i).getID())) {
                                getDetailCompany.getDescriptions().remove(i);
                                setData();
                                addIntroduce.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Called after a successful save: stores the logo path in preferences when the model has one,
     * then pops back.
     */
    public void returnFragment() {
        if (getDetailCompany.getLOGFormatUrl() != null && getDetailCompany.getLOGFormatUrl().length() > 0) {
            SharedPreferences sp = Act.getSharedPreferences(Act.getString(R.string.preference_system),
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor se = sp.edit();
            se.putString(Act.getString(R.string.companyLogo), FormatImageUrlUtil.formatIntentImages(getDetailCompany.getLOGFormatUrl(), 2));
            se.commit();

        }
        Act.fragmentManager.popBackStack();
    }

    /**
     * Collects the form from the views, so text shown on screen is what gets sent, and sends
     * description ids in this order: the three fixed ones if set, then every other description.
     */
    private void save() {
        System.out.println(" getDetailCompany.code:" + getDetailCompany.getCode() + token);
        if (GlobeData.isConnected(Act)) {
            if (getDetailCompany != null) {
                modifyCompanny.code = getDetailCompany.getCode();
                modifyCompanny.parentCode = getDetailCompany.getParentCode();
                modifyCompanny.logoFormatUrl = getDetailCompany.getLOGFormatUrl();
                modifyCompanny.name = nameText.getText().toString();
                modifyCompanny.stockholders = shareholderText.getText().toString();
                modifyCompanny.mastPhones = numberText.getText().toString();
                modifyCompanny.reservePhones = spareNumberText.getText().toString();
                modifyCompanny.url = urlText.getText().toString();
                modifyCompanny.address = addressText.getText().toString();
                modifyCompanny.descriptions = new ArrayList<>();
                if (companyIntroduce != null) {
                    modifyCompanny.descriptions.add(companyIntroduce.getID());
                    System.out.println("id" + companyIntroduce.getID());
                }
                if (companyManagementTeamIntroduce != null) {
                    modifyCompanny.descriptions.add(companyManagementTeamIntroduce.getID());
                }
                if (companyBusinessIntroduce != null) {
                    modifyCompanny.descriptions.add(companyBusinessIntroduce.getID());
                }
                if (getDetailCompany.getDescriptions() != null && getDetailCompany.getDescriptions().size() > 0) {
                    for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                        ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean companyDescriptionModifyRequst =
                                getDetailCompany.getDescriptions().get(i);
                        if (!"公司简介".equals(companyDescriptionModifyRequst.getTitle()) &&
                                !"企业管理团队介绍".equals(companyDescriptionModifyRequst.getTitle()) &&
                                !"业务范围介绍".equals(companyDescriptionModifyRequst.getTitle())) {
                            System.out.println("companyDescriptionModifyRequst.content" + companyDescriptionModifyRequst.getDescContent());
                            modifyCompanny.descriptions.add(getDetailCompany.getDescriptions().get(i).getID());
                        }
                    }
                }
                // With every image already matched by an id, checkFileUpLoadSuccessful sends
                // update itself; otherwise each pending image is uploaded and each success calls
                // addCertificate, which checks again.
                if (!checkFileUpLoadSuccessful()) {
                    uploadCertificates();
                }
            }
        } else {
            ToastUtil.showToast("当前网络不可用");
        }
    }

    private void uploadCertificates() {
        if (GlobeData.isConnected(Act)) {
            for (int i = 0; i < certificateImageUris.size(); i++) {
                if (!certificateImageUris.get(i).equals("camera_default") &&
                        !certificateImageUris.get(i).contains("http://img.example/")) {
                    String uri;
                    if (certificateImageUris.get(i).startsWith("file://")) {
                        uri = certificateImageUris.get(i).substring(7);
                    } else {
                        uri = certificateImageUris.get(i);
                    }
                    uploadCertificatesOrLogoThread(uri, uri.substring(uri.lastIndexOf("/") + 1), 1, "certificate");
                }
            }
        } else {
            ToastUtil.showToast(getString(R.string.no_network));
        }
    }


    /**
     * Records an uploaded certificate's id and re-checks the count; the url argument is not used
     * here.
     */
    public void addCertificate(String id, String url) {
        certificatesIds.add(id);
        System.out.println("addCertificate.size():" + certificatesIds.size());
        checkFileUpLoadSuccessful();
    }

    /**
     * Counts the non-placeholder grid entries and compares with the ids held. Example: two server
     * images, one local image and the placeholder give 3 against 2 ids, so false; after the upload
     * adds a third id it is true and update runs.
     */
    private boolean checkFileUpLoadSuccessful() {
        boolean result;
        int needUploadFileCount = certificateImageUris.size();

        for (int i = 0; i < certificateImageUris.size(); i++) {
            if (certificateImageUris.get(i).equals("camera_default")) {
                needUploadFileCount--;
            }
        }

        if (needUploadFileCount == certificatesIds.size()) {
            update();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Sends the whole company as JSON: the form fields, empty law agent and region fields,
     * description ids and certificate ids, then on success returns through returnFragment on the
     * main thread.
     */
    public void update() {
        modifyCompanny.certificates = certificatesIds;

        String url = "http://webapi.example/api/company/modifyCompany?Token=" + token;
        String json = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray array1 = new JSONArray();
        JSONArray array2 = new JSONArray();

        try {
            jsonObject.put("Code", modifyCompanny.code);
            jsonObject.put("ParentCode", modifyCompanny.parentCode);
            jsonObject.put("LOGFormatUrl", modifyCompanny.logoFormatUrl);
            jsonObject.put("Name", modifyCompanny.name);
            jsonObject.put("Stockholders", modifyCompanny.stockholders);
            jsonObject.put("MastPhones", modifyCompanny.mastPhones);
            jsonObject.put("ReservePhones", modifyCompanny.reservePhones);
            jsonObject.put("Url", modifyCompanny.url);
            jsonObject.put("Address", modifyCompanny.address);
            jsonObject.put("LawAgent", "");
            jsonObject.put("Province", "");
            jsonObject.put("City", "");
            jsonObject.put("County", "");
            for (int i = 0; i < modifyCompanny.descriptions.size(); i++) {
                array1.put(modifyCompanny.descriptions.get(i));
            }
            jsonObject.put("Descriptions", array1);
            for (int i = 0; i < modifyCompanny.certificates.size(); i++) {
                array2.put(modifyCompanny.certificates.get(i));
            }
            jsonObject.put("Certificates", array2);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        returnFragment();
                    }
                });
            }
        });
    }

    /**
     * Each Set*Fragment method removes the fragment in the main container, adds the transaction to
     * the back stack and adds an editor, reusing one found by tag; going back brings this
     * fragment's view back through onCreateView.
     */
    private void SetCompanyNameFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetCompanyNameFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            // A new editor gets handler and the current value so it can report the edited result
            // back to this fragment.
            Act.Ft.add(R.id.main_activity_container,
                    new EnterpriseInformationSetCompanyNameFragment(handler, name),
                    "SetCompanyNameFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetShareHolderFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetShareHolderFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationSetShareHolderFragment(handler, shareholder),
                    "SetShareHolderFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetNumberFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetNumberFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationSetNumberFragment(handler, phoneNumber),
                    "SetNumberFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetSpareNumberFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetSpareNumberFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationSetSpareNumberFragment(handler, spareNumber),
                    "SetSpareNumberFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetUrlFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetUrlFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationSetUrlFragment(handler, url),
                    "SetUrlFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetAddressFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetAddressFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationSetAddressFragment(handler, address),
                    "SetAddressFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetCompanyIntroduceFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetCompanyIntroduceFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            // The description editors are given the text shown in the view rather than a local
            // field.
            Act.Ft.add(R.id.main_activity_container, new EnterpriseInformationSetCompanyIntroduceFragment(
                            handler, introduceText.getText().toString()),
                    "SetCompanyIntroduceFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetCompanyManagementTeamIntroduceFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetCompanyManagementTeamIntroduceFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container,
                    new EnterpriseInformationSetManagementTeamIntroduceFragment(handler, managementTeamIntroduceText.getText().toString()),
                    "SetCompanyManagementTeamIntroduceFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    private void SetCompanyBusinessIntroduceFragment() {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetCompanyBusinessIntroduceFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container,
                    new EnterpriseInformationSetCompanyBusinessIntroduceFragment(handler, businessIntroduceText.getText().toString()),
                    "SetCompanyBusinessIntroduceFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    /**
     * Opens the editor for one extra introduction, passing its index, title and content; handler
     * case 9 uses the index to find the same entry again.
     */
    private void SetNewCompanyIntroduceFragment(int position) {
        Act.fgRoot = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = Act.fragmentManager.findFragmentByTag("SetNewCompanyIntroduceFragment");
        Act.Ft = Act.fragmentManager.beginTransaction();
        Act.Ft.remove(Act.fgRoot);
        Act.Ft.addToBackStack(null);
        if (fg == null) {
            Act.Ft.add(R.id.main_activity_container,
                    new EnterpriseInformationSetNewCompanyIntroduceFragment(handler, position, newIntroduces.get(position).getTitle(), newIntroduces.get(position).getDescContent()),
                    "SetNewCompanyIntroduceFragment");
        } else {
            Act.Ft.add(R.id.main_activity_container, fg);
        }
        Act.Ft.commit();
    }

    /**
     * Rejects an empty title and any title already present among all of the company's
     * descriptions, fixed ones included, before creating it on the server with empty content.
     */
    private void createNewIntroduce() {
        if (editText.getText().toString().length() != 0) {
            for (int i = 0; i < getDetailCompany.getDescriptions().size(); i++) {
                if (editText.getText().toString().equals(getDetailCompany.getDescriptions().get(i).getTitle())) {
                    ToastUtil.showToast("已存在");
                    return;
                }
            }
            popupWindow.dismiss();
            if (GlobeData.isConnected(Act)) {
                companyAddDescriptionThread(editText.getText().toString(), "");
            } else {
                ToastUtil.showToast("当前网络不可用");
            }
        } else {
            ToastUtil.showToast("名称不能为空");
        }
    }

    /**
     * Shows the name-entry popup centred over a dimmed window; the yes and no buttons route to
     * onClick and dismissing restores full opacity.
     */
    @SuppressLint("WrongConstant")
    private void ShowNewIntroducePopupwindow(View v) {
        View contentView = Act.getLayoutInflater().inflate(
                R.layout.popupwindow_entrepreneur_information_new_introduce, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView no, yes;
        no = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_new_introduce_no);
        yes = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_new_introduce_yes);
        editText = (EditText) contentView.findViewById(R.id.entrepreneur_popupwindow_new_introduce_name);
        GlobeDataForTeam2.SetSelection(editText.getText());
        no.setOnClickListener(this);
        yes.setOnClickListener(this);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        backgroundAlpha((float) 0.4);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(new poponDismissListener());
        GlobeDataForTeam3.delayShowKeyBoard(Act);
    }

    /**
     * Shows the delete confirmation with the introduction's title and saves its index in position,
     * which the yes button reads.
     */
    private void ShowDeleteIntroducePopupwindow(View v, int position) {
        View contentView = Act.getLayoutInflater().inflate(
                R.layout.popupwindow_entrepreneur_information_delete_introduce, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        deleteTitle = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_delete_introduce_name);
        TextView no, yes;
        no = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_delete_introduce_no);
        yes = (TextView) contentView.findViewById(R.id.entrepreneur_popupwindow_delete_introduce_yes);
        no.setOnClickListener(this);
        yes.setOnClickListener(this);

        deleteTitle.setText("是否确定删除 “" + newIntroduces.get(position).getTitle() + "” ？");

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha((float) 0.4);
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(new poponDismissListener());
        this.position = position;
    }

    /**
     * Dims the whole activity window to the given alpha; 0.4 while a popup is open and 1 again on
     * dismiss.
     */
    private void backgroundAlpha(float bgAlpha)//设置窗口背景透明度
    {
        WindowManager.LayoutParams lp = Act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        Act.getWindow().setAttributes(lp);
        Act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * A tap on an image opens the viewer; a tap on the placeholder opens the picker with the limit
     * and the current list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        index = position;
        if (!certificateImageUris.get(position).contains("default")) {
            showPicturesFragment(position);
        } else {
            Intent intent = new Intent(Act, ApplySelectImageOrPhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("limit", LIMIT);
            bundle.putString("Act", "EnterpriseInformationActivity");
            bundle.putStringArrayList("dataList", (ArrayList<String>) certificateImageUris);
            intent.putExtras(bundle);
            startActivityForResult(intent, SELECT_WAY_CODE);
        }
    }


    /**
     * Passes the grid position as the viewer index with the placeholder filtered out; the
     * placeholder is added at the end wherever it is added, so earlier positions are unchanged.
     */
    protected void showPicturesFragment(int index) {
        Intent intent = new Intent(Act, ShowPicturesViewPagerActivity.class);
        intent.putExtra("index", index);
        List<String> imageUris = new ArrayList<>();
        for (int i = 0; i < certificateImageUris.size(); i++) {
            if (!certificateImageUris.get(i).equals("camera_default")) {
                imageUris.add(certificateImageUris.get(i));
            }
        }
        intent.putStringArrayListExtra("imagePaths", (ArrayList<String>) imageUris);

        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requestCode:" + requestCode + "resultCode:" + resultCode);
        // From the logo picker, result code 1000 leads to the album and 2000 to the camera, each
        // with its own request code for the next result.
        if (requestCode == LOGO_ALBUM_OR_CAMERA && resultCode == 1000) {
            openAlbum(LOGO_MEDIA_ALBUM_REQUEST_CODE);
        } else if (requestCode == LOGO_ALBUM_OR_CAMERA && resultCode == 2000) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, LOGO_MEDIA_CAMERA_REQUEST_CODE);
        }
        // Camera chosen from the certificate picker; its result comes back under request code
        // 2000.
        if (requestCode == SELECT_WAY_CODE && resultCode == 2000) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 2000);
        }
        // The camera's "data" extra is a Bitmap, written out as a JPEG at quality 100 into a
        // myImage folder on external storage and named from the current time.
        if (requestCode == 2000) {
            String sdStatus = Environment.getExternalStorageState();
            // 检测sd是否可用，并确认相机返回了数据
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED) || data == null || data.getExtras() == null) {
                return;
            }
            String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            Bitmap bitmap = (Bitmap) data.getExtras().get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
            FileOutputStream b = null;
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "//myImage/");
            file.mkdirs();// 创建文件夹
            String fileName = Environment.getExternalStorageDirectory().getPath() + "//myImage/" + name;

            try {
                b = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            System.out.println("拍照");
            System.out.println("fileName:" + fileName);
            // The new photo goes just before the last entry, normally the placeholder. Example:
            // four images plus placeholder become six entries, over LIMIT, so the last is removed,
            // leaving five images and no add cell.
            certificateImageUris.add(certificateImageUris.size() - 1, "file://" + fileName);
            if (certificateImageUris.size() > LIMIT)
                certificateImageUris.remove(certificateImageUris.size() - 1);
            imageGridView.setAdapter(certificateAdapter);
        } else if (requestCode == SELECT_WAY_CODE && resultCode == Activity.RESULT_OK) {

        } else if (requestCode == LOGO_MEDIA_ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            // Resolves the picked image's file path through the MediaStore DATA column, then
            // uploads it as a logo with category 0.
            imageUri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = Act.getContentResolver().query(imageUri, filePathColumn, null, null, null);
            if (cursor == null) {
                Toast.makeText(Act, "No image onFound", Toast.LENGTH_SHORT).show();
            } else {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                localImagePath = cursor.getString(columnIndex);
                if (GlobeData.isConnected(Act)) {
                    System.out.println("logopath" + localImagePath);
                    uploadCertificatesOrLogoThread(localImagePath, localImagePath.substring(localImagePath.lastIndexOf("/") + 1), 0, "logo");
                } else {
                    ToastUtil.showToast("当前网络不可用");
                }
                cursor.close();
            }
        } else if (requestCode == LOGO_MEDIA_CAMERA_REQUEST_CODE) {
            // Saves the captured logo photo the same way as a certificate photo, uploads it and
            // shows the local file at once, before the upload finishes.
            String sdStatus = Environment.getExternalStorageState();
            // 检测sd是否可用，并确认相机返回了数据
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED) || data == null || data.getExtras() == null) {
                return;
            }
            String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            Bitmap bitmap = (Bitmap) data.getExtras().get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
            FileOutputStream b = null;
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/myImage/");
            file.mkdirs();// 创建文件夹
            String fileName = Environment.getExternalStorageDirectory().getPath() + "/myImage/" + name;

            try {
                b = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (GlobeData.isConnected(Act)) {
                uploadCertificatesOrLogoThread(fileName, name, 0, "logo");
            } else {
                ToastUtil.showToast(R.string.no_network);
            }
            ImageLoader.displayImage("file://" + fileName, companyLogo);
        }
        // Runs for every result so the grid reflects any change to certificateImageUris.
        certificateAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);

    }

    /**
     * Lists the extra introductions; in edit mode tapping content opens its editor and the delete
     * icon asks for confirmation.
     */
    class IntroduceAdapter extends BaseAdapter {
        LayoutInflater inflater = Act.getLayoutInflater();

        @Override
        public int getCount() {
            return newIntroduces.size();
        }

        @Override
        public ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean getItem(int position) {
            return newIntroduces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_entrepreneur_information_introduce, null);
                holder.introduceName = (TextView) convertView.findViewById(R.id.introduce_name);
                holder.introduceContent = (TextView) convertView.findViewById(R.id.introduce_content);
                holder.introduceDelete = (ImageView) convertView.findViewById(R.id.introduce_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (isEditor) {
                holder.introduceDelete.setVisibility(View.VISIBLE);
                holder.introduceContent.setEnabled(true);
                // Listeners are created again on each bind so a recycled row acts on its current
                // position, not the one it was first made for.
                holder.introduceContent.setOnClickListener(new MyOnClick(holder, position));
            } else {
                holder.introduceDelete.setVisibility(View.GONE);
                holder.introduceContent.setEnabled(false);
            }
            holder.introduceDelete.setOnClickListener(new MyOnClick(holder, position));
            ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean newIntroduce = getItem(position);
            holder.introduceName.setText(newIntroduce.getTitle());
            holder.introduceContent.setText(newIntroduce.getDescContent());

            return convertView;
        }

        /**
         * Holds the row position from bind time and sends content taps to the editor and delete
         * taps to the confirmation popup.
         */
        class MyOnClick implements View.OnClickListener {
            ViewHolder holder;
            int position;

            public MyOnClick(ViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // 添加更多的简介
                    case R.id.introduce_content:
                        SetNewCompanyIntroduceFragment(position);
                        break;
                    // 删除添加更多的简介
                    case R.id.introduce_delete:
                        ShowDeleteIntroducePopupwindow(v, position);
                        break;
                    default:
                        break;
                }
            }
        }

        class ViewHolder {
            TextView introduceName;
            TextView introduceContent;
            ImageView introduceDelete;
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha((float) 1);
        }
    }

    /**
     * Receives results from the editor fragments: cases 0 to 5 update a field string and the
     * model, 6 to 8 add a new fixed-title description, and 9 changes the content of an extra
     * introduction by index.
     */
    @SuppressLint("HandlerLeak")
    class EnterpriseInformationDetailsFragmentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("msg.what:" + msg.what);
            switch (msg.what) {
                // 0 - 5:分别对应：企业名称，股东，企业电话，备用电话，企业网址，企业地址
                case 0:
                    name = msg.getData().getString("companyName");
                    getDetailCompany.setName(name);
                    break;
                case 1:
                    shareholder = msg.getData().getString("shareholder");
                    getDetailCompany.setStockholders(shareholder);
                    break;
                case 2:
                    phoneNumber = msg.getData().getString("phoneNumber");
                    getDetailCompany.setMastPhones(phoneNumber);
                    break;
                case 3:
                    spareNumber = msg.getData().getString("spareNumber");
                    getDetailCompany.setReservePhones(spareNumber);
                    break;
                case 4:
                    url = msg.getData().getString("url");
                    getDetailCompany.setUrl(url);
                    break;
                case 5:
                    address = msg.getData().getString("address");
                    getDetailCompany.setAddress(address);
                    break;
                // 企业简介，管理团队简介，业务范围介绍
                case 6:
                    // Each edit of a fixed description adds a new description on the server rather
                    // than changing one; its callback points the field at the new id, which save
                    // then sends.
                    introduce = msg.getData().getString("companyIntroduce");
                    if (GlobeData.isConnected(Act)) {
                        // 第一个参数为标题，第二个参数为内容
                        companyAddDescriptionThread(Act.getString(R.string.str_work213),
                                introduce);
                    } else {
                        ToastUtil.showToast("当前网络不可用");
                    }
                    break;
                case 7:
                    managementTeamIntroduce = msg.getData().getString("managementTeamIntroduce");
                    if (GlobeData.isConnected(Act)) {
                        // 第一个参数为标题，第二个参数为内容
                        companyAddDescriptionThread(Act.getString(R.string.str_work214),
                                managementTeamIntroduce);
                    } else {
                        ToastUtil.showToast("当前网络不可用");
                    }
                    break;
                case 8:
                    businessIntroduce = msg.getData().getString("businessIntroduce");
                    if (GlobeData.isConnected(Act)) {
                        // 第一个参数为标题，第二个参数为内容
                        companyAddDescriptionThread(Act.getString(R.string.str_work215),
                                businessIntroduce);
                    } else {
                        ToastUtil.showToast("当前网络不可用");
                    }
                    break;
                // 其他的简介内容
                case 9:
                    int positon = msg.getData().getInt("position");
                    // The shared bean is updated before the request, so the list and model show
                    // the new content even if the request fails.
                    newIntroduces.get(positon).setDescContent(msg.getData().getString("content"));
                    ApiResultOfCompanyRegisteApiModel.CompanyRegisteApiModel.DescriptionsBean newIntroduce = newIntroduces.get(positon);
                    if (GlobeData.isConnected(Act)) {
                        companyModifyDescriptionThread(newIntroduce.getID(), newIntroduce.getTitle(),
                                msg.getData().getString("content"));
                    } else {
                        ToastUtil.showToast("当前网络不可用");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Binds certificate cells from certificateImageUris: the placeholder shows the add picture and
     * hides delete, any other entry is loaded through ImageLoader with delete shown in edit mode.
     */
    class GridViewCertificateAdapter extends BaseAdapter {
        LayoutInflater Inflater = Act.getLayoutInflater();

        @Override
        public int getCount() {
            System.out.println("适配器：" + certificateImageUris.size());
            return certificateImageUris.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Each new cell takes the size computed in initialWorkDragGridView.
                convertView = Inflater.inflate(R.layout.item_administrators_gridview_certificate, parent, false);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        gridViewItemWidth,
                        gridViewItemHeight);
                convertView.setLayoutParams(params);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.item_enterprise_information_details_certificate);
                holder.delete = (ImageView) convertView
                        .findViewById(R.id.item_enterprise_information_details_certificate_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            OnItemViewClickListener itemClickListener = new OnItemViewClickListener(position, holder);
            holder.delete.setOnClickListener(itemClickListener);

            if (certificateImageUris.get(position).contains("default")) {
                holder.imageView.setImageResource(R.drawable.addpicture_horizontal);
                holder.delete.setVisibility(View.GONE);
            } else {
                if (certificateImageUris.get(position).startsWith("file://")) {
                    ImageLoader.displayImage(certificateImageUris.get(position), holder.imageView);
                } else {
                    ImageLoader.displayImage(certificateImageUris.get(position), holder.imageView);
                }
                if (isEditor) {
                    holder.delete.setVisibility(View.VISIBLE);
                } else {
                    holder.delete.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        private class OnItemViewClickListener implements View.OnClickListener {

            private int position;
            private ViewHolder itemHolder;

            public OnItemViewClickListener() {
                super();
            }

            public OnItemViewClickListener(int position, ViewHolder holder) {
                this.position = position;
                itemHolder = holder;
            }

            @Override
            public void onClick(View v) {
                System.out.println("position:" + position);
                switch (v.getId()) {
                    case R.id.item_enterprise_information_details_certificate_delete:
                        deleteThisItem(position);
                        break;
                    default:
                        break;
                }
            }

            /**
             * Removes the image and the id at the same index, relying on both lists sharing the
             * server-first order, then re-adds the placeholder if the list no longer ends with
             * one. Example: five images, delete index 1, four remain and the add cell returns.
             */
            private void deleteThisItem(int position) {
                if (position < certificateImageUris.size()) {
                    certificateImageUris.remove(position);
                    if (position < certificatesIds.size()) {
                        certificatesIds.remove(position);
                    }
                    if (!certificateImageUris.get(certificateImageUris.size() - 1).contains("default")) {
                        certificateImageUris.add("camera_default");
                    }
                    certificateAdapter.notifyDataSetChanged();
                }
            }
        }

        class ViewHolder {
            ImageView imageView;
            ImageView delete;
        }
    }


    /**
     * Reads the file as Base64 through BitmapUtil and posts it with its name and category (0 for
     * the logo, 1 for certificates at the shown call sites); the typeName decides what the
     * returned file data updates.
     */
    private void uploadCertificatesOrLogoThread(String path, final String fileName, final int type, final String typeName) {
        String url = "https://webapi.example/api/file/FileUpload?Token=" + Act.token;
        String json = "";
        String base64data = BitmapUtil.getBase64ByPath(path);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Data", base64data);
            jsonObject.put("FileName", fileName);
            jsonObject.put("Category", type);

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttp3Utils.getInstance(Act).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {

            }

            @Override
            public void onSuccess(String content) {
                try {
                    final ApiResultOfFileUploadApiModel apiModel = ApiResultOfFileUploadApiModel.readObjectInJson(content);
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A logo sets the model's format URL and reruns setData to show it; a
                            // certificate's id goes to addCertificate, which may start the company
                            // update.
                            if("logo".equals(typeName)) {
                                getDetailCompany.setLOGFormatUrl(apiModel.getData().getFormatUrl());
                                setData();
                            } else if("certificate".equals(typeName)) {
                                addCertificate(apiModel.getData().getID(), apiModel.getData().getRowUrl());
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes a new image list from PhotoAlbumActivity under what 0 and replaces the whole
     * certificate list with it.
     */
    public Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                @SuppressWarnings("unchecked")
                ArrayList<String> tDataList = (ArrayList<String>) msg.obj;
                if(tDataList != null){
                    Log.e("handleMessage", "running");
                    Log.e("tDataList.size()", "" + tDataList.size());
                    certificateImageUris.clear();
                    certificateImageUris.addAll(tDataList);
                    // Add a picture graphic at the end
                    if(certificateImageUris.size() < LIMIT)
                        certificateImageUris.add("camera_default");
                    imageGridView.setAdapter(certificateAdapter);
                }
            }
        }
    };
}
