/*
 * Renders the work tab as one ListView whose header, rows and footer switch between a
 * join-or-create layout and a module layout, depending on whether the user has any employee entry.
 * Every server call goes through Api with mHandler, and onHandleMessage advances a request chain
 * whose steps share lists that the adapters hold by reference, so those lists are refilled in
 * place rather than replaced. Row clicks open detail screens, and their results come back through
 * onActivityResult, which updates single rows through the adapter. The attendance button runs a
 * sign flow: location permission, a location result, the server time from an HTTP Date header on a
 * worker thread, then the sign post. Scrolling fades the top bar in, and a popup lets the user
 * switch company, which reloads the whole tab.
 */
package com.garvevik.xiaoyingschedule.main.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.administrator.ui.AdministratorActivity;
import com.garvevik.xiaoyingschedule.announcement.AnnouncementActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplyDetailActivity;
import com.garvevik.xiaoyingschedule.applyandapproval.main.ApplyMainActivity;
import com.garvevik.xiaoyingschedule.attendance.AttendanceActivity;
import com.garvevik.xiaoyingschedule.attendance.AttendanceManage;
import com.garvevik.xiaoyingschedule.baidulocation.LocationUtils;
import com.garvevik.xiaoyingschedule.base.BasePopupWindow;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BluetoothApplication;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.base.api.Api;
import com.garvevik.xiaoyingschedule.base.fragment.BaseNewFragment;
import com.garvevik.xiaoyingschedule.companyInfo.createcompany.CreateCompanyActivity;
import com.garvevik.xiaoyingschedule.companyInfo.ui.joincompany.CompanyJoinActivity;
import com.garvevik.xiaoyingschedule.customermanagement.ChooseFollowTypeActivity;
import com.garvevik.xiaoyingschedule.customermanagement.CustomerManagementActivity;
import com.garvevik.xiaoyingschedule.customervisit.CustomerVisitActivity;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.document.DocumentActivity;
import com.garvevik.xiaoyingschedule.employeecare.EmployeeCareActivity;
import com.garvevik.xiaoyingschedule.employeeservices.EmployeeServiceActivity;
import com.garvevik.xiaoyingschedule.entity.Address;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfListOfEmployerApiModel;
import com.garvevik.xiaoyingschedule.entity.ApiResultOfString;
import com.garvevik.xiaoyingschedule.entity.FunctionModel;
import com.garvevik.xiaoyingschedule.finance.FinanceActivity;
import com.garvevik.xiaoyingschedule.financialservice.FinancialServiceActivity;
import com.garvevik.xiaoyingschedule.main.activity.NewMainActivity;
import com.garvevik.xiaoyingschedule.main.activity.work.MoreCommonAppActivity;
import com.garvevik.xiaoyingschedule.main.activity.work.PersonalAndCompanyCardActivity;
import com.garvevik.xiaoyingschedule.main.adapter.work.WorkBaseListAdapter;
import com.garvevik.xiaoyingschedule.main.adapter.work.WorkBaseNoCompanyAdapter;
import com.garvevik.xiaoyingschedule.main.bean.CompanyListBean;
import com.garvevik.xiaoyingschedule.main.bean.work.ConfirmMeetingResultBean;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.bean.work.SaveCommonResultBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkAgressAndPassApprovalResult;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkAllListInfo;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkCustomBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkUserInfo;
import com.garvevik.xiaoyingschedule.main.fragment.work.CustomWorkFragment;
import com.garvevik.xiaoyingschedule.main.fragment.work.MoreCommonAppFragment;
import com.garvevik.xiaoyingschedule.mymeeting.MyMeetingActivity;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.personmanagement.ui.PersonnelAdministrationActivity;
import com.garvevik.xiaoyingschedule.recruit.RecruitManager;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.activity.ResumeInfoActivity;
import com.garvevik.xiaoyingschedule.takeout.TakeoutActivity;
import com.garvevik.xiaoyingschedule.utils.AlarmUtil;
import com.garvevik.xiaoyingschedule.utils.DoubleClickUtils;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.RxPermissionsUtils;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.garvevik.xiaoyingschedule.videoconference.VideoConferenceActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.TaskDetailActivity;
import com.garvevik.xiaoyingschedule.worktask.activity.WorkTaskActivity;
import com.garvevik.xiaoyingschedule.youxue.YouxueActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jallarix.studyabroad.UIHelperIntent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Work tab. One ListView shows either a no-company layout or a have-company layout, chosen by
 * whether the user info has any employee entries. Data loads as a chain of requests answered on
 * mHandler: 104 user info, then 102 common apps, then 100 module order, then 105 the item lists.
 * While isRefresh is set, each step fetches the next one again instead of only notifying the
 * adapters. Step 105, or step 100 without a company, clears isRefresh.
 */
public class WorkFragment extends BaseNewFragment implements View.OnClickListener, LocationUtils.LocationListener {

    /**
     * Request code passed to startBrotherFragmentForResult when the module editor
     * (CustomWorkFragment) is opened from the footer image.
     */
    public static final int START_CUSTOM_FRAGMENT = 1;
    public static final int START_CUSTOM_FRAGMENT_NEED_CHANGE = 2;

    @BindView(R.id.new_work_top_add_image)
    ImageView workTopImage;
    @BindView(R.id.new_work_top_user_name_txt)
    TextView workTopNameTxt;
    @BindView(R.id.new_work_list_view)
    ListView mListView;

