/*
 * Creates a new customer or edits an existing one. It collects text fields, an avatar, up to four
 * photos, tags, a principal, visible colleagues and a follow-up reminder, then posts them all as
 * one string map. initViews builds the widgets and, when a CUSTOMER_ID extra is present, fills
 * them from the CUSTOMER_DETAIL parcel. Picker screens are started from onClick, and their results
 * come back through onActivityResult, which updates both the views and shared fields such as
 * selectLabels, principleId, visibleList and followTimeType. Server replies arrive in
 * onHandleMessage, which either stores the uploaded avatar URL or closes the screen after a save;
 * isEdited compares the current state with the loaded detail to decide whether leaving needs a
 * confirm dialog.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam6;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseColleaguesActivity;
import com.garvevik.xiaoyingschedule.choosepersons.ChooseSingleColleagueActivity;
import com.garvevik.xiaoyingschedule.customview.AutoHeightRecyclerView;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.customview.FlowLayoutManager;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfCustomerDetail;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfImageUpload;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.ApplyImage;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.main.bean.GroupChatDetailBean;
import com.garvevik.xiaoyingschedule.settings.ShowPicturesActivity;
import com.garvevik.xiaoyingschedule.uploader.BasicUploadFile;
import com.garvevik.xiaoyingschedule.uploader.UploaderHandler;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageActivityUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 新建客户
 */

public class CreateCustomerActivity extends BaseNewActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, CreateCustomerImageAdapter.OnDeleteImageListener {


    @BindView(R.id.customer_avatar)
    CustomCircleImageView customerAvatar;

    @BindView(R.id.new_customer_name_ed)
    EditText customerNameEt;

    @BindView(R.id.new_customer_remark_name_ed)
    EditText customerRemarkNameEt;

    @BindView(R.id.new_customer_phone_ed)
    EditText customerPhoneEt;

    @BindView(R.id.new_customer_company_ed)
    EditText customerCompanyEt;

    @BindView(R.id.new_customer_position_ed)
    EditText customerPositionEt;

    @BindView(R.id.new_customer_address_ed)
    EditText customerAddressEt;

    @BindView(R.id.new_customer_location_tv)
    TextView customerLocationTv;

    @BindView(R.id.new_customer_description_ed)
    EditText customerDescriptionEt;

    @BindView(R.id.description_text_limit)
    TextView descriptionTextLimitTv;

    /**
     * Grid of customer photos, backed by imageAdapter over applyImages; its cell height is set
     * once from the measured grid width.
     */
    @BindView(R.id.gv_image_upload)
    CustomMyGridView imageGridView;

    @BindView(R.id.select_label_hint)
    TextView selectLabelHintTv;

    /**
     * Shows the selected tag names; it is hidden or shown depending on whether any tag keys are
     * selected.
     */
    @BindView(R.id.label_recycler_view)
    AutoHeightRecyclerView labelRecyclerView;

    @BindView(R.id.principle_avatar)
    CustomCircleImageView principleAvatarIv;

    @BindView(R.id.principle_icon)
    ImageView principleIcon;

    @BindView(R.id.principle_name)
    TextView principleName;

    @BindView(R.id.choose_principle_layout)
    FrameLayout choosePrincipleLayout;

    @BindView(R.id.visible_recycler_view)
    RecyclerView visibleRecyclerView;

    @BindView(R.id.follow_time_type)
    TextView followTimeTypeTv;

    @BindView(R.id.follow_time_text)
    TextView followTimeTv;

    /**
     * Request codes 3 to 7 belong to picker screens. They must stay distinct from 100, 101 and
     * 102, which onActivityResult treats as results for the image helper (afterAlbum, afterCamera
     * and afterCrop).
     */
    private final int REQUEST_CODE_FOR_LOCATION = 3;

    private final int REQUEST_CODE_LABEL = 4;

    private final int REQUEST_CODE_FOR_PRINCIPLE = 5;

    private final int REQUEST_CODE_FOR_VISIBLE = 6;

    private final int REQUEST_CODE_FOLLOW_TIME = 7;

    /**
     * Used only for the "count of limit" text under the description; the shown code never cuts
     * input at this length.
     */
    private final int DESCRIPTION_TEXT_LIMIT = 500;

    public static final int ITEM_UPDATE= 1000;

    private CreateCustomerLabelAdapter createCustomerLabelAdapter;

    private ImageActivityUtil mImageUtil;

    private CreateCustomerImageAdapter imageAdapter;

    private CustomerVisibleAdapter customerVisibleAdapter;

    /**
     * Backing list shared with imageAdapter. It holds photo entries in order, and defaultImage
     * sits last whenever there are fewer than MAX_IMAGE_COUNT entries.
     */
    public List<ApplyImage> applyImages;

    /**
     * Placeholder entry named "default" with no Uri and no URL. onItemClick treats a tap on it as
     * "add photo", and getImageUrls skips it by identity.
     */
    private ApplyImage defaultImage;

    /**
     * Cap checked against the list size before the placeholder is re-added. With three photos the
     * placeholder still shows; a fourth photo leaves no add slot.
     */
    private static final int MAX_IMAGE_COUNT = 4;

    /**
     * Cropped avatar bitmap. It is kept until the upload reply arrives and is then shown in
     * customerAvatar.
     */
    private Bitmap avatarBitmap;

    /**
     * Tag names displayed by createCustomerLabelAdapter, in the same order as the keys in
     * selectLabels.
     */
    private List<String> labelList;

    /**
     * Chosen location. Its coordinates are sent as Longitude and Latitude, and it is handed back
     * to the location picker as the starting point.
     */
    private Address address;

    private GroupChatDetailBean.GroupChatDetail.MemberListBean customerPrinciple;

