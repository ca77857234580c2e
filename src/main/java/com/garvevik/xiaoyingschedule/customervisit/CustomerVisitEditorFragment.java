/*
 * Hosts a form for writing a customer visit or conversation record with text, photos, files and
 * recorded voice clips, in one of four modes picked through newInstance. In the two edit modes
 * initData fetches the stored record and setData copies it into the form and into the voice, image
 * and file lists that the adapters show. Each attachment starts uploading as soon as it is picked;
 * its progress returns through mhandler into updateProgress, while updateStatusHandler, handed to
 * the adapters and the recorder, re-checks the upload limits. On submit, getIDString joins the
 * server ids of each list, and editorComplete posts them with the text to the endpoint for the
 * mode. Back presses compare the form with what was loaded, then either pop the fragment or ask
 * for confirmation.
 */
package com.garvevik.xiaoyingschedule.customervisit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyBasicFragment;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyFileAdapter;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyPictureAdapter;
import com.garvevik.xiaoyingschedule.baidulocation.LocationUtils;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicFragment;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.YesOrNoPopupWindow;
import com.garvevik.xiaoyingschedule.entity.ApplyFile;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.ApplyVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyVoice;
import com.garvevik.xiaoyingschedule.entity.CustomerVisitDetailRecord;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.UploaderHandler;
import com.garvevik.xiaoyingschedule.utils.FileUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.utils.VoicePlayUtil;
import com.garvevik.xiaoyingschedule.utils.VoiceRecordUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, touch, list-item, location and back-press listener, so onClick, onTouch
 * and onItemClick dispatch on view ids. The mode set by newInstance decides which views show,
 * which request loads data and which endpoint takes the result.
 */
public class CustomerVisitEditorFragment extends BasicFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, LocationUtils.LocationListener, BasicActivity.OnBackPressedListener {

