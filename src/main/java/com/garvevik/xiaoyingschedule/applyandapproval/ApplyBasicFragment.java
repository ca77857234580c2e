/*
 * Serves as the shared base for screens that create or re-edit an approval request. Subclasses
 * supply a child layout, field validation and the JSON content, while this base handles
 * attachments (images, files, voice recordings, videos), the applicant department and its approver
 * rows, copy-to colleagues, and submission. Arguments written by newInstance are read in onCreate
 * (an ApplyDetail preloads attachments) and initView (type id and name), which then binds views,
 * builds adapters and requests the applicant's departments. Attachments start uploading as soon as
 * they are picked, and progress comes back through updateUIStatusHandler on the main looper.
 * Tapping submit runs checkInfo, then check, then submit, and submit posts only once no attachment
 * is still pending or uploading.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applytypemanager.ApprovalTypeManagementActivity;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseColleaguesActivity;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseSingleColleagueActivity;
import com.garvevik.xiaoyingschedule.customview.CustomNumberPickerView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfApplyCreateApiModel;
import com.garvevik.xiaoyingschedule.entity.ApplicantDepartmentInfo;
import com.garvevik.xiaoyingschedule.entity.ApplyApproverInfo;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsFile;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsImage;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVoice;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.ApplyTypeModel;
import com.garvevik.xiaoyingschedule.entity.ApplyVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.entity.ExecutProfileInfo;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.service.BaseUploadService;
import com.garvevik.xiaoyingschedule.showoptions.ShowPicturesViewPagerActivity;
import com.garvevik.xiaoyingschedule.showoptions.ShowVideosActivity;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.UploaderInterface;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;
import com.garvevik.xiaoyingschedule.utils.VoiceRecordUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请的基础界面（需要附加和抄送），需要每个新建或者编辑申请的页面去实现
 */

public abstract class ApplyBasicFragment extends BaseTitleFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        View.OnTouchListener, BaseNewActivity.OnBackPressedListener, ISupportFragment, AdapterView.OnItemLongClickListener {
    /**
     * Request codes for the colleague pickers: the single picker chooses the approver of one
     * department row, the multi picker chooses the copy-to list, and onActivityResult tells the
     * two results apart by these values.
     */
    private final int CHOOSE_SINGLE_PERSON = 5;
    private final int CHOOSE_MULTI_PERSON = 45;
    // 照片、文件、语音、附件的最大添加个数
    private final int MAX_IMAGE = 9;
    /**
     * chooseFile refuses a new file at this count, and checkUploadMaxNum disables the upload
     * button only when images are at MAX_IMAGE and files are at MAX_FILE at the same time.
     */
    private final int MAX_FILE = 3;
    /**
     * checkVoiceMaxNum disables the hold-to-record button once the recording count reaches this
     * value, and enables it again after a deletion.
     */
    private final int MAX_RECORD = 5;
    /**
     * 检查照片及附件上传最大个数的标志、检查语音上传最大个数的标志
     */
    public final static int CHECK_IMAGES_UPLOAD_MAX = 78951;
    /**
     * updateUIStatusHandler maps the file and image codes to checkUploadMaxNum and the voice code
     * to checkVoiceMaxNum; the adapters receive that handler when initEvent builds them.
     */
    public final static int CHECK_VOICE_UPLOAD_MAX = 78952;
    public final static int CHECK_FILES_UPLOAD_MAX = 78953;
    /**
     * 跟新语音信息的标志
     */
    public final static int UPDATE_VOICE = 78954;

    /**
     * Log tag, also handed to VoiceRecordUtil and returned by getTAG, so both sides log under the
     * same name.
     */
    protected String TAG = "ApplyBasicFragment";
    /**
     * Taken from the "typeId" argument, but replaced by the ApplyDetail's own type id when one was
     * passed; submit sends it as TypeID.
     */
    protected String applyTypeId;
    protected String applyTypeName;
    protected BaseNewActivity act;
    protected View rootView;
    protected TextView txEmpty;
    protected ImageButton ibUpload;
    protected ImageView ivVoiceStatus;
    protected TextView tvVoice;
    protected ScrollView scrollView;
    protected ImageView ibDepartment;
    protected ImageView ibCopyTo;
    protected TextView tvDepartment;
    protected TextView tvPersonCopyTo;
    protected TextView tvCopyTo;
    protected LinearLayout llDepartment;
    protected LinearLayout llCopyTo;
    protected LinearLayout contentSpace;
    private LinearLayout choosePersonLayout;


    /**
     * Optional shared fields such as times, days, reason and amounts; otherApplyBodies
     * dereferences it without a null check, so it must be assigned before that call.
     */
    ApplyTypeModel.ApplyModelOtherData applyModelOtherData;
    /**
     * Leader name of the first department added to the approver rows at load time; isBasicEdited
     * compares the current row's leader name with it to see if the approver was changed.
     */
    String initApplicantDepartmentLeaderName;
    /**
     * Copy-to label text captured at the end of each initCopyPersonsInfo run; isBasicEdited
     * compares the visible label against it.
     */
    public String initCopyerString;
    /**
     * -1 until a single department is resolved, otherwise an index into mDepartmentInfos used to
     * restore the department label in initView and to detect label changes in isBasicEdited.
     */
    int mChosenDepartmentIndex = -1;
    /**
     * Rebuilt from copyToPersons just before the multi picker opens, so the picker receives the
     * currently chosen profile ids.
     */
    private ArrayList<String> copyToPersonIds;
    /**
     * Replaced as a whole by the list the multi picker returns; initCopyPersonsInfo tolerates it
     * being null.
     */
    private List<GroupChatDetailBean.GroupChatDetail.MemberListBean> copyToPersons; // 抄送人
    protected GridView gvImage;
    protected GridView gvVideo;
    protected ListView lvApprover;
    protected ListView lvFile;
    protected ListView lvVoice;

    /**
     * Live attachment lists shared by reference with the adapters (and applyVoices with
     * VoiceRecordUtil), so any change here appears once the matching adapter is notified.
     */
    public List<ApplyImage> applyImages;
    public List<ApplyVideo> applyVideos;
    public List<ApplyFile> applyFiles;
    public List<ApplyVoice> applyVoices;

    /**
     * Snapshots of the attachments loaded from an ApplyDetail, set only when editing;
     * isBasicEdited compares them with the live lists in both directions to detect added or
     * removed items.
     */
    public List<ApplyImage> copyApplyImages;
    public List<ApplyVideo> copyApplyVideos;
    public List<ApplyFile> copyApplyFiles;
    public List<ApplyVoice> copyApplyVoices;
    protected ApplyDetail applyDetail;

    protected ApplyPictureAdapter imageAdapter;
    protected ApplyVideoAdapter videoAdapter;
    protected ApplyFileAdapter fileAdapter;
    protected ApplyVoiceAdapter voiceAdapter;
    protected ApplyApproverAdapter approverAdapter;

    /**
     * Comma-joined ids built by getIDString just before submitting: null means an item is still
     * pending or uploading, and an empty string means the list is empty.
     */
    protected String photoIDs;
    protected String videoIDs;
    protected String fileIDs;
    protected String voiceIDs;
    /**
     * Departments whose approver rows are shown in lvApprover; it holds the same objects as
     * mDepartmentInfos, so setting a leader on a row also changes the department entry.
     */
    List<ApplicantDepartmentInfo> mDepartmentInfos2List;
    /**
     * Every job of the applicant as returned by the myjobs request, filled once per fragment
     * instance.
     */
    List<ApplicantDepartmentInfo> mDepartmentInfos;
    PopupWindow mPopupWindow;
    /**
     * Row of mDepartmentInfos2List whose approver is being picked; onActivityResult writes the
     * picked colleague into that row, and a department change resets it to 0.
     */
    int mCurrentApproverIndex;

    /**
     * Built in initEvent around applyVoices and voiceAdapter, so finished recordings go into the
     * visible list; onDestroy releases it and sets it to null.
     */
    private VoiceRecordUtil recordUtil;
    /**
     * Recording indicator shown while the voice button is held; it is set to null after dismissal
     * so that onPause and ACTION_UP can tell whether one is on screen.
     */
    protected PopupWindow popupWindow;


    /**
     * A single reused list: every getApplyApprovers2ServerInfo call clears and refills it, so a
     * reference returned by an earlier call changes too.
     */
    protected List<ApplyApproverInfo> mApplyApproverInfos;
    protected StringBuilder mChosenCopyersStringBuilder;// 抄送人信息，提交的时候使用
    /**
     * Its confirm and cancel buttons are wired to this fragment's onClick, which dismisses it and,
     * on confirm, submits anyway.
     */
    protected Dialog mApproverDuplicatedDialog;// 审批人相同对话框