    @BindView(R.id.new_work_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Top bar that fades in as the list scrolls; its height and top padding grow once by the
     * status bar height, guarded by isWorkTopRlCal.
     */
    @BindView(R.id.new_work_top_add_rl)
    RelativeLayout workTopRl;

    /**
     * Last user-info response, null until step 104 first succeeds. The refresh listener checks it
     * to pick where the chain starts, and the size of its employee list picks the layout.
     */
    WorkUserInfo workUserInfo;

    /**
     * Company id of the selected employee entry, or of the first company chosen after a 600038
     * response; onHiddenChanged compares it with the activity's company id to notice a switch.
     */
    private String currentCompanyId;
    private CompanyListBean.CompanyInfo inCompanyListBean;
    /**
     * Rows of the have-company adapter; each element is one of the shared lists (common apps,
     * approvals, meetings, tasks, reminders). It is created once and afterwards only cleared and
     * refilled, because the adapter keeps this same instance.
     */
    public ArrayList<Object> workDataList;
    /**
     * Rows of the no-company adapter, held as the Integers 101 to 104, with the same
     * single-instance rule as workDataList.
     */
    public ArrayList<Object> workNoCompanyDataList;
    /**
     * Each isFirst flag lets its step of the chain request the next step only once; after that the
     * step just notifies the adapters unless isRefresh is set.
     */
    private boolean isFirstGetWorkUserInfo = true;
    private boolean isFirstGetCommon = true;
    private boolean isFirstGetMyModel = true;
    private boolean isFirstGetAllMudule = true;


    /**
     * RxPermissionsUtils calls this back when the location permission asked for in getAddress is
     * answered. A grant continues the sign flow with getLocation; a denial ends it with nothing
     * shown.
     */
    RxPermissionsUtils.RequestPermissionListener requestPermissionListener = new RxPermissionsUtils.RequestPermissionListener() {
        @Override
        public void requestPermissionsResponse(int requestCode, boolean isGranted) {
            if (isGranted) {
                getLocation();
            }
        }

        @Override
        public void requestEachPermissionsResponse(int requestCode, int responseCode, String permission) {

        }
    };


    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static WorkFragment newInstance() {
        Bundle args = new Bundle();
        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_work;
    }

    /**
     * Pull-to-refresh restarts the chain with isRefresh set. It starts from step 104 if user info
     * was never loaded, and otherwise from step 102, reusing the stored user info. The
     * AttendanceManage made here collects address and date for the sign request and is released in
     * onDestroy.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        workTopImage.setOnClickListener(this);
        mListView.setOnScrollListener(scrollListener);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            // A null workUserInfo means step 104 never succeeded, so the later steps would have no
            // employee list to branch on.
            if (workUserInfo == null) {
                Api.doGet(null, Api.API_NEW_WORK_GET_USER_INFO, mHandler, false, Api.apiPathBuild().getWorkUserInfo(getToken()));
            } else {
                Api.doGet(null, Api.API_GET_MY_WORK_MORE_COMMON_APP, mHandler, false, Api.apiPathBuild().getMyMoreCommonApp(getToken()));
            }
        });
        // goSign, onLocationSuccess and getNetTime all read manage, so it must exist before the
        // attendance button can be tapped.
        manage = new AttendanceManage(mActivity);
    }

    /**
     * Runs when the host shows this tab again. It hides the activity's shared title views because
     * this tab draws its own top bar. When the activity's company id no longer matches
     * currentCompanyId, it reloads everything with isRefresh. While currentCompanyId is still null
     * nothing is reloaded here, and initData does the first load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.setTitle("工作");
            mActivity.mTotalRl.setVisibility(View.GONE);
            mActivity.statusBarRl.setVisibility(View.GONE);
            System.out.println("onHiddenChanged:" + currentCompanyId + "," + mActivity.getCompanyId());
            if (currentCompanyId != null && !currentCompanyId.equals(mActivity.getCompanyId())) {
                isRefresh = true;
                Api.doGet(null, Api.API_NEW_WORK_GET_USER_INFO, mHandler, false, Api.apiPathBuild().getWorkUserInfo(getToken()));
            }
        }
    }

    /**
     * Header for users with no employee entry. It is inflated once and kept, and the views below
     * are looked up from it.
     */
    View noCompanyHeaderView;
    RelativeLayout noCompanyAllRl;
    ImageView noCompanyTopBg;
    TextView joinCompanyBtn;
    TextView createCompanyBtn;
    ImageView noCompanyToMenuBtn;
    private ImageView noCompanyUserImage;
    private TextView noCompanyUserName;


    /**
     * The first call inflates the header, wires the join, create and "+" buttons, and fills nick
     * and avatar if user info is present. Later calls only refresh nick and avatar. Both paths
     * skip the user fields when workUserInfo or its data is null, as on the error path before any
     * user info has arrived.
     */
    private void initNoCompanyHeaderView() {
        if (noCompanyHeaderView == null) {
            noCompanyHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.layout_new_work_no_company, null);
            noCompanyAllRl = noCompanyHeaderView.findViewById(R.id.new_work_on_company_all_rl);
            noCompanyTopBg = noCompanyHeaderView.findViewById(R.id.new_work_no_company_top_image_bg);
            joinCompanyBtn = noCompanyHeaderView.findViewById(R.id.new_work_no_company_join_company_btn);
            createCompanyBtn = noCompanyHeaderView.findViewById(R.id.new_work_no_company_create_company_btn);
            noCompanyToMenuBtn = noCompanyHeaderView.findViewById(R.id.new_work_no_company_add_image);
            noCompanyUserName = noCompanyHeaderView.findViewById(R.id.new_work_no_company_user_name_txt);
            noCompanyUserImage = noCompanyHeaderView.findViewById(R.id.new_work_no_company_user_header_image);
            if (workUserInfo != null && workUserInfo.getData() != null) {
                noCompanyUserName.setText(workUserInfo.getData().getNick());
            }
            if (workUserInfo != null && workUserInfo.getData() != null) {
                // The face URL goes through formatIntentImages with 2 and is appended to a fixed
                // image host; the head portrait resource is passed along as the default image.
                ImageLoader.displayImage("http://img.media-host.example/" + FormatImageUrlUtil.formatIntentImages(workUserInfo.getData().getFaceUrl(), 2), noCompanyUserImage, R.drawable.image_resume_info_head_portrait);
            }
            joinCompanyBtn.setOnClickListener(this);
            createCompanyBtn.setOnClickListener(this);
            noCompanyToMenuBtn.setOnClickListener(this);
            // Runs only from API 19 up. Heights are read in a pre-draw listener because getHeight
            // returns 0 before the first layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ViewTreeObserver viewTreeObserver = noCompanyTopBg.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noCompanyAllRl.getLayoutParams();
                        // Grows the header container by the status bar height and pads its top by
                        // the same amount, so the content keeps its size below the status bar.
                        // Example: a 300 px container and a 60 px status bar give height 360 and
                        // top padding 60.
                        params.height = noCompanyAllRl.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        noCompanyAllRl.setLayoutParams(params);
                        noCompanyAllRl.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) noCompanyTopBg.getLayoutParams();
                        // The background image uses its max height plus the status bar height, not
                        // its current height.
                        imageParams.height = noCompanyTopBg.getMaxHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        noCompanyTopBg.setLayoutParams(imageParams);
                        // isWorkTopRlCal is shared by both headers, so the top bar grows once,
                        // whichever header draws first. Without it, showing the other layout would
                        // add the status bar height a second time.
                        if (!isWorkTopRlCal) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) workTopRl.getLayoutParams();
                            layoutParams.height = workTopRl.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                            workTopRl.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                            workTopRl.setLayoutParams(layoutParams);
                            isWorkTopRlCal = true;
                        }
                        // Removing the listener makes this a one-shot change; left attached, it
                        // would add the status bar height again on every frame. Returning true
                        // lets the frame draw.
                        noCompanyTopBg.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        } else {
            // The header already exists, so only nick and avatar are refreshed from the latest
            // user-info response.
            if (noCompanyUserImage != null && workUserInfo != null && workUserInfo.getData() != null) {
                noCompanyUserName.setText(workUserInfo.getData().getNick());
            }
            if (noCompanyUserImage != null && workUserInfo != null && workUserInfo.getData() != null) {
                ImageLoader.displayImage("http://img.media-host.example/" + FormatImageUrlUtil.formatIntentImages(workUserInfo.getData().getFaceUrl(), 2), noCompanyUserImage, R.drawable.image_resume_info_head_portrait);
            }
        }
    }

    /**
     * Created once; its existence also records that the no-company header and footer were added.
     */
    private WorkBaseNoCompanyAdapter workBaseNoCompanyAdapter;

    /**
     * The first call adds the header and the customize footer before setting the adapter, and
     * later calls only notify, because the adapter holds workNoCompanyDataList itself. The footer
     * image has the same id as the have-company footer, so onClick treats both alike.
     */
    private void initNoCompanyListView() {
        if (workBaseNoCompanyAdapter == null) {
            workBaseNoCompanyAdapter = new WorkBaseNoCompanyAdapter(mActivity, workNoCompanyDataList);
            mListView.addHeaderView(noCompanyHeaderView);
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.foot_view_new_work_custom, null);
            inflate.findViewById(R.id.new_work_have_company_custom_image).setOnClickListener(this);
            mListView.addFooterView(inflate);
            mListView.setAdapter(workBaseNoCompanyAdapter);
        } else {
            workBaseNoCompanyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a module id to a row type: 1 to 101, 2 to 102, 3 to 103 and 4 to 104; any other id adds
     * no row. Example: add-list ids 2, 9, 1 give rows 102, 101.
     */
    private void addNoCompanyModel(WorkCustomBean.DataBean.AddListBean addListBean) {
        if (addListBean.getID() == 1) {
            workNoCompanyDataList.add(101);
        } else if (addListBean.getID() == 2) {
            workNoCompanyDataList.add(102);
        } else if (addListBean.getID() == 3) {
            workNoCompanyDataList.add(103);
        } else if (addListBean.getID() == 4) {
            workNoCompanyDataList.add(104);
        }
    }

    /**
     * Header for users with at least one employee entry, inflated once. nowEmployeeDetailListBean
     * is the selected entry and supplies the company id for the card screen opened from the user
     * area.
     */
    View haveCompanyHeaderView;
    RelativeLayout haveCompanyAllRl;
    ImageView haveCompanyTopBg;
    private TextView haveCompanyGroupName;
    private TextView haveCompanyJobName;
    private TextView haveCompanyUserName;
    private LinearLayout companyLayout;
    private TextView companyNameTxt;
    private ImageView companyNameIv;
    RelativeLayout haveCompanyAttendanceRl;
    RelativeLayout haveCompanyUserRl;
    WorkUserInfo.UserInfo.EmployeeDetailListBean nowEmployeeDetailListBean;
    private ImageView haveCompanyUserImage;
    LinearLayout haveCompanyCustomLinear;

    /**
     * Inflates and wires the have-company header once. Texts and avatar are filled separately by
     * initHaveCompanyTitleInfo on every user-info response. The pre-draw block makes the same
     * status bar adjustment as the no-company header.
     */
    private void initHaveCompanyHeaderView() {
        if (haveCompanyHeaderView == null) {
            haveCompanyHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.layout_new_work_have_company, null);
            haveCompanyAllRl = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_all_rl);
            haveCompanyTopBg = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_top_image_bg);
            haveCompanyCustomLinear = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_my_custom_linear);
            companyNameTxt = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_name_txt);
            companyNameIv = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_name_img);
            companyLayout = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_name_layout);
            haveCompanyUserName = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_user_name_txt);
            haveCompanyGroupName = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_work_group_name_txt);
            haveCompanyJobName = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_work_job_name_txt);
            haveCompanyAttendanceRl = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_join_company_btn);
            haveCompanyUserRl = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_user_info_all);
            haveCompanyUserImage = haveCompanyHeaderView.findViewById(R.id.new_work_have_company_user_header_image);


            haveCompanyUserRl.setOnClickListener(this);
            haveCompanyAttendanceRl.setOnClickListener(this);
            companyNameTxt.setOnClickListener(this);
            companyNameIv.setOnClickListener(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ViewTreeObserver viewTreeObserver = haveCompanyTopBg.getViewTreeObserver();
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) haveCompanyAllRl.getLayoutParams();
                        params.height = haveCompanyAllRl.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        haveCompanyAllRl.setLayoutParams(params);
                        haveCompanyAllRl.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) haveCompanyTopBg.getLayoutParams();
                        imageParams.height = haveCompanyTopBg.getMaxHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                        haveCompanyTopBg.setLayoutParams(imageParams);
                        if (!isWorkTopRlCal) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) workTopRl.getLayoutParams();
                            layoutParams.height = workTopRl.getHeight() + MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext());
                            workTopRl.setPadding(0, MeasureUtil.getStatusBarHeight(BluetoothApplication.getContext()), 0, 0);
                            workTopRl.setLayoutParams(layoutParams);
                            isWorkTopRlCal = true;
                        }
                        haveCompanyTopBg.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }
    }


    /**
     * The first call swaps in the have-company adapter and removes the no-company header if a
     * header is attached. It then adds this header, and adds a customize footer only when none
     * exists yet, since the no-company layout may already have added one. Later calls redraw the
     * common-app part and all rows, because the adapter holds workDataList and the shared item
     * lists.
     */
    private void initHaveCompanyListView() {
        if (workBaseListAdapter == null) {
            // The adapter receives the listeners declared below; each one reads its bean from the
            // clicked view's tag.
            workBaseListAdapter = new WorkBaseListAdapter(mActivity, workDataList, myCommonAppClickListener, approvalOnClickListener, meetingOnClickListener, remindOnClickListener, myTaskOnClickListener, workTitleOnClickListener);
            mListView.setAdapter(workBaseListAdapter);
            if (mListView.getHeaderViewsCount() != 0) {
                mListView.removeHeaderView(noCompanyHeaderView);
            }
            mListView.addHeaderView(haveCompanyHeaderView);
            if (mListView.getFooterViewsCount() == 0) {
                View inflate = LayoutInflater.from(mActivity).inflate(R.layout.foot_view_new_work_custom, null);
                inflate.findViewById(R.id.new_work_have_company_custom_image).setOnClickListener(this);
                mListView.addFooterView(inflate);
            }
        } else {
            workBaseListAdapter.notifyCommonAppDataSetChanged();
            workBaseListAdapter.allNotifyDataSetChanged();
        }
    }

    /**
     * Maps a module id to the shared list added as a row: 1 approvals, 2 meetings, 3 tasks, 4
     * reminders; other ids add nothing. The lists are added by reference, so
     * workAllListInfoDataDeal can refill them later without rebuilding rows.
     */
    private void addModel(WorkCustomBean.DataBean.AddListBean addListBean) {
        if (addListBean.getID() == 1) {
            workDataList.add(mApprovallistBeans);
        } else if (addListBean.getID() == 2) {
            workDataList.add(meettinglistBeans);
        } else if (addListBean.getID() == 3) {
            workDataList.add(mytasklistBeans);
        } else if (addListBean.getID() == 4) {
            workDataList.add(remindlistBeans);
        }
    }

    /**
     * First load: shows the wait dialog and starts the chain at step 104 with isRefresh false, so
     * the isFirst flags carry it through to the lists. The dialog closes at step 105, in the
     * no-company branch of step 104, or on error.
     */
    @Override
    public void initData() {
        showWaitDialog();
        Api.doGet(null, Api.API_NEW_WORK_GET_USER_INFO, mHandler, false, Api.apiPathBuild().getWorkUserInfo(getToken()));
    }

    /**
     * Requests user info only. With the first-load flags spent and isRefresh false, the response
     * updates the headers and the company list but fetches no further steps.
     */
    public void refreshUserInfo() {
        Api.doGet(null, Api.API_NEW_WORK_GET_USER_INFO, mHandler, false, Api.apiPathBuild().getWorkUserInfo(getToken()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "+" of the top bar and of the no-company header open the main "+" menu, as on the
            // other tabs.
            case R.id.new_work_top_add_image:
            case R.id.new_work_no_company_add_image:
                ((NewMainActivity) mActivity).showMainMenu(v);
                break;
            case R.id.new_work_no_company_create_company_btn:
                CreateCompanyActivity.start(mActivity, CreateCompanyActivity.CREATE_COMPANY, this);
                break;
            case R.id.new_work_no_company_join_company_btn:
                CompanyJoinActivity.start(mActivity);
                break;
            // Starts the sign flow: permission, location, network time, then the sign request in
            // goSign.
            case R.id.new_work_have_company_join_company_btn:
                getAddress();
                break;
            // Opens the module editor with the current order, which is still null if step 100 has
            // not answered. The result comes back under START_CUSTOM_FRAGMENT.
            case R.id.new_work_have_company_custom_image:
                ((MainBaseFragment) getParentFragment()).startBrotherFragmentForResult(CustomWorkFragment.newInstance(workCustomBean), START_CUSTOM_FRAGMENT);
                break;
            case R.id.new_work_have_company_name_txt:
            case R.id.new_work_have_company_name_img:
                // A new popup is built on each tap, so its list reflects the current companys.
                popupWindow = new SwitchPopupWindow(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.pop_translate_style);
                popupWindow.showAsDropDown(companyLayout);
                break;
            case R.id.new_work_have_company_user_info_all:
                // With no selected employee entry, nowEmployeeDetailListBean can still be null,
                // and the card is then not opened.
                if (nowEmployeeDetailListBean == null) {
                    break;
                }
                Intent intent = new Intent(mActivity, PersonalAndCompanyCardActivity.class);
                intent.putExtra("company_id", nowEmployeeDetailListBean.getCompanyId());
                intent.putExtra("user_id", workUserInfo.getData().getProfileId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Every request in this class answers here on mHandler: msg.what names the API and msg.obj
     * holds the parsed bean. The cases form the class's chain, plus single results for row
     * actions, signing and company switching.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Any failed request lands here. The refresh indicator and dialog are closed. If no
            // adapter was ever set, the no-company layout is shown so the tab is not blank, with
            // default rows 101 to 104 unless a module order was already received.
            case Api.ERROR:
                cancleWaitDialog();
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                if (mListView.getAdapter() == null) {
                    initNoCompanyHeaderView();
                    if (workNoCompanyDataList == null) {
                        workNoCompanyDataList = new ArrayList<>();
                    }
                    doNoCompanyCustomSeq();
                    initNoCompanyListView();
                }
                break;
            case Api.API_WORK_CUSTOM_GET_WORK_MODULE:
                // Step 100; the module order is kept for both layouts and for the editor.
                workCustomBean = (WorkCustomBean) msg.obj;
                if (workUserInfo.getData().getEmployeeDetailList().size() > 0) {
                    // On first load or refresh the chain continues to step 105, with "1000" passed
                    // to getWorkAllList as is. Otherwise, as after needToChangeMyModel, only the
                    // row order is rebuilt from the new module list.
                    if (isFirstGetMyModel || isRefresh) {
                        Api.doGet(null, Api.API_NEW_WORK_GET_ALL_INFO_LIST, mHandler, false, Api.apiPathBuild().getWorkAllList("1000", getToken()));
                        isFirstGetMyModel = false;
                    } else {
                        doHaveCompanyCustomSeq();
                        workBaseListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no company this is the last step, so the refresh ends here and the rows
                    // are rebuilt from the order.
                    isRefresh = false;
                    smartRefreshLayout.finishRefresh();
                    doNoCompanyCustomSeq();
                    initNoCompanyListView();
                }
                break;
            case Api.API_GET_MY_WORK_MORE_COMMON_APP:
                // Step 102. An existing bean is kept and refilled in place, so
                // mMyCommonAppDataList, already added as a row, still refers to the same list.
                MyMoreCommonAppBean newCommonAppBean = (MyMoreCommonAppBean) msg.obj;
                if (myMoreCommonAppBean == null || myMoreCommonAppBean.getData() == null) {
                    myMoreCommonAppBean = newCommonAppBean;
                } else {
                    myMoreCommonAppBean.getData().clear();
                    myMoreCommonAppBean.getData().addAll(newCommonAppBean.getData());
                }
                // Response code 600038, with no current company and a non-empty company list,
                // switches to the first company instead. The switch response then restarts the
                // chain from step 104 with isRefresh set. In every other case the chain goes on
                // through dealMyCommonApp.
                if (newCommonAppBean.getCode() == 600038
                        && currentCompanyId == null
                        && companys.size() > 0) {
                    currentCompanyId = companys.get(0).getKey();
                    Api.doGet(mActivity,
                            Api.API_SWITCH_COMPANY,
                            mHandler,
                            false,
                            Api.apiPathBuild().switchCompany(mActivity.getToken(), currentCompanyId));
                } else {
                    dealMyCommonApp();
                }
                break;
            case Api.API_NEW_WORK_GET_USER_INFO:
                // Step 104; the size of the employee list picks the layout.
                workUserInfo = (WorkUserInfo) msg.obj;
                if (workUserInfo.getData().getEmployeeDetailList().size() > 0) {
                    initHaveCompanyHeaderView();
                    if (workDataList == null) {
                        workDataList = new ArrayList<>();
                    }
                    // initHaveCompanyTitleInfo must run before saveCompanyProfile, because it sets
                    // currentCompanyId and refills the companys list whose size is passed on.
                    initHaveCompanyTitleInfo();
                    saveCompanyProfile(currentCompanyId, companys.size());
                    // The chain continues to step 102 only on first load or refresh; otherwise
                    // only the header changes.
                    if (isFirstGetWorkUserInfo || isRefresh) {
                        Api.doGet(null, Api.API_GET_MY_WORK_MORE_COMMON_APP, mHandler, false, Api.apiPathBuild().getMyMoreCommonApp(getToken()));
                        isFirstGetWorkUserInfo = false;
                    }
                } else {
                    initNoCompanyHeaderView();
                    if (workNoCompanyDataList == null) {
                        workNoCompanyDataList = new ArrayList<>();
                    }
                    // With no company, common apps are skipped and the chain goes straight to step
                    // 100. The dialog closes now because no list request follows.
                    Api.doGet(null, Api.API_WORK_CUSTOM_GET_WORK_MODULE, mHandler, false, Api.apiPathBuild().getWrokCustomWorkModule(getToken()));
                    cancleWaitDialog();
                }
                break;
            case Api.API_NEW_WORK_GET_ALL_INFO_LIST:
                WorkAllListInfo workAllListInfo = (WorkAllListInfo) msg.obj;
                // Step 105: the four item lists are refilled in place before the rows are touched.
                workAllListInfoDataDeal(workAllListInfo);
                // First load or refresh rebuilds the row order, since the modules may have
                // changed; otherwise only the existing rows are redrawn.
                if (isFirstGetAllMudule || isRefresh) {
                    doHaveCompanyCustomSeq();
                    initHaveCompanyListView();
                    isFirstGetAllMudule = false;
                } else {
                    workBaseListAdapter.allNotifyDataSetChanged();
                }
                // The end of the refresh chain. The pull-to-refresh indicator is closed and
                // isRefresh is cleared here.
                if (isRefresh) {
                    isRefresh = false;
                    smartRefreshLayout.finishRefresh();
                    ToastUtil.showToast("刷新成功");
                }
                cancleWaitDialog();
                break;
            case Api.API_NEW_WORK_SAVE_COMMON_APP:
                SaveCommonResultBean saveCommonResultBean = (SaveCommonResultBean) msg.obj;
                if (saveCommonResultBean.isData()) {
                }
                break;
            case Api.API_NEW_WORK_AGREE_AND_PASS_APPROVAL:
                WorkAgressAndPassApprovalResult result = (WorkAgressAndPassApprovalResult) msg.obj;
                // The adapter updates its approval rows with the returned data.
                workBaseListAdapter.changeApprovalData(result.getData());
                break;

            case Api.API_NEW_WORK_CONFIRM_MEETING:
                ConfirmMeetingResultBean resultBean = (ConfirmMeetingResultBean) msg.obj;
                // Reply to the confirm request sent by meetingOnClickListener; the adapter was
                // told which meeting through rememberNeedToChangeMeeting before the request.
                workBaseListAdapter.changeMeetingData(resultBean.getData());
                break;
            case Api.API_GO_SIGN:
                ApiResultOfString resultOfString = (ApiResultOfString) msg.obj;
                // Reply to goSign; code 0 is success. A ring and a vibration each follow their own
                // BasicActivity flag, and then a toast is shown.
                if (resultOfString.getCode() == 0) {
                    if (BasicActivity.isAttendanceToClockRing) {
                        AlarmUtil.startNotifyAlarm(mContext);
                    }
                    if (BasicActivity.isAttendanceToClockShake) {
                        AlarmUtil.startNotifyVibrate(mContext);
                    }
                    ToastUtil.showToast("打卡成功");
                } else if (resultOfString.getCode() == 600023) {
                    ToastUtil.showToast(resultOfString.getMessage());
                } else {
                    if (resultOfString.getMessage() != null) {
                        ToastUtil.showToast(resultOfString.getMessage());
                    }
                }
                break;
            case Api.API_SWITCH_COMPANY:
                ApiResultOfString apiResultOfString = (ApiResultOfString) msg.obj;
                // The returned data is stored as the company id. The whole chain then reloads with
                // isRefresh, so headers, common apps, modules and lists all follow the new
                // company.
                updateCompanyInfo(apiResultOfString.getData());
                isRefresh = true;
                Api.doGet(null, Api.API_NEW_WORK_GET_USER_INFO, mHandler, false, Api.apiPathBuild().getWorkUserInfo(getToken()));
                break;
            case Api.API_GET_COMPANY_LIST:
                CompanyListBean listBean = (CompanyListBean) msg.obj;
                // A code-0 company list replaces companys and opens the switch popup on it; other
                // codes do nothing.
                if (listBean.getCode() == 0) {
                    companys = listBean.getData();
                    popupWindow = new SwitchPopupWindow(mActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.pop_translate_style);
                    popupWindow.showAsDropDown(companyLayout);
                }
                break;
        }
    }

    /**
     * Module order from step 100. While it is null, the row builders fall back to a fixed order.
     */
    private WorkCustomBean workCustomBean;
    /**
     * Holds the common apps, including the trailing id -1 entry that dealMyCommonApp adds. Once
     * set, it is never replaced, only refilled.
     */
    private MyMoreCommonAppBean myMoreCommonAppBean;
    private ArrayList<MyMoreCommonAppBean.DataBean> mMyCommonAppDataList;

    /**
     * mMyCommonAppDataList is a cast of the bean's own list, not a copy, so edits to either are
     * seen by both. A sentinel entry with id -1 is appended last on every call. The "更多" handler
     * passes on every element but the last, so it expects that sentinel to be the final entry. Callers must
     * replace the bean's data before each call, or the sentinel is appended twice.
     */
    private void dealMyCommonApp() {
        // Unchecked cast: the bean's list must be an ArrayList at runtime, or this throws
        // ClassCastException.
        mMyCommonAppDataList = (ArrayList<MyMoreCommonAppBean.DataBean>) myMoreCommonAppBean.getData();
        MyMoreCommonAppBean.DataBean moreApp = new MyMoreCommonAppBean.DataBean();
        moreApp.setId(-1);
        mMyCommonAppDataList.add(moreApp);
        // First load or refresh continues to step 100. Afterwards, as after needToChangeCommonApp
        // or the editor's result, only the common-app row is redrawn.
        if (isFirstGetCommon || isRefresh) {
            Api.doGet(null, Api.API_WORK_CUSTOM_GET_WORK_MODULE, mHandler, false, Api.apiPathBuild().getWrokCustomWorkModule(getToken()));
            isFirstGetCommon = false;
        } else {
            workBaseListAdapter.notifyCommonAppDataSetChanged();
        }
    }

    /**
     * The four item lists shared with the workDataList rows and the adapter. After the first
     * response they are refilled, not replaced, so those references stay valid.
     */
    private ArrayList<WorkAllListInfo.AllListInfo.ApprovallistBean> mApprovallistBeans;
    private ArrayList<WorkAllListInfo.AllListInfo.RemindlistBean> remindlistBeans;
    private ArrayList<WorkAllListInfo.AllListInfo.MytasklistBean> mytasklistBeans;
    private ArrayList<WorkAllListInfo.AllListInfo.MeettinglistBean> meettinglistBeans;

    /**
     * The first response adopts each server list as the field, cast to ArrayList; later responses
     * clear the field and refill it. A list left empty gets one entry with id "-999", so every
     * module row has at least one entry. Example: with no approvals, mApprovallistBeans becomes a
     * single entry whose approval id is "-999".
     */
    private void workAllListInfoDataDeal(WorkAllListInfo workAllListInfo) {
        if (mApprovallistBeans == null) {
            mApprovallistBeans = (ArrayList<WorkAllListInfo.AllListInfo.ApprovallistBean>) workAllListInfo.getData().getApprovallist();
        } else {
            mApprovallistBeans.clear();
            mApprovallistBeans.addAll(workAllListInfo.getData().getApprovallist());
        }
        if (mApprovallistBeans.size() == 0) {
            WorkAllListInfo.AllListInfo.ApprovallistBean approvallistBean = new WorkAllListInfo.AllListInfo.ApprovallistBean();
            approvallistBean.setApprovalID("-999");
            mApprovallistBeans.add(approvallistBean);
        }

        if (meettinglistBeans == null) {
            meettinglistBeans = (ArrayList<WorkAllListInfo.AllListInfo.MeettinglistBean>) workAllListInfo.getData().getMeettinglist();
        } else {
            meettinglistBeans.clear();
            meettinglistBeans.addAll(workAllListInfo.getData().getMeettinglist());
        }
        if (meettinglistBeans.size() == 0) {
            WorkAllListInfo.AllListInfo.MeettinglistBean meettinglistBean = new WorkAllListInfo.AllListInfo.MeettinglistBean();
            meettinglistBean.setMeetingId("-999");
            meettinglistBeans.add(meettinglistBean);
        }

        if (remindlistBeans == null) {
            remindlistBeans = (ArrayList<WorkAllListInfo.AllListInfo.RemindlistBean>) workAllListInfo.getData().getRemindlist();
        } else {
            remindlistBeans.clear();
            if (workAllListInfo.getData().getRemindlist() != null)
                remindlistBeans.addAll(workAllListInfo.getData().getRemindlist());
        }
        // Reached when the first response carried no reminder list at all; the same holds for
        // tasks below.
        if (remindlistBeans == null) {
            remindlistBeans = new ArrayList<>();
        }
        if (remindlistBeans.size() == 0) {
            WorkAllListInfo.AllListInfo.RemindlistBean remindlistBean = new WorkAllListInfo.AllListInfo.RemindlistBean();
            remindlistBean.setCustomerID("-999");
            remindlistBeans.add(remindlistBean);
        }

        if (mytasklistBeans == null) {
            mytasklistBeans = (ArrayList<WorkAllListInfo.AllListInfo.MytasklistBean>) workAllListInfo.getData().getMytasklist();
        } else {
            mytasklistBeans.clear();
            if (workAllListInfo.getData().getMytasklist() != null)
                mytasklistBeans.addAll(workAllListInfo.getData().getMytasklist());
        }

        if (mytasklistBeans == null) {
            mytasklistBeans = new ArrayList<>();
        }

        if (mytasklistBeans.size() == 0) {
            WorkAllListInfo.AllListInfo.MytasklistBean mytasklistBean = new WorkAllListInfo.AllListInfo.MytasklistBean();
            mytasklistBean.setTaskID("-999");
            mytasklistBeans.add(mytasklistBean);
        }

    }

    /**
     * The user's companies. They are rebuilt from the employee entries on each user-info response
     * and replaced by a company-list response, and are read by the switch popup and by the 600038
     * branch.
     */
    private List<CompanyListBean.CompanyInfo> companys = new ArrayList<>();

    /**
     * Rebuilds the company list used by the switch popup from every employee entry. The selected
     * entry sets the header, currentCompanyId, the stored company id and name and
     * nowEmployeeDetailListBean; if several are selected, the last one wins. With no selected
     * entry, the header falls back to the nick and face URL, and nowEmployeeDetailListBean keeps
     * its previous value.
     */
    private void initHaveCompanyTitleInfo() {
        boolean flag = false;
        companys.clear();
        for (WorkUserInfo.UserInfo.EmployeeDetailListBean employeeDetailListBean : workUserInfo.getData().getEmployeeDetailList()) {
            companys.add(new CompanyListBean.CompanyInfo(
                    employeeDetailListBean.getCompanyId(),
                    employeeDetailListBean.getCompanyName()));
            if (employeeDetailListBean.isSelected()) {
                flag = true;
                haveCompanyUserName.setText(employeeDetailListBean.getFullname());
                workTopNameTxt.setText(employeeDetailListBean.getFullname());
                ImageLoader.displayImage("http://img.media-host.example/" + FormatImageUrlUtil.formatIntentImages(employeeDetailListBean.getEmployeFaceUrl(), 2), haveCompanyUserImage, R.drawable.image_resume_info_head_portrait);
                // The selected company id is also written to shared preferences through
                // updateCompanyInfo, and its name is written just below.
                currentCompanyId = employeeDetailListBean.getCompanyId();
                updateCompanyInfo(currentCompanyId);
                SharedPreferencesUtil.writeString(mActivity.getString(R.string.companyName), employeeDetailListBean.getCompanyName());
                nowEmployeeDetailListBean = employeeDetailListBean;
                companyNameTxt.setText(employeeDetailListBean.getCompanyName());
                // An empty department name hides the group text rather than showing a blank line.
                if (!TextUtils.isEmpty(employeeDetailListBean.getDepartmentName())) {
                    haveCompanyGroupName.setVisibility(View.VISIBLE);
                    haveCompanyGroupName.setText(employeeDetailListBean.getDepartmentName());
                } else {
                    haveCompanyGroupName.setVisibility(View.GONE);
                }
                haveCompanyJobName.setText(employeeDetailListBean.getJobName());
            }
        }
        if (!flag) {
            haveCompanyUserName.setText(workUserInfo.getData().getNick());
            workTopNameTxt.setText(workUserInfo.getData().getNick());
            ImageLoader.displayImage("http://img.media-host.example/" + FormatImageUrlUtil.formatIntentImages(workUserInfo.getData().getFaceUrl(), 2), haveCompanyUserImage, R.drawable.image_resume_info_head_portrait);
        }
    }


    /**
     * Rebuilds the no-company rows in the server's module order, or as 101, 102, 103, 104 while no
     * order has arrived.
     */
    private void doNoCompanyCustomSeq() {
        workNoCompanyDataList.clear();
        if (workCustomBean != null) {
            for (WorkCustomBean.DataBean.AddListBean addListBean : workCustomBean.getData().getAddList()) {
                addNoCompanyModel(addListBean);
            }
        } else {
            workNoCompanyDataList.add(101);
            workNoCompanyDataList.add(102);
            workNoCompanyDataList.add(103);
            workNoCompanyDataList.add(104);
        }
    }

    /**
     * With a module order, the common-app list always comes first, then the modules in server
     * order; example: ids 3, 1 give common apps, tasks, approvals. Without an order the rows are
     * approvals, meetings, reminders, tasks, with no common-app row. Clearing first keeps the same
     * list instance that the adapter holds.
     */
    private void doHaveCompanyCustomSeq() {
        workDataList.clear();
        if (workCustomBean != null) {
            workDataList.add(mMyCommonAppDataList);
            for (WorkCustomBean.DataBean.AddListBean addListBean : workCustomBean.getData().getAddList()) {
                addModel(addListBean);
            }
        } else {
            workDataList.add(mApprovallistBeans);
            workDataList.add(meettinglistBeans);
            workDataList.add(remindlistBeans);
            workDataList.add(mytasklistBeans);
        }
    }

    /**
     * 保存当前企业的信息（管理员、角色、logo、上级企业），这些只在我的企业列表里
     */
    private void saveCompanyProfile(String companyId, int myCompaniesSize) {
        // The token travels in the query string. Failures are ignored, so the stored profile
        // simply stays as it was.
        String url = "https://webapi.company-portal.example/api/company/myCompany?Token=" + getToken();
        OkHttp3Utils.getInstance().doGet(url, new HashMap(), new ObjectCallBack<ApiResultOfListOfEmployerApiModel>() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(ApiResultOfListOfEmployerApiModel myCompanies) {
                // Saves the profile of the company whose code equals companyId, along with the
                // company count taken from the employee entries. companyId is captured when the
                // request starts, so a later switch does not change which company is matched.
                for (ApiResultOfListOfEmployerApiModel.EmployerApiModel company : myCompanies.getData()) {
                    if (company.getCompanyCode().equals(companyId)) {
                        GlobeData.saveUserProfileInSystem(company, myCompaniesSize, mActivity);
                    }
                }
            }
        });
    }

    private void updateCompanyInfo(String companyId) {
        // Stores the id in shared preferences under the key read from the companyId string
        // resource.
        SharedPreferencesUtil.writeString(mActivity.getString(R.string.companyId), companyId);
    }

    /**
     * Reloads the module order after editing. With the first-load flags spent and isRefresh false,
     * step 100 then only rebuilds and redraws rows and does not refetch the lists.
     */
    public void needToChangeMyModel() {
        Api.doGet(null, Api.API_WORK_CUSTOM_GET_WORK_MODULE, mHandler, false, Api.apiPathBuild().getWrokCustomWorkModule(getToken()));
    }

    /**
     * Runs step 102 alone: the bean is refilled, dealMyCommonApp appends the -1 entry again, and
     * only the common-app row is redrawn.
     */
    public void needToChangeCommonApp() {
        Api.doGet(null, Api.API_GET_MY_WORK_MORE_COMMON_APP, mHandler, false, Api.apiPathBuild().getMyMoreCommonApp(getToken()));
    }


    /**
     * Builds the save body by hand as JSON, with each app as an object holding Id and Name.
     * Example: apps (3, "公告") and (5, "审批") give
     * {"SaveList":[{"Id":3,"Name":"公告"},{"Id":5,"Name":"审批"}]}. An empty list gives
     * {"SaveList":[]}.
     */
    private void saveMyCommonApp(ArrayList<MyMoreCommonAppBean.DataBean> mDataList) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"SaveList\":[");
        for (MyMoreCommonAppBean.DataBean dataBean : mDataList) {
            buffer.append("{\"Id\":");
            buffer.append(dataBean.getId());
            buffer.append(",");
            buffer.append("\"Name\":\"");
            buffer.append(dataBean.getName());
            buffer.append("\"},");
        }
        // drop the trailing comma after the last entry
        if (!mDataList.isEmpty()) {
            buffer.replace(buffer.length() - 1, buffer.length(), "");
        }
        buffer.append("]}");
        Api.doPost(null, Api.API_NEW_WORK_SAVE_COMMON_APP, mHandler, false, Api.apiPathBuild().saveMyCommonApp(getToken()), buffer.toString());
    }

    /**
     * Message id for mAlphyHandler, compared only there.
     */
    private int UPDATE_ALPHA = 400;

    /**
     * Alpha value the last animation ended at; the next animation starts from it.
     */
    private float firstAlphaFlag = 0;
    /**
     * The scroll distance in px is divided by this to get the alpha ratio; example: 100 px
     * scrolled gives 0.5.
     */
    private float changeHeight = 200;

    /**
     * Applies the alpha on the main looper after setAlphyChange has already set visibility. At the
     * list top the alpha follows the scroll ratio; once row 0 is no longer first it animates to 1.
     * A duration of 0 makes each change immediate.
     */
    private Handler mAlphyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_ALPHA) {
                deviation = msg.arg1;
                deviation = deviation / changeHeight;
                if (firstVisiblePosition == 0) {
                    ObjectAnimator.ofFloat(workTopRl, "alpha", firstAlphaFlag, deviation).setDuration(0).start();
                } else {
                    ObjectAnimator.ofFloat(workTopRl, "alpha", firstAlphaFlag, 1f).setDuration(0).start();
                }
                firstAlphaFlag = deviation;
                // The ratio overrides the visibility set by setAlphyChange: from 0.1 up (20 px)
                // the bar shows, and below that it hides only while row 0 is first. Example: 15 px
                // makes setAlphyChange show the bar, then this handler hides it again, since
                // 15/200 = 0.075.
                if (deviation >= 0.1) {
                    workTopRl.setVisibility(View.VISIBLE);
                } else if (firstVisiblePosition == 0) {
                    workTopRl.setVisibility(View.INVISIBLE);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Set in onScroll just after the message is posted; the handler runs later on the same looper,
     * so it sees this scroll's value.
     */
    private int firstVisiblePosition = 0;
    private float deviation;
    private boolean isWorkTopRlCal = false;
    /**
     * Set by pull-to-refresh, by a company switch and by onHiddenChanged. It makes each chain step
     * request the next one, and it is cleared at the end of the chain.
     */
    private boolean isRefresh = false;
    private WorkBaseListAdapter workBaseListAdapter;

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            setAlphyChange(getScrollY(view));
            firstVisiblePosition = firstVisibleItem;
        }

        // Estimates the scroll offset from the first visible child, counting every row above it at
        // that child's height, header included. Example: position 2, child height 300 and top -50
        // give 50 + 600 = 650. Returns 0 before any child is laid out.
        public int getScrollY(AbsListView listView) {
            View c = listView.getChildAt(0);
            if (c == null) {
                return 0;
            }
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = c.getTop();
            return -top + firstVisiblePosition * c.getHeight();
        }
    };

    /**
     * Visibility changes at once, with the bar hidden at 10 px or less, while the alpha is applied
     * when the posted message is handled.
     */
    public void setAlphyChange(float y) {
        Message msg = new Message();
        msg.what = UPDATE_ALPHA;
        msg.arg1 = (int) y;
        mAlphyHandler.sendMessage(msg);
        if (y <= 10) {
            workTopRl.setVisibility(View.INVISIBLE);
        } else {
            workTopRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The clicked view's tag holds the approval, and the adapter is told which one before the
     * detail screen opens with request code 14578. A RESULT_OK (-1) result carrying applyid
     * updates that row in onActivityResult.
     */
    private View.OnClickListener approvalOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!DoubleClickUtils.isFastClick()) {
                WorkAllListInfo.AllListInfo.ApprovallistBean approvallistBean = (WorkAllListInfo.AllListInfo.ApprovallistBean) v.getTag();
                workBaseListAdapter.rememberNeedToChangeApproval(approvallistBean);
                ApplyDetailActivity.startForResult(WorkFragment.this, 14578, approvallistBean.getApprovalTypeName(), approvallistBean.getId(), approvallistBean.getStatus(), 3, approvallistBean.getApprovalID());
            }
        }
    };

    /**
     * Sends the confirm request at once, with the meeting id both in the path and as mId; the
     * reply arrives as API_NEW_WORK_CONFIRM_MEETING.
     */
    private View.OnClickListener meetingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!DoubleClickUtils.isFastClick()) {
                WorkAllListInfo.AllListInfo.MeettinglistBean meettinglistBean = (WorkAllListInfo.AllListInfo.MeettinglistBean) v.getTag();
                workBaseListAdapter.rememberNeedToChangeMeeting(meettinglistBean);
                HashMap<String, String> postData = new HashMap<>();
                postData.put("mId", meettinglistBean.getMeetingId());
                Api.doPost(mActivity, Api.API_NEW_WORK_CONFIRM_MEETING, mHandler, false, Api.apiPathBuild().confirmMeeting(getToken(), meettinglistBean.getMeetingId()), postData);
            }
        }
    };

    /**
     * Opens the follow-type screen for the reminder's customer and remind type with request code
     * 3; result code 4 with remindid updates the row.
     */
    private View.OnClickListener remindOnClickListener = v -> {
        if (!DoubleClickUtils.isFastClick()) {
            WorkAllListInfo.AllListInfo.RemindlistBean remindlistBean = (WorkAllListInfo.AllListInfo.RemindlistBean) v.getTag();
            workBaseListAdapter.rememberNeedToChangeRemind(remindlistBean);
            String customerID = remindlistBean.getCustomerID();
            int remindType = remindlistBean.getRemindType();
            Intent intent = new Intent(mActivity, ChooseFollowTypeActivity.class);
            intent.putExtra("CUSTOMER_ID", customerID);
            intent.putExtra("FOLLOW_TIME_TYPE", remindType);
            startActivityForResult(intent, 3);
        }
    };

    /**
     * Opens task detail with request code 1, passing 515 as activityType as is; result code 3 with
     * taskid updates the row.
     */
    private View.OnClickListener myTaskOnClickListener = v -> {
        if (!DoubleClickUtils.isFastClick()) {
            WorkAllListInfo.AllListInfo.MytasklistBean myTasklistBean = (WorkAllListInfo.AllListInfo.MytasklistBean) v.getTag();
            workBaseListAdapter.rememberNeedToChangeMyTask(myTasklistBean);
            Intent intent = new Intent(mActivity, TaskDetailActivity.class);
            intent.putExtra("activityType", 515);
            intent.putExtra("taskId", myTasklistBean.getTaskID());
            startActivityForResult(intent, 1);
        }
    };
    /**
     * Picks the screen by the app's name text, so names must match these labels exactly. Cases
     * that start their screen themselves return early, and cases that leave intent null rely on
     * the null check at the end. Names not listed do nothing.
     */
    public View.OnClickListener myCommonAppClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            MyMoreCommonAppBean.DataBean dataBean = (MyMoreCommonAppBean.DataBean) v.getTag();
            if (dataBean != null) {
                switch (dataBean.getName()) {
                    case "考勤":
                        intent = new Intent(mActivity, AttendanceActivity.class);
                        break;
                    case "人事管理":
                        intent = new Intent(mActivity, PersonnelAdministrationActivity.class);
                        // Some screens also receive the app id as functionId.
                        intent.putExtra("functionId", dataBean.getId());
                        break;
                    case "审批":
                        intent = new Intent(mActivity, ApplyMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", 3);
                        intent.putExtras(bundle);
                        break;
                    case "申请":
                        intent = new Intent(mActivity, ApplyMainActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("from", 1);
                        intent.putExtras(bundle);
                        break;
                    case "视频会议":
                        intent = new Intent(mActivity, VideoConferenceActivity.class);
                        break;
                    case "客户管理":
                        intent = new Intent(mActivity, CustomerManagementActivity.class);
                        break;
                    case "外勤拜访":
                        intent = new Intent(mActivity, CustomerVisitActivity.class);
                        break;
                    case "公告":
                        intent = new Intent(mActivity, AnnouncementActivity.class);
                        break;
                    case "优学":
                        intent = new Intent(mActivity, YouxueActivity.class);
                        break;
                    case "任务管理":
                        // Task management starts through mActivity's startActivity(Class, Intent)
                        // helper and returns, skipping the final start.
                        intent = new Intent().putExtra("work_tag", "task_manager");
                        intent.putExtra("functionId", dataBean.getId());
                        mActivity.startActivity(WorkTaskActivity.class,intent);
                       return;
                    case "出国旅游":
                        UIHelperIntent.gotoMainActivity(mActivity);
                        break;
                    case "求职":
                        RecruitManager recruitManager = new RecruitManager(mActivity);
                        recruitManager.openWinrecruit();
                        break;
                    case "我的会议":
                        intent = new Intent(mActivity, MyMeetingActivity.class);
                        break;
                    case "个人简历":
                        intent = new Intent(mActivity, ResumeInfoActivity.class);
                        break;
                    case "外卖":
                        intent = new Intent(mActivity, TakeoutActivity.class);
                        break;
                    case "员工关爱":
                        intent = new Intent(mActivity, EmployeeCareActivity.class);
                        break;
                    case "员工服务":
                        intent = new Intent(mActivity, EmployeeServiceActivity.class);
                        break;
                    case "财务管理":
                    case "财务":
                        intent = new Intent(mActivity, FinanceActivity.class);
                        intent.putExtra("functionId", dataBean.getId());
                        break;
                    case "金融服务":
                        intent = new Intent(mActivity, FinancialServiceActivity.class);
                        break;
                    case "委派":
                        ToastUtil.showToast("此模块正在开发中");
                        break;
                    case "申请凭证":
                        intent = new Intent(mActivity, ApplyMainActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("from", 2);
                        intent.putExtras(bundle1);
                        break;
                    case "企业文档":
                        intent = new Intent(mActivity, DocumentActivity.class);
                        intent.putExtra("functionId", dataBean.getId());
                        break;
                    case "我的任务":
                        mActivity.startActivity(WorkTaskActivity.class, new Intent().putExtra("work_tag", "work_task"));
                        break;
                    // The editor receives a copy without the trailing sentinel entry, so only real
                    // apps are edited and the grid keeps its "更多" entry while the editor is open.
                    case "更多":
                        MyMoreCommonAppBean editBean = new MyMoreCommonAppBean();
                        editBean.setData(new ArrayList<>(myMoreCommonAppBean.getData().subList(0, myMoreCommonAppBean.getData().size() - 1)));
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("my_common_app_beans", editBean);
                        intent = new Intent(mContext, MoreCommonAppActivity.class);
                        intent.putExtras(bundle2);
                        startActivityForResult(intent, MoreCommonAppFragment.START_COMMON_APP_FRAGMENT);
                        return;
                    case "综合管理":
                        // The console (administrator/model/IAdministratorItemImpl) reads the module's id
                        // from the FunctionModel table to ask for its areas.
                        FunctionModel functionModel = new FunctionModel();
                        functionModel.setName(dataBean.getName());
                        functionModel.setFunctionId(dataBean.getId());
                        functionModel.saveOrUpdate("name = ?", dataBean.getName());
                        intent = new Intent(mActivity, AdministratorActivity.class);
                        break;
                    default:
                        return;
                }
                // Null here means the case already did its work without an intent, as for "出国旅游",
                // "求职", "委派" and "我的任务".
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    };


    /**
     * Handles taps on the module title bars the adapter shows. The follow, task and approval
     * titles open the full screen for their module, guarded against quick repeat taps.
     */
    private View.OnClickListener workTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.new_work_have_company_custom_follow_title_rl:
                    if (!DoubleClickUtils.isFastClick()) {
                        mActivity.startActivity(CustomerManagementActivity.class);
                    }
                    break;
                case R.id.new_work_have_company_today_meeting_title_rl:
                    if (!DoubleClickUtils.isFastClick()) {
                    }
                    break;
                case R.id.new_work_have_company_today_task_title_rl:
                    if (!DoubleClickUtils.isFastClick()) {
                        mActivity.startActivity(WorkTaskActivity.class, new Intent().putExtra("work_tag", "work_task"));
                    }
                    break;
                case R.id.new_work_have_company_wait_approval_title_rl:
                    if (!DoubleClickUtils.isFastClick()) {
                        // Approvals open with from = 3, the same value the "审批" common app uses.
                        intent = new Intent(mActivity, ApplyMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", 3);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Routes results from the screens opened above by request code. The CREATE_COMPANY switch
     * below runs in addition to the if chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult!!!!!!:" + requestCode + "," + resultCode);

        // Common-app editor result: the new list is saved to the server, then copied into the
        // existing bean in place so the shared row list stays the same instance, and
        // dealMyCommonApp re-adds the -1 entry. An exception while saving is swallowed, so the
        // local update still happens.
        if ((requestCode == MoreCommonAppFragment.START_COMMON_APP_FRAGMENT || resultCode == MoreCommonAppFragment.START_COMMON_APP_RESULT)) {
            if (data != null) {
                MyMoreCommonAppBean serializableExtra = (MyMoreCommonAppBean) data.getSerializableExtra("my_common_app_beans");
                try {
                    saveMyCommonApp((ArrayList<MyMoreCommonAppBean.DataBean>) serializableExtra.getData());
                } catch (Exception e) {
                }
                myMoreCommonAppBean.getData().clear();
                myMoreCommonAppBean.getData().addAll(serializableExtra.getData());
                dealMyCommonApp();
            }
        } else if (requestCode == 1 && resultCode == 3) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String taskid = extras.getString("taskid");
                workBaseListAdapter.changeMyTaskData(taskid);
            }
        } else if (requestCode == 3 && resultCode == 4) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String remindId = extras.getString("remindid");
                workBaseListAdapter.changeRemindData(remindId);
            }
        } else if (requestCode == 14578 && resultCode == -1) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("applyid")) {
                String applyId = extras.getString("applyid");
                workBaseListAdapter.changeApprovalData(applyId);
            }
        }
        switch (requestCode) {
            // A newly created company is switched to at once, and the switch response reloads the
            // whole tab.
            case CreateCompanyActivity.CREATE_COMPANY:
                if (data != null) {
                    String companyId = data.getStringExtra("companyId");
                    Api.doGet(mActivity,
                            Api.API_SWITCH_COMPANY,
                            mHandler,
                            false,
                            Api.apiPathBuild().switchCompany(mActivity.getToken(), companyId));
                }
                break;
        }
    }

    /**
     * Last switch popup shown; onDestroy dismisses it.
     */
    private SwitchPopupWindow popupWindow;
    private AttendanceManage manage;

    /**
     * If requestPermissions returns true, location starts at once; otherwise
     * requestPermissionListener continues after the user answers.
     */
    private void getAddress() {
        if (RxPermissionsUtils.requestPermissions(mActivity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 0, requestPermissionListener)) {
            getLocation();
        }
    }

    /**
     * A new LocationUtils for each sign attempt reports to onLocationSuccess or onLocationFail.
     */
    private void getLocation() {
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.setLocationListener(this);
        locationUtils.getLocation(mActivity.getApplication());
    }

    /**
     * Posts the JSON built by manage, which by now holds the address and the server date; nothing
     * is sent when that JSON is null.
     */
    private void goSign() {
        String json = manage.postDataToJson();
        if (json != null) {
            Api.doPost(mActivity, Api.API_GO_SIGN, mHandler, false, Api.apiPathBuild().goSign(getToken()), json);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the network receiver held by manage and closes any open popup, so neither
        // outlives the fragment.
        if (manage != null) {
            manage.unRegisterNetworkConnectChangeReceiver();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        System.out.println("onLocationSuccess");
        // Builds the address from the location result, using the first POI name or "" when there
        // is none; the last field is passed as "".
        Address address = new Address(location.getCountry(), location.getProvince(), location.getCity(), location.getDistrict(), location.getPoiList() == null || location.getPoiList().isEmpty() ? "" : location.getPoiList().get(0).getName(), new LatLng(location.getLatitude(), location.getLongitude()), "");
        manage.setAddress(address);
        // getCurrentDate is entered on the UI thread and starts its own worker thread.
        mActivity.runOnUiThread(() -> getCurrentDate());


    }

    @Override
    public void onLocationFail() {
        // A failed location ends the sign flow with nothing shown to the user.
        System.out.println("onLocationFail");

    }

    //定义一个可以获得网络时间的方法
    public void getCurrentDate() {
        // The time request runs on a worker thread, because Android throws
        // NetworkOnMainThreadException for network I/O on the main thread.
        new Thread(() -> {
            getNetTime();
        }).start();
    }

    /**
     * Takes the Date header of an HTTP response as the current time, so the sign date comes from
     * the server, not the device clock. timeDiff is that time minus SystemClock.elapsedRealtime,
     * the ms since boot. Example: a header of 9,000,000 ms and 5,000 ms since boot store
     * 8,995,000.
     */
    private void getNetTime() {
        try {
            URL url = new URL("http://www.baidu.com");// 取得资源对象
            URLConnection uc = url.openConnection();// 生成连接对象
            long ld;
            try {
                uc.connect();// 发出连接
                // getDate returns 0 when the response carries no Date header.
                ld = uc.getDate();// 取得网站日期时间
            } finally {
                ((HttpURLConnection) uc).disconnect();
            }
            // UI work returns to the main thread: close the progress dialog, store timeDiff, set
            // manage's formatted date, then sign.
            mActivity.runOnUiThread(() -> {
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                long timeDiff = ld - SystemClock.elapsedRealtime();
                SharedPreferencesUtil.writeLong("timeDiff", timeDiff);
                System.out.println("timeDiff:" + ld + "," + SystemClock.elapsedRealtime() + "," + timeDiff);
                String date = manage.sdf.format(new Date(ld));
                manage.setDate(date);
                goSign();
            });
        } catch (Exception e) {
            // Any I/O failure closes the dialog and shows a network error toast, and no sign
            // request is sent.
            e.printStackTrace();
            mActivity.runOnUiThread(() -> {
                CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                ToastUtil.showToast("网络异常");
            });
        }
    }

    /**
     * Drop-down under the company name that lists companys with the activity's current company
     * marked, plus join and create entries. Picking a company marks it, sends the switch request
     * (answered as API_SWITCH_COMPANY) and closes the popup.
     */
    class SwitchPopupWindow extends BasePopupWindow {

        private ListView listView;

        public SwitchPopupWindow(Context context, int width, int height, int animationStyle) {
            super(context, width, height, animationStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.pop_switch_company, null);
            this.listView = view.findViewById(R.id.lv);
            TextView join = view.findViewById(R.id.join);
            TextView create = view.findViewById(R.id.create);
            join.setOnClickListener(v -> {
                dismiss();
                CompanyJoinActivity.start(getContext());
            });
            create.setOnClickListener(v -> {
                dismiss();
                CreateCompanyActivity.start(getContext(), CreateCompanyActivity.CREATE_COMPANY, WorkFragment.this);
            });
            SwitchCompanyAdapter adapter = new SwitchCompanyAdapter(mActivity.getCompanyId(), companys, context, R.layout.item_pop_switch_company);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                adapter.setCompanyId(adapter.getItem(position).getKey());
                adapter.notifyDataSetChanged();
                Api.doGet(mActivity,
                        Api.API_SWITCH_COMPANY,
                        mHandler,
                        false,
                        Api.apiPathBuild().switchCompany(mActivity.getToken(),
                                adapter.getItem(position).getKey()));
                dismiss();
            });
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Five or more companies fix the list at 250 dp scaled by density, so it scrolls;
            // fewer keep the layout's own height. Example: density 3 gives 750 px.
            if (companys.size() >= 5) {
                params.height = (int) (250 * MeasureUtil.getDensity(mActivity));
                listView.setLayoutParams(params);
            }
            setContentView(view);
            setChangeBackgroundAlpha(false);
            // The arrow icon shows the open state while the popup is up and is restored on
            // dismiss.
            companyNameIv.setImageResource(R.drawable.icon_new_work_have_company_drop_down);
            setOnDismissListener(() -> {
                if (companyNameIv != null) {
                    companyNameIv.setImageResource(R.drawable.icon_new_work_have_company_down_company);
                }
            });
        }
    }
}