    private static final String TAG = "CustomerVisitEditorFragment";
    /**
     * Mode codes for the four page variants; newInstance rejects any other value, and each
     * mode-dependent method branches on these numbers.
     */
    public static final int EDITOR_DRAFT_MODE = 1;
    public static final int CONVERSATION_MODE = 2;
    public static final int ADD_NEW_VISIT_MODE = 3;
    public static final int EDITOR_VISIT_MODE = 4;
    /**
     * Relative endpoint paths. Each request URL is built as base host + path + "Token=" + the
     * holding activity's token, plus visitId for the paths that act on one existing visit.
     */
    private static final String VISIT_DRAFT = "api/customervisitV1/visitdetail?";
    private static final String VISIT_EDITOR = "api/customervisitV1/editvisit?";
    private static final String CONVERSATION_EDITOR = "api/customermanageV1/talkfollow?";
    private static final String ADD_NEW_VISIT_EDITOR = "api/customermanageV1/visitfollow?";
    private static final String DELETE_DRAFT = "api/customervisitV1/deletevisit?";
    @BindView(R.id.rl_choose_customer)
    LinearLayout rlChooseCustomer;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.ll_time_and_location)
    LinearLayout llTimeAndLocation;
    @BindView(R.id.tv_date_and_time)
    TextView tvDateAndTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_delete_draft)
    TextView tvDeleteDraft;
    @BindView(R.id.ib_arrow)
    ImageButton ibArrow;
    @BindView(R.id.tv_text_record)
    EditText evTextRecord;
    @BindView(R.id.uploaded_photo_number_tv)
    TextView uploadedPhotoNumberTv;
    @BindView(R.id.gv_image_upload)
    CustomMyGridView gvImage;
    @BindView(R.id.gv_video_upload)
    CustomMyGridView gvVideo;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lv_file_upload)
    CustomMyListView lvFileUpload;
    @BindView(R.id.lv_voice)
    CustomMyListView lvVoice;
    @BindView(R.id.ib_apply_upload)
    ImageButton ibUpload;
    @BindView(R.id.null_view)
    Space spNull;
    @BindView(R.id.tv_voice_button)
    TextView tvVoice;
    /**
     * Record loaded by initData in the two edit modes; it stays null in the conversation and
     * add-new-visit modes, where isDataChanged only reads the form and the lists.
     */
    private CustomerVisitDetailRecord.Data detailData;
    private int mMode;
    /**
     * Comma-joined server ids per attachment list, refreshed by getIDString; a null value means
     * that list still had an upload pending or in progress when it was last joined.
     */
    protected String photoIDs;
    protected String fileIDs;
    protected String voiceIDs;
    protected String videoIDs;
    private ApplyPictureAdapter imageAdapter;
    private ApplyFileAdapter fileAdapter;
    private CustomerVoiceAdapter voiceAdapter;
    private VoiceRecordUtil recordUtil;
    /**
     * Shared by the voice-status popup and the upload-choice popup; each show method overwrites
     * it, so only the most recently shown popup can be dismissed through this field.
     */
    private PopupWindow popupWindow;
    private ImageView ivVoiceStatus;
    /**
     * Runs on the main looper, so the adapters and the recorder that receive it can post view
     * updates from any thread. The what codes come from ApplyBasicFragment, which keeps them the
     * same as in the other apply screens.
     */
    private Handler updateStatusHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            switch (code) {
                // 录音状态图标更新
                case ApplyBasicFragment.UPDATE_VOICE:
                    if (ivVoiceStatus != null) {
                        // The recorder sends the drawable id under the key "resouceID"; 0 is the
                        // fallback when the key is missing.
                        ivVoiceStatus.setImageResource(msg.getData().getInt("resouceID", 0));
                    }
                    break;
                // 图片列表变化
                case ApplyBasicFragment.CHECK_IMAGES_UPLOAD_MAX:
                    checkUploadImagesMaxNum();
                    break;
                // 文件列表变化
                case ApplyBasicFragment.CHECK_FILES_UPLOAD_MAX:
                    checkUploadFilesMaxNum();
                    break;
                // 语音列表变化
                case ApplyBasicFragment.CHECK_VOICE_UPLOAD_MAX:
                    checkVoiceMaxNum();
                    break;
            }
        }
    };
    /**
     * Filled by onLocationSuccess and sent only in add-new-visit mode; they stay 0 and empty until
     * the first fix arrives.
     */
    private double mLongitude = 0;
    private double mLatitude = 0;
    private String mLocation = "";
    /**
     * Time of the last accepted press on the record button, used by recordVoice to ignore presses
     * that come within 400 ms of the previous one.
     */
    private long lastTouchTime = 0L;
    private boolean isPressDown = false;
    public List<ApplyVideo> applyVideos;
    public List<ApplyVoice> applyVoices;
    public List<ApplyImage> applyImages;
    public List<ApplyFile> applyFiles;
    /**
     * Counters behind the "uploaded x of y photos" label: uploadedNumber counts finished image
     * uploads and totalNumber counts images added. setImages seeds both from the loaded record,
     * uploadPhoto raises totalNumber, and updateProgress raises uploadedNumber.
     */
    int uploadedNumber;
    int totalNumber = 0;

    /**
     * Disables the record button once five voice clips are in the list and enables it below that.
     * The adapter refresh runs even when the list is null.
     */
    private void checkVoiceMaxNum() {
        if (applyVoices != null) {
            if (applyVoices.size() >= 5) {
                tvVoice.setEnabled(false);
            } else {
                tvVoice.setEnabled(true);
            }
        }
        voiceAdapter.notifyDataSetChanged();
    }

    /**
     * Handles a change in the image list reported through updateStatusHandler. It lowers both
     * photo counters by one, with uploadedNumber never going below zero, and hides the label when
     * nothing is uploaded. For example, 3 of 4 becomes 2 of 3; 0 of 1 becomes 0 of 0 and hides the
     * label.
     */
    private void checkUploadImagesMaxNum() {
        if (uploadedNumber > 0) {
            uploadedNumber--;
        }
        totalNumber--;
        if (uploadedNumber == 0) {
            uploadedPhotoNumberTv.setVisibility(View.INVISIBLE);
        } else {
            uploadedPhotoNumberTv.setText(getString(R.string.uploaded_photo_format, uploadedNumber, totalNumber));
        }

        int countImages = 0;
        int countFiles = 0;
        if (applyImages != null) {
            countImages += applyImages.size();
        }
        if (applyFiles != null) {
            countFiles += applyFiles.size();
        }

        // The shared upload button turns off only when both limits are hit together, 9 images and
        // 3 files; with 9 images and 2 files it stays on, and choosePicture and chooseFile enforce
        // each limit on their own.
        if (countImages >= 9 && countFiles >= 3) {
            ibUpload.setEnabled(false);
        } else {
            ibUpload.setEnabled(true);
        }
    }

    /**
     * Same button rule as checkUploadImagesMaxNum without touching the photo counters; it runs
     * after every upload start in uploadPhoto and when the adapter reports a change in the file
     * list.
     */
    private void checkUploadFilesMaxNum() {
        int countImages = 0;
        int countFiles = 0;
        if (applyImages != null) {
            countImages += applyImages.size();
        }
        if (applyFiles != null) {
            countFiles += applyFiles.size();
        }

        if (countImages >= 9 && countFiles >= 3) {
            ibUpload.setEnabled(false);
        } else {
            ibUpload.setEnabled(true);
        }
    }


    /**
     * Only one of these is set by newInstance, depending on the mode; customerId may then be
     * replaced by setData or by the customer picker result.
     */
    private String visitId;
    private String customerId;


    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    /**
     * Factory that checks the mode first and throws IllegalArgumentException for any unknown code.
     * The single id argument goes to visitId in the two edit modes and to customerId in the
     * conversation and add-new-visit modes, so callers must pass the kind of id the mode expects.
     */
    public static CustomerVisitEditorFragment newInstance(int mode, String id) {
        if (mode != EDITOR_DRAFT_MODE && mode != CONVERSATION_MODE && mode != ADD_NEW_VISIT_MODE && mode != EDITOR_VISIT_MODE) {
            throw new IllegalArgumentException("Wrong mode code!!");
        }
        CustomerVisitEditorFragment fragment = new CustomerVisitEditorFragment();
        fragment.setmMode(mode);
        if (mode == EDITOR_DRAFT_MODE || mode == EDITOR_VISIT_MODE) {
            fragment.setVisitId(id);
        }
        if (mode == CONVERSATION_MODE || mode == ADD_NEW_VISIT_MODE) {
            fragment.setCustomerId(id);
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_visit_editor_visit_record;
    }

    /**
     * Asks for coarse location. When the permission is already granted, it starts a location
     * client at once, with this fragment as listener. Otherwise the location start waits for
     * requestPermissionListener.
     */
    private void startLocation() {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (RxPermissionsUtils.requestPermissions(getHoldingActivity(), permissions, 0, requestPermissionListener)) {
            LocationUtils util = new LocationUtils();
            // 初始化地位客户端
            util.getLocation(getHoldingActivity().getApplication());
            // 添加地位监听器
            util.setLocationListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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
        getHoldingActivity().clearOnBackPressedListener();

    }


    @Override
    public void onDestroy() {
        // Unregisters from EventBus, frees the recorder, then deletes the voice files left in the
        // shared recordings cache folder on external storage.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (recordUtil != null) {
            Log.d(TAG, "recordUtil.releaseRecorder();执行");
            recordUtil.releaseRecorder();
            recordUtil = null;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoyingschedule/cache/recordings/";
        File folder = new File(path);
        if (folder.exists()) {
            // The filter keeps every file whose name contains ".mp3" anywhere, not only at the
            // end. listFiles can return null, for instance on an I/O error, hence the check below.
            File[] files = folder.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().lastIndexOf(".mp3") != -1;
                }
            });
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is guarded because the view can be recreated while the fragment instance
        // lives on, and registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void setGender(Boolean isConfirmClicked) {
        if (isConfirmClicked) {
            popFragment();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Shows or hides the header sections per mode. Only the draft mode shows the delete-draft
        // action, and only the two edit modes let the user change the customer.
        if (mMode == EDITOR_DRAFT_MODE) {
            Log.d(TAG, "进入编辑草稿页面");
            llTimeAndLocation.setVisibility(View.VISIBLE);
            tvDeleteDraft.setVisibility(View.VISIBLE);
            rlChooseCustomer.setVisibility(View.VISIBLE);

        }
        if (mMode == EDITOR_VISIT_MODE) {
            Log.d(TAG, "进入编辑拜访页面");
            llTimeAndLocation.setVisibility(View.VISIBLE);
            tvDeleteDraft.setVisibility(View.GONE);
            rlChooseCustomer.setVisibility(View.VISIBLE);
        }
        if (mMode == CONVERSATION_MODE) {
            Log.d(TAG, "进入会话沟通页面");
            llTimeAndLocation.setVisibility(View.GONE);
            tvDeleteDraft.setVisibility(View.GONE);
            rlChooseCustomer.setVisibility(View.GONE);
        }
        // In add-new-visit mode the time line shows the current time as MM-dd HH:mm, and the
        // address fills in later when location succeeds.
        if (mMode == ADD_NEW_VISIT_MODE) {
            Log.d(TAG, "进入添加外勤拜访页面");
            tvDeleteDraft.setVisibility(View.GONE);
            rlChooseCustomer.setVisibility(View.GONE);
            startLocation();
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            tvDateAndTime.setText(format.format(date));
        }
        // initEvent must come before initData returns its result, because setData fills the lists
        // and adapters created here.
        initEvent();
        initTopAndBottom();
    }

    /**
     * Wires the listeners and builds the four attachment lists and their adapters. The same list
     * instances are shared with the adapters and the recorder, so later code clears and refills
     * them in place rather than replacing them.
     */
    private void initEvent() {

        tvVoice.setOnTouchListener(this);
        ibUpload.setOnClickListener(this);
        tvDeleteDraft.setOnClickListener(this);
        rlChooseCustomer.setOnClickListener(this);

        // All four lists share one placeholder Space as empty view.
        gvImage.setEmptyView(spNull);
        lvVoice.setEmptyView(spNull);
        gvVideo.setEmptyView(spNull);
        lvFileUpload.setEmptyView(spNull);

        lvVoice.setOnItemClickListener(this);
        gvImage.setOnItemClickListener(this);

        // Video upload is hidden in this screen: applyVideos stays empty, so getIDString always
        // yields "" for videos.
        gvVideo.setVisibility(View.GONE);
        applyImages = new ArrayList<>();
        applyVideos = new ArrayList<>();
        applyFiles = new ArrayList<>();
        applyVoices = new ArrayList<>();
        voiceAdapter = new CustomerVoiceAdapter(getContext(), applyVoices, updateStatusHandler);
        imageAdapter = new ApplyPictureAdapter(getContext(), applyImages, updateStatusHandler);
        fileAdapter = new ApplyFileAdapter(getContext(), applyFiles, updateStatusHandler);
        lvVoice.setAdapter(voiceAdapter);
        gvImage.setAdapter(imageAdapter);
        lvFileUpload.setAdapter(fileAdapter);
        // The recorder appends finished clips straight into applyVoices and refreshes
        // voiceAdapter, and sends status icon updates through updateStatusHandler.
        recordUtil = new VoiceRecordUtil(getHoldingActivity(), applyVoices, voiceAdapter, updateStatusHandler, TAG);
    }

    /**
     * Configures the holding activity's shared title bar, and routes its left image and right text
     * clicks to this fragment's onClick. The right text reads complete, except in visit-edit mode
     * where it reads save.
     */
    private void initTopAndBottom() {
        BasicActivity act = getHoldingActivity();
        act.rightTopText.setVisibility(View.VISIBLE);
        act.rightTopText.setText(R.string.complete);
        act.leftTopImage.setVisibility(View.VISIBLE);
        act.leftTopImage.setImageResource(R.drawable.arrow_white);
        act.customerVisitTitle.setVisibility(View.GONE);
        act.titleOnBar.setVisibility(View.VISIBLE);
        act.rightTopImage.setVisibility(View.GONE);
        act.leftTopTextOnBar.setVisibility(View.GONE);
        act.leftTopImage.setOnClickListener(this);
        act.rightTopText.setOnClickListener(this);
        if (mMode == EDITOR_DRAFT_MODE) {
            Log.d(TAG, "进入编辑草稿页面");
            act.titleOnBar.setText(R.string.create_new_visit_record);
        }
        if (mMode == EDITOR_VISIT_MODE) {
            Log.d(TAG, "进入编辑外勤拜访页面");
            act.rightTopText.setText(R.string.save);
            act.titleOnBar.setText(R.string.editor_visit);
        }
        if (mMode == CONVERSATION_MODE) {
            Log.d(TAG, "进入会话沟通页面");
            act.titleOnBar.setText(R.string.add_conversation);
        }
        if (mMode == ADD_NEW_VISIT_MODE) {
            Log.d(TAG, "进入添加外勤拜访页面");
            act.titleOnBar.setText(R.string.add_customer_visit);
        }
    }

    @Override
    protected void initData() {
        // Both edit modes load the same detail endpoint by visitId; the other two modes start from
        // an empty form.
        if (mMode == EDITOR_DRAFT_MODE || mMode == EDITOR_VISIT_MODE) {
            Log.d(TAG, "进入编辑草稿页面");

            String url = "http://webapi.company.example/" + VISIT_DRAFT + "Token=" + getHoldingActivity().token +
                    "&visitId=" + visitId;
            Log.d(TAG, "initThisData url: " + url);
            OkHttp3Utils.getInstance(getHoldingActivity()).doGet(url, null, null, new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    // getActivity() is null once the fragment is detached, so a late network
                    // failure is dropped instead of showing a message.
                    if (getActivity() == null) {
                        return;
                    }
                    showConnectFailMessage(getString(R.string.connect_exception));
                }

                @Override
                public void onSuccess(String content) {
                    Log.d(TAG, "onSuccess content: " + content);
                    CustomerVisitDetailRecord detailRecord = CustomerVisitDetailRecord.objectFromData(content);
                    if (detailRecord.isSuccessful()) {
                        // The callback thread is not assumed to be the main thread, so detailData
                        // and the view updates are applied on the UI thread. The failure message
                        // path calls showConnectFailMessage directly.
                        getHoldingActivity().runOnUiThread(() -> {
                            detailData = detailRecord.getData();
                            setData();
                        });
                    } else {
                        showConnectFailMessage(detailRecord.getMessage());
                    }
                }
            });

        }
        if (mMode == CONVERSATION_MODE) {
            Log.d(TAG, "进入会话沟通页面");
        }
        if (mMode == ADD_NEW_VISIT_MODE) {
            Log.d(TAG, "进入添加外勤拜访页面");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as back-press handler each time it resumes, since onPause clears
        // it.
        getHoldingActivity().setOnBackPressedListener(this);
    }

    private void setData() {

        // Keeps characters 5 to 15 of the check-in time. For a value shaped like yyyy-MM-dd
        // HH:mm:ss this leaves MM-dd HH:mm, the same format that add-new-visit mode shows.
        tvDateAndTime.setText(detailData.getCheckInTime().substring(5, 16));
        tvAddress.setText(detailData.getLocation());
        evTextRecord.setText(detailData.getContent());
        tvCustomerName.setText(detailData.getCustomerName());
        // Seeds customerId from the record, which is the value isDataChanged compares against to
        // spot a new customer choice.
        customerId = detailData.getCustomerId();
        setVoices();
        setImages();
        setFiles();

    }

    /**
     * Rebuilds the voice list from the record and marks every clip as already uploaded, so
     * getIDtoString includes their ids right away. A null voice array leaves the list empty.
     */
    private void setVoices() {
        applyVoices.clear();
        if (detailData.getVoices() != null) {
            for (CustomerVisitDetailRecord.Data.Voices voice : detailData.getVoices()) {
                ApplyVoice applyVoice = new ApplyVoice();
                applyVoice.setName(voice.getFileName());
                applyVoice.setURL(voice.getURL());
                // The duration arrives as a string and is parsed here; a non-numeric value would
                // throw NumberFormatException.
                applyVoice.setTime(Integer.valueOf(voice.getDuration()));
                applyVoice.setId(voice.getId());
                // 已上传
                applyVoice.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                applyVoices.add(applyVoice);
            }
            voiceAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Rebuilds the image list the same way and sets both photo counters to the server count, so
     * with 4 stored images the label logic starts at 4 of 4.
     */
    private void setImages() {
        applyImages.clear();
        if (detailData.getImages() != null) {
            uploadedNumber = detailData.getImages().size();
            totalNumber = detailData.getImages().size();
            for (CustomerVisitDetailRecord.Data.Images image : detailData.getImages()) {
                ApplyImage applyImage = new ApplyImage();
                applyImage.setName(image.getFileName());
                applyImage.setURL(image.getURL());
                applyImage.setId(image.getId());
                // 已上传
                applyImage.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                applyImages.add(applyImage);
            }
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the file list; file records carry their URL in getSaveUrl and their id in
     * getFileIDs, unlike images and voices.
     */
    private void setFiles() {
        applyFiles.clear();
        if (detailData.getFiles() != null) {
            for (CustomerVisitDetailRecord.Data.Files file : detailData.getFiles()) {
                ApplyFile applyFile = new ApplyFile();
                applyFile.setName(file.getFileName());
                applyFile.setURL(file.getSaveUrl());
                applyFile.setId(file.getFileIDs());
                // 已上传
                applyFile.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
                applyFiles.add(applyFile);
            }
            fileAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // All touches on the record button go to recordVoice, whose return value decides whether
        // the event is consumed.
        return recordVoice(event);
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar, the upload-choice popup items, the draft deletion and the
        // customer picker. The popup items are wired in ShowPushPopupwindow each time it is shown.
        switch (v.getId()) {
            case R.id.return_button:
                onBackPress();
                break;
            case R.id.ib_apply_upload:
                ShowPushPopupwindow();
                break;
            case R.id.tv_image:
                choosePicture();
                // Opens the picker first and then dismisses the popup; popupWindow here is the
                // upload-choice popup created by ShowPushPopupwindow.
                popupWindow.dismiss();
                break;
            case R.id.tv_cancle:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_file:
                chooseFile();
                popupWindow.dismiss();
                break;
            case R.id.tv_delete_draft:
                deleteDraft();
                break;
            case R.id.ll_background:
                popupWindow.dismiss();
                break;
            // Submitting first joins the ids. Any null means an attachment list still has an
            // upload pending or running, so the user only gets a toast and nothing is sent.
            case R.id.right_top_text_on_bar:
                getIDString();
                if (voiceIDs != null && photoIDs != null && videoIDs != null && fileIDs != null) {
                    editorComplete();
                } else {
                    ToastUtil.showToast(getString(R.string.apply_pushing));
                }
                break;
            // The picked customer returns through onActivityResult with the request and result
            // codes from CustomerVisitCreateFragment.
            case R.id.rl_choose_customer:
                Intent intent = new Intent(getHoldingActivity(), ChooseVisitCustomerActivity.class);
                startActivityForResult(intent, CustomerVisitCreateFragment.CHOOSE_VISIT_CUSTOMER_REQUEST);
                break;
        }
    }

    /**
     * Decides whether leaving needs a confirmation. Visit-edit mode compares text, customer and
     * each id list with the loaded record. Draft mode treats any text, a customer change or any
     * attachment as a change. The two new-record modes check only for text or attachments. Each
     * check returns at the first difference.
     */
    private boolean isDataChanged() {
        if (mMode == EDITOR_VISIT_MODE) {
            if (!evTextRecord.getText().toString().equals(detailData.getContent())) {
                Log.d(TAG, "isDataChanged: 拜访总结改变");
                return true;
            }
            if (!customerId.equals(detailData.getCustomerId())) {
                Log.d(TAG, "isDataChanged: 客户改变");
                return true;
            }
            // Recomputes the id strings so the comparisons below see the current lists, including
            // uploads that finished after loading.
            getIDString();
            if (detailData.getImages() != null) {
                StringBuilder imageSb = new StringBuilder();
                for (CustomerVisitDetailRecord.Data.Images images : detailData.getImages()) {
                    imageSb.append(images.getId()).append(',');
                }
                // Drops the trailing comma, so ids a and b rebuild as "a,b", the same shape
                // getIDtoString produces; the order must match too, so reordering counts as a
                // change.
                imageSb.deleteCharAt(imageSb.length() - 1);
                if (!photoIDs.equals(imageSb.toString())) {
                    Log.d(TAG, "isDataChanged: 照片改变");
                    return true;
                }
            } else {
                if (!TextUtils.isEmpty(photoIDs)) {
                    Log.d(TAG, "isDataChanged: 照片改变（新增）");
                    return true;
                }
            }
            if (detailData.getVoices() != null) {
                StringBuilder voiceSb = new StringBuilder();
                for (CustomerVisitDetailRecord.Data.Voices voices : detailData.getVoices()) {
                    voiceSb.append(voices.getId()).append(',');
                }
                voiceSb.deleteCharAt(voiceSb.length() - 1);
                if (!voiceIDs.equals(voiceSb.toString())) {
                    Log.d(TAG, "isDataChanged: 语音改变");
                    return true;
                }
            } else {
                if (!TextUtils.isEmpty(voiceIDs)) {
                    Log.d(TAG, "isDataChanged: 语音改变（新增）");
                    return true;
                }
            }
            if (detailData.getFiles() != null) {
                StringBuilder fileSb = new StringBuilder();
                for (CustomerVisitDetailRecord.Data.Files files : detailData.getFiles()) {
                    fileSb.append(files.getFileIDs()).append(',');
                }
                fileSb.deleteCharAt(fileSb.length() - 1);
                if (!fileIDs.equals(fileSb.toString())) {
                    Log.d(TAG, "isDataChanged: 文件改变");
                    return true;
                }
            } else {
                if (!TextUtils.isEmpty(fileIDs)) {
                    Log.d(TAG, "isDataChanged: 文件改变（新增）");
                    return true;
                }
            }
        }
        // For drafts, any text at all counts as a change, not only text that differs from the
        // draft's content.
        if (mMode == EDITOR_DRAFT_MODE) {
            if (!TextUtils.isEmpty(evTextRecord.getText().toString())) {
                Log.d(TAG, "isDataChanged: 拜访总结改变");
                return true;
            }
            // When the draft had no customer, choosing any customer counts as a change; otherwise
            // the chosen id is compared with the stored one.
            if (!TextUtils.isEmpty(detailData.getCustomerId())) {
                if (!customerId.equals(detailData.getCustomerId())) {
                    Log.d(TAG, "isDataChanged: 客户改变");
                    return true;
                }
            } else {
                if (!TextUtils.isEmpty(customerId)) {
                    Log.d(TAG, "isDataChanged: 客户改变");
                    return true;
                }
            }
            if (!applyImages.isEmpty()) {
                Log.d(TAG, "isDataChanged: 照片改变（新增）");
                return true;
            }
            if (!applyVoices.isEmpty()) {
                Log.d(TAG, "isDataChanged: 语音改变（新增）");
                return true;
            }
            if (!applyFiles.isEmpty()) {
                Log.d(TAG, "isDataChanged: 文件改变（新增）");
                return true;
            }
        }
        if (mMode == ADD_NEW_VISIT_MODE || mMode == CONVERSATION_MODE) {
            if (!TextUtils.isEmpty(evTextRecord.getText().toString())) {
                Log.d(TAG, "isDataChanged: 拜访总结改变");
                return true;
            }
            if (!applyImages.isEmpty()) {
                Log.d(TAG, "isDataChanged: 照片改变（新增）");
                return true;
            }
            if (!applyVoices.isEmpty()) {
                Log.d(TAG, "isDataChanged: 语音改变（新增）");
                return true;
            }
            if (!applyFiles.isEmpty()) {
                Log.d(TAG, "isDataChanged: 文件改变（新增）");
                return true;
            }
        }
        // Reached when no check above found a difference, or when the mode matches none of the
        // four codes.
        return false;
    }

    /**
     * Builds the JSON body for the current mode and posts it through uploadRecord. The id fields
     * come from the getIDString call in onClick, so this method assumes that call ran just before
     * it.
     */
    private void editorComplete() {
        JSONObject jsonObject = new JSONObject();
        // The check-in time is the submit moment, sent only by the two new-record modes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String mCheckInTime = format.format(Calendar.getInstance().getTime());
        if (mMode == EDITOR_DRAFT_MODE || mMode == EDITOR_VISIT_MODE) {
            // The edit modes refuse to submit without a customer; the conversation mode sends
            // whatever customerId holds.
            if (customerId == null || "".equals(customerId)) {
                ToastUtil.showToast(getString(R.string.please_choose_customer));
                return;
            }
            Log.d(TAG, "编辑草稿完成,提交");
            try {
                jsonObject.put("customerId", customerId);
                jsonObject.put("content", evTextRecord.getText().toString());
                jsonObject.put("photoIds", photoIDs);
                jsonObject.put("voiceIds", voiceIDs);
                jsonObject.put("fileIds", fileIDs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "http://webapi.company.example/" + VISIT_EDITOR + "Token=" + getHoldingActivity().token +
                    "&visitId=" + visitId;
            uploadRecord(url, jsonObject);
        }
        // Conversation records post without a visitId, since the server creates a new follow-up
        // for customerId.
        if (mMode == CONVERSATION_MODE) {
            Log.d(TAG, "编辑会话沟通完成,提交");
            try {
                jsonObject.put("customerId", customerId);
                jsonObject.put("content", evTextRecord.getText().toString());
                jsonObject.put("photoIds", photoIDs);
                jsonObject.put("voiceIds", voiceIDs);
                jsonObject.put("fileIds", fileIDs);
                jsonObject.put("checkInTime", mCheckInTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "http://webapi.company.example/" + CONVERSATION_EDITOR + "Token=" + getHoldingActivity().token;
            uploadRecord(url, jsonObject);
        }
        if (mMode == ADD_NEW_VISIT_MODE) {
            Log.d(TAG, "编辑添加外勤拜访完成,提交");
            // The address label stays empty until onLocationSuccess fills it, so an empty label
            // means no fix yet and the submit waits.
            if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                ToastUtil.showToast(getString(R.string.wait_gps_located));
            } else {
                try {
                    jsonObject.put("longitude", mLongitude);
                    jsonObject.put("latitude", mLatitude);
                    jsonObject.put("location", mLocation);
                    jsonObject.put("customerId", customerId);
                    jsonObject.put("content", evTextRecord.getText().toString());
                    jsonObject.put("photoIds", photoIDs);
                    jsonObject.put("voiceIds", voiceIDs);
                    jsonObject.put("fileIds", fileIDs);
                    jsonObject.put("checkInTime", mCheckInTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "http://webapi.company.example/" + ADD_NEW_VISIT_EDITOR + "Token=" + getHoldingActivity().token;
                uploadRecord(url, jsonObject);
            }
        }
    }

    /**
     * Posts an empty JSON body to the delete endpoint with the visit id and a type of "0", and
     * pops the fragment when the server reports success.
     */
    private void deleteDraft() {
        final String DELETE_DRAFT_MODE = "0";
        String url = "http://webapi.company.example/" + DELETE_DRAFT + "Token=" + getHoldingActivity().token +
                "&visitId=" + visitId + "&type=" + DELETE_DRAFT_MODE;
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, new JSONObject().toString(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                showConnectFailMessage(getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                Log.d(TAG, "deleteDraft onSuccess content:" + content);
                try {
                    JSONObject result = new JSONObject(content);
                    // The response must contain a boolean Successful field; when it is missing,
                    // JSONException leads to the generic connection message.
                    if (result.getBoolean("Successful")) {
                        getHoldingActivity().popFragment();
                    } else {
                        showConnectFailMessage(result.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showConnectFailMessage(getString(R.string.connect_exception));
                }
            }
        });
    }

    /**
     * Shared submit path for all modes. A Successful response pops the fragment, a false one shows
     * the server's Message, and an unparsable body shows the connection message.
     */
    private void uploadRecord(String url, JSONObject jsonObject) {
        OkHttp3Utils.getInstance(getHoldingActivity()).doPostByJson(url, jsonObject.toString(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (getActivity() == null) {
                    return;
                }
                showConnectFailMessage(getString(R.string.connect_exception));
            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject result = new JSONObject(content);
                    if (result.getBoolean("Successful")) {
                        // The success callback calls popFragment without checking that the
                        // fragment is still attached, unlike onFailure.
                        getHoldingActivity().popFragment();
                    } else {
                        showConnectFailMessage(result.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showConnectFailMessage(getString(R.string.connect_exception));
                }
            }
        });
    }

    /**
     * Press-to-record logic. A press starts recording with a status popup and a 60-second auto
     * stop, release finishes the clip, and cancel throws it away. Without storage and audio
     * permission it returns false before acting, and a system-level audio denial on press returns
     * true.
     */
    private boolean recordVoice(MotionEvent event) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (!RxPermissionsUtils.requestPermissions(getHoldingActivity(), permissions, 0, requestPermissionListener)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!RxPermissionsUtils.checkLocalSystemAudioPermission()) {
                    Log.d("requestPermissions", "System denied");
                    return true;
                }
                // Presses within 400 ms of the last accepted one do not start a new recording. For
                // example, a press at 1000 ms after one at 700 ms only changes the button text.
                if (System.currentTimeMillis() - lastTouchTime > 400) {
                    VoicePlayUtil.stop();
                    ShowVoiceStatusPopupwindow();
                    recordUtil.startRecord();
                    lastTouchTime = System.currentTimeMillis();
                    // Stops the recording after 60000 ms, that is 60 seconds, and shows the
                    // too-long message if the finger is still down.
                    recordUtil.delayStopRecord(60000, getString(R.string.applybasicfragment_voices_too_long));
                }
                tvVoice.setText(getString(R.string.release_to_finish));
                break;
            case MotionEvent.ACTION_UP:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Finishing adds the clip to applyVoices through the recorder, after which the
                // five-clip limit is checked again.
                recordUtil.finishRecord();
                tvVoice.setText(getString(R.string.press_to_record));
                checkVoiceMaxNum();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // The system cancels a touch when the gesture is taken away, for example by a parent
            // view; the partial recording is discarded.
            case MotionEvent.ACTION_CANCEL:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                recordUtil.cancelRecord();
                tvVoice.setText(getString(R.string.press_to_record));
                break;
        }
        return false;
    }

    /**
     * Shows a non-touchable, non-focusable popup centred horizontally above the record button,
     * holding the status image that updateStatusHandler updates while recording.
     */
    private void ShowVoiceStatusPopupwindow() {
        View contentView = getHoldingActivity().getLayoutInflater().inflate(R.layout.dialog_voice_record_icon, null);
        ivVoiceStatus = contentView.findViewById(R.id.iv_voice_record_dialog_img);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // Measuring with 0, 0 uses unspecified specs, so the popup size is known before it is
        // shown.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();    //  获取测量后的宽度
        int popupHeight = contentView.getMeasuredHeight();    //获取测量后的高度
        float density = getDensity();
        int[] location = new int[2];
        tvVoice.getLocationOnScreen(location);
        // The popup is placed 40 dp above the button. For example, with density 3, the button top
        // at y 1800 and a popup 300 px high, it is shown at y 1800 - 120 - 300 = 1380.
        popupWindow.showAtLocation(tvVoice, Gravity.NO_GRAVITY, location[0] + (tvVoice.getWidth() / 2) - (popupWidth / 2), (int) (location[1] - 40 * density - popupHeight));
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Dismiss listener attached to both popups; it takes no action.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
        }
    }

    /**
     * Called with the result of the permission requests. Any grant starts a location client,
     * whatever the request code, so a storage grant from the pickers (code 1) starts one as well.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

        }

        @Override
        public void requestPermissionsResponse(int requestCode, boolean isGranted) {
            if (isGranted) {
                LocationUtils util = new LocationUtils();
                // 初始化地位客户端
                util.getLocation(getHoldingActivity().getApplication());
                // 添加地位监听器
                util.setLocationListener(CustomerVisitEditorFragment.this);
            }
        }
    };


    /**
     * Called for every upload progress message. All three adapters refresh, and a finished image
     * raises the uploaded count and appends its id to photoIDs.
     */
    public void updateProgress(ApplyObject obj) {
        voiceAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        fileAdapter.notifyDataSetChanged();
        // 图片上传完成
        if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADED && obj instanceof ApplyImage) {
            System.out.println("photoIDs:" + photoIDs + ",obj.getId():" + obj.getId());
            // An id already in photoIDs is not counted twice. For example, with photoIDs "a" and a
            // new id "b", the count rises and photoIDs becomes "a,b". The contains check is a
            // substring test on the joined string.
            if (photoIDs == null || !photoIDs.contains(obj.getId())) {
                uploadedNumber++;
                uploadedPhotoNumberTv.setText(getString(R.string.uploaded_photo_format, uploadedNumber, totalNumber));
            }
            if (photoIDs != null) {
                photoIDs = photoIDs + "," + obj.getId();
            } else {
                photoIDs = obj.getId();
            }
        }
    }

    /**
     * Tapping a voice row toggles playback: the same clip pauses or resumes, and a different clip
     * replaces whatever is playing or paused.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_voice:
                ApplyVoice applyVoice = applyVoices.get(position);
                // The icon is set to the playing drawable before the branches; each branch below
                // then animates or resets it.
                ImageView imageView = view.findViewById(R.id.iv_item_voice_play);
                imageView.setImageResource(R.drawable.voice_playing_blue);
                // Clips are told apart by local path, so for clips loaded from the server, which
                // have no path, the comparison is between two nulls.
                if (VoicePlayUtil.isPlayingVoice()) {
                    if (TextUtils.equals(applyVoice.getPath(), VoicePlayUtil.getPlayingFilePath())) {      // 如果是同一条语音，则暂停播放
                        VoicePlayUtil.pause();
                        stopPlayingAnimation(imageView);
                        break;
                    } else {   // 点击了其他条语音，直接播放新的语音即可
                        VoicePlayUtil.stop();
                        voicePlay(imageView, applyVoice);
                        break;
                    }
                }
                // A paused clip with the same path resumes from where it stopped; any other clip
                // starts fresh.
                if (VoicePlayUtil.isPause()) {
                    if (TextUtils.equals(applyVoice.getPath(), VoicePlayUtil.getPlayingFilePath())) {      // 如果是同一条语音，则继续播放
                        VoicePlayUtil.resume();
                        startPlayingAnimation(imageView);
                        break;
                    } else {   // 点击了其他条语音，直接播放新的语音即可
                        voicePlay(imageView, applyVoice);
                        break;
                    }
                } else {
                    voicePlay(imageView, applyVoice);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The playing drawable must be an AnimationDrawable, because the cast would throw
     * ClassCastException for any other drawable.
     */
    private void startPlayingAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.voice_playing_blue);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Sets the static icon, which also ends the frame animation.
     */
    private void stopPlayingAnimation(ImageView imageView) {
        imageView.setImageResource(R.drawable.yuyin_three_blue);
    }

    /**
     * Starts the icon animation, then registers a stop listener and a completion listener that
     * both put the static icon back on this row's ImageView.
     */
    private void voicePlay(ImageView imageView, ApplyVoice applyVoice) {
        startPlayingAnimation(imageView);
        VoicePlayUtil.setOnStopListner(new VoicePlayUtil.onStopListner() {
            @Override
            public void onStop() {
                stopPlayingAnimation(imageView);
            }
        });
        playVoice(applyVoice, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VoicePlayUtil.release();
                stopPlayingAnimation(imageView);
            }
        });
    }

    /**
     * Prefers a non-empty local path and plays it only if the file exists. Otherwise a non-empty
     * URL is streamed from the image host, using its own completion listener that only releases
     * the player. A clip with neither plays nothing.
     */
    private void playVoice(ApplyVoice applyVoice, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (applyVoice.getPath() != null && !applyVoice.getPath().equals("")) {
            File file = new File(applyVoice.getPath());
            if (file.exists()) {
                VoicePlayUtil.playSound(applyVoice.getPath(), onCompletionListener);
            }
        } else if (applyVoice.getURL() != null && !applyVoice.getURL().equals("")) {
            VoicePlayUtil.playerWebSound("http://img.company.example/" + applyVoice.getURL(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    VoicePlayUtil.release();
                }
            });
        }
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        tvAddress.post(new Runnable() {
            @Override
            public void run() {
                tvAddress.setText(
                        location.getCity()
                                + location.getDistrict()
                                + (location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName())
                );
            }
        });
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        // The location string is city + district + the name of the first nearby point of interest,
        // or only city + district when that list is null or empty.
        mLocation = location.getCity()
                + location.getDistrict();
        mLocation += location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName();
    }

    @Override
    public void onLocationFail() {

    }

    /**
     * Created on first use and reused on later back presses.
     */
    YesOrNoPopupWindow mYesOrNoPopupWindow;

    @Override
    public void onBackPress() {
        if (isDataChanged()) {
            if (mYesOrNoPopupWindow == null) {
                mYesOrNoPopupWindow = new YesOrNoPopupWindow(getContext());
            }
            mYesOrNoPopupWindow.show();
        } else {
            popFragment();
        }
    }

    /**
     * Reads the display density from the holding activity's default display;
     * ShowVoiceStatusPopupwindow uses it to turn 40 dp into pixels.
     */
    public float getDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getHoldingActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    @SuppressLint("WrongConstant")
    protected void ShowPushPopupwindow() {
        View contentView = getHoldingActivity().getLayoutInflater().inflate(R.layout.popup_window_apply_choose_upload_file, null);
        TextView exit = contentView.findViewById(R.id.tv_cancle);
        TextView pushImage = contentView.findViewById(R.id.tv_image);
        TextView pushVideo = contentView.findViewById(R.id.tv_video);
        TextView pushFile = contentView.findViewById(R.id.tv_file);
        LinearLayout llBackground = contentView.findViewById(R.id.ll_background);
        pushVideo.setVisibility(View.GONE);
        exit.setOnClickListener(this);
        pushImage.setOnClickListener(this);
        pushFile.setOnClickListener(this);
        llBackground.setOnClickListener(this);
        // Sized to match the parent so the transparent background area catches outside taps
        // through ll_background.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(Gravity.CENTER);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Opens the Matisse picker with camera capture for at most the remaining image slots. For
     * example, with 6 images already in the list, maxSelectable is 9 - 6 = 3. At 9 images only a
     * toast is shown.
     */
    protected void choosePicture() {
        if (applyImages.size() >= 9) {
            ToastUtil.showToast(getString(R.string.too_much_upload_images));
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (RxPermissionsUtils.requestPermissions(getHoldingActivity(), permissions, 1, requestPermissionListener)) {
                // Computed after the limit check, so it is always at least 1.
                int maxSize = (9 - applyImages.size());

                Matisse
                        .from(this)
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
            }
        }

    }

    /**
     * Opens the system content picker for any MIME type when fewer than 3 files are attached. It
     * uses the same request code 1688 as the image picker, so onActivityResult tells them apart by
     * the result data.
     */
    protected void chooseFile() {
        if (applyFiles.size() >= 3) {
            ToastUtil.showToast(getString(R.string.too_much_upload_files));
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (RxPermissionsUtils.requestPermissions(getHoldingActivity(), permissions, 1, requestPermissionListener)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//设置类型，任意类型，任意后缀的可以这样写。
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1688);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            //判断是哪个Activity返回的
            if (requestCode == 1688) {
                // A single Uri in getData comes from the content picker. Otherwise the result is
                // read as a Matisse selection whose Uri list and path list share the same indexes.
                if (data.getData() != null) {
                    Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                    String filepath = FileUtil.getFileAbsolutePath(getContext(), uri, false);
                    uploadPhoto(uri, filepath);
                } else {
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        uploadPhoto(Matisse.obtainResult(data).get(i), Matisse.obtainPathResult(data).get(i));
                    }
                }
            }
            // 选择客户返回
            if (requestCode == CustomerVisitCreateFragment.CHOOSE_VISIT_CUSTOMER_REQUEST && resultCode == CustomerVisitCreateFragment.CHOOSE_VISIT_CUSTOMER_RESULT) {
                // The customer picker returns the id and display name as extras; the id then feeds
                // editorComplete and isDataChanged.
                Bundle bundle = data.getExtras();
                customerId = bundle.getString("customer_id");
                tvCustomerName.setText(bundle.getString("customer_name"));
            }

            // Passes the result on to the base class as well, after this fragment has handled it.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Starts the upload of a picked item. Files over 104857600 bytes, which is 100 × 1024 × 1024,
     * are refused with a toast. The rest become an image or a generic file, depending on
     * determineType.
     */
    private void uploadPhoto(Uri uri, String path) {
        File file = new File(path);
        //文件最大限制100M
        if (file.length() > 104857600L) {
            ToastUtil.showToast("上传文件体积过大");
        } else {
            //调用上传图片方法
            if (CustomThreadForTeam6.determineType(file) == 1) {
                // Images are added as pending and rejected when an item with the same file name is
                // already in the list; the upload progress then arrives through mhandler.
                ApplyImage image = new ApplyImage(file.getName(), uri, path);
                image.setDocumentType(1);
                // 准备上传
                image.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
                if (applyImages.size() != 0) {
                    for (ApplyObject Obj : applyImages) {
                        if (Obj.getName().equals(image.getName())) {
                            ToastUtil.showToast(getString(R.string.already_in_list));
                            return;
                        }
                    }
                    applyImages.add(image);
                } else {
                    applyImages.add(image);
                }
                imageAdapter.notifyDataSetChanged();
                image.startUpload(getContext(), getHoldingActivity().token, mhandler);
                // totalNumber rises only after the duplicate check passes, so a rejected duplicate
                // leaves the label unchanged.
                totalNumber++;
                uploadedPhotoNumberTv.setVisibility(View.VISIBLE);
                uploadedPhotoNumberTv.setText(getString(R.string.uploaded_photo_format, uploadedNumber, totalNumber));
            } else {
                // Non-image files follow the same pending state and name check, then classify is
                // called on the file before its upload starts.
                ApplyFile applyFile = new ApplyFile(file.getName(), uri, path);
                applyFile.setDocumentType(3);
                applyFile.classify();
                // 准备上传
                applyFile.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);
                if (applyFiles.size() != 0) {
                    for (ApplyObject Obj : applyFiles) {
                        if (Obj.getName().equals(applyFile.getName())) {
                            ToastUtil.showToast(getString(R.string.already_in_list));
                            return;
                        }
                    }
                    applyFiles.add(applyFile);
                    fileAdapter.notifyDataSetChanged();
                    applyFile.startUpload(getContext(), getHoldingActivity().token, mhandler);
                } else {
                    applyFiles.add(applyFile);
                    fileAdapter.notifyDataSetChanged();
                    applyFile.startUpload(getContext(), getHoldingActivity().token, mhandler);
                }
            }
            // Runs for images as well as files, so the shared upload button reflects the new
            // counts.
            checkUploadFilesMaxNum();
        }

    }

    /**
     * Refreshes the four id fields from the current lists; any field may come back null, meaning
     * that list has an upload pending or in progress.
     */
    public void getIDString() {
        //循环拼接所有文件的ID
        voiceIDs = getIDtoString(applyVoices);
        photoIDs = getIDtoString(applyImages);
        videoIDs = getIDtoString(applyVideos);
        fileIDs = getIDtoString(applyFiles);

    }

    /**
     * Joins the ids of a list with commas, so three uploaded items with ids a, b and c give
     * "a,b,c", and an empty list gives "".
     */
    private String getIDtoString(List<? extends ApplyObject> objectlist) {
        if (objectlist.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (ApplyObject obj : objectlist) {
                // 还有未上传完成的文件
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_PRESTART || obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADING) {
                    // A single pending or uploading item makes the whole result null, which
                    // onClick uses to block the submit.
                    return null;
                }
                // The appended empty string changes nothing; items with a null id or a failed
                // upload still go through the join below.
                if (obj.getId() == null || obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    sb.append("");
                }
                if (sb.length() == 0) {
                    sb.append(obj.getId());
                } else {
                    sb.append(",");
                    sb.append(obj.getId());
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Receives progress messages from each upload started in uploadPhoto and passes the
     * ApplyObject carried in the message to updateProgress.
     */
    private Handler mhandler = new UploaderHandler() {
        @Override
        protected void updateProgress(Message msg) {
            // The object travels in the message Bundle under "applyObject"; a message without it
            // is ignored.
            ApplyObject obj = (ApplyObject) msg.getData().get("applyObject");
            if (obj != null) {
                CustomerVisitEditorFragment.this.updateProgress(obj);
            }
        }
    };

}