    /**
     * Passed to every RxPermissionsUtils.requestPermissions call here; request code 0 comes from
     * recordVoice, 1 from choosePicture, 2 from chooseVideo and 3 from chooseFile.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestPermissionsResponse(int requestCode, boolean result) {
            if (result) {
                switch (requestCode) {
                    case 0:

                        break;
                    case 1://相册

                        break;
                    case 2://视频

                        break;
                    case 3://文件

                        break;
                }
            }
        }

        @Override
        public void requestEachPermissionsResponse(int requestCode, int permisstionResult, String permissionName) {

        }
    };

    /**
     * 根据所需要的申请类型初始化出ApplyBasicFragment的对象
     */
    public static ApplyBasicFragment newInstance(String typeName, ApplyDetail applyDetail) {
        // ApplyCreateFragmentFactory picks the subclass by type name and this returns null when it
        // has none, so callers must check. The arguments are added to any bundle the factory
        // already set, and storing the ApplyDetail under "applyDetail" makes onCreate preload its
        // attachments; applyDetail must not be null here because its type id is read at once.
        ApplyBasicFragment subFragment = ApplyCreateFragmentFactory.createApplyBasicFragment(typeName);
        if (subFragment == null) {
            return null;
        }
        Bundle args = subFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("typeName", typeName);
        args.putString("typeId", applyDetail.getTypeId());
        args.putSerializable("applyDetail", applyDetail);
        subFragment.setArguments(args);
        return subFragment;
    }

