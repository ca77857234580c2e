package com.garvevik.xiaoyingschedule.personmanagement.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.choosesingledepartment.ChooseSingleDepartmentActivity;
import com.garvevik.xiaoyingschedule.customclass.SelectDateDialogFragment;
import com.garvevik.xiaoyingschedule.customclass.verificationidcard.IdNumberItemLayout;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfEmployeeDetailApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfFileUploadApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfNewColleagueQueueApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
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

/**
 * Implements four listener interfaces, so one instance handles row clicks, focus on the ID-number
 * field, ID-number validation verdicts and the birthday dialog's callback. The view fields below
 * are looked up in initViews and wired in initViewEvents.
 */
public class PersonnelManagementAddNewMemberFragment extends BasicOldFragment implements View.OnClickListener, View.OnFocusChangeListener, IdNumberItemLayout.InputCompleteListener,
        SelectDateDialogFragment.onClickTimeListener {

    /**
     * Request code used when setGender launches the gender picker. onActivityResult recognizes
     * that picker's reply by its result code RESULT_GENDER, not by this value.
     */
    public static final int PERSONNEL_MANAGEMENT_CHOOSE_IMAGE_OR_PHOTO = 11;

    private LinearLayout personnel_manage_people_name;
    private ImageView personnel_manage_image;
    private TextView nickNameTextView;
    private TextView jallaRixHao;
    private LinearLayout personnel_message;
    private ImageView frontIdCard;
    private ImageView oppositeIdCard;
    private TextView validateTextView;
    private IdNumberItemLayout id_card_layout;
    private ImageView idCardVerifyComplete;

    TextView people_name_textview;
    private RelativeLayout jobNumber;
    TextView jobNumberTextView;
    private RelativeLayout phoneNumber;
    TextView phoneNumberTextView;
    private RelativeLayout gender;
    TextView genderTextView;
    private RelativeLayout birthday;
    TextView birthdayTextView;

    private ListView partJobListView;

    ImageView popupWindowPersonImage;
    TextView popupWindowPersonNickName, popupWindowPersonJallaRixHao,
            popupWindowPerson_area, popupWindowPersonAddress, popupWindowPersonSignature;
    TextView unitTextView;
    TextView positionTextView;
    TextView remarkTextView;
    private PartJobListAdapter partJobListAdapter;
    private TextView dimissionTextView;

    // 数据部分
    String adminProfileId;//管理员的profileId
    String userData_ProfileId;//当前用户的profileId
    String companyName;//公司名字;

    private LinearLayout address;
    private TextView addressTextView;
    private LinearLayout unit;
    private RelativeLayout position;
    /**
     * Request code for the system gallery intent that onActivityResult starts after the
     * image-source selector answers. The second switch there routes the returned picture by this
     * code.
     */
    public static final int CHOOSEIMAGES = 6601;


    /**
     * Request code for the camera capture intent, which is started the same way and routed by the
     * same second switch.
     */
    public static final int CHOOSEPHOTOES = 6602;


    /**
     * Mode switch, read from the arguments in onCreate and again in onResume. Only the exact
     * strings "编辑成员信息" (edit) and "新同事" (new colleague) are acted on. Any other value leaves the
     * top bar untouched and makes nextStep do nothing.
     */
    private String mark;

    /**
     * Join-queue entry passed by the first newInstance. initNewColleague and the info popup read
     * its nick, code, region and face URL, and its id and status go into the create request.
     */
    public ApiResultOfListOfNewColleagueQueueApiModel.NewColleagueQueueApiModel currentColleagueQueueApiModel;

    /**
     * Hosting activity, cast in onCreate. Its public fields are the state this fragment shares
     * with its child editors and pickers, so values chosen there outlive this fragment being
     * removed and re-added.
     */
    public PersonnelAdministrationActivity pmAct;
    Personnel personnel;

    /**
     * Non-major jobs of the edited employee. setViewData rebuilds this list only when the detail
     * holds more than one job, and PartJobListAdapter displays it.
     */
    private List<ApiResultOfEmployeeDetailApiModel.EmployeeDetailApiModel.JobsBean> partJobs;

    /**
     * Builds the new-colleague variant. The mark and the queue entry travel in the argument
     * bundle, and onCreate and onResume read them back under the same keys.
     */
    public static PersonnelManagementAddNewMemberFragment newInstance(String mark,
                                                                      ApiResultOfListOfNewColleagueQueueApiModel.NewColleagueQueueApiModel
                                                                              newColleagueQueueApiModel) {
        PersonnelManagementAddNewMemberFragment personnelManagementAddNewMemberFragment = new
                PersonnelManagementAddNewMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark", mark);
        bundle.putParcelable("newColleagueQueueApiModel", newColleagueQueueApiModel);

        personnelManagementAddNewMemberFragment.setArguments(bundle);
        return personnelManagementAddNewMemberFragment;
    }

    /*
             * profileId:用户的id
             */
    public static PersonnelManagementAddNewMemberFragment newInstance(String mark, String profileId,
                                                                      String roleType, Personnel personnel) {
        // Builds the edit variant with the employee's profileId, roleType and Personnel entry.
        // putSerializable needs Personnel to be Serializable, and onCreate reads it back as
        // currentPersonnel.
        PersonnelManagementAddNewMemberFragment personnelManagementAddNewMemberFragment = new
                PersonnelManagementAddNewMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark", mark);
        bundle.putString("profileId", profileId);
        bundle.putString("roleType", roleType);
        bundle.putSerializable("personnel", personnel);
        personnelManagementAddNewMemberFragment.setArguments(bundle);
        return personnelManagementAddNewMemberFragment;
    }

    @Override
    public void onAttach(Context context) {
        System.out.println("执行attatch");
        super.onAttach(context);

    }

    /**
     * Loads the token, the admin profile id, the company name and the signed-in user's profile id
     * from the private preferences; each defaults to an empty string. It then prepares the request
     * object for the chosen mode. All of this runs before super.onCreate is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assumes the host is PersonnelAdministrationActivity; any other host makes this cast
        // throw ClassCastException.
        pmAct = (PersonnelAdministrationActivity) getActivity();
        SharedPreferences sharedPreferences = pmAct.getSharedPreferences(pmAct.getString(R.string
                .preference_system), Context
                .MODE_PRIVATE);
        token = sharedPreferences.getString("userData_Token", "");
        adminProfileId = sharedPreferences.getString(pmAct.getString(R.string.adminProfileId),
                "");
        companyName = sharedPreferences.getString(pmAct.getString(R.string.companyName), "");
        userData_ProfileId = sharedPreferences.getString("userData_ProfileId", "");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mark = bundle.getString("mark");
            if (mark != null && mark.equals("编辑成员信息")) {//编辑成员信息
                // Edit mode starts from a fresh modify request on every onCreate. Only profileId
                // is preset below, and only when a detail fetch is started; nextStep fills the
                // remaining fields.
                pmAct.modifyEmployeeDetailRequest = new GlobeDataForTeam4
                        .ModifyEmployeeDetailRequest();
                profileId = bundle.getString("profileId");
                roleType = bundle.getString("roleType");
                currentPersonnel = (Personnel) bundle.getSerializable("personnel");
                // Same list object as pmAct.currentPersonnels, so deleteEmployee removes entries
                // from the activity's own list.
                currentPersonnels = pmAct.currentPersonnels;
                // The detail is fetched only when the activity holds none yet and a non-empty
                // profileId was passed. Otherwise the cached pmAct.employeeDetailApiModel is
                // reused and no request is sent.
                if (pmAct.employeeDetailApiModel == null) {
                    if (profileId != null && profileId.length() > 0) {
                        pmAct.modifyEmployeeDetailRequest.profileId = profileId;
                        getEmployeeDetailMessageThread();
                    }
                } else {
                    System.out.println("重新从网络获取");
                }
            } else if (mark != null && mark.equals("新同事")) {//新同事
                // New-colleague mode gets its own create request on pmAct; initNewColleague and
                // nextStep both fill this same object.
                pmAct.createEmployeeRequest = new GlobeDataForTeam4.CreateEmployeeRequest();
                currentColleagueQueueApiModel = (ApiResultOfListOfNewColleagueQueueApiModel
                        .NewColleagueQueueApiModel) bundle.getParcelable("newColleagueQueueApiModel");

                // Finds the signed-in user in pmAct.personnels by profile id and stops at the
                // first match. When nothing matches, both currentPersonnel and isHasAuthority stay
                // null.
                for (int i = 0; i < pmAct.personnels.size(); i++) {
                    if (userData_ProfileId.equals(pmAct.personnels.get(i).getProfileId())) {
                        currentPersonnel = pmAct.personnels.get(i);
                        break;
                    }
                }
                System.out.println("dangqianyonghu:" + (currentPersonnel != null ? currentPersonnel.getRole() : null));
                // A role of "96" or "128" lets the user assign permissions. nextStep then opens
                // the authority screen instead of posting the create request directly.
                if (currentPersonnel != null) {
                    if ("96".equals(currentPersonnel.getRole()) ||
                            "128".equals(currentPersonnel.getRole())) {
                        isHasAuthority = true;
                    } else {
                        isHasAuthority = false;
                    }
                }
            }
        }
        System.out.println("oncreateView");
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches the edited employee's detail with a GET that carries the token and profileId in the
     * query string, and shows the shared progress dialog until a callback arrives.
     * handleServerException reduces the body to a code. "0" means the body is parsed and the form
     * filled on the UI thread, "1" is ignored here, and any other string is shown as a toast. A
     * transport failure only stops the dialog and logs, with no message to the user.
     */
    private void getEmployeeDetailMessageThread() {
        if (GlobeData.isConnected(pmAct)) {
            System.out.println("profiled:" + profileId);
            String url = "http://webapi.staffhub.example/api/Employee/detail?Token=" + token +
                    "&ProfileId=" + profileId;
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            // The dialog is stopped in both callbacks and again in onDestroy, so it closes however
            // the request ends and when the fragment is destroyed.
            CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(pmAct);
            OkHttp3Utils.getInstance(pmAct).doGet(url, headers, params, new
                    OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                            pmAct.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            Log.e(getTag(), "PersonnelManagementAddNewMemberFragment: 获取列表失败: ", e);
                        }

                        @Override
                        public void onSuccess(final String content) {
                            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                            Log.d(getTag(), "PersonnelManagementAddNewMemberFragment.onSuccess: " +
                                    content);

                            // The toast branch excludes both "0" and "1", so only real error texts
                            // reach the user.
                            String message = OkHttp3Utils.handleServerException(content);
                            if (message.equals("0")) {
                                //没异常
                                pmAct.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        jsonData(content);
                                    }
                                });
                            } else if (!message.equals("1")) {
                                pmAct.runOnUiThread(new Runnable() {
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

    /**
     * Parses the body with Gson. When the result reports success and carries a non-null data
     * object, it is cached on pmAct, so later onCreate calls skip the fetch, and the views are
     * filled through setViewData. An unsuccessful result leaves the form unchanged.
     */
    private void jsonData(String content) {
        ApiResultOfEmployeeDetailApiModel apiResultOfEmployeeDetailApiModel = new Gson().fromJson
                (content, ApiResultOfEmployeeDetailApiModel.class);
        if (apiResultOfEmployeeDetailApiModel.isSuccessful()) {
            pmAct.employeeDetailApiModel = apiResultOfEmployeeDetailApiModel.getData();
            if (pmAct.employeeDetailApiModel != null) {
                setViewData();
            }
        }
    }

    /**
     * Inflates the same layout for both modes, binds and wires the views, and then decides whether
     * the dismissal button may be used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personnel_management_edit_member,
                container, false);
        // 初始化每个控件
        initViews(rootView);
        // 初始化每个控件的点击事件
        initViewEvents();

        System.out.println("roletype:" + roleType);
        // The dismissal button is disabled and greyed when roleType is "128", when the edited
        // profile is the company admin's, or when it is the signed-in user's own profile. Only in
        // the remaining case is it enabled in the accent colour. Example: roleType "96" with
        // profileId equal to adminProfileId passes the first check, fails the second, and is
        // disabled. In new-colleague mode profileId is null, so the button is enabled but onResume
        // hides it.
        if (roleType != null && "128".equals(roleType)) {
            dimissionTextView.setEnabled(false);
            dimissionTextView.setTextColor(getResources().getColor(R.color._cccccc));
        } else {
            if (adminProfileId != null && profileId != null && profileId.equals(adminProfileId)) {
                dimissionTextView.setEnabled(false);
                dimissionTextView.setTextColor(getResources().getColor(R.color._cccccc));
            } else if (userData_ProfileId != null && profileId != null && profileId.equals
                    (userData_ProfileId)) {
                dimissionTextView.setEnabled(false);
                dimissionTextView.setTextColor(getResources().getColor(R.color._cccccc));
            } else {
                dimissionTextView.setEnabled(true);
                dimissionTextView.setTextColor(getResources().getColor(R.color._fea000));
            }
        }
        return rootView;
    }

    /**
     * Looks up every row and its value view. The name, address and unit values are turned into
     * single-line marquees by setTextMarquee.
     */
    private void initViews(View rootView) {
        //第一行头像、昵称、小影号
        personnel_manage_image = (ImageView) rootView.findViewById(R.id.personnel_manage_image);
        nickNameTextView = (TextView) rootView.findViewById(R.id.nickName);
        jallaRixHao = (TextView) rootView.findViewById(R.id.emailAddress);
        personnel_message = (LinearLayout) rootView.findViewById(R.id.personnel_message);

        //第二行身份证正反面，身份证地区效验，身份证输入的每四位
        frontIdCard = (ImageView) rootView.findViewById(R.id.front_id_card);
        oppositeIdCard = (ImageView) rootView.findViewById(R.id.opposite_id_card);
        validateTextView = (TextView) rootView.findViewById(R.id.validateTextView);
        id_card_layout = (IdNumberItemLayout) rootView.findViewById(R.id.id_card);
        idCardVerifyComplete = (ImageView) rootView.findViewById(R.id.idCardVerifyComplete);
        //姓名项
        personnel_manage_people_name = (LinearLayout) rootView.findViewById(R.id
                .personnel_manage_people_name);
        people_name_textview = (TextView) rootView.findViewById(R.id.people_name_textview);
        setTextMarquee(people_name_textview);
        //工号项
        jobNumber = (RelativeLayout) rootView.findViewById(R.id.jobNumber);
        jobNumberTextView = (TextView) rootView.findViewById(R.id.jobNumberTextView);
        //手机号
        phoneNumber = (RelativeLayout) rootView.findViewById(R.id.phoneNumber);
        phoneNumberTextView = (TextView) rootView.findViewById(R.id.phoneNumberTextView);
        //性别
        gender = (RelativeLayout) rootView.findViewById(R.id.gender);
        genderTextView = (TextView) rootView.findViewById(R.id.genderTextView);
        //生日
        birthday = (RelativeLayout) rootView.findViewById(R.id.birthday);
        birthdayTextView = (TextView) rootView.findViewById(R.id.birthdayTextView);

        //个人地址
        address = (LinearLayout) rootView.findViewById(R.id.address);
        addressTextView = (TextView) rootView.findViewById(R.id.addressTextView);
        setTextMarquee(addressTextView);
        //单元（部门）
        unit = (LinearLayout) rootView.findViewById(R.id.unit);
        unitTextView = (TextView) rootView.findViewById(R.id.unitTextView);
        setTextMarquee(unitTextView);
        //职位(主职)
        position = (RelativeLayout) rootView.findViewById(R.id.position);
        positionTextView = (TextView) rootView.findViewById(R.id.positionTextView);
        //兼职lists
        partJobListView = (ListView) rootView.findViewById(R.id.partJobLists);
        //管理备注
        remarkTextView = (TextView) rootView.findViewById(R.id.remarkTextView);
        //离职  删除本地数据跟网络数据
        dimissionTextView = (TextView) rootView.findViewById(R.id.dimissionTextView);
    }

    /**
     * Routes all row clicks to onClick. The ID-number field instead reports focus changes to
     * onFocusChange and validation verdicts to inputComplete. The top-bar buttons are wired in
     * onResume.
     */
    private void initViewEvents() {

        personnel_manage_image.setOnClickListener(this);
        personnel_message.setOnClickListener(this);
        frontIdCard.setOnClickListener(this);
        oppositeIdCard.setOnClickListener(this);
        validateTextView.setOnClickListener(this);
        id_card_layout.setOnFocusChangeListener(this);
        id_card_layout.setInputCompleteListener(this);
        personnel_manage_people_name.setOnClickListener(this);


        jobNumber.setOnClickListener(this);
        phoneNumber.setOnClickListener(this);
        gender.setOnClickListener(this);
        birthday.setOnClickListener(this);


        address.setOnClickListener(this);
        unit.setOnClickListener(this);
        position.setOnClickListener(this);
        remarkTextView.setOnClickListener(this);

        dimissionTextView.setOnClickListener(this);
    }

    /**
     * Runs on first display and again after each child editor or picker returns, so it rebuilds
     * the top bar and the form every time. The mode-specific part configures the activity's shared
     * top bar and, in edit mode, refills the views from server data. The block that follows then
     * overlays the values the user picked earlier and that pmAct holds, so those choices replace
     * the server data.
     */
    @Override
    public void onResume() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mark = bundle.getString("mark");
            if (mark != null && mark.equals("新同事")) {//新同事
                //从新同事点击过来的界面设置  topbar信息
                pmAct.topBar.setVisibility(View.VISIBLE);
                pmAct.titleOnBar.setText(getResources().getString(R.string.personnel_54));
                pmAct.leftTopImage.setVisibility(View.GONE);
                pmAct.leftTopEditTextOnBar.setVisibility(View.VISIBLE);
                pmAct.leftTopEditTextOnBar.setText(getResources().getString(R.string.admin_22));
                pmAct.leftTopEditTextOnBar.setOnClickListener(this);
                pmAct.rightTopText.setVisibility(View.VISIBLE);
                // Boolean.TRUE.equals treats a null isHasAuthority, meaning onCreate found no
                // matching user, the same as false.
                if (Boolean.TRUE.equals(isHasAuthority)) {
                    System.out.println("可以分配权限");
                    pmAct.rightTopText.setText(getResources().getString(R.string.admin_21));
                } else {
                    System.out.println("不能分配权限");
                    pmAct.rightTopText.setText(getResources().getString(R.string.admin_21));
                }
                pmAct.rightTopText.setOnClickListener(this);
                // A new colleague has no jobs list to show and cannot be dismissed, so both views
                // are hidden.
                partJobListView.setVisibility(View.GONE);
                //从新同事点击过来离职按钮是不显示的
                dimissionTextView.setVisibility(View.GONE);

                // initNewColleague runs on every resume, so the request's joinId and status are
                // set again, and functionModuleIds is reset to an empty list, after each return.
                initNewColleague();
            } else if (mark != null && mark.equals("编辑成员信息")) {//编辑成员信息
                pmAct.topBar.setVisibility(View.VISIBLE);
                pmAct.titleOnBar.setText(getResources().getString(R.string.personnel_54));
                pmAct.leftTopImage.setVisibility(View.GONE);
                pmAct.leftTopEditTextOnBar.setVisibility(View.VISIBLE);
                pmAct.leftTopEditTextOnBar.setText(getResources().getString(R.string.admin_22));
                pmAct.leftTopEditTextOnBar.setOnClickListener(this);
                pmAct.rightTopText.setVisibility(View.VISIBLE);
                pmAct.rightTopText.setText(getResources().getString(R.string.admin_21));
                pmAct.rightTopText.setOnClickListener(this);
                dimissionTextView.setVisibility(View.VISIBLE);
                //设置界面数据
                setViewData();
            }
        }

        // Pending picks stored on pmAct are applied after setViewData, so a value chosen in a
        // child screen replaces the one from the server.
        if (pmAct.iconUri != null && pmAct.iconUri.length() > 0) {
            ImageLoader.displayImage(pmAct.iconUri, personnel_manage_image);
        }
        System.out.println("onresume:" + pmAct.idCard);
        if (pmAct.idCard != null && pmAct.idCard.length() > 0) {
            System.out.println("");
            id_card_layout.setContent(pmAct.idCard);
        }
        if (pmAct.frontIdCardUri != null && pmAct.frontIdCardUri.length() > 0) {
            ImageLoader.displayImage(pmAct.frontIdCardUri, frontIdCard);
        }
        if (pmAct.oppositeIdCardUri != null && pmAct.oppositeIdCardUri.length() > 0) {
            ImageLoader.displayImage(pmAct.oppositeIdCardUri, oppositeIdCard);
        }


        if (pmAct.employeeName != null && pmAct.employeeName.length() > 0) {
            people_name_textview.setText(pmAct.employeeName);
        }

        // For the job number, phone, address and remark, a null value clears the view, an empty
        // string leaves it as it is, and any other text replaces it. Example: null gives "", ""
        // keeps the server value, and "8001" shows "8001".
        if (pmAct.employeeJobNumber != null && pmAct.employeeJobNumber.length() > 0) {
            jobNumberTextView.setText("" + pmAct.employeeJobNumber);
        } else if (pmAct.employeeJobNumber == null) {
            jobNumberTextView.setText("");
        }

        if (pmAct.employeePhone != null && pmAct.employeePhone.length() > 0) {
            phoneNumberTextView.setText("" + pmAct.employeePhone);
        } else if (pmAct.employeePhone == null) {
            phoneNumberTextView.setText("");
        }
        if (pmAct.employeeGender != null && pmAct.employeeGender.length() > 0) {
            genderTextView.setText(pmAct.employeeGender);
        }
        if (pmAct.birthday != null && pmAct.birthday.length() > 0) {
            birthdayTextView.setText(pmAct.birthday);
        }
        if (pmAct.employeeAdress != null && pmAct.employeeAdress.length() > 0) {
            addressTextView.setText("" + pmAct.employeeAdress);
        } else if (pmAct.employeeAdress == null) {
            addressTextView.setText("");
        }
        // The unit text comes from the department picked in ChooseSingleDepartmentActivity.
        // Without a pick, the value set by setViewData stays.
        if (pmAct.chosenDepartment != null && pmAct.chosenDepartment.getTitle() != null) {
            unitTextView.setText(pmAct.chosenDepartment.getTitle());
        }
        if (pmAct.post != null && pmAct.post.length() > 0) {
            positionTextView.setText(pmAct.post);
        }

        if (pmAct.remark != null && pmAct.remark.length() > 0) {
            remarkTextView.setText("" + pmAct.remark);
        } else if (pmAct.remark == null) {
            remarkTextView.setText("");
        }
        super.onResume();
    }

    /**
     * Marquee scrolling runs only on a single-line view that is selected, which is why these
     * properties are set together. A repeat limit of -1 scrolls without end. A null view is
     * ignored.
     */
    public static void setTextMarquee(TextView textView) {
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.setMarqueeRepeatLimit(-1);
        }
    }

    /**
     * Copies the queue entry's nick and code into the header, and its id and status into the
     * create request. Nothing happens when no entry was passed.
     */
    private void initNewColleague() {
        if (currentColleagueQueueApiModel != null) {
            nickNameTextView.setText(currentColleagueQueueApiModel.getNick());
            jallaRixHao.setText(currentColleagueQueueApiModel.getJallaRixCode());
            pmAct.createEmployeeRequest.joinId = currentColleagueQueueApiModel.getId();
            pmAct.createEmployeeRequest.status = currentColleagueQueueApiModel.getStatus();
            pmAct.createEmployeeRequest.functionModuleIds = new ArrayList<>();
        }
    }

    /**
     * Result of the last ID-number check, set by inputComplete. nextStep accepts a non-empty ID
     * number only while this is true; it starts out false.
     */
    boolean isFormative;
    /**
     * Role of the edited employee, taken from the edit arguments; null in new-colleague mode.
     */
    String roleType;
    /**
     * Null until onCreate finds the signed-in user; true only for roles "96" and "128".
     */
    Boolean isHasAuthority;

    /**
     * Profile id of the employee being edited. It is used in the detail and dismissal URLs and in
     * the admin and self checks.
     */
    String profileId;
    String token;

    List<Personnel> currentPersonnels;

    /**
     * Content Uri of the last picture chosen in the gallery; onActivityResult resolves its file
     * path through the content resolver.
     */
    Uri personnelSetImageUri;

    /**
     * Fills the form from pmAct.employeeDetailApiModel, in edit mode only. Each field is written
     * only when its value is present, so a missing value leaves whatever the view already shows.
     * Image URLs are built from the image host plus a formatted path with a target size: 180 by
     * 300 for the face and 300 by 180 for each ID-card side.
     */
    public void setViewData() {
        if (mark != null && mark.equals("编辑成员信息") && pmAct.employeeDetailApiModel != null) {
            //						个人头像
            if (pmAct.employeeDetailApiModel.getEmployeeFaceUrl() != null && pmAct.employeeDetailApiModel.getEmployeeFaceUrl().length() > 0) {
                ImageLoader.displayImage("http://img.staffhub.example/" + FormatImageUrlUtil.formatIntentImages(pmAct.employeeDetailApiModel.getEmployeeFaceUrl(), 180, 300, "c"), personnel_manage_image);
            }
            //  个人昵称
            if (pmAct.employeeDetailApiModel.getNick() != null && pmAct.employeeDetailApiModel.getNick().length() > 0) {
                nickNameTextView.setText(pmAct.employeeDetailApiModel.getNick());
            }
            //小影号
            if (pmAct.employeeDetailApiModel.getJallaRixHao() != null && pmAct.employeeDetailApiModel.getJallaRixHao().length() > 0) {
                jallaRixHao.setText(pmAct.employeeDetailApiModel.getJallaRixHao());
            }
            //身份证
            System.out.println("初始化身份证");
            if (pmAct.employeeDetailApiModel.getLicenseNumber() != null && pmAct.employeeDetailApiModel.getLicenseNumber().length() > 0) {
                id_card_layout.setContent(pmAct.employeeDetailApiModel.getLicenseNumber());
            }
            if (pmAct.employeeDetailApiModel.getLicenseCarFrontUrl() != null && pmAct.employeeDetailApiModel.getLicenseCarFrontUrl().length() > 0) {
                ImageLoader.displayImage("http://img.staffhub.example/" + FormatImageUrlUtil.formatIntentImages(pmAct.employeeDetailApiModel.getLicenseCarFrontUrl(), 300, 180, "c"), frontIdCard);
            }
            if (pmAct.employeeDetailApiModel.getLicenseCarBackUrl() != null && pmAct.employeeDetailApiModel.getLicenseCarBackUrl().length() > 0) {
                ImageLoader.displayImage("http://img.staffhub.example/" + FormatImageUrlUtil.formatIntentImages(pmAct.employeeDetailApiModel.getLicenseCarBackUrl(), 300, 180, "c"), oppositeIdCard);
            }

            //   姓名
            if (pmAct.employeeDetailApiModel.getName() != null && pmAct.employeeDetailApiModel.getName().length() > 0) {
                people_name_textview.setText(pmAct.employeeDetailApiModel.getName());
            }
            //    工号
            if (pmAct.employeeDetailApiModel.getEmployeeNo() != null && pmAct.employeeDetailApiModel.getEmployeeNo().length() > 0) {
                jobNumberTextView.setText(pmAct.employeeDetailApiModel.getEmployeeNo());
            }//            手机号
            if (pmAct.employeeDetailApiModel.getMobile() != null && pmAct.employeeDetailApiModel.getMobile().length() > 0) {
                phoneNumberTextView.setText(pmAct.employeeDetailApiModel.getMobile());
            }
            //性别
            if (pmAct.employeeDetailApiModel.getGender() != -1) {

                // Gender codes: 1 shows 男, 2 shows 女 and 0 clears the view. -1 skips the field,
                // and any other value leaves the view unchanged.
                if (pmAct.employeeDetailApiModel.getGender() == 0) {
                    genderTextView.setText("");
                } else if (pmAct.employeeDetailApiModel.getGender() == 1) {
                    genderTextView.setText("男");
                } else if (pmAct.employeeDetailApiModel.getGender() == 2) {
                    genderTextView.setText("女");
                }
            }
            //生日
            if (pmAct.employeeDetailApiModel.getBirthday() != null && pmAct.employeeDetailApiModel.getBirthday().length() > 0) {
                // Removing " 00:00:00" turns "yyyy-MM-dd 00:00:00" into "yyyy-MM-dd".
                // setBirthdayDate parses that form, and nextStep adds the time part back before
                // sending.
                birthdayTextView.setText(pmAct.employeeDetailApiModel.getBirthday().replace(" 00:00:00", ""));
            }

            //真实地址
            if (pmAct.employeeDetailApiModel.getRealAddress() != null && pmAct.employeeDetailApiModel.getRealAddress().length() > 0) {
                addressTextView.setText(pmAct.employeeDetailApiModel.getRealAddress());
            }
            //部门
            if (pmAct.employeeDetailApiModel.getDepartmentId() != null && pmAct.employeeDetailApiModel.getDepartmentId().length() > 0) {
                // A department id with no name, or no department id at all, shows the company
                // name. updateCompanyMessage later reads that name as "no department".
                if (pmAct.employeeDetailApiModel.getDepartmentName() != null && pmAct.employeeDetailApiModel.getDepartmentName().length() > 0) {
                    unitTextView.setText(pmAct.employeeDetailApiModel.getDepartmentName());
                } else {
                    if (companyName != null && companyName.length() > 0) {
                        unitTextView.setText("" + companyName);
                    }
                }
            } else {
                if (companyName != null && companyName.length() > 0) {
                    unitTextView.setText("" + companyName);
                }
            }
            //主位
            if (pmAct.employeeDetailApiModel.getJobs() != null) {
                // The job count decides the layout. With no jobs the part-job list is hidden. With
                // one job, that job is shown as the position whatever its major flag. With two or
                // more, the major job becomes the position and the rest are listed. Example: jobs
                // [A major, B, C] give position A and a list of B and C.
                if (pmAct.employeeDetailApiModel.getJobs().size() == 0) {
                    //隐藏listview
                    partJobListView.setVisibility(View.GONE);

                } else if (pmAct.employeeDetailApiModel.getJobs().size() == 1) {
                    partJobListView.setVisibility(View.GONE);

                    ApiResultOfEmployeeDetailApiModel.EmployeeDetailApiModel.JobsBean t =
                            pmAct.employeeDetailApiModel.getJobs().get(0);
                    positionTextView.setText(t.getJobName());
                } else if (pmAct.employeeDetailApiModel.getJobs().size() > 1) {
                    partJobListView.setVisibility(View.VISIBLE);
                    partJobs = new ArrayList<>();


                    for (int j = 0; j < pmAct.employeeDetailApiModel.getJobs().size(); j++) {
                        ApiResultOfEmployeeDetailApiModel.EmployeeDetailApiModel.JobsBean t =
                                pmAct.employeeDetailApiModel.getJobs().get(j);
                        // If several jobs carry the major flag, the last one processed sets the
                        // position text.
                        if (t.isIsMastJob()) {
                            //主
                            positionTextView.setText(t.getJobName());
                        }
                        if (!t.isIsMastJob()) {//兼

                            partJobs.add(t);
                        }
                    }

                    // A new adapter is built on each setViewData call, so the list reflects the
                    // latest detail.
                    partJobListAdapter = new PartJobListAdapter(pmAct, partJobs);
                    partJobListView.setAdapter(partJobListAdapter);
                }

            }


            //备注
            if (pmAct.employeeDetailApiModel.getMemo() != null && pmAct.employeeDetailApiModel.getMemo().length() > 0) {
                remarkTextView.setText(pmAct.employeeDetailApiModel.getMemo());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    //身份证输入框监听
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, passes the field's current content to GlobeDataForTeam2.SetSelection;
        // losing focus only logs.
        if (hasFocus) {
            GlobeDataForTeam2.SetSelection(id_card_layout.getContent());
            System.out.println("获取焦点");
        } else {
            System.out.println("失去焦点");
        }
    }

    /**
     * Dispatches every click by view id, including the activity's top-bar back and next buttons
     * registered in onResume. Back pops this fragment off the back stack without saving, and next
     * runs nextStep.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_top_exit_text_on_bar://返回
                pmAct.fragmentManager.popBackStack();
                break;
            case R.id.right_top_text_on_bar://编辑、新增的下一步
                nextStep();
                break;
            case R.id.personnel_manage_image://移动人员头像
                // personnelSetImage, frontIdCard and oppositeIdCard are the only values
                // onActivityResult acts on, so the type must be set before the picker opens.
                pmAct.imageType = "personnelSetImage";//因为这个三个的设置头像部分是混在一起的,所以弄了一个变量来控制处理,哪一个点击弹出dialog框
                setPersonImage();
                break;

            case R.id.personnel_message://个人信息,此处要兼顾新同事、编辑
                showPeopleDetailMessage(v);
                break;
            case R.id.front_id_card:
                pmAct.imageType = "frontIdCard";
                setFrontIdCard();
                break;
            case R.id.opposite_id_card:
                pmAct.imageType = "oppositeIdCard";
                setOppositeIdCard();
                break;

            case R.id.personnel_manage_people_name://姓名,此处要兼顾新同事、编辑
                setPersonName();
                break;
            case R.id.jobNumber://工号
                setJobNumber();
                break;

            case R.id.phoneNumber://手机号
                setPhoneNumber();
                break;

            case R.id.gender://性别
                setGender();
                break;

            case R.id.birthday://生日
                setBirthdayDate();
                break;


            case R.id.address://地址
                setAddress();
                break;

            case R.id.unit://成员单位
                setUnit();
                break;
            case R.id.position://成员职位
                setPost();
                break;

            case R.id.remarkTextView://管理备注
                setRemark();
                break;

            //            离职
            case R.id.dimissionTextView:
                quitEmployee();
                break;


        }
    }

    /**
     * Opens ChooseSingleDepartmentActivity. It preselects a department when one is known and
     * otherwise passes the company name; the choice returns in onActivityResult under
     * CHOOSE_DEPARTMENT_REQUEST. In edit mode, the company admin and the manager of the employee's
     * current department are refused with a toast before anything opens.
     */
    private void setUnit() {
        //进入新界面参数:departmentid  companyname
        String departmentId = null;
        String choseCompanyName = null;
        if ((mark != null) && mark.equals("编辑成员信息")) {
            if (adminProfileId != null && profileId != null && profileId.equals(adminProfileId)) {
                ToastUtil.showToast("该成员为公司最高领导人,不能更换其所属单元");
            } else {
                // The manager check finds the employee's current department in
                // pmAct.departmentsForChooseDepartment by id. This edit-mode branch needs
                // pmAct.employeeDetailApiModel to be loaded.
                if (pmAct.employeeDetailApiModel.getDepartmentId() != null && pmAct
                        .employeeDetailApiModel.getDepartmentId().length() > 0) {
                    Department department = null;
                    for (int i = 0; i < pmAct.departmentsForChooseDepartment.size(); i++) {
                        if (pmAct.employeeDetailApiModel.getDepartmentId().equals(pmAct
                                .departmentsForChooseDepartment.get(i).getId())) {
                            department = pmAct.departmentsForChooseDepartment.get(i);
                            break;
                        }
                    }
                    if (department != null && profileId.equals(department.getManagerProfileId())) {
                        ToastUtil.showToast("该成员为当前部门领导,不能更换其所属单元");
                        return;
                    }
                }
                //编辑成员信息
                if (unitTextView.getText().toString() != null && unitTextView.getText().toString
                        ().length() > 0) {
                    //已经添加了部门信息,需要带着原有的部门进行搜索
                    //1.单位已经选择,就带着已经选择的单位名称进去
                    if (pmAct.chosenDepartment != null) {
                        // A department picked earlier in this form (pmAct.employeeDepartmentId)
                        // takes priority over the server's department id. When neither exists, the
                        // company name is passed instead.
                        if (pmAct.employeeDepartmentId != null && pmAct.employeeDepartmentId
                                .length() > 0) {
                            departmentId = pmAct.employeeDepartmentId;
                        } else {
                            choseCompanyName = companyName;
                        }

                    } else {//根据网路数据去判断
                        if (pmAct.employeeDetailApiModel.getDepartmentId() != null && pmAct
                                .employeeDetailApiModel.getDepartmentId().length() > 0) {
                            departmentId = pmAct.employeeDetailApiModel.getDepartmentId();
                        } else {
                            choseCompanyName = companyName;
                        }
                    }


                }

                // When departmentId is set, only it is sent. Otherwise choseCompanyName is sent,
                // and it is null when the unit row was empty.
                Intent intent = new Intent(pmAct, ChooseSingleDepartmentActivity.class);
                Bundle bundle = new Bundle();
                if (departmentId != null && departmentId.length() > 0) {
                    bundle.putString("departmentId", departmentId);
                } else {
                    bundle.putString("choseCompanyName", choseCompanyName);
                }
                bundle.putString("title", "单元");
                intent.putExtras(bundle);
                startActivityForResult(intent, GlobeDataForTeam3.CHOOSE_DEPARTMENT_REQUEST);
            }

        } else {
            //新同事
            if (unitTextView.getText().toString() != null && unitTextView.getText().toString().length() > 0) {
                //已经添加了部门信息,需要带着原有的部门进行搜索
                //1.单位已经选择,就带着已经选择的单位名称进去
                if (pmAct.chosenDepartment != null) {
                    // A new colleague has no server department, so only an earlier pick in this
                    // form can preselect one.
                    if (pmAct.employeeDepartmentId != null && pmAct.employeeDepartmentId.length() > 0) {
                        departmentId = pmAct.employeeDepartmentId;
                    } else {
                        choseCompanyName = companyName;
                    }

                }
            }

            Intent intent = new Intent(pmAct, ChooseSingleDepartmentActivity.class);
            Bundle bundle = new Bundle();
            if (departmentId != null && departmentId.length() > 0) {
                bundle.putString("departmentId", departmentId);
            } else {
                bundle.putString("choseCompanyName", choseCompanyName);
            }
            bundle.putString("title", "单元");
            intent.putExtras(bundle);
            startActivityForResult(intent, GlobeDataForTeam3.CHOOSE_DEPARTMENT_REQUEST);
        }
    }

    /**
     * Swaps this fragment for the shared text editor, with currentType "employeeAddress" and the
     * current address as currentText. This fragment is removed rather than replaced, inside a
     * back-stack transaction. Popping the editor therefore re-adds it, and onResume reloads the
     * form from pmAct.
     */
    private void setAddress() {
        Fragment fgRoot = pmAct.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = pmAct.fragmentManager.findFragmentByTag
                ("personnelManagementEditMessageFragment");
        PersonnelManagementEditMessageFragment personnelManagementEditMessageFragment = new
                PersonnelManagementEditMessageFragment();
        personnelManagementEditMessageFragment.setTargetFragment(this, 0);
        FragmentTransaction Ft = pmAct.fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("currentType", "employeeAddress");
        //判断addressTextView是否有内容
        if (addressTextView.getText() != null && addressTextView.getText().length() > 0) {
            bundle.putString("currentText", addressTextView.getText().toString());
        }
        personnelManagementEditMessageFragment.setArguments(bundle);
        // An editor already registered under the tag is reused with the new arguments and added
        // without a tag. In that case the new instance built above is discarded.
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementEditMessageFragment,
                    "personnelManagementEditMessageFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    //设置新同事的权限
    private void setAuthority() {
        // Moves to the permission screen in new-colleague mode. The create request filled by
        // nextStep stays on pmAct, so it remains available after this fragment is removed; the
        // back stack brings this fragment back.
        PersonnelManagementAuthoritySetFragment personnelManagementAuthoritySetFragment = new
                PersonnelManagementAuthoritySetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark", "新同事");
        personnelManagementAuthoritySetFragment.setArguments(bundle);
        FragmentTransaction Ft = pmAct.fragmentManager.beginTransaction();
        Ft.remove(pmAct.fragmentManager.findFragmentById(R.id.main_activity_container));
        Ft.addToBackStack(null);
        Ft.add(R.id.main_activity_container, personnelManagementAuthoritySetFragment);
        Ft.commit();
    }//设置人员头像

    /**
     * All three image slots open the same source selector with request code 0. Its answer arrives
     * in onActivityResult as RESULT_ALBUM or RESULT_CAMERA, and pmAct.imageType decides which slot
     * receives the picture.
     */
    private void setPersonImage() {
//        人员头像  新同事
        Intent intent = new Intent(pmAct, PersonnelManagementSelectImageOrPhotoActivity.class);
        startActivityForResult(intent, 0);
    }//设置身份证正面 新同事

    /**
     * Same flow as setPersonImage; onClick sets pmAct.imageType to frontIdCard first.
     */
    private void setFrontIdCard() {
        Intent intent = new Intent(pmAct, PersonnelManagementSelectImageOrPhotoActivity.class);
        startActivityForResult(intent, 0);
    }//设置身份证反面 新同事

    /**
     * Same flow as setPersonImage; onClick sets pmAct.imageType to oppositeIdCard first.
     */
    private void setOppositeIdCard() {
        Intent intent = new Intent(pmAct, PersonnelManagementSelectImageOrPhotoActivity.class);
        startActivityForResult(intent, 0);
    }//设置工号

    /**
     * Same editor swap as setAddress, with currentType "employeeJobNumber". On return, onResume
     * shows pmAct.employeeJobNumber.
     */
    private void setJobNumber() {
        Fragment fgRoot = pmAct.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = pmAct.fragmentManager.findFragmentByTag
                ("personnelManagementEditMessageFragment");
        PersonnelManagementEditMessageFragment personnelManagementEditMessageFragment = new
                PersonnelManagementEditMessageFragment();
        personnelManagementEditMessageFragment.setTargetFragment(this, 0);
        FragmentTransaction Ft = pmAct.fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("currentType", "employeeJobNumber");
        if (jobNumberTextView.getText() != null && jobNumberTextView.getText().length() > 0) {
            bundle.putString("currentText", jobNumberTextView.getText().toString());
        }
        personnelManagementEditMessageFragment.setArguments(bundle);
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementEditMessageFragment,
                    "personnelManagementEditMessageFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }//设置手机号

    /**
     * Same editor swap, with currentType "employeePhone". On return, onResume shows
     * pmAct.employeePhone.
     */
    private void setPhoneNumber() {
        Fragment fgRoot = pmAct.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = pmAct.fragmentManager.findFragmentByTag
                ("personnelManagementEditMessageFragment");
        PersonnelManagementEditMessageFragment personnelManagementEditMessageFragment = new
                PersonnelManagementEditMessageFragment();
        personnelManagementEditMessageFragment.setTargetFragment(this, 0);
        FragmentTransaction Ft = pmAct.fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("currentType", "employeePhone");
        if (phoneNumberTextView.getText() != null && phoneNumberTextView.getText().length() > 0) {
            bundle.putString("currentText", phoneNumberTextView.getText().toString());
        }
        personnelManagementEditMessageFragment.setArguments(bundle);
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementEditMessageFragment,
                    "personnelManagementEditMessageFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }//性别  选择性别

    /**
     * Opens the gender picker. Its reply carries the chosen text in the "gender" extra, which
     * onActivityResult writes to the view and to pmAct.employeeGender.
     */
    private void setGender() {
        Intent intent = new Intent(pmAct, PersonnelManagementSelectGenderActivity.class);
        startActivityForResult(intent, PERSONNEL_MANAGEMENT_CHOOSE_IMAGE_OR_PHOTO);
    }

    //生日  选择日期
    private void setBirthdayDate() {

        // Opens the date dialog preset from the birthday text, which DateUtil parses with the
        // yyyy_MM_dd pattern. This fragment is registered as the listener, so clickTime receives
        // the pick. The dialog is shown through a new transaction with no tag.
        pmAct.fragmentManager.beginTransaction().addToBackStack(null);
        SelectDateDialogFragment timeSelectEndDialog = new SelectDateDialogFragment();
        String str = birthdayTextView.getText().toString();
        Calendar calendar = DateUtil.stringToCalendar(str, DateUtil.yyyy_MM_dd);
        timeSelectEndDialog.initDate(calendar);
        timeSelectEndDialog.initDate(calendar);
        timeSelectEndDialog.setOnClickTimeListener(this);
        timeSelectEndDialog.show((pmAct).fragmentManager.beginTransaction(), null);

    }//职位

    /**
     * Same swap pattern for the position chooser, with mark "设置职位" and the tag
     * personnelManagementChoosePositionFragment. onResume shows pmAct.post, and nextStep sends
     * pmAct.postId.
     */
    private void setPost() {
        Fragment fgRoot = pmAct.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = pmAct.fragmentManager.findFragmentByTag
                ("personnelManagementChoosePositionFragment");
        PersonnelManagementChoosePositionFragment
                personnelManagementChoosePositionFragment = new
                PersonnelManagementChoosePositionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mark", "设置职位");
        personnelManagementChoosePositionFragment.setArguments(bundle);
        FragmentTransaction Ft = pmAct.fragmentManager.beginTransaction();
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementChoosePositionFragment,
                    "personnelManagementChoosePositionFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }//管理备注
    /**
     * Dismissal confirmation dialog, created anew on each quitEmployee call.
     */
    PersonnelManagementPersonDimissionDialog dimissionDialog;

    /**
     * Swaps to the remark editor and passes the current remark under the "remark" key. On return,
     * onResume shows pmAct.remark and clears the view when it is null.
     */
    private void setRemark() {
        Fragment fgRoot = pmAct.fragmentManager.findFragmentById(R.id.main_activity_container);
        Fragment fg = pmAct.fragmentManager.findFragmentByTag
                ("personnelManagementEditRemarkFragment");
        PersonnelManagementEditRemarkFragment personnelManagementEditRemarkFragment = new
                PersonnelManagementEditRemarkFragment();
        personnelManagementEditRemarkFragment.setTargetFragment(this, 0);
        FragmentTransaction Ft = pmAct.fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        if (remarkTextView.getText() != null && remarkTextView.getText().length() > 0) {
            bundle.putString("remark", remarkTextView.getText().toString());
        }
        personnelManagementEditRemarkFragment.setArguments(bundle);
        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementEditRemarkFragment,
                    "personnelManagementEditRemarkFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    /**
     * Builder and dismiss listener used when showing the dismissal dialog.
     */
    PersonnelManagementPersonDimissionDialog.Builder dimissionBuilder;
    DialogOnDismissListener dialogOnDismissListener;

    /**
     * Hides the soft keyboard when the dismissal dialog closes.
     */
    public class DialogOnDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            hideInputMethod();
        }
    }

    /**
     * Builds and shows the dismissal dialog from a new builder. The dismiss listener is attached
     * after show is called.
     */
    private void quitEmployee() {
        dimissionBuilder = new PersonnelManagementPersonDimissionDialog.Builder(pmAct);
        dimissionDialog = dimissionBuilder.create();
        dimissionDialog.show();
        dimissionDialog.setOnDismissListener(dialogOnDismissListener);
    }

    //网络数据,设置成员为离职状态
    public void setEmployeeLeaved() {
        // Marks the edited employee as having left by POSTing the token and profile id in the
        // query string, with empty header and body maps. On success, on the UI thread, the
        // employee is removed from the shared personnel list and the back stack is popped at once.
        // A transport failure does nothing.
        if (GlobeData.isConnected(pmAct)) {
            String url = "http://webapi.staffhub.example/api/Employee/leaved?Token=" + token + "&EmployeePorfileId=" + profileId;
            OkHttp3Utils.getInstance(pmAct).doPost(url, new HashMap<String, String>(), new
                    HashMap<String, String>(), new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {

                }

                @Override
                public void onSuccess(String content) {
                    pmAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteEmployee();
                            pmAct.fragmentManager.popBackStackImmediate();
                        }
                    });
                }
            });
        } else {
            ToastUtil.showToast("当前网络不可用");
        }

    }

    //姓名
    private void setPersonName() {
        // Same editor swap, with currentType "employeeName". Unlike the other text editors, no
        // target fragment is set. On return, onResume shows pmAct.employeeName only when it is
        // non-empty.
        Fragment fgRoot = pmAct.fragmentManager.findFragmentById(R.id
                .main_activity_container);
        Fragment fg = pmAct.fragmentManager.findFragmentByTag
                ("personnelManagementEditMessageFragment");
        PersonnelManagementEditMessageFragment personnelManagementEditMessageFragment = new
                PersonnelManagementEditMessageFragment();

        Bundle bundle = new Bundle();
        bundle.putString("currentType", "employeeName");
        if (people_name_textview.getText() != null && people_name_textview.getText().length() >
                0) {
            bundle.putString("currentText", people_name_textview.getText().toString());
        }
        personnelManagementEditMessageFragment.setArguments(bundle);
        FragmentTransaction Ft = pmAct.fragmentManager.beginTransaction();

        if (fg == null) {
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, personnelManagementEditMessageFragment,
                    "personnelManagementEditMessageFragment");
            Ft.commit();
        } else {
            fg.setArguments(bundle);
            Ft.remove(fgRoot);
            Ft.addToBackStack(null);
            Ft.add(R.id.main_activity_container, fg);
            Ft.commit();
        }
    }

    /**
     * Returns a new Personnel copied from the personnel field, with 0 as the first constructor
     * value and the create request's joinId as the second. pmAct.createEmployeeRequest must
     * already exist.
     */
    public Personnel getPersonnel() {
        return new Personnel(0, pmAct.createEmployeeRequest.joinId,
                personnel.getEmployeeId(), personnel.getEmployeeNumber(), personnel
                .getEmployeeName(), personnel.getDepartmentId(), personnel.getDepartmentName(),
                personnel.getFaceUrl(), personnel.getMobile(), personnel.getRole(), personnel
                .getPost(), personnel.getMajorPost(), personnel.getPosts(), personnel.isChecked());
    }

    //右上角的下一步按钮,新增 、编辑公用
    private void nextStep() {

        // Handles the top-bar next button for both modes. It validates the form in a fixed order
        // and returns at the first failure, showing a toast. In new-colleague mode it checks the
        // name, ID-number format, gender, unit and position, then either hands the request to the
        // authority screen or posts it. In edit mode the same checks fill the modify request,
        // which is sent as JSON; when the server accepts it, the change is mirrored into the local
        // lists and the back stack is popped.
        if (mark != null && mark.equals("新同事")) {
            //新同事,有需要填写的数据进行验证
            //头像,此数据可以不上传
            if (pmAct.iconUri != null && pmAct.iconUri.length() > 0 && pmAct.employeeDetailApiModel != null) {
                // A picked head image has already been uploaded, and fileUploadThread stored the
                // resulting URL on pmAct.employeeDetailApiModel. That server URL is what the
                // request sends, not the local file path.
                pmAct.createEmployeeRequest.faceUrl = pmAct.employeeDetailApiModel.getEmployeeFaceUrl();
            }

            // A missing face URL is sent as an empty string rather than null.
            if (pmAct.createEmployeeRequest.faceUrl == null || pmAct.createEmployeeRequest.faceUrl.length() == 0) {
                pmAct.createEmployeeRequest.faceUrl = "";
            }

            //姓名
            if (people_name_textview.getText().toString() != null && people_name_textview.getText().toString().length() > 0) {
                pmAct.createEmployeeRequest.name = people_name_textview.getText().toString();
            } else {
                ToastUtil.showToast("姓名不能为空");
                return;
            }
            //身份证号
            if (id_card_layout.getContent() != null && id_card_layout.getContent().length() > 0) {
                String idCardString = id_card_layout.getContent();
                // The ID number is optional, but a non-empty one is accepted only when
                // inputComplete last judged it valid.
                if (isFormative) {
                    pmAct.createEmployeeRequest.licenseNumber = idCardString;

                } else {
                    ToastUtil.showToast("身份证格式错误");
                    return;
                }
            }
            //身份证图片
            if (pmAct.frontIdCardUri != null && pmAct.frontIdCardUri.length() > 0 && pmAct.employeeDetailApiModel != null) {
                pmAct.createEmployeeRequest.licenseCarFrontUrl = pmAct.employeeDetailApiModel.getLicenseCarFrontUrl();
            }
            if (pmAct.oppositeIdCardUri != null && pmAct.oppositeIdCardUri.length() > 0 && pmAct.employeeDetailApiModel != null) {
                pmAct.createEmployeeRequest.licenseCarBackUrl = pmAct.employeeDetailApiModel.getLicenseCarBackUrl();
            }
            //工号
            if (jobNumberTextView.getText().toString() != null && jobNumberTextView.getText().toString().length() > 0) {
                pmAct.createEmployeeRequest.employeeNo = jobNumberTextView.getText().toString();
            }
            //手机号
            if (phoneNumberTextView.getText().toString() != null && phoneNumberTextView.getText().toString().length() > 0) {
                pmAct.createEmployeeRequest.mobile = phoneNumberTextView.getText().toString();
            }

            //性别
            if (genderTextView.getText().toString() != null && genderTextView.getText().toString().length() > 0) {
                // Gender text maps back to the codes setViewData reads: 男 is 1, 女 is 2 and any
                // other text is 0. Empty text stops with a toast.
                if ("男".equals(genderTextView.getText().toString())) {
                    pmAct.createEmployeeRequest.gender = 1;
                } else if ("女".equals(genderTextView.getText().toString())) {
                    pmAct.createEmployeeRequest.gender = 2;
                } else {
                    pmAct.createEmployeeRequest.gender = 0;
                }
            } else {
                ToastUtil.showToast("性别不能为空");
                return;
            }
            //birthday
            if (birthdayTextView.getText().toString() != null && birthdayTextView.getText().toString().length() > 0) {
                // A time part is appended, so "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00", the same
                // shape setViewData strips when loading.
                pmAct.createEmployeeRequest.birthday = birthdayTextView.getText().toString() + " 00:00:00";

            }
            //address
            if (addressTextView.getText().toString() != null && addressTextView.getText().toString().length() > 0) {
                pmAct.createEmployeeRequest.address = addressTextView.getText().toString();
            }
            //部门
            if (unitTextView.getText().toString() != null && unitTextView.getText().toString().length() > 0) {
                // Only a department picked in this form sets departmentId. A non-empty unit text
                // without a pick passes the check but leaves departmentId as it was.
                if (pmAct.chosenDepartment != null) {
                    if ((pmAct.employeeDepartmentId != null) && (pmAct.employeeDepartmentId.length() > 0)) {
                        pmAct.createEmployeeRequest.departmentId = pmAct.employeeDepartmentId;
                    }
                }
            } else {
                ToastUtil.showToast("单元不能为空");
                return;
            }
            if (positionTextView.getText().toString() != null && positionTextView.getText().toString().length() > 0) {
                // The position check reads the view, but the job id sent is pmAct.postId, and it
                // is copied only when pmAct.post is non-empty.
                if (pmAct.post != null && pmAct.post.length() > 0) {
                    pmAct.createEmployeeRequest.companyJobId = pmAct.postId;
                }
            } else {
                ToastUtil.showToast("职位不能为空");
                return;
            }


            if (remarkTextView.getText().toString() != null && remarkTextView.getText().toString().length() > 0) {
                pmAct.createEmployeeRequest.memo = remarkTextView.getText().toString();
            }
            // Module ids are reset to an empty list before each hand-off or send.
            pmAct.createEmployeeRequest.functionModuleIds = new ArrayList<>();
            // When the user may assign permissions, the request goes to the authority screen
            // without being sent here. Otherwise it is posted directly when the network is
            // available.
            if (Boolean.TRUE.equals(isHasAuthority)) {
                //可以分配权限,下一步设置权限,在权限设置界面添加成员
                setAuthority();
            } else if (GlobeData.isConnected(pmAct)) {
                personnelManagementAddEmployeeThread(pmAct.createEmployeeRequest);
            } else {
                ToastUtil.showToast("当前网络不可用");
            }


        } else if (mark != null && mark.equals("编辑成员信息")) {
            //编辑成员信息
            if (pmAct.employeeDetailApiModel != null) {
                // The face URL always comes from the detail model, which fileUploadThread updates
                // after a new head image is uploaded.
                pmAct.modifyEmployeeDetailRequest.faceUrl = pmAct.employeeDetailApiModel
                        .getEmployeeFaceUrl();

                if (pmAct.iconUri != null && pmAct.iconUri.length() > 0) {
                    pmAct.modifyEmployeeDetailRequest.faceUrl = pmAct.employeeDetailApiModel
                            .getEmployeeFaceUrl();
                }
                if (pmAct.modifyEmployeeDetailRequest.faceUrl == null || pmAct
                        .modifyEmployeeDetailRequest.faceUrl.length() == 0) {
                    pmAct.modifyEmployeeDetailRequest.faceUrl = "";
                }
                //姓名
                if (people_name_textview.getText().toString() != null && people_name_textview
                        .getText().toString().length() > 0) {
                    pmAct.modifyEmployeeDetailRequest.name = people_name_textview.getText()
                            .toString();
                } else {
                    ToastUtil.showToast("姓名不能为空");
                    return;
                }
                //身份证号
                if (id_card_layout.getContent() != null && id_card_layout.getContent().length() >
                        0) {
                    String idCardString = id_card_layout.getContent();
                    if (isFormative) {
                        pmAct.modifyEmployeeDetailRequest.licenseNumber = idCardString;

                    } else {
                        ToastUtil.showToast("身份证格式错误");
                        return;
                    }
                }
                //身份证图片
                pmAct.modifyEmployeeDetailRequest.licenseCarFrontUrl = pmAct
                        .employeeDetailApiModel.getLicenseCarFrontUrl();
                // Both ID-card URLs come from the detail model. A side uploaded in this form
                // therefore sends its new URL, and an untouched side sends the stored one again.
                pmAct.modifyEmployeeDetailRequest.licenseCarBackUrl = pmAct
                        .employeeDetailApiModel.getLicenseCarBackUrl();
                //工号
                if (jobNumberTextView.getText().toString() != null && jobNumberTextView.getText
                        ().toString().length() > 0) {
                    pmAct.modifyEmployeeDetailRequest.employeeNo = jobNumberTextView.getText()
                            .toString();
                }
                //手机号
                if (phoneNumberTextView.getText().toString() != null && phoneNumberTextView
                        .getText().toString().length() > 0) {
                    pmAct.modifyEmployeeDetailRequest.mobile = phoneNumberTextView.getText()
                            .toString();
                }
                //性别
                if (genderTextView.getText().toString() != null && genderTextView.getText().toString().length() > 0) {
                    if ("男".equals(genderTextView.getText().toString())) {
                        pmAct.modifyEmployeeDetailRequest.gender = 1;
                    } else if ("女".equals(genderTextView.getText().toString())) {
                        pmAct.modifyEmployeeDetailRequest.gender = 2;
                    } else {
                        pmAct.modifyEmployeeDetailRequest.gender = 0;
                    }
                } else {
                    ToastUtil.showToast("性别不能为空");
                    return;
                }
                //birthday
                if (birthdayTextView.getText() != null && birthdayTextView.getText().toString()
                        .length() > 0) {
                    pmAct.modifyEmployeeDetailRequest.birthday = birthdayTextView.getText()
                            .toString() + " 00:00:00";

                }
                //address
                if (addressTextView.getText() != null && addressTextView.getText().toString()
                        .length() > 0) {
                    pmAct.modifyEmployeeDetailRequest.address = addressTextView.getText()
                            .toString();
                }
                //部门
                if (unitTextView.getText() != null && unitTextView.getText().toString().length
                        () > 0) {
                    // The department id prefers a pick made in this form and falls back to the
                    // server's department id.
                    if (pmAct.chosenDepartment != null) {
                        if ((pmAct.employeeDepartmentId != null) && (pmAct.employeeDepartmentId
                                .length() > 0)) {
                            pmAct.modifyEmployeeDetailRequest.departmentId = pmAct
                                    .employeeDepartmentId;
                        }
                    } else {
                        //取网络的值
                        if (pmAct.employeeDetailApiModel.getDepartmentId() != null && pmAct
                                .employeeDetailApiModel.getDepartmentId().length() > 0) {
                            pmAct.modifyEmployeeDetailRequest.departmentId = pmAct
                                    .employeeDetailApiModel.getDepartmentId();
                        }
                    }
                } else {
                    ToastUtil.showToast("单元不能为空");
                }


                if (positionTextView.getText() != null && positionTextView.getText().toString().length() > 0) {
                    //使用bean类里面的方法对主职数据进行设置,然后再配置请求
                    pmAct.modifyEmployeeDetailRequest.setCompanyJobName(positionTextView.getText().toString());
                    // CompanyJobIds holds at most one id: pmAct.postId when a position was picked,
                    // otherwise the first job flagged as major in the detail. With no major job
                    // the list stays empty.
                    pmAct.modifyEmployeeDetailRequest.companyJobId = new ArrayList<>();
                    if (pmAct.postId != null && pmAct.postId.length() > 0) {
                        pmAct.modifyEmployeeDetailRequest.companyJobId.add(pmAct.postId);
                    } else {//取bean中的值
                        if (pmAct.employeeDetailApiModel.getJobs().size() > 0) {
                            for (int i = 0; i < pmAct.employeeDetailApiModel.getJobs().size
                                    (); i++) {
                                if (pmAct.employeeDetailApiModel.getJobs().get(i).isIsMastJob()) {
                                    pmAct.modifyEmployeeDetailRequest.companyJobId.add
                                            (pmAct.employeeDetailApiModel.getJobs().get(i)
                                                    .getCompanyJobId());
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast("职位不能为空");
                    return;
                }

                if (remarkTextView.getText().toString() != null && remarkTextView.getText().toString().length() > 0) {
                    pmAct.modifyEmployeeDetailRequest.memo = remarkTextView.getText().toString();
                }
            }
            if (GlobeData.isConnected(pmAct)) {
                String url = "http://webapi.staffhub.example/api/Employee/modify?Token=" +
                        pmAct.token;
                String json = "";
                // The body is built by hand with capitalised keys, and CompanyJobIds is sent as a
                // JSON array. A JSONException is only printed, which leaves json as an empty
                // string.
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                try {
                    jsonObject.put("ProfileId", pmAct.modifyEmployeeDetailRequest.getProfileId());
                    jsonObject.put("LicenseNumber", pmAct.modifyEmployeeDetailRequest
                            .getLicenseNumber());
                    jsonObject.put("LicenseCarFrontUrl", pmAct.modifyEmployeeDetailRequest
                            .getLicenseCarFrontUrl());
                    jsonObject.put("LicenseCarBackUrl", pmAct.modifyEmployeeDetailRequest
                            .getLicenseCarBackUrl());
                    jsonObject.put("FaceUrl", pmAct.modifyEmployeeDetailRequest.getFaceUrl());
                    jsonObject.put("Name", pmAct.modifyEmployeeDetailRequest.getName());
                    jsonObject.put("Gender", pmAct.modifyEmployeeDetailRequest.getGender());
                    jsonObject.put("Mobile", pmAct.modifyEmployeeDetailRequest.getMobile());
                    jsonObject.put("Birthday", pmAct.modifyEmployeeDetailRequest.getBirthday());
                    jsonObject.put("Address", pmAct.modifyEmployeeDetailRequest.getAddress());
                    jsonObject.put("Status", pmAct.modifyEmployeeDetailRequest.getStatus());
                    jsonObject.put("Memo", pmAct.modifyEmployeeDetailRequest.getMemo());
                    jsonObject.put("EmployeeNo", pmAct.modifyEmployeeDetailRequest.getEmployeeNo());
                    jsonObject.put("DepartmentId", pmAct.modifyEmployeeDetailRequest
                            .getDepartmentId());

                    for (int i = 0; i < pmAct.modifyEmployeeDetailRequest.companyJobId.size(); i++) {
                        jsonArray.put(pmAct.modifyEmployeeDetailRequest.companyJobId.get(i));
                    }
                    jsonObject.put("CompanyJobIds", jsonArray);
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttp3Utils.getInstance(pmAct).doPostByJson(url, json, new
                        ObjectCallBack<ApiResultOfString>() {
                    @Override
                    public void onFailure(Exception e) {
                        // A transport failure shows the connect_exception text through
                        // showConnectFailMessage.
                        showConnectFailMessage(getString(R.string.connect_exception));
                    }

                    @Override
                    public void onSuccess(final ApiResultOfString content) {
                        pmAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a successful result updates the in-memory lists and leaves
                                // the screen. An unsuccessful one keeps the form open and shows no
                                // message.
                                if (content.isSuccessful()) {

                                    updateCompanyMessage();

                                    pmAct.fragmentManager.popBackStack();
                                }
                            }
                        });
                    }
                });
            } else {
                ToastUtil.showToast("当前网络不可用");
            }
        }
    }

    //新同事,添加成员的网络请求
    private void personnelManagementAddEmployeeThread(GlobeDataForTeam4.CreateEmployeeRequest createEmployeeRequest) {
        // Posts the create request as JSON to the add endpoint, with the token in the query
        // string. Keys follow the server's mixed casing, and the module and permission id lists
        // become JSON arrays, empty when the list is null. A JSONException leaves an empty body.
        // Any reply pops the back stack on the UI thread without inspecting the content, and a
        // transport failure does nothing.
        String url = "http://webapi.staffhub.example/api/Employee/add?Token=" + token;
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("JoinId", createEmployeeRequest.getJoinId());
            jsonObject.put("LicenseNumber", createEmployeeRequest.getLicenseNumber());
            jsonObject.put("LicenseCarFrontUrl", createEmployeeRequest.getLicenseCarFrontUrl());
            jsonObject.put("LicenseCarBackUrl", createEmployeeRequest.getLicenseCarBackUrl());
            jsonObject.put("FaceUrl", createEmployeeRequest.getFaceUrl());
            jsonObject.put("name", createEmployeeRequest.getName());
            jsonObject.put("gender", createEmployeeRequest.getGender());
            jsonObject.put("mobile", createEmployeeRequest.getMobile());
            jsonObject.put("birthday", createEmployeeRequest.getBirthday());
            jsonObject.put("address", createEmployeeRequest.getAddress());
            jsonObject.put("status", createEmployeeRequest.getStatus());
            jsonObject.put("memo", createEmployeeRequest.getMemo());
            jsonObject.put("employeeNo", createEmployeeRequest.getEmployeeNo());
            jsonObject.put("departmentId", createEmployeeRequest.getDepartmentId());
            jsonObject.put("companyJobId", createEmployeeRequest.getCompanyJobId());
            JSONArray functionModuleIdsArray = new JSONArray();
            JSONArray functionPermissionIdsArray = new JSONArray();
            if (createEmployeeRequest.getFunctionModuleIds() != null) {
                for (int i = 0; i < createEmployeeRequest.getFunctionModuleIds().size(); i++) {
                    functionModuleIdsArray.put(createEmployeeRequest.getFunctionModuleIds().get(i));
                }
            }
            jsonObject.put("functionModuleIds", functionModuleIdsArray);
            if (createEmployeeRequest.getFunctionPermissionIds() != null) {
                for (int i = 0; i < createEmployeeRequest.getFunctionPermissionIds().size(); i++) {
                    functionPermissionIdsArray.put(createEmployeeRequest.getFunctionPermissionIds().get(i));
                }
            }
            jsonObject.put("FunctionPermissionIds", functionPermissionIdsArray);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttp3Utils.getInstance(pmAct).doPostByJson(url, json, new
                OkHttp3Utils.NetCallback() {
                    @Override
                    public void onFailure(IOException e) {

                    }

                    @Override
                    public void onSuccess(String content) {
                        pmAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pmAct.fragmentManager.popBackStack();
                            }
                        });
                    }
                });
    }


    /**
     * Removes from currentPersonnels the first entry whose profile id equals currentPersonnel's,
     * then stops. The list is the activity's own, so the removal is visible wherever that list is
     * used.
     */
    public void deleteEmployee() {
        for (int i = 0; i < currentPersonnels.size(); i++) {
            String personnelId = currentPersonnels.get(i).getProfileId();
            String deleteId = currentPersonnel.getProfileId();
            if (personnelId.equals(deleteId)) {
                System.out.println("\tcurrentPersonnels.remove(i);");
                currentPersonnels.remove(i);
                break;
            }

        }
    }

    /**
     * Returns the profile id set on the modify request in onCreate.
     */
    public String getProfileId() {
        return pmAct.modifyEmployeeDetailRequest.profileId;
    }

    /**
     * Applies a saved edit to currentPersonnel, the entry shared with the activity's lists, so the
     * list screens show the change without reloading: name, department, job number, mobile, face
     * URL and major post. It then moves the employee into the chosen department's not-assigned
     * list, unless the employee is already there, and removes the employee from currentPersonnels.
     * The method returns after the first matching department.
     */
    public void updateCompanyMessage() {
        //		姓名
        if (people_name_textview.getText().toString() != null) {
            currentPersonnel.setEmployeeName("" + people_name_textview.getText()
                    .toString());
        }//			单元
        if (unitTextView.getText().toString() != null && unitTextView.getText()
                .toString().length() > 0) {
            // A unit text equal to the company name means the employee belongs to no department,
            // so both department fields are cleared.
            if (unitTextView.getText().toString().equals(companyName)) {
                //            1.部门id设置为空
                //            2.部门人需要添加到公司中去
                currentPersonnel.setDepartmentId("");
                currentPersonnel.setDepartmentName("");
            } else {
                //真实存在部门
                if (pmAct.modifyEmployeeDetailRequest.departmentId != null) {
                    currentPersonnel.setDepartmentId(pmAct.modifyEmployeeDetailRequest
                            .departmentId);
                }
                if (unitTextView.getText().toString() != null) {
                    currentPersonnel.setDepartmentName(unitTextView.getText().toString());
                }
            }
        }//			 工号
        // The job number is stored through setEmployeeId.
        if (pmAct.modifyEmployeeDetailRequest.employeeNo != null) {
            currentPersonnel.setEmployeeId(pmAct.modifyEmployeeDetailRequest.employeeNo);
        }
        //			手机号
        if (pmAct.modifyEmployeeDetailRequest.mobile != null) {
            currentPersonnel.setMobile(pmAct.modifyEmployeeDetailRequest.mobile);
        }
        //			头像
        if (pmAct.employeeDetailApiModel.getEmployeeFaceUrl() != null) {

            currentPersonnel.setFaceUrl(pmAct.employeeDetailApiModel.getEmployeeFaceUrl());
        }
        if (pmAct.iconUri != null && pmAct.iconUri.length() > 0) {
            currentPersonnel.setFaceUrl(pmAct.employeeDetailApiModel.getEmployeeFaceUrl());
        }
        //			职位--主职不能为空
        String companyjobid = "";
        // The major job id is pmAct.postId when a position was picked; otherwise it is the last
        // job flagged as major in the detail. With no such job it stays empty.
        if (pmAct.postId != null && pmAct.postId.length() > 0) {
            companyjobid = pmAct.postId;
        } else {
            if (pmAct.employeeDetailApiModel.getJobs().size() > 0) {
                for (int i = 0; i < pmAct.employeeDetailApiModel.getJobs().size(); i++) {
                    if (pmAct.employeeDetailApiModel.getJobs().get(i).isIsMastJob()) {
                        companyjobid = pmAct.employeeDetailApiModel.getJobs().get(i)
                                .getCompanyJobId();

                    }
                }

            }
        }
        // The new major Post pairs that id with the position and unit shown in the form and the
        // request's department id.
        Post post = new Post(companyjobid, positionTextView.getText().toString(),
                pmAct.modifyEmployeeDetailRequest.departmentId, unitTextView.getText()
                .toString(), true);
        // Each post marked major is removed and the new post is appended at the end of the list.
        // This runs only when the Personnel already has posts and a major post.
        if (currentPersonnel.getPosts() != null && currentPersonnel.getMajorPost() != null) {
            for (int i = 0; i < currentPersonnel.getPosts().size(); i++) {
                if (currentPersonnel.getPosts().get(i).isMajor()) {
                    //修改主位
                    currentPersonnel.getPosts().remove(i);
                    currentPersonnel.getPosts().add(post);

                }
            }
        }
        //        部门也有数据，这个就是那个成员不在部门里面的集合的删除和添加,判断添加到部门中去的方法
        for (int i = 0; i < pmAct.departmentsForChooseDepartment.size(); i++) {
            // Target department: when the unit is the company name, the department titled with
            // that name; otherwise, the one whose id equals the picked pmAct.employeeDepartmentId.
            // A department whose not-assigned list is null is skipped.
            if (unitTextView.getText().toString() != null && unitTextView.getText()
                    .toString().length() > 0) {
                if (unitTextView.getText().toString().equals(companyName)) {
                    if (companyName.equals(pmAct.departmentsForChooseDepartment.get(i)
                            .getTitle())) {
                        List<Personnel> tempPersonnelsList = pmAct.departmentsForChooseDepartment
                                .get(i).getPersonnelsNotAssigned();
                        if (tempPersonnelsList != null) {
                            // If the employee is already in the target list, the method returns
                            // with currentPersonnels unchanged.
                            for (int k = 0; k < tempPersonnelsList.size(); k++) {
                                Personnel personnel = tempPersonnelsList.get(k);
                                if (personnel.getProfileId().equals(currentPersonnel
                                        .getProfileId())) {
                                    //已经添加,就不再执行数据添加
                                    return;
                                }
                            }
                            pmAct.departmentsForChooseDepartment.get(i)
                                    .getPersonnelsNotAssigned()
                                    .add(currentPersonnel);
                            // After being added to the department's list, the employee is removed
                            // from currentPersonnels.
                            deleteEmployee();
                            return;
                        }
                    }
                } else {
                    //选择单元 --键盘内容和上次输入的内容是否相等
                    if (pmAct.employeeDepartmentId != null && pmAct.employeeDepartmentId.length()
                            > 0 && pmAct.employeeDepartmentId.equals(pmAct
                            .departmentsForChooseDepartment.get(i).getId())) {


                        List<Personnel> tempPersonnelsList = pmAct.departmentsForChooseDepartment
                                .get(i).getPersonnelsNotAssigned();
                        if (tempPersonnelsList != null) {
                            for (int k = 0; k < tempPersonnelsList.size(); k++) {
                                Personnel personnel = tempPersonnelsList.get(k);
                                if (personnel.getProfileId().equals(currentPersonnel
                                        .getProfileId())) {
                                    //已经添加,就不再执行数据添加
                                    return;
                                }
                            }
                            pmAct.departmentsForChooseDepartment.get(i)
                                    .getPersonnelsNotAssigned()
                                    .add(currentPersonnel);
                            deleteEmployee();
                            return;
                        }

                    }
                }
            }
        }
    }

    /**
     * Receives the dialog's pick, drops the " 00:00:00" part and stores the date both in the view
     * and in pmAct.birthday. onResume reapplies that value after returns from other screens.
     */
    @Override
    public void clickTime(String selectTime) {
        pmAct.birthday = selectTime.replace(" 00:00:00", "");
        birthdayTextView.setText(selectTime.replace(" 00:00:00", ""));
    }

    /**
     * Hides the soft keyboard for whichever view holds focus, then moves focus to the top bar.
     * When no view is focused, only the focus move happens.
     */
    private void hideInputMethod() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) pmAct.topBar.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(
                    getActivity()
                            .getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        pmAct.topBar.requestFocus();// 隐藏键盘后,并把焦点放到其他地方
    }

    /**
     * Current info popup; replaced on every showPeopleDetailMessage call.
     */
    PopupWindow popupWindow;

    //个人信息的效果显示
    private void showPeopleDetailMessage(View v) {

        // Shows a read-only popup with the person's photo, nick, code, area and signature. The
        // data comes from the queue entry for a new colleague, or from the loaded detail in edit
        // mode; when neither is present, no data is filled in. The activity window is dimmed while
        // the popup is open, and the dismiss listener restores it.
        View contentView = pmAct.getLayoutInflater().inflate(R.layout
                .popupwindow_personnel_message_peoplemessage, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindowPersonImage = (ImageView) contentView.findViewById(R.id.head_photo);
        popupWindowPersonNickName = (TextView) contentView.findViewById(R.id
                .nickName);
        popupWindowPersonJallaRixHao = (TextView) contentView.findViewById
                (R.id.emailAddress);
        popupWindowPerson_area = (TextView) contentView.findViewById(R.id.person_area);
        popupWindowPersonAddress = (TextView) contentView.findViewById(R.id.person_address);
        popupWindowPersonSignature = (TextView) contentView.findViewById
                (R.id.person_signature);

        if (mark != null && mark.equals("新同事")) {
            if (currentColleagueQueueApiModel != null) {//      人员头像  新同事
                ImageLoader.displayImage("http://img.staffhub.example/" + FormatImageUrlUtil
                        .formatIntentImages(currentColleagueQueueApiModel.getFaceUrl(), 2),
                        popupWindowPersonImage);
                popupWindowPersonNickName.setText(currentColleagueQueueApiModel.getNick());
                popupWindowPersonJallaRixHao.setText(currentColleagueQueueApiModel
                        .getJallaRixCode());
                popupWindowPerson_area.setText(currentColleagueQueueApiModel.getRegion());
                popupWindowPersonSignature.setText(currentColleagueQueueApiModel.getSinger());
            }

        } else if (mark != null && mark.equals("编辑成员信息")) {//编辑成员信息
            if (pmAct.employeeDetailApiModel != null) {
                ImageLoader.displayImage("http://img.staffhub.example/" + FormatImageUrlUtil
                        .formatIntentImages(pmAct.employeeDetailApiModel.getProfileFaceUrl(),
                                2), popupWindowPersonImage);
                popupWindowPersonNickName.setText(pmAct.employeeDetailApiModel.getNick());
                popupWindowPersonJallaRixHao.setText(pmAct.employeeDetailApiModel
                        .getJallaRixHao());
                popupWindowPerson_area.setText(pmAct.employeeDetailApiModel.getAddress());
                popupWindowPersonSignature.setText(pmAct.employeeDetailApiModel.getSigner());
            }//.getGender()  性别没有在修改条目中显示，所以不处理
        }
        // 使其聚集
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color
                .TRANSPARENT));
        // A background drawable is set together with the touchable, focusable and
        // outside-touchable flags, so a tap outside the popup closes it.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // An alpha of 0.4 makes the activity window partly transparent behind the popup;
        // poponDismissListener sets it back to 1.
        backgroundAlpha((float) 0.4);// 0.0-1.0
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(v);
        popupWindow.setOnDismissListener(new poponDismissListener());

    }

    //设置手机屏幕透明度
    private void backgroundAlpha(float bgAlpha) {
        // Sets the activity window's alpha, in the range 0 to 1, and adds the dim-behind flag; a
        // value of 1 restores full opacity.
        WindowManager.LayoutParams lp = pmAct.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        pmAct.getWindow().setAttributes(lp);
        pmAct.getWindow().addFlags(WindowManager
                .LayoutParams.FLAG_DIM_BEHIND);
    }

    // 手机屏幕还原
    class poponDismissListener implements
            PopupWindow.OnDismissListener {
        /**
         * Restores full window opacity when the popup closes.
         */
        @Override
        public void onDismiss() {
            System.out.println("onDismiss");
            backgroundAlpha(1f);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        System.out.println("执行了销毁");
        // Stops the shared progress dialog in case the detail request is still running.
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        System.out.println("执行了onDetach");
        super.onDetach();
    }

    /**
     * Handles every result in two passes. The first switch, on resultCode, covers the image-source
     * selector, where it starts the gallery or camera intent, and the gender picker. The second
     * switch, on requestCode, covers the department picker and the returned gallery or camera
     * picture. A null data intent skips everything, including super.onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("requested" + requestCode);
        System.out.println("resultcode" + resultCode);

        if (data != null) {
            switch (resultCode) {
                // The selector only reports which source was chosen. The actual pick is started
                // here and comes back as CHOOSEIMAGES or CHOOSEPHOTOES.
                case PersonnelManagementSelectImageOrPhotoActivity.RESULT_ALBUM://图库选择
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images
                            .Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, CHOOSEIMAGES);
                    break;
                case PersonnelManagementSelectImageOrPhotoActivity.RESULT_CAMERA://拍照选择
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, CHOOSEPHOTOES);
                    break;
                case PersonnelManagementSelectGenderActivity.RESULT_GENDER://性别
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String gender = extras.getString("gender");
                        if (gender != null && gender.length() > 0) {
                            genderTextView.setText(gender);
                            pmAct.employeeGender = gender;
                        }
                    }
                    break;
            }
            switch (requestCode) {

                case GlobeDataForTeam3.CHOOSE_DEPARTMENT_REQUEST://所属单位
                    // The chosen department is kept on pmAct together with its id, which setUnit,
                    // nextStep and updateCompanyMessage read.
                    pmAct.chosenDepartment = (Department) data.getExtras().getSerializable
                            ("chosenDepartment");
                    if (pmAct.chosenDepartment != null) {
                        pmAct.employeeDepartmentId = pmAct.chosenDepartment.getId();
                        unitTextView.setText(pmAct.chosenDepartment.getTitle());
                        System.out.println("departmentId:" + pmAct.chosenDepartment.getId() + "dsfasdfasdfdsasad:" + pmAct.employeeDepartmentId);
                    }
                    break;
                case CHOOSEIMAGES:
                    Cursor cursor = null;
                    try {
                        // -1 is Activity.RESULT_OK; a cancelled pick changes nothing.
                        if (resultCode == -1 && null != data) {
                            personnelSetImageUri = data.getData();
                            System.out.println("data.getdata" + data.getData());
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            cursor = pmAct.getContentResolver().query(personnelSetImageUri,
                                    filePathColumn, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                System.out.println("cursor不为空");
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                String picturePath = cursor.getString(columnIndex);
                                String localFilePath = "file://" + picturePath;
                                // pmAct.imageType chooses the slot: the head image, the front
                                // ID-card side or the back side. The picture is shown at once and
                                // uploaded when the network is available.
                                if (pmAct.imageType != null && "personnelSetImage".equals
                                        (pmAct.imageType)) {

                                    pmAct.iconUri = localFilePath;
                                    System.out.println("pmact.iconUri:" + pmAct.iconUri);

                                    ImageLoader.displayImage(pmAct.iconUri, personnel_manage_image);

                                    if (GlobeData.isConnected(pmAct)) {
                                        Log.v("图片：", "pmact:" + pmAct.iconUri);
                                        fileUploadThread("headIcon", pmAct.iconUri,
                                                "headIcon.png", 0);
                                    } else {
                                        ToastUtil.showToast("当前网络不可用");
                                    }
                                } else if (pmAct.imageType != null && "frontIdCard"
                                        .equals(pmAct.imageType)) {
                                    pmAct.frontIdCardUri = localFilePath;
                                    ImageLoader.displayImage(pmAct.frontIdCardUri, frontIdCard);

                                    if (GlobeData.isConnected(pmAct)) {
                                        fileUploadThread("frontIdCard", pmAct.frontIdCardUri,
                                                "frontIdCard.png", 0);
                                    } else {
                                        ToastUtil.showToast("当前网络不可用");
                                    }
                                } else if (pmAct.imageType != null && "oppositeIdCard"
                                        .equals(pmAct.imageType)) {
                                    pmAct.oppositeIdCardUri = localFilePath;
                                    ImageLoader.displayImage(pmAct.oppositeIdCardUri,
                                            oppositeIdCard);
                                    if (GlobeData.isConnected(pmAct)) {
                                        fileUploadThread("oppositeIdCard", pmAct.oppositeIdCardUri,
                                                "oppositeIdCard.png", 0);
                                    } else {
                                        ToastUtil.showToast("当前网络不可用");
                                    }
                                }
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CHOOSEPHOTOES://拍照
                    System.out.println("走了拍照");
                    // The camera branch needs mounted external storage. Otherwise it returns
                    // without touching any slot and without calling super.onActivityResult.
                    String sdStatus = Environment.getExternalStorageState();
                    // 检测sd是否可用
                    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }

                    if (data != null && data.getExtras() != null) {
                        // The file is named from the current time with the pattern yyyyMMdd_hhmmss
                        // plus ".jpg" and stored in the myImage folder of external storage, which
                        // mkdirs creates when needed.
                        String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance
                                (Locale.CHINA))
                                + ".jpg";
                        Bundle bundle = data.getExtras();
                        // 获取相机返回的数据，并转换为Bitmap图片格式
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        FileOutputStream b = null;
                        File file = new File(Environment
                                .getExternalStorageDirectory().getPath() + "/myImage/");
                        file.mkdirs();// 创建文件夹
                        String chooseFile = Environment
                                .getExternalStorageDirectory()
                                .getPath() + "/myImage/" + name;

                        // The bitmap from the camera's "data" extra is written as a JPEG at
                        // quality 100. The stream, once opened, is flushed and closed in finally.
                        try {
                            b = new FileOutputStream(chooseFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                    b);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        } finally {
                            if (b != null) {
                                try {
                                    b.flush();
                                    b.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (pmAct.imageType != null && "personnelSetImage".equals
                                (pmAct.imageType)) {
                            pmAct.iconUri = "file://" + chooseFile;
                            ImageLoader.displayImage(pmAct.iconUri, personnel_manage_image);
                            if (GlobeData.isConnected(pmAct)) {
                                fileUploadThread("headIcon", pmAct.iconUri, "headIcon.png", 0);
                            } else {
                                ToastUtil.showToast("当前网络不可用");
                            }

                        } else if (pmAct.imageType != null && "frontIdCard".equals(pmAct
                                .imageType)) {
                            pmAct.frontIdCardUri = "file://" + chooseFile;
                            ImageLoader.displayImage(pmAct.frontIdCardUri, frontIdCard);
                            if (GlobeData.isConnected(pmAct)) {
                                fileUploadThread("frontIdCard", pmAct.frontIdCardUri,
                                        "frontIdCard.png", 0);
                            } else {
                                ToastUtil.showToast("当前网络不可用");
                            }
                        } else if (pmAct.imageType != null && "oppositeIdCard".equals
                                (pmAct.imageType)) {
                            pmAct.oppositeIdCardUri = "file://" + chooseFile;
                            ImageLoader.displayImage(pmAct.oppositeIdCardUri, oppositeIdCard);
                            if (GlobeData.isConnected(pmAct)) {
                                fileUploadThread("oppositeIdCard", pmAct.oppositeIdCardUri,
                                        "oppositeIdCard.png", 0);
                            } else {
                                ToastUtil.showToast("当前网络不可用");
                            }

                        }
                    } else {
                        return;
                    }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads a local picture as Base64 JSON (Data, FileName, Category) to the file endpoint. When
     * the reply parses, the returned formatted URL is stored on pmAct.employeeDetailApiModel in
     * the field named by upLoadType: headIcon, frontIdCard or oppositeIdCard. The detail model is
     * created empty when absent, which is how a new colleague gets the URLs nextStep reads. Every
     * caller here passes 0 as the category.
     */
    private void fileUploadThread(final String upLoadType, String iconUri, String fileName, int
            type) {
        Log.v("Pmact", "iconUri:" + iconUri + " fileName:" + fileName +
                " type" + type + " upLoadType" + upLoadType);
        String iconUriSub = iconUri.substring(7);
        String url = "https://webapi.staffhub.example/api/file/FileUpload?Token=" + token;
        String base64data = BitmapUtil.getBase64ByPath(iconUriSub);
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Data", base64data);
            jsonObject.put("FileName", fileName);
            jsonObject.put("Category", type);
            json = jsonObject.toString();
        } catch (JSONException e) {
            Log.v(":", e.toString());
            e.printStackTrace();
        }
        Log.v("Pmact", "json:" + json);
        Log.v("Pmact", "iconUri:" + iconUri + " fileName:" + fileName +
                " type" + type + " upLoadType" + upLoadType);
        OkHttp3Utils.getInstance(pmAct).doPostByJson(url, json, new
                OkHttp3Utils.NetCallback() {

                    @Override
                    public void onFailure(IOException e) {

                    }

                    @Override
                    public void onSuccess(final String content) {
                        try {
                            // A reply that fails JSON parsing is only printed: no URL is stored
                            // and no toast appears.
                            final ApiResultOfFileUploadApiModel apiModel =
                                    ApiResultOfFileUploadApiModel
                                            .readObjectInJson(content);
                            pmAct.runOnUiThread(new
                                                                Runnable() {
                                                                    @Override
                                                                    public void run() {


                                                                        if (pmAct.employeeDetailApiModel == null) {

                                                                            pmAct.employeeDetailApiModel = new
                                                                                    ApiResultOfEmployeeDetailApiModel
                                                                                            .EmployeeDetailApiModel();
                                                                        }
                                                                        if ("headIcon".equals(upLoadType)) {
                                                                            pmAct.employeeDetailApiModel
                                                                                    .setEmployeeFaceUrl(apiModel
                                                                                            .getData().getFormatUrl());

                                                                        } else if ("frontIdCard".equals
                                                                                (upLoadType)) {
                                                                            pmAct.employeeDetailApiModel
                                                                                    .setLicenseCarFrontUrl(apiModel
                                                                                            .getData().getFormatUrl());

                                                                        } else if ("oppositeIdCard".equals(upLoadType)) {
                                                                            pmAct.employeeDetailApiModel
                                                                                    .setLicenseCarBackUrl(apiModel
                                                                                            .getData().getFormatUrl());
                                                                        }
                                                                        ToastUtil.showToast("上传成功");
                                                                    }
                                                                });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called by the ID-number layout with a verdict message. The content is first copied to
     * pmAct.idCard so onResume can restore it. The icon is reset to grey, and then the five listed
     * error messages mark the number invalid, "delete" leaves isFormative unchanged, and any other
     * message counts as valid and turns the icon green.
     */
    @Override
    public void inputComplete(String message) {
        pmAct.idCard = id_card_layout.getContent();
        idCardVerifyComplete.setImageResource(R.drawable.validation_gray);
        if (message.equals("身份证长度必须为15或者18位！") || message.equals
                ("15位身份证都应该为数字，18位身份证都应该前17位应该都为数字！") || message.equals("身份证日期验证无效！")
                || message.equals("身份证地区编码错误!") || message.equals("身份证最后一位校验码有误！")) {

            isFormative = false;
        } else if (message.equals("delete")) {
            // 删除输入时不改变校验状态
        } else {
            idCardVerifyComplete.setImageResource(R.drawable.validation_green);
            isFormative = true;
        }
    }

    /**
     * In edit mode, the Personnel passed in the arguments; in new-colleague mode, the signed-in
     * user's entry from pmAct.personnels. updateCompanyMessage and deleteEmployee are reached only
     * from edit-mode actions.
     */
    Personnel currentPersonnel;

    /**
     * Lists the part-time jobs, each showing a department and a job name, in recycled rows.
     * getItem returns null and getItemId returns 0, so rows are reached only by position in
     * getView.
     */
    public class PartJobListAdapter extends BaseAdapter {
        private Context context;
        private List<ApiResultOfEmployeeDetailApiModel.EmployeeDetailApiModel.JobsBean> posts;

        public PartJobListAdapter(Context context, List<ApiResultOfEmployeeDetailApiModel
                .EmployeeDetailApiModel.JobsBean> posts) {
            this.context = context;
            this.posts = posts;
        }

        @Override
        public int getCount() {
            return posts.size();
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

            LayoutInflater li = LayoutInflater.from(context);
            ViewHolder holder;
            // A row is inflated only when no recycled view is given, and its two text views are
            // cached in a ViewHolder stored as the tag. Empty department or job names are not
            // written.
            if (convertView == null) {
                convertView = li.inflate(R.layout
                        .item_personnel_management_employee_part_job_item, null);
                holder = new ViewHolder();
                holder.partDepartmentName = (TextView) convertView.findViewById(R.id
                        .partUnitTextView);
                holder.partJobName = (TextView) convertView.findViewById(R.id.partPositionTextView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            System.out.println("适配器:" + position);
            ApiResultOfEmployeeDetailApiModel.EmployeeDetailApiModel.JobsBean post = posts.get
                    (position);
            if (post.getDepartmentName() != null && post.getDepartmentName().length() > 0) {
                holder.partDepartmentName.setText("" + post.getDepartmentName());
            }
            if (post.getJobName() != null && post.getJobName().length() > 0) {
                holder.partJobName.setText("" + post.getJobName());
            }
            return convertView;
        }

        class ViewHolder {
            TextView partDepartmentName;
            TextView partJobName;
        }

    }

}
