/*
 * Feeds a list of sections: each element of mDataList is itself an ArrayList, and the class of its
 * first entry picks one of five row layouts, each holding a nested RecyclerView with its own child
 * adapter. For approvals, meetings, reminders and tasks only the first three entries of the row's
 * full list are shown, and a per-section counter records how far into the full list the shown
 * entries reach. The header number is derived from that counter. Callers register beans by key
 * with the rememberNeedToChange methods; a later changeXData call with that key swaps the bean for
 * the next unused entry, or for a "-999" placeholder once none are left. The notify methods
 * rebuild the three-entry window from the stored full list before refreshing the child adapters.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.main.adapter.work.adapteranimation.FadeInLeftAnimator;
import com.garvevik.xiaoyingschedule.main.bean.work.MyMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.bean.work.WorkAllListInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Outer adapter for the section rows; the sections keep their per-row state in fields of this
 * adapter rather than in the view holders.
 */
public class WorkBaseListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;

    /**
     * Handed to the child approval adapter for clicks on individual approval entries.
     */
    private View.OnClickListener approvalOnClickListener;

    private View.OnClickListener myCommonAppClickListener;

    private View.OnClickListener meetingOnClickListener;

    private View.OnClickListener remindOnClickListener;

    private View.OnClickListener myTaskOnClickListener;

    /**
     * Set on the title bar of every section row except the common-app row.
     */
    private View.OnClickListener workTitleOnClickListener;

    /**
     * Each element must be a non-empty ArrayList, because getItemViewType reads its first entry to
     * choose the layout.
     */
    private ArrayList<Object> mDataList;

    /**
     * These values double as ListView view types, so they must stay in the range 0 to TYPE_COUNT -
     * 1.
     */
    private final int APPROVAL_TYPE = 0;
    private final int MEETING_TYPE = 1;
    private final int TASK_TYPE = 2;
    private final int FOLLOW_TYPE = 3;
    private final int COMMON_APP_TYPE = 4;
    /**
     * Must equal the number of distinct types above, or ListView may hand a convertView of the
     * wrong layout to getView.
     */
    private final int TYPE_COUNT = 5;

    private WorkWaitApprovalAdapter workWaitApprovalAdapter;

    /**
     * Full approval list taken from mDataList the first time the approval row is bound.
     */
    private ArrayList<WorkAllListInfo.AllListInfo.ApprovallistBean> approvallistAllBeans;
    /**
     * Shown window: at most the first three entries of approvallistAllBeans, or a single "-999"
     * placeholder.
     */
    private ArrayList<WorkAllListInfo.AllListInfo.ApprovallistBean> approvallistBeans;
    /**
     * Number of entries of the full list already used for the window; the next replacement is read
     * from this index.
     */
    private int approvallistAllBeansLen = 0;
    /**
     * Beans waiting for a changeApprovalData call, keyed by bean.getId().
     */
    private HashMap<String, WorkAllListInfo.AllListInfo.ApprovallistBean> approvallistBeanHashMap = new HashMap<>();

    private WorkTodayMeetingAdapter workTodayMeetingAdapter;

    /**
     * Meeting section state, with the same full list, window, used-count and pending-map roles as
     * the approval fields; the map is keyed by getMeetingId().
     */
    private ArrayList<WorkAllListInfo.AllListInfo.MeettinglistBean> meetinglistAllBeans;
    private ArrayList<WorkAllListInfo.AllListInfo.MeettinglistBean> meettinglistBeans;
    private int meetinglistAllBeansLen = 0;
    private HashMap<String, WorkAllListInfo.AllListInfo.MeettinglistBean> meettinglistBeanHashMap = new HashMap<>();

    private WorkFollowCustomAdapter workFollowCustomAdapter;

    /**
     * Reminder section state, same roles as above; the map is keyed by getCustomerID().
     */
    private ArrayList<WorkAllListInfo.AllListInfo.RemindlistBean> remindlistAllBeans;
    private ArrayList<WorkAllListInfo.AllListInfo.RemindlistBean> remindlistBeans;
    private int remindlistAllBeansLen = 0;
    private HashMap<String, WorkAllListInfo.AllListInfo.RemindlistBean> remindlistBeanHashMap = new HashMap<>();

    private WorkMyTaskAdapter workMyTaskAdapter;

    /**
     * Task section state, same roles as above; the map is keyed by getTaskID().
     */
    private ArrayList<WorkAllListInfo.AllListInfo.MytasklistBean> myTasklistAllBeans;
    private ArrayList<WorkAllListInfo.AllListInfo.MytasklistBean> myTasklistBeans;
    private int myTasklistAllBeansLen = 0;
    private HashMap<String, WorkAllListInfo.AllListInfo.MytasklistBean> myTasklistBeanHashMap = new HashMap<>();

    /**
     * Common apps get no three-entry window; the child adapter receives the row's whole list.
     */
    private WorkCommonAppAdapter workCommonAppAdapter;

    /**
     * Listener parameters come in a different order from the fields, so callers must match this
     * signature exactly.
     */
    public WorkBaseListAdapter(Context context, ArrayList<Object> dataList
            , View.OnClickListener myCommonAppClickListener
            , View.OnClickListener approvalOnClickListener
            , View.OnClickListener meetingOnClickListener
            , View.OnClickListener remindOnClickListener
            , View.OnClickListener myTaskOnClickListener
            , View.OnClickListener workTitleOnClickListener) {

        super();

        mContext = context;

        mDataList = dataList;

        this.myCommonAppClickListener = myCommonAppClickListener;

        this.approvalOnClickListener = approvalOnClickListener;

        this.meetingOnClickListener = meetingOnClickListener;

        this.remindOnClickListener = remindOnClickListener;

        this.myTaskOnClickListener = myTaskOnClickListener;

        this.workTitleOnClickListener = workTitleOnClickListener;
    }

    @Override
    public int getCount() {
        // A null data list reports zero rows rather than failing.
        int count = 0;
        if (mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        Object ret = null;
        if (mDataList != null) {
            ret = mDataList.get(i);
        }
        return ret;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change whenever rows are inserted or removed.
        return i;
    }

    @Override
    public int getItemViewType(int position) {

        // Reading entry 0 means an empty row list cannot be typed; the checks run in this order
        // and the first match wins.
        Object object = mDataList.get(position);

        if (object instanceof ArrayList) {
            if (((ArrayList) object).get(0) instanceof WorkAllListInfo.AllListInfo.ApprovallistBean) {
                return APPROVAL_TYPE;
            } else if (((ArrayList) object).get(0) instanceof WorkAllListInfo.AllListInfo.MeettinglistBean) {
                return MEETING_TYPE;
            } else if (((ArrayList) object).get(0) instanceof MyMoreCommonAppBean.DataBean) {
                return COMMON_APP_TYPE;
            } else if (((ArrayList) object).get(0) instanceof WorkAllListInfo.AllListInfo.RemindlistBean) {
                return FOLLOW_TYPE;
            } else if (((ArrayList) object).get(0) instanceof WorkAllListInfo.AllListInfo.MytasklistBean) {
                return TASK_TYPE;
            }
        }

        // BaseAdapter's default returns 0, the same value as APPROVAL_TYPE, so a row matching none
        // of the checks takes the approval path in getView.
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view = null;

        // The type is computed once and drives both the inflate step and the bind step below.
        int type = getItemViewType(position);

        // ListView only recycles a view of the same type here, so a reused view already carries
        // the matching holder in its tag.
        if (convertView != null) {
            view = convertView;
        } else if (type == APPROVAL_TYPE) {

            ApprovalViewHolder approvalViewHolder = new ApprovalViewHolder();

            // Inflating with a null parent means layout parameters on the XML root are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_new_work_approval, null);

            approvalViewHolder.approvalRecycle = (RecyclerView) view.findViewById(R.id.new_work_have_company_wait_approval_recycleView);

            view.findViewById(R.id.new_work_have_company_wait_approval_title_rl).setOnClickListener(workTitleOnClickListener);

            approvalViewHolder.numberTxt = (TextView) view.findViewById(R.id.new_work_no_company_wait_approval_number_txt);

            // Turning off nested scrolling keeps the inner list from scrolling separately from the
            // outer list; the meeting, task and reminder rows below repeat this setup.
            approvalViewHolder.approvalRecycle.setLayoutManager(new LinearLayoutManager(mContext));
            approvalViewHolder.approvalRecycle.setNestedScrollingEnabled(false);

            view.setTag(approvalViewHolder);

        } else if (type == MEETING_TYPE) {

            MeetingViewHolder meetingViewHolder = new MeetingViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_new_work_today_meeting, null);

            meetingViewHolder.meetingRecycle = (RecyclerView) view.findViewById(R.id.new_work_have_company_today_meeting_recycleView);

            view.findViewById(R.id.new_work_have_company_today_meeting_title_rl).setOnClickListener(workTitleOnClickListener);

            meetingViewHolder.meetingRecycle.setLayoutManager(new LinearLayoutManager(mContext));

            meetingViewHolder.numberTxt = (TextView) view.findViewById(R.id.new_work_no_company_today_meeting_number_txt);

            meetingViewHolder.meetingRecycle.setNestedScrollingEnabled(false);

            view.setTag(meetingViewHolder);

        } else if (type == TASK_TYPE) {

            MyTaskViewHolder myTaskViewHolder = new MyTaskViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_new_work_today_task, null);

            myTaskViewHolder.myTaskRecycle = (RecyclerView) view.findViewById(R.id.new_work_have_company_my_task_recycleView);

            view.findViewById(R.id.new_work_have_company_today_task_title_rl).setOnClickListener(workTitleOnClickListener);

            myTaskViewHolder.myTaskRecycle.setLayoutManager(new LinearLayoutManager(mContext));

            myTaskViewHolder.numberTxt = (TextView) view.findViewById(R.id.new_work_have_company_my_task_number_txt);

            myTaskViewHolder.myTaskRecycle.setNestedScrollingEnabled(false);

            view.setTag(myTaskViewHolder);

        } else if (type == FOLLOW_TYPE) {

            RemindViewHolder remindViewHolder = new RemindViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.layout_new_work_custom_follow, null);

            remindViewHolder.remindRecycle = (RecyclerView) view.findViewById(R.id.new_work_have_company_custom_follow_recycleView);

            view.findViewById(R.id.new_work_have_company_custom_follow_title_rl).setOnClickListener(workTitleOnClickListener);

            remindViewHolder.remindRecycle.setLayoutManager(new LinearLayoutManager(mContext));

            remindViewHolder.numberTxt = (TextView) view.findViewById(R.id.new_work_have_company_custom_follow_number_txt);

            remindViewHolder.remindRecycle.setNestedScrollingEnabled(false);

            view.setTag(remindViewHolder);

        } else if (type == COMMON_APP_TYPE) {

            CommonAppViewHolder commonAppViewHolder = new CommonAppViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_new_work_base_adapter_common_app, null);

            commonAppViewHolder.commonRecycle = (RecyclerView) view.findViewById(R.id.new_work_have_company_common_app_grid_view);

            // Common apps are laid out four per grid row.
            GridLayoutManager mgr = new GridLayoutManager(mContext, 4);

            commonAppViewHolder.commonRecycle.setLayoutManager(mgr);

            commonAppViewHolder.commonRecycle.setNestedScrollingEnabled(false);

            view.setTag(commonAppViewHolder);
        }

        // Binding phase; it runs for both fresh and recycled views.
        if (type == APPROVAL_TYPE) {

            ApprovalViewHolder approvalViewHolder = (ApprovalViewHolder) view.getTag();

            // The child adapter is built only once per row view; a recycled view keeps its
            // existing adapter, and the full list is read from mDataList only on this path.
            if (approvalViewHolder.approvalRecycle.getAdapter() == null) {

                approvallistAllBeans = (ArrayList<WorkAllListInfo.AllListInfo.ApprovallistBean>) mDataList.get(position);

                // Must run before the child adapter is constructed, since it fills
                // approvallistBeans, the list handed to that constructor.
                dealApprovalData();

                workWaitApprovalAdapter = new WorkWaitApprovalAdapter(mContext, approvallistBeans, approvalOnClickListener);

                approvalViewHolder.approvalRecycle.setAdapter(workWaitApprovalAdapter);

                approvalViewHolder.approvalRecycle.setItemAnimator(new FadeInLeftAnimator());
            }

            // The header count reads the shared section fields, not anything stored in the holder.
            int count = 0;

            // a single "-999" entry is the empty-list placeholder
            if (approvallistBeans.size() == 1) {
                if (approvallistBeans.get(0).getApprovalID().equals("-999")) {
                    count = 0;
                } else {
                    // Count = full size - used entries + shown entries; for 5 approvals, 3 shown
                    // and 3 used this gives 5, and after one swap (4 used, 3 shown) it gives 4.
                    count = approvallistAllBeans.size() - approvallistAllBeansLen + approvallistBeans.size();
                }
            } else {
                count = approvallistAllBeans.size() - approvallistAllBeansLen + approvallistBeans.size();
            }

            // Shown in parentheses, for example "(4)".
            approvalViewHolder.numberTxt.setText("(" + count + ")");

        } else if (type == MEETING_TYPE) {
            MeetingViewHolder meetingViewHolder = (MeetingViewHolder) view.getTag();

            // Same one-time adapter setup and counting as the approval branch, using the meeting
            // fields.
            if (meetingViewHolder.meetingRecycle.getAdapter() == null) {

                meetinglistAllBeans = (ArrayList<WorkAllListInfo.AllListInfo.MeettinglistBean>) mDataList.get(position);

                dealMeetingData();

                workTodayMeetingAdapter = new WorkTodayMeetingAdapter(mContext, meettinglistBeans, meetingOnClickListener);

                meetingViewHolder.meetingRecycle.setAdapter(workTodayMeetingAdapter);

                meetingViewHolder.meetingRecycle.setItemAnimator(new FadeInLeftAnimator());
            }

            int count = 0;

            // A lone "-999" entry is the placeholder, so the header shows zero.
            if (meettinglistBeans.size() == 1) {

                if (meettinglistBeans.get(0).getMeetingId().equals("-999")) {

                    count = 0;

                } else {

                    count = meetinglistAllBeans.size() - meetinglistAllBeansLen + meettinglistBeans.size();

                }
            } else {

                count = meetinglistAllBeans.size() - meetinglistAllBeansLen + meettinglistBeans.size();

            }

            meetingViewHolder.numberTxt.setText("(" + count + ")");

        } else if (type == FOLLOW_TYPE) {

            RemindViewHolder remindViewHolder = (RemindViewHolder) view.getTag();

            // Same one-time setup and counting as the approval branch, using the reminder fields.
            if (remindViewHolder.remindRecycle.getAdapter() == null) {

                remindlistAllBeans = (ArrayList<WorkAllListInfo.AllListInfo.RemindlistBean>) mDataList.get(position);

                dealRemindData();

                workFollowCustomAdapter = new WorkFollowCustomAdapter(mContext, remindlistBeans, remindOnClickListener);

                remindViewHolder.remindRecycle.setAdapter(workFollowCustomAdapter);

                remindViewHolder.remindRecycle.setItemAnimator(new FadeInLeftAnimator());
            }

            int count = 0;
            if (remindlistBeans.size() == 1) {
                // Placeholder check for reminders uses the customer id.
                if (remindlistBeans.get(0).getCustomerID().equals("-999")) {
                    count = 0;
                } else {
                    count = remindlistAllBeans.size() - remindlistAllBeansLen + remindlistBeans.size();
                }
            } else {
                count = remindlistAllBeans.size() - remindlistAllBeansLen + remindlistBeans.size();
            }

            remindViewHolder.numberTxt.setText("(" + count + ")");

        } else if (type == TASK_TYPE) {

            MyTaskViewHolder myTaskViewHolder = (MyTaskViewHolder) view.getTag();

            // Same one-time setup and counting as the approval branch, using the task fields.
            if (myTaskViewHolder.myTaskRecycle.getAdapter() == null) {

                myTasklistAllBeans = (ArrayList<WorkAllListInfo.AllListInfo.MytasklistBean>) mDataList.get(position);

                dealMyTaskData();

                workMyTaskAdapter = new WorkMyTaskAdapter(mContext, myTasklistBeans, myTaskOnClickListener);

                myTaskViewHolder.myTaskRecycle.setAdapter(workMyTaskAdapter);

                myTaskViewHolder.myTaskRecycle.setItemAnimator(new FadeInLeftAnimator());
            }

            int count = 0;

            if (myTasklistBeans.size() == 1) {
                // Placeholder check for tasks uses the task id.
                if (myTasklistBeans.get(0).getTaskID().equals("-999")) {
                    count = 0;
                } else {
                    count = myTasklistAllBeans.size() - myTasklistAllBeansLen + myTasklistBeans.size();
                }
            } else {
                count = myTasklistAllBeans.size() - myTasklistAllBeansLen + myTasklistBeans.size();
            }

            myTaskViewHolder.numberTxt.setText("(" + count + ")");

        } else if (type == COMMON_APP_TYPE) {

            CommonAppViewHolder commonAppViewHolder = (CommonAppViewHolder) view.getTag();

            // No header count here; the whole list goes straight to the grid adapter.
            if (commonAppViewHolder.commonRecycle.getAdapter() == null) {

                ArrayList<MyMoreCommonAppBean.DataBean> dataBeans = (ArrayList<MyMoreCommonAppBean.DataBean>) mDataList.get(position);

                workCommonAppAdapter = new WorkCommonAppAdapter(mContext, dataBeans, myCommonAppClickListener);

                commonAppViewHolder.commonRecycle.setAdapter(workCommonAppAdapter);
            }
        }

        return view;
    }

    /**
     * Rebuilds the meeting window from the first min(size, 3) entries of the full list and resets
     * the used-count to match.
     */
    private void dealMeetingData() {

        if (meettinglistBeans == null) {
            meettinglistBeans = new ArrayList<>();
        } else {
            // Clearing in place keeps the same list object that was handed to the child adapter's
            // constructor.
            meettinglistBeans.clear();
        }
        // With no full list the window is left empty and the used-count keeps its old value.
        if (meetinglistAllBeans != null) {

            for (int i = 0; i < (meetinglistAllBeans.size() < 3 ? meetinglistAllBeans.size() : 3); i++) {

                meettinglistBeans.add(meetinglistAllBeans.get(i));
            }

            // For example, 7 meetings give a window of 3 and a used-count of 3; 2 meetings give 2
            // and 2.
            meetinglistAllBeansLen = meetinglistAllBeans.size() < 3 ? meetinglistAllBeans.size() : 3;
        }
    }

    /**
     * Same windowing as dealMeetingData, applied to approvals.
     */
    private void dealApprovalData() {
        if (approvallistBeans == null) {

            approvallistBeans = new ArrayList<>();

        } else {

            // Cleared in place so the list object passed to the child adapter stays the same.
            approvallistBeans.clear();
        }

        if (approvallistAllBeans != null) {

            for (int i = 0; i < (approvallistAllBeans.size() < 3 ? approvallistAllBeans.size() : 3); i++) {

                approvallistBeans.add(approvallistAllBeans.get(i));
            }

            // The used-count is reset here, so any swaps made by changeApprovalData are discarded
            // by a rebuild.
            approvallistAllBeansLen = approvallistAllBeans.size() < 3 ? approvallistAllBeans.size() : 3;
        }
    }

    /**
     * Same windowing as dealMeetingData, applied to reminders.
     */
    private void dealRemindData() {
        if (remindlistBeans == null) {

            remindlistBeans = new ArrayList<>();

        } else {

            remindlistBeans.clear();

        }

        if (remindlistAllBeans != null) {

            for (int i = 0; i < (remindlistAllBeans.size() < 3 ? remindlistAllBeans.size() : 3); i++) {

                remindlistBeans.add(remindlistAllBeans.get(i));
            }

            remindlistAllBeansLen = remindlistAllBeans.size() < 3 ? remindlistAllBeans.size() : 3;
        }
    }

    /**
     * Same windowing as dealMeetingData, applied to tasks.
     */
    private void dealMyTaskData() {
        if (myTasklistBeans == null) {

            myTasklistBeans = new ArrayList<>();

        } else {

            myTasklistBeans.clear();

        }

        if (myTasklistAllBeans != null) {

            for (int i = 0; i < (myTasklistAllBeans.size() < 3 ? myTasklistAllBeans.size() : 3); i++) {

                myTasklistBeans.add(myTasklistAllBeans.get(i));

            }

            myTasklistAllBeansLen = myTasklistAllBeans.size() < 3 ? myTasklistAllBeans.size() : 3;
        }
    }

    /**
     * A later bean with the same getId() replaces the earlier one in the map.
     */
    public void rememberNeedToChangeApproval(WorkAllListInfo.AllListInfo.ApprovallistBean bean) {

        approvallistBeanHashMap.put(bean.getId(), bean);
    }

    public void removeNeedToChangeApproval(WorkAllListInfo.AllListInfo.ApprovallistBean bean) {

        approvallistBeanHashMap.remove(bean.getId());
    }

    /**
     * Swaps a registered approval out of the shown window; the window and used-count are only
     * valid after getView has bound the approval row.
     */
    public void changeApprovalData(String id) {
        synchronized (WorkBaseListAdapter.class) {
            // An id that was never registered, or was already handled, leaves the data alone, but
            // the outer list is still refreshed below.
            WorkAllListInfo.AllListInfo.ApprovallistBean bean = approvallistBeanHashMap.get(id);

            if (bean != null) {
                // There are unused entries left in the full list, so the removed bean is replaced
                // by the next one.
                if (approvallistAllBeansLen < approvallistAllBeans.size()) {
                    // A result of -1 means the child adapter did not remove the bean; the data is
                    // untouched and the bean stays registered.
                    int i = workWaitApprovalAdapter.remove(bean);
                    if (i != -1) {

                        // With 5 approvals and a used-count of 3, this adds entry 3 (the fourth)
                        // and the count becomes 4.
                        workWaitApprovalAdapter.add(approvallistAllBeans.get(approvallistAllBeansLen));

                        approvallistAllBeansLen++;

                        removeNeedToChangeApproval(bean);

                    }
                } else {

                    // The full list is exhausted; if this is the last shown entry, a placeholder
                    // takes its place so the row never becomes empty.
                    if (approvallistBeans.size() == 1) {
                        int i = workWaitApprovalAdapter.remove(bean);
                        if (i != -1) {

                            WorkAllListInfo.AllListInfo.ApprovallistBean noBean = new WorkAllListInfo.AllListInfo.ApprovallistBean();

                            noBean.setApprovalID("-999");

                            workWaitApprovalAdapter.add(noBean);

                            removeNeedToChangeApproval(bean);
                        }
                    } else {
                        // Other shown entries remain, so the window just shrinks by one.
                        int i = workWaitApprovalAdapter.remove(bean);
                        if (i != -1) {

                            removeNeedToChangeApproval(bean);

                        }
                    }
                }
            }
            // Refreshing the outer list re-runs getView, which recomputes the header count from
            // the updated fields.
            notifyDataSetChanged();
        }
    }

    /**
     * Keyed by meeting id, so changeMeetingData expects a meeting id.
     */
    public void rememberNeedToChangeMeeting(WorkAllListInfo.AllListInfo.MeettinglistBean bean) {

        meettinglistBeanHashMap.put(bean.getMeetingId(), bean);
    }

    public void removeNeedToChangeMeeting(WorkAllListInfo.AllListInfo.MeettinglistBean bean) {

        meettinglistBeanHashMap.remove(bean.getMeetingId());
    }

    /**
     * Same replace, placeholder or shrink logic as changeApprovalData, using the meeting fields
     * and the same class lock.
     */
    public void changeMeetingData(String id) {
        synchronized (WorkBaseListAdapter.class) {
            WorkAllListInfo.AllListInfo.MeettinglistBean bean = meettinglistBeanHashMap.get(id);
            if (bean != null) {
                // Spare meetings remain beyond the used-count, so the next one is appended after
                // the removal.
                if (meetinglistAllBeansLen < meetinglistAllBeans.size()) {
                    int i = workTodayMeetingAdapter.remove(bean);
                    if (i != -1) {

                        workTodayMeetingAdapter.add(meetinglistAllBeans.get(meetinglistAllBeansLen));

                        meetinglistAllBeansLen++;

                        removeNeedToChangeMeeting(bean);

                    }
                } else {

                    // Last visible meeting with no spares left: a "-999" placeholder keeps the row
                    // from going empty.
                    if (meettinglistBeans.size() == 1) {
                        int i = workTodayMeetingAdapter.remove(bean);
                        if (i != -1) {

                            WorkAllListInfo.AllListInfo.MeettinglistBean noBean = new WorkAllListInfo.AllListInfo.MeettinglistBean();

                            noBean.setMeetingId("-999");

                            workTodayMeetingAdapter.add(noBean);

                            removeNeedToChangeMeeting(bean);
                        }
                    } else {

                        int i = workTodayMeetingAdapter.remove(bean);
                        if (i != -1) {

                            removeNeedToChangeMeeting(bean);

                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keyed by customer id, so changeRemindData expects a customer id.
     */
    public void rememberNeedToChangeRemind(WorkAllListInfo.AllListInfo.RemindlistBean bean) {

        remindlistBeanHashMap.put(bean.getCustomerID(), bean);
    }

    public void removeNeedToChangeRemind(WorkAllListInfo.AllListInfo.RemindlistBean bean) {

        remindlistBeanHashMap.remove(bean.getCustomerID());
    }

    /**
     * Same replace, placeholder or shrink logic as changeApprovalData, using the reminder fields.
     */
    public void changeRemindData(String id) {
        // Locks WorkFollowCustomAdapter.class, not the lock taken by the approval and meeting
        // methods, so a reminder change does not wait on those.
        synchronized (WorkFollowCustomAdapter.class) {
            WorkAllListInfo.AllListInfo.RemindlistBean bean = remindlistBeanHashMap.get(id);

            if (bean != null) {
                if (remindlistAllBeansLen < remindlistAllBeans.size()) {
                    int i = workFollowCustomAdapter.remove(bean);
                    if (i != -1) {

                        workFollowCustomAdapter.add(remindlistAllBeans.get(remindlistAllBeansLen));

                        remindlistAllBeansLen++;

                        removeNeedToChangeRemind(bean);
                    }
                } else {

                    if (remindlistBeans.size() == 1) {
                        int i = workFollowCustomAdapter.remove(bean);
                        if (i != -1) {

                            WorkAllListInfo.AllListInfo.RemindlistBean noBean = new WorkAllListInfo.AllListInfo.RemindlistBean();

                            noBean.setCustomerID("-999");

                            workFollowCustomAdapter.add(noBean);

                            removeNeedToChangeRemind(bean);
                        }
                    } else {
                        int i = workFollowCustomAdapter.remove(bean);
                        if (i != -1) {

                            removeNeedToChangeRemind(bean);

                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Keyed by task id, so changeMyTaskData expects a task id.
     */
    public void rememberNeedToChangeMyTask(WorkAllListInfo.AllListInfo.MytasklistBean bean) {

        myTasklistBeanHashMap.put(bean.getTaskID(), bean);
    }

    public void removeNeedToChangeMyTask(WorkAllListInfo.AllListInfo.MytasklistBean bean) {

        myTasklistBeanHashMap.remove(bean.getTaskID());
    }

    /**
     * Same replace, placeholder or shrink logic as changeApprovalData, using the task fields.
     */
    public void changeMyTaskData(String id) {
        // Locks WorkMyTaskAdapter.class, a lock separate from the ones the other change methods
        // take.
        synchronized (WorkMyTaskAdapter.class) {
            WorkAllListInfo.AllListInfo.MytasklistBean bean = myTasklistBeanHashMap.get(id);

            if (bean != null) {
                if (myTasklistAllBeansLen < myTasklistAllBeans.size()) {
                    int i = workMyTaskAdapter.remove(bean);
                    if (i != -1) {

                        workMyTaskAdapter.add(myTasklistAllBeans.get(myTasklistAllBeansLen));

                        myTasklistAllBeansLen++;

                        removeNeedToChangeMyTask(bean);
                    }
                } else {

                    // When only one task is shown and nothing remains to pull in, the removed task
                    // is replaced by a placeholder.
                    if (myTasklistBeans.size() == 1) {
                        int i = workMyTaskAdapter.remove(bean);
                        if (i != -1) {
                            WorkAllListInfo.AllListInfo.MytasklistBean noBean = new WorkAllListInfo.AllListInfo.MytasklistBean();

                            noBean.setTaskID("-999");

                            workMyTaskAdapter.add(noBean);

                            removeNeedToChangeMyTask(bean);
                        }
                    } else {
                        int i = workMyTaskAdapter.remove(bean);
                        if (i != -1) {

                            removeNeedToChangeMyTask(bean);

                        }
                    }

                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Holders are stored as view tags so a recycled row skips the findViewById lookups.
     */
    class CommonAppViewHolder {

        RecyclerView commonRecycle;
    }

    /**
     * numberTxt shows the section count in parentheses.
     */
    class ApprovalViewHolder {
        RecyclerView approvalRecycle;
        TextView numberTxt;
    }

    class MeetingViewHolder {
        RecyclerView meetingRecycle;
        TextView numberTxt;
    }

    class RemindViewHolder {
        RecyclerView remindRecycle;
        TextView numberTxt;
    }

    class MyTaskViewHolder {
        RecyclerView myTaskRecycle;
        TextView numberTxt;
    }

    /**
     * getView must have created the common-app row before this call, since the child adapter is
     * used without a null check.
     */
    public void notifyCommonAppDataSetChanged() {
        workCommonAppAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }

    /**
     * Rebuilds the approval window from the stored full list and refreshes the child list; the
     * outer list is not notified, so the header count changes only on the next getView.
     */
    public void notifyApprovalDataSetChanged() {

        // Works on the list reference taken in getView, so callers change that same list object
        // rather than replacing it in mDataList.
        dealApprovalData();

        if (workWaitApprovalAdapter != null) {
            workWaitApprovalAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the meeting window from the stored full list, resets its used-count and refreshes
     * the meeting child list if it exists.
     */
    public void notifyMeetingDataSetChanged() {

        dealMeetingData();

        if (workTodayMeetingAdapter != null) {
            workTodayMeetingAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the reminder window and refreshes the reminder child list if it exists.
     */
    public void notifyRemindDataSetChanged() {

        dealRemindData();

        if (workFollowCustomAdapter != null) {
            workFollowCustomAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the task window and refreshes the task child list if it exists.
     */
    public void notifyTaskDataSetChanged() {

        dealMyTaskData();

        if (workMyTaskAdapter != null) {
            workMyTaskAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds all four windows, then refreshes the outer list so every header count is
     * recomputed.
     */
    public void allNotifyDataSetChanged() {

        notifyApprovalDataSetChanged();

        notifyMeetingDataSetChanged();

        notifyRemindDataSetChanged();

        notifyTaskDataSetChanged();

        // Called last, after the child lists are rebuilt, so getView counts against the new
        // windows.
        super.notifyDataSetChanged();

    }
}
