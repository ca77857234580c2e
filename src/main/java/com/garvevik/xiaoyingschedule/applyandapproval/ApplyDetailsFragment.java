package com.garvevik.xiaoyingschedule.applyandapproval;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.activity.BaseNewActivity;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseTitleFragment;
import com.garvevik.xiaoyingschedule.customervisit.FilesOpenUtil;
import com.garvevik.xiaoyingschedule.customview.CustomCircleImageView;
import com.garvevik.xiaoyingschedule.customview.CustomMyGridView;
import com.garvevik.xiaoyingschedule.customview.CustomMyListView;
import com.garvevik.xiaoyingschedule.customview.CustomTipDialog;
import com.garvevik.xiaoyingschedule.entity.ApplyDetail;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailData;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsFile;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsImage;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVideo;
import com.garvevik.xiaoyingschedule.entity.ApplyDetailsVoice;
import com.garvevik.xiaoyingschedule.entity.Creator;
import com.garvevik.xiaoyingschedule.entity.ExecutProfileInfo;
import com.garvevik.xiaoyingschedule.entity.Flow;
import com.garvevik.xiaoyingschedule.entity.Items;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.settings.ShowPicturesActivity;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class ApplyDetailsFragment extends BaseTitleFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        BaseNewActivity.OnBackPressedListener {

    private static final String TAG = "ApplyDetailsFragment";
    /**
     * This request code ties skipNextFragment to onFragmentResult.
     */
    private static final int CODE = 1532;

    @BindView(R.id.bottom_bar_two_tabs)
    LinearLayout bottomBar;

    @BindView(R.id.bottom_bar_two_tabs_the_left)
    TextView agreeTv;

    @BindView(R.id.bottom_bar_two_tabs_the_right)
    TextView refuseTv;

    @BindView(R.id.file_list_view)
    CustomMyListView fileListView;

    @BindView(R.id.voice_list_view)
    CustomMyListView voiceListView;

    @BindView(R.id.image_grid_view)
    CustomMyGridView imageGridView;

    @BindView(R.id.custom_apply_details_normal_list)
    RecyclerView applyFollowRecyclerView;

    @BindView(R.id.custom_apply_details_normal_grid)
    CustomMyGridView copyGridView;

    @BindView(R.id.custom_apply_details_normal_status)
    TextView applyStatusTv;

    @BindView(R.id.apply_identifier)
    TextView applyIdentifierIdTv;

    @BindView(R.id.custom_apply_details_normal_carbon_copy_open_image)
    ImageView copyOpenIv;

    @BindView(R.id.custom_apply_details_normal_carbon_copy_open_space)
    LinearLayout copyTitleLayout;

    @BindView(R.id.applicant_icon)
    CustomCircleImageView applicantAvatarIv;

    @BindView(R.id.applicant_name)
    TextView applicantNameTv;

    @BindView(R.id.applicant_post)
    TextView applicantPositionTv;

    @BindView(R.id.applicant_apply_date)
    TextView applicantApplyDateTv;

    @BindView(R.id.applicant_status)
    TextView applicantStatusTv;


    @BindView(R.id.custom_apply_details_normal_department_name)
    TextView departmentTv;

    @BindView(R.id.switch_department_layout)
    LinearLayout switchDepartmentLayout;

    @BindView(R.id.switch_department_icon)
    ImageView switchDepartmentIcon;

    @BindView(R.id.image_file_layout)
    LinearLayout imageFileLayout;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.expand_view)
    ExpandableLayout expandView;

    @BindView(R.id.empty_content_layout)
    LinearLayout hasRevokeLayout;

    @BindView(R.id.empty_content_tip)
    TextView hasRevokeTip;

    public LinearLayout contentSpace;

    String applyId = "";
    String approvalID = "";
    private int tag;

    private MenuDialog menuDialog;
    private AgreeDialog agreeDialog;
    private DepartmentPopupWindow departmentPopupWindow;

    // 适配器
    private ApplyDetailFlowAdapter adapter;
    private ApplyDetailNormalGridViewAdapter gridViewAdapter;

    private List<Flow> flows = new ArrayList<>();
    private ApplyDetail applyDetail;

    private int skipType = 0;
    private int currentPosition;
    private List<ExecutProfileInfo> copyList = new ArrayList<>();

    public static ApplyDetailsFragment newInstance(String fragmentName, String applyId, int tag) {
        Bundle args = new Bundle();
        // The factory picks the concrete subclass by name. The Bundle keys here must match the
        // ones read in initView.
        ApplyDetailsFragment fragment = ApplyDetailFragmentFactory.createApplyDetailFragment(fragmentName);
        args.putString("applyId", applyId);
        args.putInt("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * approvalID is only needed for the tag 3 request.
     */
    public static ApplyDetailsFragment newInstance(String fragmentName, String applyId, int tag, String approvalID) {
        Bundle args = new Bundle();
        ApplyDetailsFragment fragment = ApplyDetailFragmentFactory.createApplyDetailFragment(fragmentName);
        args.putString("applyId", applyId);
        args.putInt("tag", tag);
        args.putString("approvalID", approvalID);
        fragment.setArguments(args);
        return fragment;
    }

    public BaseNewActivity Act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a BaseNewActivity; the cast throws for any other host.
        Act = (BaseNewActivity) getActivity();
        Act.setOnBackPressedListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the visible fragment should get back presses, so the listener is set on show and
        // cleared on hide.
        if (!hidden) {
            Act.setOnBackPressedListener(this);
        }
        else {
            Act.clearOnBackPressedListener();
        }
    }

    @Override
    public void onBackPress() {
        // The listener is cleared before finishing so the activity does not route the back press
        // here again.
        Act.clearOnBackPressedListener();
        ActivityCompat.finishAfterTransition(Act);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_details;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // This container is looked up in the view the base class inflated, so it is ready after
        // super.onCreateView returns.
        contentSpace = (LinearLayout) view.findViewById(R.id.apply_detail_content_container);
        return view;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            if (getArguments().containsKey("applyId")) {
                applyId = getArguments().getString("applyId");
            }
            if (getArguments().containsKey("approvalID")) {
                approvalID = getArguments().getString("approvalID");
            }
            if (getArguments().containsKey("tag")) {
                tag = getArguments().getInt("tag");
            }
        }
        // Order matters: the arguments must be read before the request because tag and applyId
        // choose the endpoint. The adapters must exist before the response arrives.
        initParentEvent();
        setTopAndBottom();
        getDataForHttp();
        // The arrow starts at 180 degrees to match the collapsed state; setExpand turns it 180 to
        // 360 on expand and 0 to 180 on collapse.
        ObjectAnimator.ofFloat(copyOpenIv, "rotation", 0, 90, 180).start();

    }

    @Override
    public void initData() {

    }

    public View insertView(LayoutInflater inflater, int layout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the root layout params from the XML, so full width
        // and wrap height are set explicitly.
        View view = inflater.inflate(layout, null);
        view.setLayoutParams(lp);
        return view;
    }

    private void setTopAndBottom() {
        mTotalRl.setVisibility(View.VISIBLE);
        mTitleTxt.setTextColor(ContextCompat.getColor(mContext, R.color._1A1A1A));
        mTotalRl.setBackgroundColor(ContextCompat.getColor(mContext, R.color._ffffff));
        setBackImage(R.drawable.back_black);
        setSwipeBackEnable(true);
        mTitleBottomLine.setVisibility(View.VISIBLE);
        mMenuRl.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    @Override
    protected void onMenuClick() {
        super.onMenuClick();
        // The menu depends on the loaded status, so taps before the detail arrives are ignored.
        if (applyDetail != null) {
            try {
                switchShowMenuPopupWindow(applyDetail.getStatusValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initParentEvent() {
        adapter = new ApplyDetailFlowAdapter(Act, flows);
        applyFollowRecyclerView.setLayoutManager(new LinearLayoutManager(Act));
        applyFollowRecyclerView.setAdapter(adapter);
        applyFollowRecyclerView.setNestedScrollingEnabled(false);
        gridViewAdapter = new ApplyDetailNormalGridViewAdapter(Act, copyList);
        copyGridView.setAdapter(gridViewAdapter);
        copyTitleLayout.setOnClickListener(this);
        agreeTv.setOnClickListener(this);
        refuseTv.setOnClickListener(this);
        switchDepartmentLayout.setOnClickListener(this);
        expandView.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                // The scroll runs only when fully expanded, so the copy grid is in view after it
                // opens.
                if (state == ExpandableLayout.State.EXPANDED) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
    }

    private void setTopBottom(ApplyDetail applyDetail) {
        // Tag 1 shows the menu, tag 2 hides it, and tag 3 decides by status. For any other tag the
        // views stay as setTopAndBottom left them.
        switch (tag) {
            case 1:
                setMenuImage(R.drawable.client_more);
                mMenuRl.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mMenuRl.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                break;
            case 3:
                switch (applyDetail.getStatusValue()) {
                    // Statuses 0 and 4 replace the whole content with the revoked notice and hide
                    // the menu and the bottom bar.
                    case 0:
                    case 4:
                        bottomBar.setVisibility(View.GONE);
                        mMenuRl.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                        hasRevokeLayout.setVisibility(View.VISIBLE);
                        hasRevokeTip.setText("该申请已撤销");
                        break;
                    // Only statuses 1 and 3 show the agree/refuse bar; the carbon-copy section is
                    // hidden for them.
                    case 1:
                    case 3:
                        mMenuRl.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        agreeTv.setOnClickListener(this);
                        refuseTv.setOnClickListener(this);
                        copyTitleLayout.setVisibility(View.GONE);
                        copyGridView.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 5:
                    case 6:
                    case 7:
                        scrollView.setVisibility(View.VISIBLE);
                        mMenuRl.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        break;
                    default:
                        mMenuRl.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        break;
                }
        }
    }

    private void getDataForHttp() {
        switch (tag) {
            case 1:
                // All three endpoints reply with the same code, so one path in onHandleMessage
                // handles every tag. A tag other than 1, 2 or 3 sends no request and the screen
                // stays unfilled.
                Api.doGet(Act, Api.API_APPLY_DETAIL, mHandler, false,
                        Api.apiPathBuild().getApplyDetail(Act.getToken(), applyId));
                break;
            case 2:
                Api.doGet(Act, Api.API_APPLY_DETAIL, mHandler, false,
                        Api.apiPathBuild().getExtraDetail(Act.getToken(), applyId));
                break;
            case 3:
                Api.doGet(Act, Api.API_APPLY_DETAIL, mHandler, false,
                        Api.apiPathBuild().getApprovalDetail(Act.getToken(), applyId, approvalID));
                break;
        }


    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case Api.API_APPLY_DETAIL:
                ApplyDetailData content = (ApplyDetailData) msg.obj;
                afterGetDetail(content);
                break;
            // Revoke (40102) and skip-level (40103) both mark the host result as OK and reload the
            // detail, so the screen shows the new status.
            case Api.API_REVOKE_APPLY:
            case Api.API_SKIP_APPLY:
                mActivity.setResult(Activity.RESULT_OK);
                getDataForHttp();
                break;
        }
    }

    private void afterGetDetail(ApplyDetailData content) {
        applyDetail = content.getApplyDetail();
        // The steps share one try block, so an exception stops the remaining steps in it. The
        // department and copy sections below still run.
        try {
            setData(applyDetail);
            setStatusText(applyDetail);
            initCreatorInfo(applyDetail);
            initVoices();
            initPictures();
            initFiles();
            setTopBottom(applyDetail);
            scrollView.smoothScrollTo(0, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (applyDetail.getItems().size() > 0) {
            if (applyDetail.getItems().get(0).getApplyDepartmentName() != null) {
                departmentTv.setText(applyDetail.getItems().get(0).getApplyDepartmentName());
            }

            if (applyDetail.getItems().size() == 1) {
                switchDepartmentIcon.setVisibility(View.GONE);
            }
            // A fresh load always shows the first item's flows, whichever department was picked
            // before.
            setFlowDetails(0);
        }
        // The copy list is replaced only when the response has entries; a null or empty list
        // leaves the grid as it was.
        if (applyDetail.getExecutProfileInfo() != null
                && applyDetail.getExecutProfileInfo().size() > 0) {
            copyList.clear();
            copyList.addAll(applyDetail.getExecutProfileInfo());
            gridViewAdapter.notifyDataSetChanged();
        }
    }

    private void initCreatorInfo(ApplyDetail applyDetail) {
        String creatorFaceURL = "";
        String creatorEmployeeName = "";
        String creatorMastJobName = "";
        Creator creator = applyDetail.getCreator();
        System.out.println("creator:" + creator);
        // A null creator leaves the avatar, name and position as empty strings instead of failing.
        if (creator != null) {
            creatorFaceURL = creator.getFaceURL();
            creatorEmployeeName = creator.getEmployeeName();
            creatorMastJobName = creator.getMastJobName();
        }

        ImageLoader.displayImage("http://img.app-host.example/" + FormatImageUrlUtil.formatIntentImages(creatorFaceURL, 2), applicantAvatarIv);
        applicantNameTv.setText(creatorEmployeeName);
        applicantPositionTv.setText(creatorMastJobName);
        applicantApplyDateTv.setText(DateUtil.stringToFormatString(applyDetail.getSendDateTime(), DateUtil.yyyy_MM_dd_HH_mm_ss, DateUtil.yyyy_MM_dd_HH_mm));
        applyIdentifierIdTv.setText(applyDetail.getRequestSerialNumber());
    }

    private void setStatusText(ApplyDetail applyDetail) {
        // The label is made visible first, then hidden for 0, 1, 3 and 7. A status with no case
        // keeps it visible with whatever text it last had.
        applicantStatusTv.setVisibility(View.VISIBLE);
        int approvalStatus = applyDetail.getStatusValue();
        switch (approvalStatus) {
            case 0:
            case 1:
            case 3:
            case 7:
                applicantStatusTv.setVisibility(View.GONE);
                break;
            case 2:
                applicantStatusTv.setText("已拒绝");
                applicantStatusTv.setTextColor(Act.getResources().getColor(R.color._fc4d4e));
                break;
            case 4:
                applicantStatusTv.setText("已撤销");
                applicantStatusTv.setTextColor(Act.getResources().getColor(R.color._d5d5d5));
                break;
            case 5:
                applicantStatusTv.setText("已通过");
                applicantStatusTv.setTextColor(Act.getResources().getColor(R.color._29ba7b));
                break;
            case 6:
                applicantStatusTv.setText("未通过");
                applicantStatusTv.setTextColor(Act.getResources().getColor(R.color._fc4d4e));
                break;
        }
    }

    private void setFlowDetails(int currentPosition) {
        setFlows(applyDetail.getItems().get(currentPosition).getFlows());
        adapter.setStatusValue(applyDetail.getStatusValue());
        adapter.notifyDataSetChanged();
        setResultView();
    }

    private void setFlows(List<Flow> flowList) {
        flows.clear();
        // A synthetic first entry for the creator goes in front of the server's flows, so the
        // adapter always shows the server flows plus one. Indexes into this field are therefore
        // offset by one from the item's own flow list.
        flows.add(0, new Flow(0,
                true,
                applyDetail.getCreator().getEmployeeName(),
                "",
                "",
                applyDetail.getCreator().getFaceURL(),
                5,
                applyDetail.getSendDateTime(),
                "",
                "",
                new ArrayList(),
                new ArrayList(),
                new ArrayList(),
                new ArrayList()));
        flows.addAll(flowList);
        adapter.setList(flows);
    }

    /**
     * Expand and collapse each rotate the arrow by half a turn, keeping it in step with the panel.
     */
    private void setExpand() {
        if (expandView.isExpanded()) {
            expandView.collapse();
            ObjectAnimator.ofFloat(copyOpenIv, "rotation", 0, 90, 180).start();

        } else {
            expandView.expand();
            ObjectAnimator.ofFloat(copyOpenIv, "rotation", 180, 270, 360).start();
        }
    }

    // 结果
    private void setResultView() {
        // The default is the grey background with the approved text. Status 5 changes only the
        // background; status 6 changes both text and background.
        applyStatusTv.setBackground(Act.getResources().getDrawable(R.drawable.round_rectangle_2dp_d5d5d5));
        applyStatusTv.setText(R.string.apply_approval_ok);
        switch (applyDetail.getStatusValue()) {
            case 5://通过
                applyStatusTv.setBackground(Act.getResources().getDrawable(R.drawable.round_rectangle_2dp_fea000));
                break;
            case 6://未通过
                applyStatusTv.setText(R.string.apply_approval_failed);
                applyStatusTv.setBackground(Act.getResources().getDrawable(R.drawable.round_rectangle_2dp_fc4d4e));
                break;
        }
    }

    private void initPictures() {
        if (applyDetail.getImages() == null || applyDetail.getImages().size() == 0) {
            imageGridView.setVisibility(View.GONE);
            // The whole attachment area is hidden only when images, files and videos are all
            // absent. initFiles makes the same three-way check.
            if ((applyDetail.getFileIDs() == null || applyDetail.getFileIDs().size() == 0)
                    && (applyDetail.getVideoIDs() == null || applyDetail.getVideoIDs().size() == 0)) {
                imageFileLayout.setVisibility(View.GONE);
            }
        } else {
            final List<ApplyDetailsImage> list = applyDetail.getImages();
            final ApplyDetailsImageAdapter imageAdapter = new ApplyDetailsImageAdapter(Act, list);
            // The grid has no width until it is laid out, so the item width is computed in a
            // layout callback. The callback removes itself after the first pass, so later layouts
            // keep the first width.
            imageGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int gridWidth = imageGridView.getWidth() - imageGridView.getPaddingStart() - imageGridView.getPaddingEnd();
                    int column = imageGridView.getNumColumns();
                    // Worked example: a grid 1000 px wide with 20 px padding on each side and 3
                    // columns with 10 px spacing gives (960 - 2 * 10) / 3 = 313 px per item,
                    // because integer division drops the remainder. The vertical spacing is used
                    // here as the gap between columns.
                    int columnWidth = (gridWidth - ((column - 1) * imageGridView.getVerticalSpacing())) / column;
                    imageAdapter.setItemWidth(columnWidth);
                    imageGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            imageGridView.setAdapter(imageAdapter);
            imageGridView.setOnItemClickListener(this);
        }
    }

    private void initFiles() {
        // Files and videos share one list, files first; the list is hidden only when both are
        // empty.
        if (applyDetail.getFileIDs() == null || applyDetail.getFileIDs().size() == 0) {
            if (applyDetail.getVideoIDs() == null || applyDetail.getVideoIDs().size() == 0) {
                fileListView.setVisibility(View.GONE);
                if (applyDetail.getImages() == null || applyDetail.getImages().size() == 0)
                    imageFileLayout.setVisibility(View.GONE);
                return;
            }
        }


        List<ApplyDetailsFileAdapter.FileBean> fileList = new ArrayList<>();
        if (applyDetail.getFileIDs() != null) {
            for (ApplyDetailsFile bean : applyDetail.getFileIDs()) {
                fileList.add(new ApplyDetailsFileAdapter.FileBean(
                        bean.getFileIDs(),
                        bean.getFileName(),
                        bean.getExten(),
                        bean.getSaveUrl(),
                        bean.getImageUrl(),
                        bean.getSize()));
            }
        }
        if (applyDetail.getVideoIDs() != null) {
            for (ApplyDetailsVideo bean : applyDetail.getVideoIDs()) {
                fileList.add(new ApplyDetailsFileAdapter.FileBean(
                        bean.getFileIDs(),
                        bean.getFileName(),
                        bean.getExten(),
                        bean.getSaveUrl(),
                        bean.getImageUrl(),
                        bean.getSize()));
            }
        }
        ApplyDetailsFileAdapter fileAdapter = new ApplyDetailsFileAdapter(Act, fileList, false);
        fileListView.setAdapter(fileAdapter);
        fileListView.setOnItemClickListener(this);
    }

    private void initVoices() {
        if (applyDetail.getVoices() == null || applyDetail.getVoices().size() == 0) {
            voiceListView.setVisibility(View.GONE);
            return;
        }
        List<ApplyDetailsVoice> voiceList = applyDetail.getVoices();
        ApplyDetailsVoiceAdapter voiceAdapter = new ApplyDetailsVoiceAdapter(Act, voiceList);
        voiceListView.setAdapter(voiceAdapter);
    }

    @Override
    public void onClick(View view) {
        // Any exception from a click is printed and swallowed, so the fragment stays open.
        try {
            onClickParentSwitch(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickParentSwitch(View view) {
        switch (view.getId()) {
            case R.id.custom_apply_details_normal_carbon_copy_open_space:
                setExpand();
                break;
            // The over, copy, share and back ids come from the menu dialog, so they only reach
            // this method after switchShowMenuPopupWindow has built and shown it.
            case R.id.over:
                menuDialog.dismiss();
                showApplyPopupWindow(1);
                break;
            case R.id.copy:
                menuDialog.dismiss();
                reApply();
                break;
            case R.id.share:
                menuDialog.dismiss();
                break;
            // The back entry leads to revoke (type 0); over leads to skip-level approval (type 1).
            case R.id.back:
                menuDialog.dismiss();
                showApplyPopupWindow(0);
                break;
            case R.id.switch_department_layout:
                showSwitchDepartmentDialog();
                break;
            case R.id.bottom_bar_two_tabs_the_left:
                approvalAgree();
                break;
            case R.id.bottom_bar_two_tabs_the_right:
                skipType = 3;
                skipNextFragment();
                break;
            // The agree dialog reuses the album/camera layout. The camera view carries the "agree
            // and pass" text (skipType 2) and the album view carries the "agree and transfer" text
            // (skipType 1), so the ids do not name the action.
            case R.id.popup_window_camera_tv:
                skipType = 2;
                agreeDialog.dismiss();
                skipNextFragment();
                break;
            case R.id.popup_window_album_tv:
                skipType = 1;
                agreeDialog.dismiss();
                skipNextFragment();
                break;
            case R.id.popup_window_cancel_tv:
                agreeDialog.dismiss();
                break;
        }
    }

    private void reApply() {
        String name = mTitleTxt.getText().toString();
        if (!TextUtils.isEmpty(applyDetail.getTypeName())) {
            name = applyDetail.getTypeName();
        }
        ApplyBasicFragment subFragment =
                ApplyBasicFragment.newInstance(name,
                        applyDetail);
        if (subFragment != null) {
            String fragmentName = subFragment.getTAG();
            Log.d(TAG, "reApplay.fragmentName: " + fragmentName);
            start(subFragment);
        }
    }

    private void skipNextFragment() {
        ApprovalAgreeOrRefuseApplyFragment approvalAgreeOrRefuseApplyFragment = new ApprovalAgreeOrRefuseApplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("skipType", skipType);
        bundle.putString("applyId", applyId);
        if (applyDetail != null) {
            Items currentItem = applyDetail.getItems().get(currentPosition);
            if (currentItem != null) {
                bundle.putString("applyDepartmentId", currentItem.getApplyDepartmentId());
                List<Flow> flows = currentItem.getFlows();
                if (flows != null) {
                    // This is the item's own flow list, not the field, so the last element is the
                    // last server flow with no creator entry in front.
                    Flow flow = flows.get(flows.size() - 1);
                    if (flow != null) {
                        bundle.putString("approvalDepartmentId", flow.getApprovalDepartmentId());
                    }
                }
            }
        }
        approvalAgreeOrRefuseApplyFragment.setArguments(bundle);
        startForResult(approvalAgreeOrRefuseApplyFragment, CODE);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, final Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK &&
                requestCode == CODE) {
            Intent intent = new Intent();
            // The extra key is lowercase "applyid", unlike the "applyId" argument key, so
            // receivers must read this exact key.
            intent.putExtra("applyid", applyId);
            mActivity.setResult(Activity.RESULT_OK, intent);
            getDataForHttp();
        }
    }

    private void showSwitchDepartmentDialog() {
        // The switcher does nothing unless there are at least two department items.
        if (applyDetail == null || applyDetail.getItems() == null || applyDetail.getItems().size() <= 1) {
            return;
        }

        // The icon turns to 180 degrees on open; the dismiss listener turns it on to 360 so it
        // ends where it began.
        ObjectAnimator.ofFloat(switchDepartmentIcon, "rotation", 0, 90, 180).start();

        // The popup is built once with the item list from the time of first use, then reused on
        // later opens.
        if (departmentPopupWindow != null) {
            departmentPopupWindow.show();
        } else {
            departmentPopupWindow = new DepartmentPopupWindow(Act, applyDetail.getItems());
            departmentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    ObjectAnimator.ofFloat(switchDepartmentIcon, "rotation", 180, 270, 360).start();
                }
            });
            departmentPopupWindow.show();
        }
    }


    // 同意
    private void approvalAgree() {
        // The dialog and its click listeners are created on first use only; later taps just show
        // it again.
        if (agreeDialog != null) {
            agreeDialog.show();
        } else {
            agreeDialog = new AgreeDialog(Act);
            agreeDialog.agreeTv.setOnClickListener(this);
            agreeDialog.transferTv.setOnClickListener(this);
            agreeDialog.cancelTv.setOnClickListener(this);
            agreeDialog.show();
        }
    }


    private void switchShowMenuPopupWindow(int status) {
        // Cleared first so a status with no case shows no menu, rather than the one built for an
        // earlier status.
        menuDialog = null;
        switch (status) {
            case 0:
                menuDialog = new MenuDialog(Act, 1);
                break;
            case 1:
                // With more than one flow on the current item, the menu offers copy only (type 2);
                // otherwise it also offers the back entry (type 1).
                if (applyDetail.getItems() != null
                        && applyDetail.getItems().size() > 0
                        && applyDetail.getItems().get(currentPosition).getFlows().size() != 1
                        ) {
                    menuDialog = new MenuDialog(Act, 2);
                } else {
                    menuDialog = new MenuDialog(Act, 1);
                }
                break;

            case 2://拒绝
                SharedPreferences PreferSys = Act.getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);
                String adminProfileId = PreferSys.getString(
                        getString(R.string.adminProfileId), "默认值");
                // This reads the field list, whose last entry is the last server flow, or the
                // synthetic creator entry when the item has no flows. When no admin id is stored,
                // the default text is compared instead.
                if (flows.get(flows.size() - 1).getCommenterProfileId().equals(adminProfileId)) {
                    menuDialog = new MenuDialog(Act, 3);
                } else {
                    menuDialog = new MenuDialog(Act, 4);
                }
                break;
            case 3:
                menuDialog = new MenuDialog(Act, 2);
                break;

            case 4: //撤销
            case 5://通过
                menuDialog = new MenuDialog(Act, 2);
                break;
            case 6:
                menuDialog = new MenuDialog(Act, 3);
                break;
        }
        if (menuDialog != null) {
            menuDialog.copy.setOnClickListener(this);
            menuDialog.back.setOnClickListener(this);
            menuDialog.share.setOnClickListener(this);
            menuDialog.over.setOnClickListener(this);
            menuDialog.show();
        }

    }

    /**
     * 显示申请单操作选择弹出框
     *
     * @param type 0：撤销，1：越级审批
     */
    public void showApplyPopupWindow(final int type) {
        String title = "";
        switch (type) {
            case 0:
                title = "是否确定撤销该申请？";
                break;
            case 1:
                title = "是否确定越级给" + applyDetail.getItems().get(currentPosition).getDepartmentLeaderName() + "进行审批？";
                break;
        }

        final CustomTipDialog tipDialog = new CustomTipDialog(Act, title, "取消", "确定");
        tipDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is posted. The reply comes back through
                // mHandler as 40102 or 40103.
                tipDialog.dismiss();
                switch (type) {
                    case 0:
                        Api.doPost(Act, Api.API_REVOKE_APPLY, mHandler, false,
                                Api.apiPathBuild().revokeApply(getToken(), applyId),
                                new ArrayMap<String, String>());
                        break;
                    case 1:
                        Items currentItem = applyDetail.getItems().get(currentPosition);
                        applySkip(applyId, currentItem.getDepartmentLeaderId(), currentItem.getDepartmentLeaderDepId(), currentItem.getBranchId());
                        break;
                }
            }
        });
        tipDialog.show();
    }

    /**
     * @param ApplyId            申请流程ID
     * @param leaderId           直属领导ID
     * @param leaderDepartmentId 直属领导部门Id
     * @param branchId           公司id
     */
    private void applySkip(String ApplyId, String leaderId, String leaderDepartmentId, String branchId) {
        // These keys form the body of the skip-level request.
        Map<String, String> map = new ArrayMap<>();
        map.put("ApplyRequestId", ApplyId);
        map.put("LeaderId", leaderId);
        map.put("LeaderDepartmentId", leaderDepartmentId);
        map.put("BranchId", branchId);
        Api.doPost(Act, Api.API_SKIP_APPLY, mHandler, false,
                Api.apiPathBuild().skipApply(getToken()),
                map);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The file list and the image grid share this listener, so the parent id tells them apart.
        switch (parent.getId()) {
            case R.id.file_list_view:
                ApplyDetailsFileAdapter.FileBean dataFile = ((ApplyDetailsFileAdapter) fileListView.getAdapter()).getItem(position);
                // The path is base + saveUrl + fileName with no separator added, so saveUrl must
                // already end with one.
                String fileUrl = "http://webapi.app-host.example/bf" + dataFile.getSaveUrl() + dataFile.getFileName();
                Log.d("onFileItemClick", "fileUrl: " + fileUrl);
                String fileName = dataFile.getFileName();
                String destFileDir = GlobeMethodForTeam3.getTempFilePath();
                FilesOpenUtil.openFile(Act, fileUrl, fileName, destFileDir, null);
                break;
            case R.id.image_grid_view:
                ArrayList<String> list = new ArrayList<>();
                // Every image URL is passed to the viewer along with the tapped index, so the
                // viewer can page through all of them.
                for (int i = 0; i < applyDetail.getImages().size(); i++) {
                    list.add("http://img.app-host.example/" + FormatImageUrlUtil.formatIntentImages(applyDetail.getImages().get(i).getURL(), 3));
                }
                Intent intent = new Intent(Act, ShowPicturesActivity.class);
                intent.putStringArrayListExtra("imagePaths", list);
                intent.putExtra("index", position);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called first after each load, so subclasses fill their own fields before the shared sections
     * are drawn.
     */
    public abstract void setData(ApplyDetail applyDetail);

    class DepartmentAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<Items> departments;

        private DepartmentAdapter(Context context, List<Items> departments) {
            inflater = LayoutInflater.from(context);
            this.departments = departments;
        }

        @Override
        public int getCount() {
            return departments.size();
        }

        @Override
        public Object getItem(int position) {
            return departments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled; the holder is stored on the view's tag so binding runs only once
            // per row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_apply_detail_department, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.department.setText(departments.get(position).getApplyDepartmentName());

            return convertView;
        }

        class ViewHolder {

            @BindView(R.id.text_view)
            TextView department;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    class DepartmentPopupWindow extends BasePopupWindow {

        @BindView(R.id.list_view)
        ListView listView;

        public DepartmentPopupWindow(Context context, List<Items> departments) {
            super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view is inflated with no parent because a popup window has none; its size comes
            // from the constructor's MATCH_PARENT and WRAP_CONTENT.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_detail_department, null);
            ButterKnife.bind(this, view);

            listView.setAdapter(new DepartmentAdapter(Act, departments));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismiss();
                    // currentPosition must be set before the flows are redrawn. Skip-level, the
                    // menu and the next fragment all read it.
                    currentPosition = position;
                    setFlowDetails(position);
                    departmentTv.setText(applyDetail.getItems().get(position).getApplyDepartmentName());
                }
            });

            setChangeBackgroundAlpha(false);
            setContentView(view);
        }

        public void show() {
            showAsDropDown(switchDepartmentLayout);
        }

    }

    // 审批Dialog
    class AgreeDialog extends Dialog {

        @BindView(R.id.popup_window_album_tv)
        TextView transferTv;

        @BindView(R.id.popup_window_camera_tv)
        TextView agreeTv;

        @BindView(R.id.popup_window_cancel_tv)
        TextView cancelTv;

        private View mView;

        public AgreeDialog(Context context) {
            // A bottom sheet: full width, transparent window background, and the bottom dialog
            // animation.
            super(context, R.style.Dialog);
            mView = LayoutInflater.from(context).inflate(R.layout.popup_window_album_or_camera, null, false);
            setContentView(mView);
            ButterKnife.bind(this, mView);
            setCancelable(true);
            Window window = getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setWindowAnimations(R.style.BottomDialogAnim);
            transferTv.setText("同意并转交");
            agreeTv.setText("同意并通过");
        }

    }

    class MenuDialog extends Dialog {

        @BindView(R.id.root_layout)
        LinearLayout rootLayout;

        @BindView(R.id.copy)
        TextView copy;
        @BindView(R.id.back)
        TextView back;

        @BindView(R.id.back_layout)

        LinearLayout backLayout;
        @BindView(R.id.share)
        TextView share;
        @BindView(R.id.share_layout)
        LinearLayout shareLayout;
        @BindView(R.id.over)
        TextView over;
        @BindView(R.id.over_layout)
        LinearLayout overLayout;

        public MenuDialog(@NonNull Context context, int type) {
            super(context, R.style.Dialog);
            View mView = LayoutInflater.from(context).inflate(R.layout.menu_apply_detail, null, false);

            setContentView(mView);
            ButterKnife.bind(this, mView);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Worked example: a menu bar with bottom 150 px and height 90 px puts the dialog at y
            // = 150 - 30 = 120, anchored to the top end corner.
            params.y = mMenuRl.getBottom() - mMenuRl.getHeight() / 3;
            params.gravity = Gravity.END | Gravity.TOP;
            window.setAttributes(params);
            initView(type);
        }

        private void initView(int type) {
            // Type 1 shows copy and back, type 2 copy only, type 3 copy relabelled, and type 4
            // copy relabelled plus over. Any other type keeps the layout's own visibility.
            switch (type) {
                case 1:
                    copy.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.VISIBLE);
                    shareLayout.setVisibility(View.GONE);
                    overLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    copy.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    overLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    copy.setText("重发");
                    copy.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    overLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    copy.setText("重发");
                    copy.setVisibility(View.VISIBLE);
                    backLayout.setVisibility(View.GONE);
                    shareLayout.setVisibility(View.GONE);
                    overLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 审批内容被多转义了一层（以 {\" 开头）时还原一层，如 {\"a\":1} 变为 {"a":1}；普通 JSON 原样返回，值里的转义保持不变
     */
    protected static String unescapeOnce(String content) {
        if (content.startsWith("{\\\"")) {
            return new Gson().fromJson("\"" + content + "\"", String.class);
        }
        return content;
    }
}