    /**
     * Set just before the image dialog opens. When true, album and camera results are not uploaded
     * as photos, because the avatar goes through the crop result (102) instead.
     */
    private boolean isAvatar;

    /**
     * Formatted URL from the last avatar upload reply, or the loaded face URL in edit mode. It
     * stays empty in create mode until an upload succeeds.
     */
    private String avatarUrl = "";

    /**
     * Empty means no principal has been chosen, and checkComplete refuses to save in that case.
     */
    private String principleId = "";

    /**
     * Reusable buffer, rebuilt from visibleList every time the colleague picker is opened.
     */
    private ArrayList<String> visibleIds = new ArrayList<>();

    private List<GroupChatDetailBean.GroupChatDetail.MemberListBean> visibleList;

    private CustomTipDialog backDialog;

    /**
     * Once true, onBackPressedSupport leaves without asking. It is set after the user confirms
     * discarding changes and after a successful save.
     */
    private boolean exitImmediate = false;

    /**
     * Day and time parts of the unified follow-up time, sent as RemindDay and RemindDate only when
     * followTimeType is FOLLOW_TIME_UNITE.
     */
    private  String uniteDay = "";
    private  String uniteTime = "";

    /**
     * Display text of the unified follow-up time, which also serves as the baseline compared in
     * isEdited.
     */
    private String uniteFollowTime;

    /**
     * Measured size of the avatar view, passed to ImageActivityUtil when that helper is created.
     */
    private int mWidth, mHeight;

    /**
     * Holds one of FOLLOW_TIME_UNSETTING, FOLLOW_TIME_UNITE or FOLLOW_TIME_CUSTOM. It is sent as
     * RemindType and compared with the loaded remind type.
     */
    private int followTimeType;

    public static final String CUSTOMER_DETAIL = "CUSTOMER_DETAIL";

    public static final String CUSTOMER_ID = "CUSTOMER_ID";

    private ApiResultOfCustomerDetail.CustomerDetail customerDetail;

    /**
     * Non-null means edit mode. It decides between the create and edit endpoints and is sent as
     * CusMId.
     */
    private String customerId;

    /**
     * Comma-joined tag keys loaded in edit mode. It is kept as the baseline that isEdited compares
     * selectLabels against.
     */
    private String editLabels;

    /**
     * Comma-joined tag keys of the current selection; selectLabelNames holds the names in the same
     * order.
     */
    private String selectLabels;

    private String selectLabelNames;

    /**
     * Follow-up modes: 0 means not set, 1 means a unified day and time, and 2 means per-person
     * custom.
     */
    public static final int FOLLOW_TIME_UNSETTING = 0;

    public static final int FOLLOW_TIME_UNITE = 1;

    public static final int FOLLOW_TIME_CUSTOM = 2;

    @Override
    protected int addContentView() {
        return R.layout.activity_create_customer;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("新建客户");

        setBackImage(R.drawable.back_black);
        setMenuBtn(0, "完成", 2, false);

        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(getResources().getColor(R.color.tb_black));
        mTotalRl.setBackgroundResource(R.color.color_resume_info_white);
        mMenuBtn.setTextColor(getResources().getColor(R.color._1A1A1A));
        mBackRl.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.VISIBLE);
        setSwipeBackEnable(false);

        statusBarRl.setVisibility(View.VISIBLE);

        // Must run before initEditView, because the edit helpers fill applyImages and the adapters
        // that are created there.
        initThisView();

        customerDetail = getIntent().getParcelableExtra(CUSTOMER_DETAIL);

        customerId = getIntent().getStringExtra(CUSTOMER_ID);