    /**
     * Variant for a brand-new request: no "applyDetail" argument is stored, so applyDetail stays
     * null and the screen starts with empty lists and the applicant's main department.
     */
    public static ApplyBasicFragment newInstance(String typeName, String typeId) {
        ApplyBasicFragment subFragment = ApplyCreateFragmentFactory.createApplyBasicFragment(typeName);
        if (subFragment == null) {
            return null;
        }
        Bundle args = subFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("typeName", typeName);
        args.putString("typeId", typeId);
        subFragment.setArguments(args);
        return subFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseNewActivity; the cast fails otherwise. The lists below
        // are created here, before getAnnexData fills them and before initEvent hands them to the
        // adapters.
        act = (BaseNewActivity) getActivity();
        if (getArguments() != null && getArguments().get("applyDetail") != null) {
            applyDetail = (ApplyDetail) getArguments().getSerializable("applyDetail");
        }
        copyToPersons = new ArrayList<>();
        copyToPersonIds = new ArrayList<>();

        applyImages = new ArrayList<>();
        applyVideos = new ArrayList<>();
        applyFiles = new ArrayList<>();
        applyVoices = new ArrayList<>();

        mDepartmentInfos = new ArrayList<>();
        mDepartmentInfos2List = new ArrayList<>();
        mApplyApproverInfos = new ArrayList<>();

        mChosenCopyersStringBuilder = new StringBuilder();

        // Runs before any view exists; the preloaded items become visible later, when initEvent
        // builds the adapters over the same lists and initView notifies them.
        getAnnexData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_common_approval_detail;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The whole setup below runs only when arguments exist. The type id and name from "typeId"
        // are overridden by the ApplyDetail when editing, and sharedPreferences must be assigned
        // before initApplicantDepartmentInfo reads the profile id from it.
        if (getArguments() != null) {
            if (getArguments().containsKey("typeId")) {
                applyTypeId = getArguments().getString("typeId");
                applyTypeName = getArguments().getString("typeName");
            }
            if (getArguments().containsKey("applyDetail")) {
                applyTypeId = applyDetail.getTypeId();
                applyTypeName = applyDetail.getTypeName();
            }
            sharedPreferences = act.getSharedPreferences(act.getString(R.string.preference_system), Context.MODE_PRIVATE);
            // Order matters: initView binds the views that initEvent attaches adapters and
            // listeners to, and setTopAndBottom may hide the person section bound earlier.
            initView();
            initEvent();
            setTopAndBottom();

            // The department request runs only while the list is empty, so when the view is
            // recreated the loaded departments and the chosen index are reused and the label is
            // restored from them.
            if (mDepartmentInfos.size() == 0) {
                initApplicantDepartmentInfo();
            }
            if (mChosenDepartmentIndex != -1) {
                tvDepartment.setText(mDepartmentInfos.get(mChosenDepartmentIndex).getDepartmentName());
            }
            // Copy-to data is applied and the four adapters refreshed so preloaded attachments
            // appear, then the upload and voice limits are applied to the buttons.
            getCopyerData();
            imageAdapter.notifyDataSetChanged();
            videoAdapter.notifyDataSetChanged();
            voiceAdapter.notifyDataSetChanged();
            fileAdapter.notifyDataSetChanged();
            checkUploadMaxNum();
            checkVoiceMaxNum();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the common approval layout; the subclass's layout from childView
        // is then appended into the custom content area.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        contentSpace = (LinearLayout) rootView.findViewById(R.id.custom_apply_content_space);
        contentSpace.addView(insertView(inflater, childView()));
        return rootView;
    }

    protected abstract
    @LayoutRes
    int childView();

    @Override
    public void onResume() {
        super.onResume();
        // Registering on every resume, paired with clearing in onPause, means back presses reach
        // onBackPress only while this fragment is active.
        act.setOnBackPressedListener(this);
    }

    public View insertView(LayoutInflater inflater, int layout) {
        // The child layout is inflated without a parent, so no layout params come from XML; full
        // width and wrap-content height are set explicitly before it is added.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(layout, null);
        view.setLayoutParams(lp);
        return view;
    }

    protected void initView() {
        Log.d(TAG, "执行ApplyBasicFragment中的initview");
        txEmpty = (TextView) rootView.findViewById(R.id.tv_empty);
        scrollView = (ScrollView) rootView.findViewById(R.id.custom_apply_scroll);
        ibUpload = (ImageButton) rootView
                .findViewById(R.id.ib_apply_upload);
        tvVoice = (TextView) rootView
                .findViewById(R.id.tv_voice_button);
        gvImage = (GridView) rootView
                .findViewById(R.id.gv_image_upload);
        gvVideo = (GridView) rootView
                .findViewById(R.id.gv_video_upload);
        lvFile = (ListView) rootView.findViewById(R.id.lv_file_upload);
        lvVoice = (ListView) rootView.findViewById(R.id.lv_voice);
        lvApprover = (ListView) rootView.findViewById(R.id.lv_approver);

        ibDepartment = (ImageView) rootView
                .findViewById(R.id.ib_department_arrow);
        tvDepartment = (TextView) rootView
                .findViewById(R.id.tv_department_name);
        ibCopyTo = (ImageView) rootView.findViewById(R.id.ib_cpoy_to_arrow);
        tvPersonCopyTo = (TextView) rootView
                .findViewById(R.id.tv_basic_person_copy_to);
        choosePersonLayout = (LinearLayout) rootView
                .findViewById(R.id.apply_custom_choose_person);
        llDepartment = (LinearLayout) rootView.findViewById(R.id.ll_department);
        llCopyTo = (LinearLayout) rootView.findViewById(R.id.ll_copy_to);
        tvCopyTo = (TextView) rootView
                .findViewById(R.id.tv_copy_to);

        // The single bottom tab acts as the submit button; its click goes to the
        // bottom_bar_single_tab case in onClick.
        TextView bottomBar = rootView.findViewById(R.id.bottom_bar_single_tab);
        bottomBar.setOnClickListener(this);
    }


    protected void initEvent() {
        // Each attachment adapter shares its list with this fragment and receives
        // updateUIStatusHandler; the approver adapter is built again in initChosenDepartment once
        // the departments arrive.
        imageAdapter = new ApplyPictureAdapter(act, applyImages, updateUIStatusHandler);
        videoAdapter = new ApplyVideoAdapter(act, applyVideos, updateUIStatusHandler);
        fileAdapter = new ApplyFileAdapter(act, applyFiles, updateUIStatusHandler);
        voiceAdapter = new ApplyVoiceAdapter(act, applyVoices, updateUIStatusHandler);
        approverAdapter = new ApplyApproverAdapter(act, mDepartmentInfos2List);

        gvImage.setAdapter(imageAdapter);
        gvVideo.setAdapter(videoAdapter);
        lvFile.setAdapter(fileAdapter);
        lvVoice.setAdapter(voiceAdapter);
        lvApprover.setAdapter(approverAdapter);

        // All four attachment views use the same txEmpty view as their empty view.
        gvImage.setEmptyView(txEmpty);
        gvVideo.setEmptyView(txEmpty);
        lvFile.setEmptyView(txEmpty);
        lvVoice.setEmptyView(txEmpty);
        ibUpload.setOnClickListener(this);
        ibCopyTo.setOnClickListener(this);
        lvVoice.setOnItemLongClickListener(this);
        lvVoice.setOnItemClickListener(this);
        tvVoice.setOnTouchListener(this);
        // Builds the viewer's path list in adapter order: items without a URL are shown from their
        // local path with a file scheme, uploaded ones from the media host prefix plus the URL
        // formatted by FormatImageUrlUtil; the tapped position opens the viewer at that image.
        gvImage.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < applyImages.size(); i++) {
                if (TextUtils.isEmpty(applyImages.get(i).getURL())) {
                    String url = "file://" + applyImages.get(i).getPath();
                    list.add(url);
                } else {
                    list.add("http://media.office-app.example/" + FormatImageUrlUtil.formatIntentImages(applyImages.get(i).getURL(), 3));
                }
            }
            Intent intent = new Intent(act, ShowPicturesViewPagerActivity.class);
            intent.putStringArrayListExtra("imagePaths", list);
            intent.putExtra("index", position);
            startActivity(intent);
        });
        gvVideo.setOnItemClickListener(this);
        llDepartment.setOnClickListener(this);
        llCopyTo.setOnClickListener(this);
        lvApprover.setOnItemClickListener(this);
        // The recorder gets the same voice list, adapter and handler, so a finished recording is
        // added to lvVoice directly.
        recordUtil = new VoiceRecordUtil(act, applyVoices, voiceAdapter,
                updateUIStatusHandler, TAG);
    }

    private void setTopAndBottom() {
        // Forces a visible title bar with dark text, white background, black back icon and a
        // bottom line; inside ApprovalTypeManagementActivity the approver and copy-to section is
        // hidden.
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        if (act instanceof ApprovalTypeManagementActivity) {
            choosePersonLayout.setVisibility(View.GONE);
        }

    }

    private void playVoice(ApplyVoice applyVoice, MediaPlayer.OnCompletionListener onCompletionListener) {
        // A non-empty local path is preferred and played only if the file exists; the remote URL
        // is used only when the path is null or empty. For example, path "" and a URL set play the
        // URL from the media host, while a set path to a deleted file plays nothing.
        if (applyVoice.getPath() != null && !applyVoice.getPath().equals("")) {
            File file = new File(applyVoice.getPath());
            if (file.exists()) {
                VoicePlayUtil.playSound(applyVoice
                        .getPath(), onCompletionListener);
            }
        } else if (applyVoice.getURL() != null && !applyVoice.getURL().equals("")) {
            VoicePlayUtil.playerWebSound("http://media.office-app.example/" + applyVoice
                    .getURL(), onCompletionListener);
        }
    }

    public String getTAG() {
        return TAG;
    }


    /**
     * The subclass reports changes to its own fields; onBackPress asks for confirmation when
     * either this or isBasicEdited is true.
     */
    protected abstract boolean isEdited();

    @Override
    public void onBackPress() {
        // With unsaved changes a yes/no popup is shown and only "yes" leaves; in both leaving
        // paths the listener is cleared before the back press is forwarded, so this fragment no
        // longer intercepts it.
        if (isEdited() || isBasicEdited()) {
            final YesOrNoPopupWindow popupWindow = new YesOrNoPopupWindow(act);
            popupWindow.setYesOnclickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    act.clearOnBackPressedListener();
                    act.onBackPressedSupport();
                }
            });
            popupWindow.setNoOnclickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.show();
        } else {
            act.clearOnBackPressedListener();
            act.onBackPressedSupport();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click first hides the keyboard. Submitting runs the subclass's checkInfo, then the
        // approver checks in check, and only then submit; exceptions thrown by check or submit are
        // printed and the click ends.
        hideInputMethod();
        switch (v.getId()) {
            case R.id.bottom_bar_single_tab:
                System.out.println("提交");
                if (checkInfo()) {
                    try {
                        if (check()) {
                            submit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Dismisses the recording indicator popup held in popupWindow.
            case R.id.tv_cancle:
                popupWindow.dismiss();
                break;
            case R.id.ll_copy_to:
                chooseCopyPersons();
                break;
            case R.id.ll_department:
                showDepartmentPopupWindow();
                break;
            // The upload choice dialog is created on first use and reused afterwards.
            case R.id.ib_apply_upload:
                if (uploadDialog == null) {
                    uploadDialog = new ImageOrFileDialog(act);
                }
                uploadDialog.show();
                break;
            // Confirming on the duplicate-approver dialog submits without running check again, so
            // the duplicated approvers are sent as they are.
            case R.id.dialog_custom_confirm:
                try {
                    mApproverDuplicatedDialog.dismiss();
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            case R.id.dialog_custom_cancel:
                mApproverDuplicatedDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private ImageOrFileDialog uploadDialog;

    /**
     * Bottom sheet reusing the album/camera layout: the album entry is relabelled as pictures and
     * the camera entry as file. ButterKnife must bind the fields to mView before the setText
     * calls, since the fields are null until then.
     */
    class ImageOrFileDialog extends Dialog {

        @BindView(R.id.popup_window_camera_tv)
        TextView fileTv;
        @BindView(R.id.popup_window_album_tv)
        TextView imageTv;
        @BindView(R.id.popup_window_cancel_tv)
        TextView cancelTv;

        private View mView;

        public ImageOrFileDialog(Context context) {
            super(context, R.style.Dialog);
            mView = LayoutInflater.from(context).inflate(R.layout.popup_window_album_or_camera, null, false);
            setContentView(mView);
            ButterKnife.bind(this, mView);
            setCancelable(true);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.BottomDialogAnim);

            imageTv.setText("图片");
            fileTv.setText("文件");
        }

        /**
         * Pictures open the Matisse picker, file opens the system content chooser, and cancel only
         * closes the sheet.
         */
        @OnClick({R.id.popup_window_album_tv, R.id.popup_window_camera_tv, R.id.popup_window_cancel_tv})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.popup_window_album_tv:
                    choosePicture();
                    break;
                case R.id.popup_window_camera_tv:
                    chooseFile();
                    break;
                case R.id.popup_window_cancel_tv:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Clears the back listener so the next fragment's back presses are not handled here, then
     * opens the detail of the created request, except inside ApprovalTypeManagementActivity where
     * no detail is opened.
     */
    public void skipToApplyDetailFragment(String id) {
        act.clearOnBackPressedListener();
        if (!(act instanceof ApprovalTypeManagementActivity)) {
            start(ApplyDetailsFragment.newInstance(applyTypeName, id, 1));
        }
    }

    /**
     * 检测信息是否规范
     */
    public abstract boolean checkInfo();

    /**
     * Subclasses receive the shared optional fields here; otherApplyBodies writes
     * applyModelOtherData into the request JSON.
     */
    public abstract void setApplyOtherData(ApplyTypeModel.ApplyModelOtherData otherData);

    /**
     * 将需要提交的信息转成String
     */
    public abstract String applyContentToJson();

    /**
     * Writes only fields that hold a value: strings are skipped when null or empty and numbers
     * when they equal the -1 sentinel. For example, Days -1 and Reason "" add neither key, while
     * TotalAmount 0 is written because only -1 is skipped. JSONException from put propagates to
     * the caller.
     */
    public void otherApplyBodies(JSONObject jsonObject) throws Exception {
        if (!TextUtils.isEmpty(applyModelOtherData.getStartTime())) {
            jsonObject.put("StartTime", applyModelOtherData.getStartTime());
        }
        if (!TextUtils.isEmpty(applyModelOtherData.getEndTime())) {
            jsonObject.put("EndTime", applyModelOtherData.getEndTime());
        }
        if (applyModelOtherData.getDays() != -1) {
            jsonObject.put("Days", applyModelOtherData.getDays());
        }
        if (!TextUtils.isEmpty(applyModelOtherData.getReason())) {
            jsonObject.put("Reason", applyModelOtherData.getReason());
        }
        if (!TextUtils.isEmpty(applyModelOtherData.getRemark())) {
            jsonObject.put("Remark", applyModelOtherData.getRemark());
        }
        if (applyModelOtherData.getTotalAmount() != -1) {
            jsonObject.put("TotalAmount", applyModelOtherData.getTotalAmount());
        }
        if (applyModelOtherData.getSonTypeId() != -1) {
            jsonObject.put("SonTypeId", applyModelOtherData.getSonTypeId());
        }
        if (!TextUtils.isEmpty(applyModelOtherData.getSonTypeName())) {
            jsonObject.put("SonTypeName", applyModelOtherData.getSonTypeName());
        }
    }

    /**
     * Approver rows are rebuilt for each check. A missing approver shows a toast; duplicates show
     * the confirm dialog whose confirm button submits anyway; either way false is returned here so
     * onClick does not submit directly.
     */
    private boolean check() {
        boolean result = false;
        // 检查审批人是否全选
        if (!isApproverAllChosen(getApplyApprovers2ServerInfo())) {
            ToastUtil.showToast("请选择审批人！");
        }
        // 检查是否有重复的审批人
        else if (isApproverDuplicated(getApplyApprovers2ServerInfo())) {
            showApproverDuplicatedPopupWindow();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * getIDString runs first; a null for any of the four id strings means an attachment is still
     * pending or uploading, so only a "still uploading" toast appears. ExecutProfileID is written
     * as the comma-joined profile id text built by initCopyPersonsInfo.
     */
    private void submit() throws Exception {
        getIDString();
        if (voiceIDs != null && photoIDs != null && videoIDs != null && fileIDs != null) {
            String approvalContent = applyContentToJson();
            Log.d("ApplyApplyThingsAdd",
                    "applyTypeId:" + applyTypeId);
            String url = "https://api.office-app.example/api/v2/Apply/CreateApply?request.token=" + getToken();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TypeID", applyTypeId);
            jsonObject.put("ApprovalContent", approvalContent);
            jsonObject.put("VoiceIDs", voiceIDs);
            jsonObject.put("PhotoIDs", photoIDs);
            jsonObject.put("FileIDs", fileIDs);
            jsonObject.put("VideoIDs", videoIDs);
            jsonObject.put("ExecutProfileID", mChosenCopyersStringBuilder);
            JSONArray array = new JSONArray();
            // One Approvers entry per approver row, carrying the picked leader's profile id, the
            // leader's department and the applying department; each getApplyApprovers2ServerInfo
            // call rebuilds the list from the current rows.
            for (int i = 0; i < getApplyApprovers2ServerInfo().size(); i++) {
                JSONObject approver = new JSONObject();
                approver.put("ApprovalProfileId", getApplyApprovers2ServerInfo().get(i).getApprovalProfileId());
                approver.put("ApprovalDepartmentId", getApplyApprovers2ServerInfo().get(i).getApprovalDepartmentId());
                approver.put("DepartmentId", getApplyApprovers2ServerInfo().get(i).getDepartmentId());
                System.out.println("返回的部门Id3:" + getApplyApprovers2ServerInfo().get(i).getApprovalDepartmentId());
                array.put(approver);
            }
            jsonObject.put("Approvers", array);
            Log.d("ApplyApplyThingsAdd",
                    array.toString());
            Log.d("ApplyApplyThingsAdd",
                    jsonObject.toString());
            // A failed request is only logged and the screen stays open. On success the created id
            // is read from the response, and the UI work runs through runOnUiThread: the host
            // activity gets RESULT_OK and the detail of the new request opens.
            OkHttp3Utils.getInstance(act).doPostByJson(url, jsonObject.toString(), new ObjectCallBack<ApiResultOfListOfApplyCreateApiModel>() {
                @Override
                public void onFailure(Exception e) {
                    Log.e(TAG, "访问失败");
                }

                @Override
                public void onSuccess(ApiResultOfListOfApplyCreateApiModel content) {
                    String id = content.getData().getId();
                    act.runOnUiThread(() -> {
                        mActivity.setResult(Activity.RESULT_OK);
                        skipToApplyDetailFragment(id);
                    });


                }

            });
        } else {
            ToastUtil.showToast(getString(R.string.apply_pushing));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Dispatches by the list that was tapped. An approver row opens the single colleague
        // picker with the row's current leader preselected (an empty id when none), and the result
        // comes back under CHOOSE_SINGLE_PERSON for the row stored in mCurrentApproverIndex.
        if (parent.getId() == R.id.lv_approver) {
            mCurrentApproverIndex = position;
            String personId = "";
            if (mDepartmentInfos2List.get(position).getLeaderId() != null) {
                personId = mDepartmentInfos2List.get(position).getLeaderId();
            }
            ChooseSingleColleagueActivity.start(act, this, personId, CHOOSE_SINGLE_PERSON);
        } else if (parent.getId() == R.id.gv_video_upload) {
            // The viewer receives all videos as one JSON string, not only the tapped one.
            String videosData = videosListToJson(applyVideos);
            Intent intent = new Intent(act, ShowVideosActivity.class);
            intent.putExtra("videosData", videosData);
            startActivity(intent);
        } else if (parent.getId() == R.id.lv_voice) {
            playRecorderVoice(view, position);
        }

    }

    /**
     * Acts as a play/pause toggle keyed by local path: the same recording while playing pauses it,
     * another one stops the current playback and starts the new one; while paused, the same
     * recording resumes and another one starts fresh; when idle, the tapped recording starts.
     */
    private void playRecorderVoice(View view, int position) {
        ApplyVoice applyVoice = applyVoices.get(position);
        ImageView imageView = view.findViewById(R.id.apply_item_voice_play);
        imageView.setImageResource(R.drawable.voice_playing_white);

        if (VoicePlayUtil.isPlayingVoice()) {
            // 正在播放
            if (TextUtils.equals(applyVoice.getPath(), VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.pause();
                stopAnimation(imageView, R.drawable.icon_voice_3);// 停止动画
            } else {
                VoicePlayUtil.stop();
                voicePlay(imageView, applyVoice);
            }
        } else if (VoicePlayUtil.isPause()) {
            // 暂停
            if (TextUtils.equals(applyVoice.getPath(), VoicePlayUtil.getPlayingFilePath())) {
                VoicePlayUtil.resume();
                startAnimation(imageView, R.drawable.voice_playing_white);// 开始动画
            } else {
                voicePlay(imageView, applyVoice);
            }
        } else {
            // 初始按钮状态
            voicePlay(imageView, applyVoice);
        }
    }

    /**
     * Two ways back to the idle icon: the stop listener handles playback stopped by VoicePlayUtil,
     * and the completion listener releases the player and resets the icon when the clip ends.
     */
    private void voicePlay(ImageView imageView, ApplyVoice applyVoice) {
        startAnimation(imageView, R.drawable.voice_playing_white);// 开始动画
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopAnimation(imageView, R.drawable.icon_voice_3);
            }
        });
        playVoice(applyVoice, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放结束，停止动画
                VoicePlayUtil.release();
                stopAnimation(imageView, R.drawable.icon_voice_3);
            }
        });
    }

    /**
     * Keys come from string resources so the viewer reads the same names; if building fails the
     * viewer gets "[]" and shows no videos.
     */
    private String videosListToJson(List<ApplyVideo> applyVideos) {
        String videosData;
        try {
            JSONArray array = new JSONArray();
            for (ApplyVideo video : applyVideos) {
                JSONObject object = new JSONObject();
                object.put(getString(R.string.file_id), video.getId());
                object.put(getString(R.string.file_name), video.getName());
                object.put(getString(R.string.file_save_url), video.getPath());
                object.put(getString(R.string.file_image_url), video.getThumbnailUrl());
                array.put(object);
            }
            videosData = array.toString();
        } catch (JSONException e) {
            videosData = "[]";
            e.printStackTrace();
        }
        return videosData;
    }


    /**
     * When editing, every department matching an item's ApplyDepartmentId becomes an approver row
     * whose leader is the first flow's commenter. If the detail covers all departments and there
     * are more than one, the label reads "all" and the index stays -1; otherwise the index points
     * to the match. For example, 3 departments and 3 items give 3 rows and "all", while 1 item
     * matching the second department sets the index to 1.
     */
    private void initChosenDepartment() {
        for (int i = 0; i < mDepartmentInfos.size(); i++) {
            if (applyDetail != null) {
                for (int j = 0; j < applyDetail.getItems().size(); j++) {
                    if (applyDetail.getItems().get(j).getApplyDepartmentId()
                            .equals(mDepartmentInfos.get(i).getDepartmentId())) {
                        ApplicantDepartmentInfo info = mDepartmentInfos.get(i);
                        info.setLeaderId(applyDetail.getItems().get(j).getFlows()
                                .get(0).getCommenterProfileId());
                        info.setLeaderName(applyDetail.getItems().get(j).getFlows()
                                .get(0).getCommneterName());
                        info.setLeaderDepartmentId(applyDetail.getItems().get(j).getFlows()
                                .get(0).getApprovalDepartmentId());

                        mDepartmentInfos2List.add(info);
                        if (initApplicantDepartmentLeaderName == null) {
                            initApplicantDepartmentLeaderName = mDepartmentInfos.get(i).getLeaderName();
                        }
                        if (mDepartmentInfos.size() == applyDetail.getItems().size() && mDepartmentInfos.size() > 1) {
                            tvDepartment.setText(getString(R.string.apply_all_department));
                        } else {
                            mChosenDepartmentIndex = i;
                            tvDepartment.setText(mDepartmentInfos.get(mChosenDepartmentIndex).getDepartmentName());
                        }
                    }
                }
                System.out.println("mDepartmentInfos:" + mChosenDepartmentIndex + ","
                        + mDepartmentInfos2List.size());
            } else {
                // For a new request only the first main-job department becomes the approver row,
                // and the loop stops there.
                if (mDepartmentInfos.get(i).isMastJob()) {
                    mDepartmentInfos2List.add(mDepartmentInfos.get(i));
                    if (initApplicantDepartmentLeaderName == null) {
                        initApplicantDepartmentLeaderName = mDepartmentInfos.get(i).getLeaderName();
                    }
                    mChosenDepartmentIndex = i;
                    tvDepartment.setText(mDepartmentInfos.get(mChosenDepartmentIndex).getDepartmentName());
                    break;
                }
            }
        }
        // The adapter is rebuilt over the rows filled above and set again on lvApprover.
        approverAdapter = new ApplyApproverAdapter(act,
                mDepartmentInfos2List);
        lvApprover.setAdapter(approverAdapter);
    }

    /**
     * 请求申请人的部门信息，仅供主界面初始化显示使用
     */
    protected void initApplicantDepartmentInfo() {
        // Does nothing without an activity. The profile id comes from preferences, the myjobs
        // response's "Data" array is parsed with Gson, and a department with an empty name is
        // shown under the company name saved in preferences.
        if (act != null) {
            String profileId = sharedPreferences.getString("userData_ProfileId", "");
            String url = "https://api.office-app.example/api/Employee/myjobs?Token=" + getToken() + "&profileId=" + profileId;
            // token,profileId
            OkHttp3Utils.getInstance(act).doGet(url, null, null,
                    new OkHttp3Utils.NetCallback() {
                        @Override
                        public void onFailure(IOException e) {
                            Log.e(TAG, "initApplicantDepartmentInfo.onFailure: ", e);
                        }

                        @Override
                        public void onSuccess(String content) {
                            Log.d(TAG, "initApplicantDepartmentInfo.onSuccess: " + content);
                            Gson gson = new Gson();
                            JsonArray jsonArray = new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("Data");
                            for (JsonElement e : jsonArray) {
                                ApplicantDepartmentInfo applicantDepartmentInfo = gson.fromJson(e, ApplicantDepartmentInfo.class);
                                if (applicantDepartmentInfo.getDepartmentName().equals("")) {
                                    String companyName = sharedPreferences.getString(act.getString(R.string.companyName), "");
                                    applicantDepartmentInfo.setDepartmentName(companyName);
                                }
                                mDepartmentInfos.add(applicantDepartmentInfo);
                            }

                            // initChosenDepartment touches views, so it runs on the UI thread; the
                            // scroll is then reset so the page starts at the top after the rows
                            // are added.
                            act.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    initChosenDepartment();
                                    // 使ScrollView显示在页面的顶端
                                    scrollView.smoothScrollTo(0, 0);
                                    scrollView.scrollTo(0, 0);
                                    scrollView.setFocusable(true);
                                }
                            });

                        }
                    });
        }
    }

    protected void showDepartmentPopupWindow() {
        // Dims the window while the picker is open; the dismiss listener restores full alpha
        // however the popup closes.
        setBackgroundAlpha(0.5f);
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.popup_window_create_leave_leave_type, null);
        mPopupWindow = new PopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置各个参数
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ApplyBasicFragment.this.setBackgroundAlpha(1f);
            }
        });
        String[] departmentName;
        // With one department the picker lists only that one; otherwise "all" is at index 0 and
        // each department is shifted by one. For example, departments A and B give ["all", "A",
        // "B"].
        if (mDepartmentInfos.size() == 1) {
            departmentName = new String[mDepartmentInfos.size()];
            for (int i = 0; i < mDepartmentInfos.size(); i++) {
                departmentName[i] = mDepartmentInfos.get(i).getDepartmentName();
            }
        } else {
            departmentName = new String[mDepartmentInfos.size() + 1];
            departmentName[0] = getString(R.string.apply_all_department);
            for (int i = 0; i < mDepartmentInfos.size(); i++) {
                departmentName[i + 1] = mDepartmentInfos.get(i).getDepartmentName();
            }
        }

        final CustomNumberPickerView departmentNameNumberPicker = (CustomNumberPickerView) popupView.findViewById(R.id.leave_type_number_picker);
        departmentNameNumberPicker.setDisplayedValues(departmentName);
        departmentNameNumberPicker.setMinValue(0);
        departmentNameNumberPicker.setMaxValue(departmentName.length - 1);
        FrameLayout frameLayout = ((FrameLayout) popupView.findViewById(R.id.bottom_bar));
        frameLayout.setVisibility(View.VISIBLE);
        FrameLayout twoTabsFrameLayout = frameLayout.findViewById(R.id.bottom_bar_two_tabs);
        twoTabsFrameLayout.setVisibility(View.VISIBLE);
        TextView departmentNameConfirm = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_left);
        TextView departmentNameCancel = (TextView) twoTabsFrameLayout.findViewById(R.id.bottom_bar_two_tabs_the_right);
        departmentNameConfirm.setText(getResources().getString(R.string.confirm));
        departmentNameConfirm.setTextColor(Color.parseColor("#333333"));
        departmentNameCancel.setTextColor(Color.parseColor("#333333"));
        departmentNameConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The approver rows are rebuilt from the choice and the current approver index
                // reset. Picking index 2 in ["all", "A", "B"] subtracts one, stores index 1 and
                // shows B; picking 0 adds every department and keeps the index at 0.
                mChosenDepartmentIndex = departmentNameNumberPicker.getValue();
                mDepartmentInfos2List.clear();
                mCurrentApproverIndex = 0;
                if (mDepartmentInfos.size() == 1) {
                    tvDepartment.setText(mDepartmentInfos.get(mChosenDepartmentIndex).getDepartmentName());
                    mDepartmentInfos2List.add(mDepartmentInfos.get(mChosenDepartmentIndex));
                } else {
                    if (mChosenDepartmentIndex == 0) {
                        tvDepartment.setText(getString(R.string.apply_all_department));
                        mDepartmentInfos2List.addAll(mDepartmentInfos);
                    } else {

                        mChosenDepartmentIndex = mChosenDepartmentIndex - 1;
                        tvDepartment.setText(mDepartmentInfos.get(mChosenDepartmentIndex).getDepartmentName());
                        mDepartmentInfos2List.add(mDepartmentInfos.get(mChosenDepartmentIndex));
                    }
                }
                approverAdapter.notifyDataSetChanged();
            }
        });
        departmentNameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 选择抄送人
     */
    private void chooseCopyPersons() {
        copyToPersonIds.clear();
        if (copyToPersons != null) {
            for (GroupChatDetailBean.GroupChatDetail.MemberListBean member : copyToPersons) {
                copyToPersonIds.add(member.getProfileId());
            }
        }
        ChooseColleaguesActivity.start(act, this, copyToPersonIds, CHOOSE_MULTI_PERSON);
    }


    // ----------------------------处理审批人-----------------------------------------

    public List<ApplyApproverInfo> getApplyApprovers2ServerInfo() {
        // Maps each approver row to a server entry: the leader's id becomes the approval profile
        // id, the leader's department the approval department, and the row's own department the
        // department id.
        mApplyApproverInfos.clear();
        for (int i = 0; i < mDepartmentInfos2List.size(); i++) {
            ApplyApproverInfo applyApproverInfo = new ApplyApproverInfo();
            applyApproverInfo.setApprovalProfileId(mDepartmentInfos2List.get(i).getLeaderId());
            applyApproverInfo.setApprovalDepartmentId(mDepartmentInfos2List.get(i).getLeaderDepartmentId());
            applyApproverInfo.setDepartmentId(mDepartmentInfos2List.get(i).getDepartmentId());
            mApplyApproverInfos.add(applyApproverInfo);
        }

        return mApplyApproverInfos;
    }

    // 检查审批人是否全部选择
    protected boolean isApproverAllChosen(List<ApplyApproverInfo> applyApproverInfos) {
        // Returns false on the first row without a picked approver; an empty list returns true.
        for (ApplyApproverInfo applyApproverInfo : applyApproverInfos) {
            if (applyApproverInfo.getApprovalProfileId() == null
                    || applyApproverInfo.getApprovalProfileId().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // 检查是否有重复的审批人 重复返回true，没有重复返回false
    protected boolean isApproverDuplicated(List<ApplyApproverInfo> applyApproverInfos) {
        // The map serves as a set of seen profile ids, so the second occurrence of any id, for
        // example two rows with the same leader, returns true at once.
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < applyApproverInfos.size(); i++) {
            if (map.containsKey(applyApproverInfos.get(i).getApprovalProfileId())) {
                return true;
            } else {
                map.put(applyApproverInfos.get(i).getApprovalProfileId(), 0);
            }
        }
        return false;
    }

    // 显示选择审批人重复对话框
    protected void showApproverDuplicatedPopupWindow() {

        // A new dialog is built on every call and kept in mApproverDuplicatedDialog so that
        // onClick can dismiss it.
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mApproverDuplicatedDialog = new Dialog(act,
                R.style.Dialog);
        View dialogView = inflater.inflate(
                R.layout.dialog_custom_confirm_or_cancel, null);
        mApproverDuplicatedDialog.addContentView(dialogView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView hint = (TextView) dialogView
                .findViewById(R.id.dialog_custom_hint);
        TextView confirm = (TextView) dialogView
                .findViewById(R.id.dialog_custom_confirm);
        TextView cancel = (TextView) dialogView.findViewById(R.id.dialog_custom_cancel);
        hint.setText(act.getString(R.string.approver_duplicated_question));
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        mApproverDuplicatedDialog.show();
    }

    /**
     * 对返回信息的处理
     */
    private void getAnnexData() {
        // Converts the detail's attachments into items marked as uploaded with progress 100, so no
        // upload starts and getIDString includes their ids. Document types 1 image, 2 video, 3
        // file and 4 voice match the types updateProgress and uploadPhoto use, and a non-numeric
        // voice duration makes parseInt throw.
        if (applyDetail != null) {
            applyImages.clear();
            applyVideos.clear();
            applyVoices.clear();
            applyFiles.clear();
            List<ApplyDetailsImage> images = applyDetail.getImages();
            List<ApplyDetailsVideo> videos = applyDetail.getVideoIDs();
            List<ApplyDetailsVoice> voices = applyDetail.getVoices();
            List<ApplyDetailsFile> files = applyDetail.getFileIDs();
            System.out.println("images.size():" + images.size());
            for (ApplyDetailsImage image : images) {
                System.out.println("image.getURL():" + image.getURL());
                ApplyImage applyImage = new ApplyImage();
                applyImage.setId(image.getId());
                applyImage.setURL(image.getURL());
                applyImage.setName(image.getFileName());
                applyImage.setDocumentType(1);
                applyImage.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                applyImage.setProgress(100);
                applyImages.add(applyImage);
            }
            for (ApplyDetailsVideo video : videos) {
                ApplyVideo applyVideo = new ApplyVideo();
                applyVideo.setId(video.getFileIDs());
                applyVideo.setPath("");
                applyVideo.setThumbnailUrl(video.getImageUrl());
                applyVideo.setName(video.getFileName());
                applyVideo.setDocumentType(2);
                applyVideo.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                applyVideo.setProgress(100);
                applyVideos.add(applyVideo);
            }
            for (ApplyDetailsVoice voice : voices) {
                ApplyVoice applyVoice = new ApplyVoice();
                applyVoice.setId(voice.getId());
                applyVoice.setURL(voice.getURL());
                applyVoice.setTime(Integer.parseInt(voice.getDuration()));
                applyVoice.setDocumentType(4);
                applyVoice.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                applyVoice.setProgress(100);
                applyVoices.add(applyVoice);
            }
            for (ApplyDetailsFile file : files) {
                ApplyFile applyFile = new ApplyFile();
                applyFile.setId(file.getFileIDs());
                applyFile.setName(file.getFileName());
                applyFile.setURL(file.getSaveUrl());
                applyFile.setDocumentType(3);
                applyFile.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                applyFile.setProgress(100);
                applyFile.setFileType();
                applyFile.setSize(file.getSize());
                applyFiles.add(applyFile);
            }
            // Copies of the lists made once loading is done; later edits change only the live
            // lists, so isBasicEdited can compare the two.
            copyApplyImages = new ArrayList<>(applyImages);
            copyApplyVideos = new ArrayList<>(applyVideos);
            copyApplyVoices = new ArrayList<>(applyVoices);
            copyApplyFiles = new ArrayList<>(applyFiles);

        }

    }

    /**
     * 初始化抄送人数据
     */
    private void getCopyerData() {
        // Only when editing: the copy-to members are rebuilt from the detail's executor info, then
        // the label and id string are refreshed, even when that info is empty.
        if (applyDetail != null) {
            copyToPersons.clear();
            if (applyDetail.getExecutProfileInfo() != null && applyDetail.getExecutProfileInfo().size() > 0) {

                for (int i = 0; i < applyDetail.getExecutProfileInfo().size(); i++) {
                    ExecutProfileInfo executProfileInfo = applyDetail.getExecutProfileInfo().get(i);
                    copyToPersons.add(new GroupChatDetailBean.GroupChatDetail.MemberListBean(executProfileInfo
                            .getExecutProfileId(), executProfileInfo.getExecutProfileName(), executProfileInfo.getFaceUrl()));
                }
            }
            initCopyPersonsInfo();
        }
    }


    // 初始化抄送人信息
    protected void initCopyPersonsInfo() {
        // The id builder is reset first so repeated calls do not append twice. For members A with
        // id 7 and B with id 9 the title becomes "抄送(2)", the label "A、B" and the id string "7,9";
        // an empty list gives the plain title and empty label and ids.
        if (copyToPersons != null) {
            mChosenCopyersStringBuilder.setLength(0);
            if (copyToPersons.size() == 0) {
                tvCopyTo.setText("抄送");
            } else {
                tvCopyTo.setText("抄送(" + copyToPersons.size() + ")");

            }

            StringBuilder personCopyTo = new StringBuilder();
            for (int i = 0; i < copyToPersons.size(); i++) {
                if (i == copyToPersons.size() - 1) {
                    personCopyTo.append(copyToPersons.get(i).getName());
                    mChosenCopyersStringBuilder.append(copyToPersons.get(i).getProfileId());
                } else {
                    personCopyTo.append(copyToPersons.get(i).getName()).append("、");
                    mChosenCopyersStringBuilder.append(copyToPersons.get(i).getProfileId()).append(",");
                }
            }

            tvPersonCopyTo.setText(personCopyTo);
            initCopyerString = tvPersonCopyTo.getText().toString();
        }

    }

    /**
     * For a new request any attachment counts as an edit; otherwise the approver of the current
     * row is compared with the name captured at load, then the department label with the chosen
     * department. When editing, attachment lists are compared in both directions (order ignored),
     * then the copy-to label, the approver and the department label, where index -1 means the
     * label is expected to read "all".
     */
    private boolean isBasicEdited() {
        if (applyDetail == null) {
            if (applyImages.size() == 0 && applyFiles.size() == 0 && applyVideos.size() == 0 &&
                    applyVoices.size() == 0) {
                if (mDepartmentInfos2List.size() == 0) {
                    return false;
                } else if (initApplicantDepartmentLeaderName != null && !mDepartmentInfos2List.get(mCurrentApproverIndex).getLeaderName().equals
                        (initApplicantDepartmentLeaderName)) {
                    return true;
                } else if (initApplicantDepartmentLeaderName == null && !TextUtils.isEmpty(mDepartmentInfos2List.get(mCurrentApproverIndex).getLeaderName())) {
                    return true;
                } else {
                    return !tvDepartment.getText().equals(mDepartmentInfos.get(mChosenDepartmentIndex).getDepartmentName());
                }
            } else {
                return true;
            }
        } else {
            if (!copyApplyVoices.containsAll(applyVoices) || !applyVoices.containsAll(copyApplyVoices)) {
                return true;
            } else if (!copyApplyVideos.containsAll(applyVideos) || !applyVideos.containsAll(copyApplyVideos)) {
                return true;
            } else if (!copyApplyFiles.containsAll(applyFiles) || !applyFiles.containsAll(copyApplyFiles)) {
                return true;
            } else if (!copyApplyImages.containsAll(applyImages) || !applyImages.containsAll(copyApplyImages)) {
                return true;
            } else if (!MyTextUtils.equals(initCopyerString, tvPersonCopyTo.getText())) {
                return true;
            } else if (mDepartmentInfos2List.size() == 0) {
                return false;
            } else if (initApplicantDepartmentLeaderName != null && !mDepartmentInfos2List.get(mCurrentApproverIndex).getLeaderName().equals
                    (initApplicantDepartmentLeaderName)) {
                return true;
            } else if (initApplicantDepartmentLeaderName == null && !TextUtils.isEmpty(mDepartmentInfos2List.get(mCurrentApproverIndex).getLeaderName())) {
                return true;
            } else if (mChosenDepartmentIndex == -1) {
                return ! tvDepartment.getText().equals(act.getString(R.string.apply_all_department));
            } else {
                return ! tvDepartment.getText().equals(mDepartmentInfos.get(mChosenDepartmentIndex).getDepartmentName());
            }
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteRecordPopupWindow(view, position);
        return true;
    }

    private PopupWindow deleteRecordPopupWindow;
    private long lastTouchTime = 0;

    /**
     * The row's icon changes while the delete popup is open and is restored on dismiss. Deleting
     * removes the item at the position captured at long-press time, refreshes the list and
     * re-enables recording if it is now below the limit.
     */
    private void showDeleteRecordPopupWindow(View view, int position) {
        ImageView voiceRecordIcon = view.findViewById(R.id.apply_item_voice_play);
        voiceRecordIcon.setImageResource(R.drawable.voice_p);

        View contentView = act.getLayoutInflater().inflate(R.layout.popup_window_delete_voice_record, null);
        FrameLayout deleteLayout = (FrameLayout) contentView.findViewById(R.id.delete_layout);
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyVoices.remove(position);
                voiceAdapter.notifyDataSetChanged();
                deleteRecordPopupWindow.dismiss();
                checkVoiceMaxNum();
            }
        });
        deleteRecordPopupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        deleteRecordPopupWindow.setTouchable(true);
        deleteRecordPopupWindow.setFocusable(false);
        deleteRecordPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        deleteRecordPopupWindow.setOutsideTouchable(true);

        // Measuring with 0, 0 uses unspecified size so the popup's natural size is known before it
        // is shown. It is centred above the row: a row at x 0 with width 1080 and a popup 200 wide
        // gives x 440, and y is the row's top minus the popup height.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = contentView.getMeasuredHeight();  //获取测量后的高度

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        deleteRecordPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);

        deleteRecordPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                voiceRecordIcon.setImageResource(R.drawable.voice);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent, cancelled picks among them, are ignored, and super is called
        // only when data exists.
        if (data != null) {
            if (requestCode == CHOOSE_SINGLE_PERSON && resultCode == Activity.RESULT_OK) {
                GroupChatDetailBean.GroupChatDetail.MemberListBean personnel = data.getExtras().getParcelable("callBackMember");
                // A picked colleague fills the current approver row's leader id, name and
                // department; no colleague clears all three, so isApproverAllChosen will fail for
                // that row.
                if (personnel != null) {
                    mDepartmentInfos2List.get(mCurrentApproverIndex).setLeaderId(personnel.getProfileId());
                    mDepartmentInfos2List.get(mCurrentApproverIndex).setLeaderName(personnel.getName());
                    System.out.println("personnel.getEmployeeName(): " + personnel.getName());
                    System.out.println("返回的部门Id2:" + personnel.getDepartmentId());
                    mDepartmentInfos2List.get(mCurrentApproverIndex).setLeaderDepartmentId(personnel.getDepartmentId());
                } else {
                    mDepartmentInfos2List.get(mCurrentApproverIndex).setLeaderId(null);
                    mDepartmentInfos2List.get(mCurrentApproverIndex).setLeaderName(null);
                    mDepartmentInfos2List.get(mCurrentApproverIndex).setLeaderDepartmentId(null);
                }
                approverAdapter.notifyDataSetChanged();
            }
            if (requestCode == CHOOSE_MULTI_PERSON && resultCode == Activity.RESULT_OK) {
                copyToPersons = data.getExtras().getParcelableArrayList("callBackMembers");
                initCopyPersonsInfo();
            }
            // Code 1688 is shared by the Matisse picker and both content choosers. A single Uri
            // comes from the content chooser and its path is resolved from the Uri; otherwise the
            // Matisse Uri and path lists are paired by index and each pair is uploaded.
            if (requestCode == 1688) {
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    String filepath = FileUtil.getFileAbsolutePath(act, uri, false);
                    uploadPhoto(uri, filepath);
                } else {
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        uploadPhoto(Matisse.obtainResult(data).get(i),
                                Matisse.obtainPathResult(data).get(i));
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //设置背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Sets the window alpha and the dim flag; the department popup calls this with 0.5 on show
        // and 1 on dismiss.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen mid-recording cancels the recording and removes its indicator, and
        // any playing recording is stopped, so neither keeps running in the background.
        act.clearOnBackPressedListener();
        Log.d(TAG, "onPause();执行");
        if (isPressDown) {
            isPressDown = false;
            Log.d("VoiceRecordUtil", "MotionEvent.ACTION_CANCEL");
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            recordUtil.cancelRecord();
        }
        if (VoicePlayUtil.isPlayingVoice()) {
            VoicePlayUtil.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The recorder is released, then every file in the recordings cache folder on external
        // storage whose name contains ".mp3" anywhere (so "a.mp3.tmp" too) is deleted; listFiles
        // may return null, which is checked.
        super.onDestroy();
        // 释放MediaRecorder
        if (recordUtil != null) {
            Log.d(TAG, "recordUtil.releaseRecorder();执行");
            recordUtil.releaseRecorder();
            recordUtil = null;
        }
        // 删除录音缓存文件
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/xiaoyingschedule/cache/recordings/";
        File folder = new File(path);
        if (folder.exists()) {
            File[] files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName()
                            .lastIndexOf(".mp3") != -1;
                }
            });
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Set while the finger is dragged above the voice button during a recording; on ACTION_UP it
     * makes the recording be cancelled instead of finished.
     */
    private boolean isCancelRecord = false;

    /**
     * 显示录音动画
     */
    protected void showVoiceStatusPopupWindow() {
        // The indicator is centred over the voice button and raised 40 dp above it. For example,
        // density 3, button top at 1800 and popup height 300 give a y of 1800 − 120 − 300 = 1380.
        // Being non-touchable and non-focusable, it leaves the touch stream with the button.
        View contentView = act.getLayoutInflater().inflate(R.layout.dialog_voice_record_icon,
                null);
        ivVoiceStatus = (ImageView) contentView
                .findViewById(R.id.iv_voice_record_dialog_img);

        startAnimation(ivVoiceStatus, R.drawable.voice_recording_anim);

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));//要为popupWindow设置一个背景才有效
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
        //设置点击窗口外边窗口消失

        popupWindow.setOutsideTouchable(true);
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = contentView.getMeasuredHeight();  //获取测量后的高度
        float density = MeasureUtil.getDensity(act); //得到屏幕的分辨率密度

        int[] location = new int[2];
        tvVoice.getLocationOnScreen(location);
        popupWindow.showAtLocation(tvVoice, Gravity.NO_GRAVITY,
                location[0] + tvVoice.getWidth() / 2 - popupWidth / 2, (int) (location[1] - 40 * density - popupHeight));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 声音录制
     */
    private boolean isPressDown = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The result of recordVoice is returned as is; true consumes the event.
        return recordVoice(event);
    }

    private boolean recordVoice(MotionEvent event) {
        Log.d("requestPermissions", "recordVoice before");
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO};
        // While any permission is still missing the request is made and the event consumed, so no
        // recording starts until they are granted.
        if (!RxPermissionsUtils.requestPermissions(act, permissions, 0, requestPermissionListener)) {
            Log.d("requestPermissions", "recordVoice request");
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (RxPermissionsUtils.checkLocalSystemAudioPermission()) {
                    // 开始录音
                    if (System.currentTimeMillis() - lastTouchTime > 400L) {
                        VoicePlayUtil.stop();
                        showVoiceStatusPopupWindow();
                        recordUtil.startRecord();
                        isPressDown = true;
                        lastTouchTime = System.currentTimeMillis();
                        recordUtil.delayStopRecord(60 * 1000, getString(R.string.applybasicfragment_voices_too_long));
                    }
                    tvVoice.setText(getString(R.string.release_to_finish));
                    // Stops the ScrollView from taking the gesture, so a vertical drag while
                    // holding the button reaches ACTION_MOVE here.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                isPressDown = false;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                if (isCancelRecord) {
                    // 停止录音（取消录音）
                    recordUtil.cancelRecord();
                } else {
                    // 停止录音（完成录音）
                    recordUtil.finishRecord();
                }
                tvVoice.setText(getString(R.string.press_to_record));
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button's top edge: the cancel icon
                // replaces the animation. Moving back down restarts the recording animation; each
                // switch happens only once per crossing because of the flag checks.
                if (event.getY() < 0 && !isCancelRecord) {
                    // 取消录音（手指滑上）
                    stopAnimation(ivVoiceStatus, R.drawable.cancelsend_4);
                    isCancelRecord = true;
                } else if (event.getY() >= 0 && isCancelRecord) {
                    // 开始录音（手指滑下）
                    startAnimation(ivVoiceStatus, R.drawable.voice_recording_anim);
                    isCancelRecord = false;
                }
                return true;
            // A cancelled gesture, for example one taken by a parent, always discards the
            // recording, whatever the cancel flag says.
            case MotionEvent.ACTION_CANCEL:
                isPressDown = false;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                recordUtil.cancelRecord();
                tvVoice.setText(getString(R.string.press_to_record));
                break;
            default:
                break;
        }
        return false;
    }

    // 开始动画
    private void startAnimation(ImageView imageView, int animDrawable) {
        // The resource must be an AnimationDrawable; the cast fails for any other drawable.
        imageView.setImageResource(animDrawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    // 停止动画
    private void stopAnimation(ImageView imageView, int defaultDrawable) {
        // Setting a static resource replaces the running animation drawable, which stops the
        // animation.
        imageView.setImageResource(defaultDrawable);
    }

    // ---------------------------------公共属性----------------------------
    private SharedPreferences sharedPreferences;


    /**
     * 隐藏软键盘
     */
    public void hideInputMethod() {
        // Also moves focus to the root view so input fields lose focus after any click handled in
        // onClick.
        if (act.getCurrentFocus() != null) {
            ((InputMethodManager) rootView.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    act.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        rootView.requestFocus();
    }


    /**
     * 调起相册
     */
    protected void choosePicture() {
        // Matisse may select only the free slots: with 6 images already, maxSelectable is 3.
        // Capture stores photos through the app's FileProvider authority and results arrive under
        // code 1688. If permissions are missing the method returns and the upload dialog stays
        // open.
        if (applyImages.size() >= MAX_IMAGE) {
            ToastUtil.showToast("最多上传9张图片");
        } else {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!RxPermissionsUtils.requestPermissions(act, permissions, 1, requestPermissionListener)) {
                return;
            }
            int maxSize = MAX_IMAGE - applyImages.size();
            Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .theme(R.style.Matisse_Dracula)
                    .countable(false)
                    .capture(true)
                    .captureStrategy(
                            new CaptureStrategy(true, "com.garvevik.xiaoyingschedule.fileprovider"))
                    .maxSelectable(maxSize)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .forResult(1688);
            uploadDialog.dismiss();
        }
    }

    protected void chooseVideo() {
        // No count limit applies here, and the upload dialog is not dismissed.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!RxPermissionsUtils.requestPermissions(act, permissions, 2, requestPermissionListener)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1688);
    }

    protected void chooseFile() {
        // At 3 files only a toast appears; otherwise any file type can be picked and the result
        // arrives under code 1688.
        if (applyFiles.size() >= MAX_FILE) {
            ToastUtil.showToast("最多上传3个文件");
        } else {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (!RxPermissionsUtils.requestPermissions(act, permissions, 3, requestPermissionListener)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 1688);
            uploadDialog.dismiss();
        }
    }

    /**
     * 选择照片，并展示及上传
     */
    private void uploadPhoto(Uri uri, String filepath) {
        // Classifies the picked file with determineType, rejects a name already in the target list
        // with a toast, otherwise adds it, refreshes the adapter and starts its upload with the
        // activity token and updateUIStatusHandler; progress comes back through that handler.
        File file = new File(filepath);
        int type = CustomThreadForTeam6.determineType(file);
        if (type == 2) {
            type = 3;
        }
        if (type == 2) {
            Log.d(TAG, "filename:" + file.getName()
                    + "   uri" + uri.toString()
                    + "   filepath" + filepath);
            ApplyVideo video = new ApplyVideo(file.getName(), uri, filepath);
            video.setDocumentType(type);
            video.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
            if (applyVideos.size() == 0) {
                applyVideos.add(video);
                videoAdapter.notifyDataSetChanged();
                video.startUpload(act, act.getToken(), updateUIStatusHandler);
            } else {
                for (ApplyVideo existingVideo : applyVideos) {
                    if (existingVideo.getName().equals(video.getName())) {
                        ToastUtil.showToast(act.getString(R.string.already_in_list));
                        return;
                    }
                }

                applyVideos.add(video);
                videoAdapter.notifyDataSetChanged();
                video.startUpload(act, act.getToken(), updateUIStatusHandler);

            }
        } else if (type == 1) {
            // Images are deduplicated by file name only, so two different photos with the same
            // name are treated as one and the second is refused.
            ApplyImage image = new ApplyImage(file.getName(), uri, filepath);
            image.setDocumentType(type);
            image.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
            if (applyImages.size() == 0) {
                applyImages.add(image);
                imageAdapter.notifyDataSetChanged();
                image.startUpload(act, act.getToken(), updateUIStatusHandler);
            } else {
                for (ApplyImage existingImage : applyImages) {
                    if (existingImage.getName().equals(image.getName())) {
                        ToastUtil.showToast(act.getString(R.string.already_in_list));
                        return;
                    }
                }
                applyImages.add(image);
                imageAdapter.notifyDataSetChanged();
                image.startUpload(act, act.getToken(), updateUIStatusHandler);
            }
        } else {

            // Any other type becomes a generic file with document type 3, the value updateProgress
            // uses to find it in lvFile.
            ApplyFile applyFile = new ApplyFile(file.getName(), uri, filepath);
            applyFile.setDocumentType(3);
            applyFile.setFileType();
            applyFile.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
            if (applyFiles.size() == 0) {
                applyFiles.add(applyFile);
                fileAdapter.notifyDataSetChanged();
                applyFile.startUpload(act, act.getToken(), updateUIStatusHandler);
            } else {
                for (ApplyFile existingFile : applyFiles) {
                    if (existingFile.getName().equals(applyFile.getName())) {
                        ToastUtil.showToast(act.getString(R.string.already_in_list));
                        return;
                    }
                }
                applyFiles.add(applyFile);
                fileAdapter.notifyDataSetChanged();
                applyFile.startUpload(act, act.getToken(), updateUIStatusHandler);
            }
        }
        // The upload button is enabled again unless images and files are both at their limits.
        checkUploadMaxNum();
    }

    /**
     * 图片和文件都达到上限时禁用上传按钮
     */
    private void checkUploadMaxNum() {
        if (applyImages != null && applyFiles != null) {
            // Both limits must be hit to disable the button: 9 images and 2 files keep it enabled,
            // and choosePicture then refuses further images with a toast.
            if (applyImages.size() == MAX_IMAGE && applyFiles.size() == MAX_FILE) {
                ibUpload.setEnabled(false);
            } else {
                ibUpload.setEnabled(true);
            }
        }
    }

    private void checkVoiceMaxNum() {
        if (applyVoices != null) {
            // At 5 or more recordings the button is disabled; the adapter is refreshed either way
            // so a deletion redraws the list.
            if (applyVoices.size() >= MAX_RECORD) {
                tvVoice.setEnabled(false);
            } else {
                tvVoice.setEnabled(true);
            }
        }
        voiceAdapter.notifyDataSetChanged();
    }

    /**
     * Bound to the main looper so messages sent from upload threads can touch views. Code 0
     * carries an uploader id to cancel, code 5 carries an ApplyObject progress update, and the
     * limit codes re-check the buttons.
     */
    private Handler updateUIStatusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            // 0：移除上传器，5：更新上传进度
            switch (code) {
                case 0:
                    removeUploaderIngroup(msg);
                    break;
                case 5:
                    updateProgress(msg);
                    break;
                case CHECK_FILES_UPLOAD_MAX:
                case CHECK_IMAGES_UPLOAD_MAX:
                    checkUploadMaxNum();
                    break;
                case CHECK_VOICE_UPLOAD_MAX:
                    checkVoiceMaxNum();
                    break;
                default:
                    break;
            }
        }

        // The uploader is looked up in BaseUploadService's shared uploaderGroup by the id in
        // msg.obj, cancelled, then removed; a missing id or uploader changes nothing.
        protected void removeUploaderIngroup(Message msg) {
            String id = (String) msg.obj;
            Log.d(TAG, "从hashmap中移除id为:  " + id + "的uploader");
            if (id != null) {
                UploaderInterface uploader = BaseUploadService.uploaderGroup.get(id);
                if (uploader != null) {
                    uploader.cancle();
                    BaseUploadService.uploaderGroup.remove(id);
                    Log.d(TAG, "移除成功");
                }
            }
        }

        protected void updateProgress(Message msg) {
            // The progress object travels in the message's data bundle under "applyObject".
            ApplyObject obj = (ApplyObject) msg.getData().get("applyObject");
            if (obj != null) {
                ApplyBasicFragment.this.updateProgress(obj);
            }
        }

    };

    /**
     * Updates only a visible row through its ViewHolder tag instead of refreshing the whole
     * adapter. The list index comes from indexOf, so it relies on the item's equals; with the
     * first visible position 4 and index 6 the holder is child 2, and an index of -1 or one off
     * screen skips the update.
     */
    public void updateProgress(ApplyObject obj) {
        Log.d(TAG, "!!!!!!!!!!!!!!!!!!!!!!!progress!!!!!!!!!!!!!!!!" + obj.getProgress());
        Log.d(TAG, "!!!!!!!!!!!!!!!!!!!!!!!obj.name!!!!!!!!!!!!!!!!" + obj.getName());
        if (obj.getDocumentType() == 1) {
            int index = applyImages.indexOf(obj);
            int firstVisible = gvImage.getFirstVisiblePosition();
            int lastVisible = gvImage.getLastVisiblePosition();
            if (index >= firstVisible && index <= lastVisible) {
                ApplyPictureAdapter.ViewHolder holder = (ApplyPictureAdapter.ViewHolder) gvImage.getChildAt(index
                        - firstVisible).getTag();
                holder.progressBar.setProgress(obj.getProgress());
                // Image rows only show progress and failure; video and file rows below also switch
                // to their success state when upload completes.
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    holder.uploadFail();
                }
            }
        } else if (obj.getDocumentType() == 2) {
            int index = applyVideos.indexOf(obj);
            int firstVisible = gvVideo.getFirstVisiblePosition();
            int lastVisible = gvVideo.getLastVisiblePosition();
            if (index >= firstVisible && index <= lastVisible) {
                ApplyVideoAdapter.ViewHolder holder = (ApplyVideoAdapter.ViewHolder) gvVideo.getChildAt(index
                        - firstVisible).getTag();
                holder.progressBar.setProgress(obj.getProgress());
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                    holder.uploadSucess();
                }
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    holder.uploadFail();
                }
            }
        } else if (obj.getDocumentType() == 3) {
            int index = applyFiles.indexOf(obj);
            int firstVisible = lvFile.getFirstVisiblePosition();
            int lastVisible = lvFile.getLastVisiblePosition();
            if (index >= firstVisible && index <= lastVisible) {
                ApplyFileAdapter.ViewHolder holder = (ApplyFileAdapter.ViewHolder) lvFile.getChildAt(index
                        - firstVisible).getTag();
                holder.progressBar.setProgress(obj.getProgress());
                // File rows also show the percentage as text, formatted with the format_progress
                // resource.
                String formatProgressText = String.format(getString(R.string.format_progress), obj.getProgress());
                holder.progressText.setText(formatProgressText);
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                    holder.uploadSuccess(obj.getPath());
                }
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    holder.uploadFail();
                }
            }
        }
    }

    /**
     * 上传完毕获取照片ID
     */
    public void getIDString() {
        // All four strings are recomputed on each submit, so a null from any list blocks the whole
        // submission until uploads finish.
        voiceIDs = getIDtoString(applyVoices);
        photoIDs = getIDtoString(applyImages);
        videoIDs = getIDtoString(applyVideos);
        fileIDs = getIDtoString(applyFiles);
    }

    private String getIDtoString(List<? extends ApplyObject> objectlist) {
        // An empty list gives "". Any pending or uploading item returns null at once, failed items
        // and items without an id are skipped, and the rest are joined with commas: ids 11
        // (uploaded), a failed item and 13 give "11,13".
        if (objectlist.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (ApplyObject obj : objectlist) {
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_PRESTART || obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                    return null;
                } else if (obj.getId() == null || obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    continue;
                }
                if (sb.length() == 0) {
                    sb.append(obj.getId());

                } else {
                    sb.append(",").append(obj.getId());
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 天数文本转为数字，无法解析（如只有“.”）时为 0
     */
    protected float parseDays(String text) {
        // Float.valueOf parses decimals: "2" gives 2.0 and "1.5" gives 1.5, while "abc" gives 0.
        try {
            return Float.valueOf(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