        // Edit mode is chosen from CUSTOMER_ID alone, yet initEditView reads customerDetail
        // throughout, so callers send both extras together.
        if (customerId != null) {
            initEditView();
        }
    }

    private void initThisView() {

        // The list starts with only the placeholder, so the grid first shows just the add slot.
        applyImages = new ArrayList<>();

        defaultImage = new ApplyImage();

        defaultImage.setName("default");

        applyImages.add(defaultImage);

        imageAdapter = new CreateCustomerImageAdapter(this, applyImages, this);

        imageGridView.setAdapter(imageAdapter);

        imageGridView.setOnItemClickListener(this);

        visibleList = new ArrayList<>();

        customerVisibleAdapter = new CustomerVisibleAdapter(this, visibleList);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);

        visibleRecyclerView.setLayoutManager(linearLayoutManager);

        // Spacing is the density times 15, cast after multiplying; for example, density 2.75 gives
        // 41.25, which becomes 41 px between visible members.
        visibleRecyclerView.addItemDecoration(new SpacesItemDecoration((int) (MeasureUtil.getDensity(this) * 15)));

        visibleRecyclerView.setAdapter(customerVisibleAdapter);

        // mImageUtil is created only inside this posted runnable. It therefore exists only after
        // the avatar's first layout, built with the avatar's measured width and height.
        if (mWidth == 0 && mHeight == 0) {
            customerAvatar.post(new Runnable() {
                @Override
                public void run() {
                    mWidth = customerAvatar.getWidth();
                    mHeight = customerAvatar.getHeight();
                    if (mImageUtil == null) {
                        mImageUtil = new ImageActivityUtil(CreateCustomerActivity.this, mWidth, mHeight);
                    }
                }
            });
        }

        // Computes square cell size once the grid is measured. For example, a width of 1000 with
        // 20 and 20 padding, 4 columns and a spacing of 16 gives (960 - 3 * 16) / 4 = 228.
        imageGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int gridWidth = imageGridView.getWidth() - imageGridView.getPaddingStart() - imageGridView.getPaddingEnd();

                int column = imageGridView.getNumColumns();

                int columnWidth = (gridWidth-(column-1) * imageGridView.getVerticalSpacing()) / column;

                imageAdapter.setItemHeight(columnWidth);

                // Removing the listener keeps the height from being recomputed on every later
                // layout pass.
                imageGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        customerDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed length, so leading and trailing spaces are not included in
                // the shown count.
                descriptionTextLimitTv.setText(getResources().getString(R.string.customer_text_limit,
                        s.toString().trim().length(),DESCRIPTION_TEXT_LIMIT));
            }
        });

        descriptionTextLimitTv.setText(getResources().getString(R.string.customer_text_limit,0,
                DESCRIPTION_TEXT_LIMIT));
    }

    private void initEditView() {

        // Preloading the existing face URL makes isEdited report no avatar change, and
        // createCustomer resends it unless a new upload replaces it.
        avatarUrl = customerDetail.getFaceUrl();

        // Shows the stored avatar, with icon_avatar as both the placeholder and the error image.
        ImageLoader.displayImageWithPlaceholder("http://img.files.example/"
                        + FormatImageUrlUtil.formatIntentImages(customerDetail.getFaceUrl(),
                2),
                customerAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);

        customerNameEt.setText(customerDetail.getCustomerName());

        customerRemarkNameEt.setText(customerDetail.getRemarkName());

        customerPhoneEt.setText(customerDetail.getPhone());

        customerCompanyEt.setText(customerDetail.getCompany());

        customerPositionEt.setText(customerDetail.getPosition());

        customerAddressEt.setText(customerDetail.getAddress());

        customerLocationTv.setText(customerDetail.getLocation());

        // Rebuilds an Address from only the stored location text and coordinates. This lets the
        // picker open there and lets createCustomer resend coordinates; with no location, address
        // stays null and no coordinates are sent.
        if (!TextUtils.isEmpty(customerDetail.getLocation())) {
            address = new Address("",
                    "",
                    "",
                    "",
                    customerDetail.getLocation(),
                    new LatLng(customerDetail.getLatitude(),
                            customerDetail.getLongitude()),
                    "");
        }

        customerDescriptionEt.setText(customerDetail.getDescription());

        initEditImageGridView();

        initEditLabelView();

        initEditPrincipleView();

        initEditVisibleView();

        initEditFollowTimeTypeView();
    }


    /**
     * Turns the comma-joined photo URLs into uploaded entries. For example, "a.jpg,b.jpg" yields
     * two entries at progress 100 followed by the placeholder.
     */
    private void initEditImageGridView() {

        List<String> imageList=new ArrayList<>();

        String images=customerDetail.getPhotoUrl();

        if (!TextUtils.isEmpty(images)) {
            if (images.contains(",")) {
                // Arrays.asList returns a fixed-size list, which is fine here because the list is
                // only iterated.
                imageList=Arrays.asList(images.split(","));
            } else {
                imageList.add(images);
            }
        }

        List<String> imageIdList=new ArrayList<>();

        String imageIds=customerDetail.getPhotoId();

        if (!TextUtils.isEmpty(imageIds)) {
            if (imageIds.contains(",")) {
                Arrays.asList(imageIds.split(","));
            } else {
                imageIdList.add(imageIds);
            }
        }
        // Clearing also drops the initial placeholder; it is re-added after the photos when there
        // is room.
        applyImages.clear();

        for (String url :imageList) {
            ApplyImage applyImage=new ApplyImage();
            // An empty name means upload's duplicate-name check never matches these loaded
            // entries.
            applyImage.setName("");
            applyImage.setProgress(100);
            applyImage.setUploadingState(BasicUploadFile.APPLY_UPLOADED);
            applyImage.setURL(url);
            applyImages.add(applyImage);
        }

        if (applyImages.size() < MAX_IMAGE_COUNT) {
            applyImages.add(defaultImage);
        }

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Splits loaded tags into keys and names. For example, tags (k1, A) and (k2, B) give
     * selectLabels "k1,k2" and labelList [A, B].
     */
    private void initEditLabelView() {

        List<ApiResultOfCustomerDetail.CustomerDetail.TagNameBean>  labels=customerDetail.getTagName();

        if (labels != null && labels.size() > 0) {

            StringBuilder labelBuilder=new StringBuilder();
            StringBuilder nameBuilder=new StringBuilder();

            labelList=new ArrayList<>();

            for (ApiResultOfCustomerDetail.CustomerDetail.TagNameBean label :labels) {
                labelList.add(label.getValue());

                // An empty builder marks the first tag, which is appended without a leading comma.
                if (labelBuilder.length() <= 0) {
                    labelBuilder.append(label.getKey());
                    nameBuilder.append(label.getValue());
                } else {
                    labelBuilder.append(",");
                    nameBuilder.append(",");
                    labelBuilder.append(label.getKey());
                    nameBuilder.append(label.getValue());
                }
            }

            // selectLabels starts equal to the baseline, so isEdited reports no tag change until
            // the label picker returns something different.
            editLabels=labelBuilder.toString();
            selectLabels=labelBuilder.toString();
            selectLabelNames=nameBuilder.toString();

            // The decoration and layout manager are attached only when the adapter is first
            // created; adding the decoration again would stack the offsets.
            if (createCustomerLabelAdapter == null) {

                labelRecyclerView.setVisibility(View.VISIBLE);

                createCustomerLabelAdapter = new CreateCustomerLabelAdapter(this, labelList);

                labelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Density is cast to int before multiplying; for example, density 2.75
                        // becomes 2, giving 24 px on the right and 20 px on top.
                        outRect.right = (int) MeasureUtil.getDensity(CreateCustomerActivity.this) * 12;
                        outRect.top = (int) MeasureUtil.getDensity(CreateCustomerActivity.this) * 10;
                    }
                });

                labelRecyclerView.setLayoutManager(new FlowLayoutManager());

                labelRecyclerView.setAdapter(createCustomerLabelAdapter);
            } else {

                createCustomerLabelAdapter.setLabelList(labelList);
            }
        }
    }


    private void initEditPrincipleView() {

        // A null principal id becomes "" so that TextUtils and checkComplete treat it as not
        // chosen.
        principleId=customerDetail.getPrincipalId() == null ? "" : customerDetail.getPrincipalId();

        if (!TextUtils.isEmpty(principleId)) {
            principleName.setText(customerDetail.getPrincipalName() == null ? ""
                    : customerDetail.getPrincipalName());
            ImageLoader.displayImageWithPlaceholder("http://img.files.example/"
                            + FormatImageUrlUtil.formatIntentImages(customerDetail.getChargeFaceUrl(),
                    2),
                    principleAvatarIv, R.drawable.icon_avatar, R.drawable.icon_avatar);

            // Rebuilds the principal as a member, so onClick can pass its id as the preselection
            // and the visible adapter can show it.
            customerPrinciple = new GroupChatDetailBean.GroupChatDetail.MemberListBean();
            customerPrinciple.setProfileId(principleId);
            customerPrinciple.setName(customerDetail.getPrincipalName());
            customerPrinciple.setHeadUrl(customerDetail.getChargeFaceUrl());
            principleIcon.setVisibility(View.VISIBLE);
            customerVisibleAdapter.addPrinciple(customerPrinciple);

            choosePrincipleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the visibleList created in initThisView with a new list of members built from the
     * loaded ids, names and faces.
     */
    private void initEditVisibleView() {

        List<ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean> visibles=
                customerDetail.getVisiableIdList();

        if (visibles != null && visibles.size() > 0) {

            visibleList = new ArrayList<>();

            for (ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean visible :visibles) {
                GroupChatDetailBean.GroupChatDetail.MemberListBean member = new
                        GroupChatDetailBean.GroupChatDetail.MemberListBean();
                member.setProfileId(visible.getVisibleId());
                member.setName(visible.getVisibleName());
                member.setHeadUrl(visible.getVisibleFace());
                visibleList.add(member);
            }

            customerVisibleAdapter.setData(visibleList);
        }
    }

    private void initEditFollowTimeTypeView(){

        //0：null/未设置，1：统一设置跟进天和跟进小时，2：个人自定义

        followTimeType=customerDetail.getRemindType();

        // Kept as the display text and as the baseline for the unified follow-up time.
        uniteFollowTime=customerDetail.getRemindTime();

        switch (followTimeType) {
            case FOLLOW_TIME_UNSETTING:
                followTimeTypeTv.setText("");
                followTimeTypeTv.setHint("请设置跟进时间");
                followTimeTv.setVisibility(View.GONE);
                break;

            case FOLLOW_TIME_UNITE:
                followTimeTypeTv.setText("统一设定时间");
                followTimeTv.setText(uniteFollowTime);
                followTimeTv.setVisibility(View.VISIBLE);

                followTimeTv.setText(uniteFollowTime);
                // Splits on the day marker. For example, text of the form "3天后09:00" gives
                // uniteDay "3" and uniteTime "09:00"; without the marker, both keep their ""
                // defaults.
                if (uniteFollowTime.contains("天后")) {
                    String[] s=uniteFollowTime.split("天后");
                    uniteDay=s[0];
                    uniteTime=s.length > 1 ? s[1] : "";
                }

                break;

            case FOLLOW_TIME_CUSTOM:
                followTimeTypeTv.setText("个人自定义");
                followTimeTv.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();

        // Saves only after validation passes; checkComplete shows its own toast when it fails.
        if (checkComplete()) {
            createCustomer();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Asks for confirmation only when something differs from the starting state and no exit
        // has been approved yet.
        if (exitImmediate||!isEdited()) {
            super.onBackPressedSupport();
        } else {
            showTipPopupWindow();
        }
    }

    @Override
    @OnClick(value = {R.id.customer_avatar_layout, R.id.new_customer_label_ll,
            R.id.new_customer_location_ll, R.id.set_customer_principle
            , R.id.choose_principle_layout, R.id.visible_add_layout,R.id.setting_follow_time_layout})
    public void onClick(View v) {

        // intent and requestCode are collected so the shared call at the end starts only the label
        // and follow-time screens. The other branches start their own screens.
        Intent intent = null;

        int requestCode=0;

        switch (v.getId()) {

            case R.id.choose_principle_layout:
            case R.id.set_customer_principle:

                // Sends the currently chosen principal's id, or "", as the picker's preselection.
                principleId="";
                if(customerPrinciple!=null){
                    principleId=customerPrinciple.getProfileId();
                }

                ChooseSingleColleagueActivity.start(this, principleId, REQUEST_CODE_FOR_PRINCIPLE);

                break;

            case R.id.customer_avatar_layout:
                // Cropping is enabled only for the avatar. isAvatar=true keeps the album and
                // camera results from being uploaded as customer photos.
                mImageUtil.setCropEnable(true);
                isAvatar = true;
                mImageUtil.showDialog();
                break;


            case R.id.new_customer_label_ll:

                intent=new Intent(CreateCustomerActivity.this,CustomerLabelActivity.class);
                // Passes the current keys and names so the label screen opens with the existing
                // selection.
                intent.putExtra("EXTRA_LABEL_IDS",selectLabels);

                intent.putExtra("EXTRA_LABEL_NAMES",selectLabelNames);
                requestCode=REQUEST_CODE_LABEL;

                break;

            case R.id.new_customer_location_ll:
                Intent locationIntent = new Intent(CreateCustomerActivity.this, SelectLocationActivity.class);
                // Only an already chosen location is handed to the picker.
                if (address != null) {
                    locationIntent.putExtra("Address", address);
                }

                CreateCustomerActivity.this.startActivityForResult(locationIntent, REQUEST_CODE_FOR_LOCATION);
                break;

            case R.id.visible_add_layout:
                // Rebuilt from visibleList each time so the picker sees the current selection,
                // including any principal the adapter added.
                visibleIds.clear();

                if (visibleList != null) {
                    for (GroupChatDetailBean.GroupChatDetail.MemberListBean member :visibleList) {
                        visibleIds.add(member.getProfileId());
                    }
                }

                ChooseColleaguesActivity.start(this, visibleIds, REQUEST_CODE_FOR_VISIBLE);

                break;

            case R.id.setting_follow_time_layout:

                intent=new Intent(CreateCustomerActivity.this,FollowTimeSettingActivity.class);

                // Passes the current mode and text so the follow-time screen opens with them
                // preselected.
                intent.putExtra("FollowTimeType",followTimeType);

                intent.putExtra("UniteFollowTime",uniteFollowTime);

                requestCode=REQUEST_CODE_FOLLOW_TIME;

                break;

            default:
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CODE_FOR_LOCATION:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        // The result is read from the lowercase "address" extra, while the picker
                        // is given the capitalized "Address" key.
                        address = data.getParcelableExtra("address");
                        if (address != null) {
                            // Shows province, city, district and name joined with no separator.
                            customerLocationTv.setText(address.getProvince() + address.getCity()
                                    + address.getDistrict() + address.getName());
                        }
                    }
                }
                break;

            case REQUEST_CODE_LABEL:
                if (resultCode == RESULT_OK) {

                    selectLabels=data.getStringExtra("EXTRA_LABEL_IDS");
                    selectLabelNames=data.getStringExtra("EXTRA_LABEL_NAMES");

                    // An empty key list hides the tag row. Otherwise the names are split on commas
                    // to form the displayed list.
                    if (TextUtils.isEmpty(selectLabels)) {
                        labelRecyclerView.setVisibility(View.GONE);
                    } else {
                        String[] labels=selectLabelNames.split(",");

                        labelList = Arrays.asList(labels);

                        if (createCustomerLabelAdapter == null) {
                            labelRecyclerView.setVisibility(View.VISIBLE);
                            createCustomerLabelAdapter = new CreateCustomerLabelAdapter(this, labelList);
                            labelRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                @Override
                                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                    outRect.right = (int) MeasureUtil.getDensity(CreateCustomerActivity.this) * 12;
                                    outRect.top = (int) MeasureUtil.getDensity(CreateCustomerActivity.this) * 10;
                                }
                            });

                            labelRecyclerView.setLayoutManager(new FlowLayoutManager());

                            labelRecyclerView.setAdapter(createCustomerLabelAdapter);
                        } else {

                            // The row is made visible again here because an earlier empty result
                            // may have hidden it.
                            labelRecyclerView.setVisibility(View.VISIBLE);

                            createCustomerLabelAdapter.setLabelList(labelList);
                        }

                    }
                }
                break;

            case REQUEST_CODE_FOR_PRINCIPLE:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        // A chosen principal replaces the avatar and name, is added to the visible
                        // adapter, and sets the principleId that checkComplete requires.
                        customerPrinciple = data.getExtras().getParcelable("callBackMember");
                        if (customerPrinciple != null) {
                            ImageLoader.displayImageWithPlaceholder("http://img.files.example/"
                                            + FormatImageUrlUtil.formatIntentImages(customerPrinciple.getHeadUrl(),
                                    2),
                                    principleAvatarIv, R.drawable.icon_avatar, R.drawable.icon_avatar);
                            principleName.setText(customerPrinciple.getName());
                            choosePrincipleLayout.setVisibility(View.VISIBLE);
                            principleIcon.setVisibility(View.VISIBLE);

                            customerVisibleAdapter.addPrinciple(customerPrinciple);
                            principleId=customerPrinciple.getProfileId();
                        }
                    }
                }
                break;

            case REQUEST_CODE_FOR_VISIBLE:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getExtras() != null) {

                        // The picker's list replaces visibleList entirely, and that list is what
                        // getVisibleIds later joins.
                        visibleList = data.getExtras().getParcelableArrayList("callBackMembers");

                        customerVisibleAdapter.setData(visibleList);
                    }
                }
                break;

            case REQUEST_CODE_FOLLOW_TIME:
                if (resultCode == RESULT_OK) {

                    // A missing FollowTimeType extra defaults to 0, which is the "not set" mode.
                    followTimeType=data.getIntExtra("FollowTimeType",0);
                    uniteFollowTime=data.getStringExtra("UniteFollowTime");

                    switch (followTimeType) {
                        case FOLLOW_TIME_UNSETTING:
                            followTimeTypeTv.setText("");
                            followTimeTypeTv.setHint("请设置跟进时间");
                            followTimeTv.setVisibility(View.GONE);
                            break;

                        case FOLLOW_TIME_UNITE:
                            followTimeTypeTv.setText("统一设定时间");
                            followTimeTv.setText(uniteFollowTime);
                            followTimeTv.setVisibility(View.VISIBLE);
                            // For the unified mode, the day and time come back as separate extras
                            // rather than being split from the display text.
                            uniteDay=data.getStringExtra("UniteFollowTime_Day");
                            uniteTime=data.getStringExtra("UniteFollowTime_Time");
                            break;

                        case FOLLOW_TIME_CUSTOM:
                            followTimeTypeTv.setText("个人自定义");
                            followTimeTv.setVisibility(View.GONE);
                            break;

                        default:
                            break;
                    }
                }
                break;

            // Album result: the helper processes the data first, and only non-avatar picks are
            // uploaded as photos.
            case 100:
                if (data != null) {
                    mImageUtil.afterAlbum(data);
                    if (!isAvatar) {
                        upload(mImageUtil.getAlbumFile(), mImageUtil.getImageUri());
                    }
                }
                break;
            // Camera result: there is no data check, since the helper reads its own camera file.
            case 101:
                mImageUtil.afterCamera();
                if (!isAvatar) {
                    upload(mImageUtil.getCameraFile(), mImageUtil.getImageUri());
                }
                break;
            case 102:
                // Crop result: the bitmap is Base64-encoded and posted with a file name and the
                // FACE category. The reply sets avatarUrl in onHandleMessage, so until then
                // avatarUrl keeps its previous value.
                avatarBitmap = mImageUtil.afterCrop();
                if (avatarBitmap != null) {
                    String avatarBase64 = BitmapUtil.getBase64ByBitmap(mImageUtil.afterCrop());
                    Map<String,String> map = new ArrayMap<>();
                    map.put("Data", avatarBase64);
                    map.put("FileName", "customerAvatar.jpg");
                    map.put("Category", "FACE");
                    Api.doPost(this, Api.API_PICTURE_VOICE_UPLOAD, mHandler, false,
                            Api.apiPathBuild().upLoadFile(getToken()), map);
                }
                break;
        }
    }

    /**
     * 检测数据完整性
     *
     * @return boolean
     */
    private boolean checkComplete() {
        // Checks name, then phone, then principal, and shows only the first missing item's toast.
        // The phone is only checked for being non-empty.
        boolean isComplete = false;
        if (TextUtils.isEmpty(customerNameEt.getText().toString().trim())) {
            ToastUtil.showToast("请输入客户姓名");
        } else if (TextUtils.isEmpty(customerPhoneEt.getText().toString().trim())) {
            ToastUtil.showToast("请输入客户手机号");
        }  else if (TextUtils.isEmpty(principleId)) {
            ToastUtil.showToast("请选择负责人");
        }   else {
            isComplete = true;
        }
        return isComplete;
    }

    private boolean isEdited() {

        // Create mode counts anything entered as an edit. Photos count when the list has more than
        // one entry, since the placeholder alone makes one.
        if(customerDetail==null) {
            return !TextUtils.isEmpty(avatarUrl)
                    || !TextUtils.isEmpty(customerNameEt.getText().toString().trim())
                    || !TextUtils.isEmpty(customerRemarkNameEt.getText().toString().trim())
                    || !TextUtils.isEmpty(customerPhoneEt.getText().toString().trim())
                    || !TextUtils.isEmpty(customerCompanyEt.getText().toString().trim())
                    || !TextUtils.isEmpty(customerPositionEt.getText().toString().trim())
                    || !TextUtils.isEmpty(customerAddressEt.getText().toString().trim())
                    || !TextUtils.isEmpty(customerLocationTv.getText().toString().trim())
                    || !TextUtils.isEmpty(customerDescriptionEt.getText().toString().trim())
                    || (applyImages != null && applyImages.size() > 1)
                    || !TextUtils.isEmpty(selectLabels)
                    || !TextUtils.isEmpty(principleId)
                    || (visibleList != null && visibleList.size() > 0)
                    || followTimeType != 0;
        }else{
            // Edit mode compares each field with the loaded detail. Tags are compared with the
            // editLabels baseline, and visible members are compared through checkVisibleEdited.
            return  !TextUtils.equals(avatarUrl,customerDetail.getFaceUrl())
                    || !TextUtils.equals(customerNameEt.getText().toString().trim(),customerDetail.getCustomerName())
                    || !TextUtils.equals(customerRemarkNameEt.getText().toString().trim(),customerDetail.getRemarkName())
                    || !TextUtils.equals(customerPhoneEt.getText().toString().trim(),customerDetail.getPhone())
                    || !TextUtils.equals(customerCompanyEt.getText().toString().trim(),customerDetail.getCompany())
                    || !TextUtils.equals(customerPositionEt.getText().toString().trim(),customerDetail.getPosition())
                    || !TextUtils.equals(customerAddressEt.getText().toString().trim(),customerDetail.getAddress())
                    || !TextUtils.equals(customerLocationTv.getText().toString().trim(),customerDetail.getLocation())
                    || !TextUtils.equals(customerDescriptionEt.getText().toString().trim(),customerDetail.getDescription())
                    || !MyTextUtils.equals(getImageUrls(),customerDetail.getPhotoUrl())
                    || !TextUtils.equals(selectLabels,editLabels)
                    || !TextUtils.equals(principleId,customerDetail.getPrincipalId())
                    || checkVisibleEdited()
                    || (followTimeType !=customerDetail.getRemindType())
                    || !TextUtils.equals(uniteFollowTime,customerDetail.getRemindTime());
        }
    }

    /**
     * Order-sensitive comparison of visible ids. With no loaded list, any current member counts as
     * a change; a size mismatch also counts as a change.
     */
    private boolean checkVisibleEdited(){
        List<ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean> visibles=
                customerDetail.getVisiableIdList();

        if(visibles==null||visibles.size()<=0){
            return visibleList!=null&&visibleList.size()>0;
        }else{
            if(visibleList==null||visibleList.size()<=0||visibleList.size()!=visibles.size()){
                return true;
            }

            // Moves the principal to the front of the loaded list before comparing. For example,
            // loaded [B, P, C] with principal P becomes [P, B, C] and is then compared position by
            // position with visibleList.
            if(!TextUtils.isEmpty(customerDetail.getPrincipalId())) {
             int principleIndex=-1;
             // If the principal's id appears more than once, the last match is the one moved.
             for(int i=0;i<visibles.size();i++){
                 if(TextUtils.equals(visibles.get(i).getVisibleId(),customerDetail.getPrincipalId())){
                     principleIndex=i;
                 }
             }

             if(principleIndex!=-1){
                 ApiResultOfCustomerDetail.CustomerDetail.VisiableIdListBean principle=
                         visibles.get(principleIndex);
                 // The reordering happens in place on the list the detail returns, so later calls
                 // see it already reordered.
                 visibles.remove(principleIndex);
                 visibles.add(0,principle);
             }

            }

            for(int i=0;i<visibleList.size();i++){
                if(!TextUtils.equals(visibles.get(i).getVisibleId(),visibleList.get(i).getProfileId())){
                    return true;
                }
            }
            return false;
        }
    }

    private void showTipPopupWindow() {
        // The dialog is built once and reused on later back presses.
        if (backDialog != null) {
            backDialog.show();
        } else {
            backDialog = new CustomTipDialog(this, "是否放弃已编辑内容？", "取消", "确定");
            backDialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                }
            });

            backDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                    // exitImmediate is set before onBackClick so that onBackPressedSupport, if
                    // reached, exits instead of asking again.
                    exitImmediate = true;
                    onBackClick();
                }
            });

            backDialog.show();
        }
    }


    private void upload(File file, Uri uri) {
        // Only files for which determineType returns 1 are added; any other type is ignored
        // without a message.
        int type = CustomThreadForTeam6.determineType(file);
        if (type == 1) {
            ApplyImage image = new ApplyImage(file.getName(), uri, file.getPath());
            image.setDocumentType(1);
            image.setUploadingState(BasicUploadFile.APPLY_UPLOAD_PRESTART);

            // An empty list gets the image with no placeholder handling. Normally the placeholder
            // keeps the list non-empty.
            if (applyImages.size() == 0) {
                applyImages.add(image);

                imageAdapter.notifyDataSetChanged();

                image.startUpload(this, getToken(), uploaderHandler);
            } else {
                // Duplicates are detected by file name, so two different files with the same name
                // count as one, and the second is rejected with a toast.
                for (ApplyObject Obj :applyImages) {
                    if (!TextUtils.isEmpty(Obj.getName()) && Obj.getName().equals(image.getName())) {
                        ToastUtil.showToast(getString(R.string.already_in_list));
                        return;
                    }
                }

                // Inserts the image before the placeholder and then starts its upload, which
                // reports back through uploaderHandler.
                checkUploadMaxNum(image);

                image.startUpload(this, getToken(), uploaderHandler);
            }
        }
    }

    /**
     * Progress messages carry the ApplyObject under the "applyObject" bundle key; each one
     * refreshes that entry's grid cell.
     */
    private Handler uploaderHandler = new UploaderHandler() {

        @Override
        protected void updateProgress(Message msg) {
            ApplyObject obj=(ApplyObject) msg.getData().get("applyObject");
            if (obj != null) {
                updateUploadProgress(obj);
            }
        }
    };

    /**
     * Keeps the placeholder last and drops it at the cap. For example, three photos plus the
     * placeholder, with one image added, becomes four photos and no placeholder.
     */
    private void checkUploadMaxNum(ApplyImage image){
        applyImages.remove(defaultImage);

        if(image!=null) {
            applyImages.add(image);
        }

        if (applyImages.size() < MAX_IMAGE_COUNT) {
            applyImages.add(defaultImage);
        }

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 更新上传界面
     *
     * @param obj ApplyObject
     */
    public void updateUploadProgress(ApplyObject obj) {
        // Only image entries (document type 1) are drawn here. The grid has child views only for
        // visible cells, so the index is shifted by the first visible position, and off-screen
        // entries are skipped.
        if (obj.getDocumentType() == 1) {
            int index=0;
            CreateCustomerImageAdapter.ViewHolder holder;
            // A removed entry gives an index of -1, which fails the range check and is skipped.
            index=applyImages.indexOf(obj);
            int firstVisible=imageGridView.getFirstVisiblePosition();
            int lastVisible=imageGridView.getLastVisiblePosition();
            if(index>=firstVisible&&index<=lastVisible) {
                holder=(CreateCustomerImageAdapter.ViewHolder) imageGridView.getChildAt(index-firstVisible).getTag();
                holder.progressBar.setProgress(obj.getProgress());
                if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOADED) {
                    holder.hide.setVisibility(View.INVISIBLE);
                } else if (obj.getUploadingState() == BasicUploadFile.APPLY_UPLOAD_FAIL) {
                    imageAdapter.showFailImage(holder);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An entry with neither a Uri nor a URL is the placeholder, so the tap opens the image
        // dialog without cropping.
        if (imageAdapter.getItem(position).getUri() == null && imageAdapter.getItem(position).getURL() == null) {
            mImageUtil.setCropEnable(false);
            isAvatar = false;
            mImageUtil.showDialog();
        }else {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0;i < applyImages.size();i++) {
                if (TextUtils.isEmpty(applyImages.get(i).getURL())) {
                    if(applyImages.get(i).getUri() != null){
                        String Url=  "file://" + applyImages.get(i).getPath();
                        list.add(Url);
                    }
                } else{
                    list.add("http://img.files.example/"
                            + FormatImageUrlUtil.formatIntentImages(applyImages.get(i).getURL(),
                            3));
                }

            }
            Intent intent = new Intent(this, ShowPicturesActivity.class);
            intent.putStringArrayListExtra("imagePaths", list);
            intent.putExtra("index", position);
            startActivity(intent);
        }
    }

    /**
     * Joins uploaded URLs with commas; for example, uploaded entries "a" and "b" give "a,b", and
     * an empty list gives "".
     */
    private String getImageUrls(){
        String urls="";

        if(applyImages==null||applyImages.size()==0){
            return urls;
        }

        StringBuilder imageUrlBuilder=new StringBuilder();

        for(ApplyObject obj:applyImages){

            // The add-slot placeholder is not an image and is skipped.
            if(obj==defaultImage){
                continue;
            }

            // Any other entry whose state isn't 9656 makes this return null
            // rather than a partial list. Both createCustomer and isEdited receive that null.
            if(obj.getUploadingState()!=BasicUploadFile.APPLY_UPLOADED){
                Log.d("123","");
                return null;
            }

            // An uploaded entry without a URL is left out of the joined string.
            if(obj.getURL()!=null){
                if(imageUrlBuilder.length()==0){
                    imageUrlBuilder.append(obj.getURL());
                }else{
                    imageUrlBuilder.append(",");
                    imageUrlBuilder.append(obj.getURL());
                }
            }
        }
        return imageUrlBuilder.toString();
    }

    /**
     * Joins member ids with commas; for example, members p1 and p2 give "p1,p2", and a null list
     * gives "".
     */
    private String getVisibleIds(){
        if(visibleList==null){
            return "";
        }

        StringBuilder idBuilder=new StringBuilder();

        for(GroupChatDetailBean.GroupChatDetail.MemberListBean member:visibleList){
            if(idBuilder.length()==0){
                idBuilder.append(member.getProfileId());
            }else{
                idBuilder.append(",");
                idBuilder.append(member.getProfileId());
            }
        }
        return idBuilder.toString();
    }

    @Override
    public void onImageDeleted(int position, boolean isUploaded) {
        // Passing null only re-checks the placeholder, so the add slot reappears once the list
        // drops below the cap.
        checkUploadMaxNum(null);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_PICTURE_VOICE_UPLOAD:

                ApiResultOfImageUpload apiResultOfImageUpload=(ApiResultOfImageUpload)msg.obj;

                // A failed or empty avatar upload reply leaves both avatarUrl and the shown avatar
                // unchanged.
                if(apiResultOfImageUpload!=null&&apiResultOfImageUpload.getData()!=null){
                    avatarUrl=apiResultOfImageUpload.getData().getFormatUrl();
                    customerAvatar.setImageBitmap(avatarBitmap);
                }
                break;

            case Api.API_CREATE_CUSTOMER:

                ApiResultOfString result=(ApiResultOfString)msg.obj;

                // This local variable shadows the field customerId; it holds only the new id from
                // the reply.
                String customerId=null;

                if(result!=null&&result.getData()!=null){
                    customerId=result.getData();
                }

                // Closes this screen first, then opens the new customer's detail if the reply
                // carried an id.
                exitImmediate=true;
                onBackClick();

                ToastUtil.showToast("操作成功");

                if(customerId!=null) {
                    Intent intent = new Intent(CreateCustomerActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("CUSTOMER_ID", customerId);
                    startActivity(intent);
                }

                break;

            case Api.API_EDIT_CUSTOMER:
                ToastUtil.showToast("操作成功");

                // Reports success to the caller so it can react to the edit, then closes without
                // asking.
                setResult(RESULT_OK, new Intent());

                exitImmediate=true;
                onBackClick();

                break;

            default:
                break;
        }
    }

    /**
     * Builds the request from the current state. CusMId is added only in edit mode, coordinates
     * only with a chosen location, and RemindDay and RemindDate only for the unified mode.
     */
    private void createCustomer() {
        Map<String, String> map = new ArrayMap<>();

        if(!TextUtils.isEmpty(customerId)){
            map.put("CusMId",customerId);
        }

        map.put("CustomerName", customerNameEt.getText().toString().trim());

        map.put("RemarkName", customerRemarkNameEt.getText().toString().trim());

        map.put("Phone", customerPhoneEt.getText().toString().trim());

        map.put("Company", customerCompanyEt.getText().toString().trim());

        map.put("Position", customerPositionEt.getText().toString().trim());

        map.put("Address", customerAddressEt.getText().toString().trim());

        if (address != null) {
            map.put("Longitude", String.valueOf(address.getLatLng().longitude));
            map.put("Latitude", String.valueOf(address.getLatLng().latitude));
        }

        map.put("Location", customerLocationTv.getText().toString().trim());
        map.put("Description", customerDescriptionEt.getText().toString().trim());

        map.put("Tags",selectLabels==null?"":selectLabels);

        map.put("PrincipalId", principleId == null ? "" : principleId);

        map.put("VisibleIds", getVisibleIds());

        // The founder is the stored admin profile id, or "" if none is stored.
        map.put("FounderId", SharedPreferencesUtil.readString(getString(R.string.adminProfileId), ""));

        map.put("RemindType",followTimeType+"");

        if(followTimeType==FOLLOW_TIME_UNITE){
            map.put("RemindDay",uniteDay);
            map.put("RemindDate",uniteTime);
        }

        map.put("FaceUrl", avatarUrl);
        map.put("IsRemind", "true");

        map.put("PhotoUrl", getImageUrls());

        Log.d("createcustomer",map.toString());

        // The field customerId, not the map, selects the endpoint; the reply's what code then
        // routes it in onHandleMessage.
        if(TextUtils.isEmpty(this.customerId)){
            Api.doPost(this, Api.API_CREATE_CUSTOMER, mHandler, false, Api.apiPathBuild().createCustomer(getToken()), map);
        }else{
            Api.doPost(this, Api.API_EDIT_CUSTOMER, mHandler, false, Api.apiPathBuild().editCustomer(getToken()), map);
        }
    }

    /**
     * Adds only right-hand spacing between the horizontally laid-out visible members.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }

}
