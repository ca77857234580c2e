/*
 * Renders a flat list that mixes section marker strings and resume entry objects as a sectioned
 * list of education, work and project rows, and sends row taps to a ResumeListener.
 * getItemViewType maps each list entry to one of twelve view-type ids. getView then inflates one
 * of four layouts, caches its widgets in a holder stored as the view's tag, and fills it for the
 * given position. Each clickable container also records its adapter position under a tag key,
 * which onClick reads back to look up the entry in the same shared totalList and pick an add or
 * update callback.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.resumeinfo.ResumeListener;
import com.garvevik.xiaoyingschedule.utils.DateUtil;

import java.util.ArrayList;

public class ResumeInfoAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Markers inserted into totalList by the caller; getItemViewType matches them with ==, so the
     * list must hold these exact String references, not equal copies.
     */
    public static String TAG_LEARN = "learning";
    public static String TAG_LEARN_END = "learning_end";

    public static String TAG_WORK = "work";
    public static String TAG_WORK_END = "work_end";

    public static String TAG_PROJECT = "project";
    public static String TAG_PROJECT_END = "project_end";

    public static String TAG_SKILL = "skill";

    /**
     * Markers for a section with no entries; they render with the empty-section layout, and
     * tapping one calls the same add callback as that section's end row.
     */
    public static String TAG_LEARN_NULL="learning_null";
    public static String TAG_WORK_NULL="work_null";
    public static String TAG_PROJECT_NULL="project_null";

    // view tag key holding the adapter position of a clickable row
    private int TAG_POSITION=R.id.resume_adapter_position;

    /**
     * View-type ids must run from 0 to TYPE_COUNT - 1 with no gaps, because the list recycles
     * views per type and expects every id below getViewTypeCount().
     */
    private final int LEARN_TOTAL = 0;
    private final int LEARN_ITEM = 1;
    private final int LEARN_END = 2;
    private final int WORK_TOTAL = 3;
    private final int WORK_ITEM = 4;
    private final int WORK_END = 5;
    private final int PROJECT_TOTAL = 6;
    private final int PROJECT_ITEM = 7;
    private final int PROJECT_END = 8;
    private final int LEARN_NULL = 9;
    private final int WORK_NULL = 10;
    private final int PROJECT_NULL = 11;
    /**
     * Equals the twelve ids 0..11 above; adding a row kind means adding an id here and raising
     * this count.
     */
    private final int TYPE_COUNT = 12;

    private Context mContext;

    /**
     * Entries in display order, held by reference as given to the constructor or refresh, so
     * getView and onClick read whatever the caller's list holds at that time.
     */
    private ArrayList<Object> totalList;

    private ResumeListener listener;


    public ResumeInfoAdapter(Context mContext, ArrayList<Object> totalList,
                             ResumeListener listener) {
        this.mContext = mContext;
        this.totalList = totalList;
        this.listener = listener;
    }

    /**
     * Swaps in the new list and asks the list view to rebind, so every visible row runs getView
     * again and gets a fresh position tag for the new list.
     */
    public void refresh(ArrayList<Object> totalList) {
        this.totalList = totalList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItemViewType and getView, which index totalList
        // without a null check, are never called for it.
        int ret = 0;
        if (this.totalList != null) {
            ret = this.totalList.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if (this.totalList != null) {
            ret = this.totalList.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because entries carry no stable key here.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Strings are checked against the marker constants; other entries are checked by bean
        // class.
        Object item = totalList.get(position);
        // marker strings are compared by reference against the TAG_* constants
        if (item instanceof String) {
            if (item == TAG_LEARN) {
                return LEARN_TOTAL;
            } else if (item == TAG_WORK) {
                return WORK_TOTAL;
            } else if (item == TAG_PROJECT) {
                return PROJECT_TOTAL;
            } else if (item == TAG_LEARN_END) {
                return LEARN_END;
            } else if (item == TAG_WORK_END) {
                return WORK_END;
            } else if (item == TAG_PROJECT_END) {
                return PROJECT_END;
            } else if (item == TAG_LEARN_NULL) {
                return LEARN_NULL;
            } else if (item == TAG_WORK_NULL) {
                return WORK_NULL;
            } else if (item == TAG_PROJECT_NULL) {
                return PROJECT_NULL;
            }
        } else {
            if (item instanceof ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean) {
                return LEARN_ITEM;
            } else if (item instanceof ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean) {
                return WORK_ITEM;
            } else if (item instanceof ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean) {
                return PROJECT_ITEM;
            }
        }

        // An entry matching no case gets BaseAdapter's default of 0, the same value as
        // LEARN_TOTAL, so getView draws it as the education header.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = null;
        // The type is computed once because it chooses both the layout to inflate and the holder
        // class to cast the tag to.
        int viewType = this.getItemViewType(position);
        // A recycled convertView is only ever of the same view type, since the type count and
        // per-position type are declared, so its tag already holds the matching holder.
        if (convertView != null) {
            ret = convertView;
        } else {
            // Section headers share one layout and get no click listener, so tapping a header does
            // nothing.
            if (viewType == LEARN_TOTAL || viewType == WORK_TOTAL || viewType == PROJECT_TOTAL) {
                TotalViewHolder totalViewHolder = new TotalViewHolder();
                ret = LayoutInflater.from(mContext).inflate(R.layout.item_resume_info_total, null);
                totalViewHolder.imageTotal = (ImageView) ret.findViewById(R.id.item_resume_image_total);
                totalViewHolder.txtTotal = (TextView) ret.findViewById(R.id.item_resume_txt_total);

                ret.setTag(totalViewHolder);
            } else if (viewType == LEARN_END || viewType == WORK_END || viewType == PROJECT_END) {
                EndViewHolder endViewHolder = new EndViewHolder();
                ret = LayoutInflater.from(mContext).inflate(R.layout.item_resume_info_end, null);
                endViewHolder.endRelative = (RelativeLayout) ret.findViewById(R.id.item_resume_info_end_rl);
                endViewHolder.txtEnd = (TextView) ret.findViewById(R.id.item_resume_info_end_txt);

                // The adapter itself handles clicks on the container; the row to act on comes from
                // the position tag set at bind time, not from this inflate step.
                endViewHolder.endRelative.setOnClickListener(this);
                ret.setTag(endViewHolder);
            } else if (viewType == LEARN_ITEM || viewType == WORK_ITEM || viewType == PROJECT_ITEM) {
                ItemViewHolder itemViewHolder = new ItemViewHolder();
                ret = LayoutInflater.from(mContext).inflate(R.layout.item_resume_info_content, null);
                itemViewHolder.itemRelative = (RelativeLayout) ret.findViewById(R.id.item_resume_info_content_rl);
                itemViewHolder.txtTime = (TextView) ret.findViewById(R.id.item_resume_info_content_time_txt);
                itemViewHolder.txtDetail = (TextView) ret.findViewById(R.id.item_resume_info_content_name_txt);

                itemViewHolder.itemRelative.setOnClickListener(this);
                ret.setTag(itemViewHolder);
            }else if (viewType == LEARN_NULL || viewType == WORK_NULL || viewType == PROJECT_NULL){
                NullViewHolder nullViewHolder=new NullViewHolder();
                ret=LayoutInflater.from(mContext).inflate(R.layout.item_resume_info_null,null);
                nullViewHolder.nullItemRl=(RelativeLayout)ret.findViewById(R.id.item_resume_info_null_rl);
                nullViewHolder.txtNullName=(TextView)ret.findViewById(R.id.item_resume_info_null_txt);
                nullViewHolder.imageNull=(ImageView)ret.findViewById(R.id.item_resume_info_null_iamge);

                nullViewHolder.nullItemRl.setOnClickListener(this);
                ret.setTag(nullViewHolder);
            }
        }
        if (ret != null) {
            // Only the holder that matches viewType is fetched; the other three stay null and are
            // never read in the branch that runs.
            TotalViewHolder totalViewHolder = null;
            EndViewHolder endViewHolder=null;
            ItemViewHolder itemViewHolder=null;
            NullViewHolder nullViewHolder = null;
            if (viewType == LEARN_TOTAL || viewType == WORK_TOTAL || viewType == PROJECT_TOTAL) {
                totalViewHolder = (TotalViewHolder) ret.getTag();
            } else if (viewType == LEARN_END || viewType == WORK_END || viewType == PROJECT_END) {
                endViewHolder=(EndViewHolder)ret.getTag();
            } else if (viewType == LEARN_ITEM || viewType == WORK_ITEM || viewType == PROJECT_ITEM) {
                itemViewHolder = (ItemViewHolder) ret.getTag();
            } else if (viewType == LEARN_NULL || viewType == WORK_NULL || viewType == PROJECT_NULL) {
                nullViewHolder = (NullViewHolder) ret.getTag();
            }

            // Header rows differ only by the icon and title chosen for each section.
            if (viewType == LEARN_TOTAL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_educational_experience);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_education_experience);
            } else if (viewType == WORK_TOTAL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_job_background);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_work_experience);
            } else if (viewType == PROJECT_TOTAL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_workbench);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_project_experience);
            } else if (viewType == LEARN_END) {
                endViewHolder.txtEnd.setText(R.string.string_resume_info_item_add_education_experience);
                // Re-tagged on every bind because a recycled view may now sit at another position,
                // and onClick trusts this value.
                endViewHolder.endRelative.setTag(TAG_POSITION,position);
            } else if (viewType == WORK_END) {
                endViewHolder.txtEnd.setText(R.string.string_resume_info_item_add_work_experience);
                endViewHolder.endRelative.setTag(TAG_POSITION,position);
            } else if (viewType == PROJECT_END) {
                endViewHolder.txtEnd.setText(R.string.string_resume_info_item_add_project_experience);
                endViewHolder.endRelative.setTag(TAG_POSITION,position);
            } else if (viewType == LEARN_ITEM) {
                ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean learningApiModelBean=
                        (ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean)totalList.get(position);
                // Start and end dates are parsed with the pattern "yyyy/MM/dd HH:mm:ss" and
                // formatted again with "yyyy.MM"; if DateUtil returns "2015.09" and "2019.06", the
                // row reads "2015.09-2019.06".
                String startTime = DateUtil
                        .dateToString(
                                DateUtil.stringToDate(
                                        learningApiModelBean.getStartDate(), "yyyy/MM/dd HH:mm:ss"),
                                "yyyy.MM");
                String endTime = DateUtil.dateToString(DateUtil.stringToDate(
                        learningApiModelBean.getEndDate(),
                        "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                itemViewHolder.txtTime.setText(startTime +"-"+ endTime);
                // For education entries the detail line shows the school.
                itemViewHolder.txtDetail.setText(learningApiModelBean.getSchool());

                itemViewHolder.itemRelative.setTag(TAG_POSITION,position);

            } else if (viewType == WORK_ITEM) {
                // Same date handling as the education branch, but the detail line shows the
                // company name.
                ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean workApiModelBean=
                        (ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean) totalList.get(position);
                String startTime = DateUtil
                        .dateToString(
                                DateUtil.stringToDate(
                                        workApiModelBean.getStartDate(), "yyyy/MM/dd HH:mm:ss"),
                                "yyyy.MM");
                String endTime = DateUtil.dateToString(DateUtil.stringToDate(
                        workApiModelBean.getEndDate(),
                        "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                itemViewHolder.txtTime.setText(startTime +"-"+ endTime);
                itemViewHolder.txtDetail.setText(workApiModelBean.getCompanyName());

                itemViewHolder.itemRelative.setTag(TAG_POSITION,position);
            } else if (viewType == PROJECT_ITEM) {
                // Same date handling again, with the project name as the detail line.
                ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean projectApiModelBean=
                        (ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean) totalList.get(position);
                String startTime = DateUtil
                        .dateToString(
                                DateUtil.stringToDate(
                                        projectApiModelBean.getStartDate(), "yyyy/MM/dd HH:mm:ss"),
                                "yyyy.MM");
                String endTime = DateUtil.dateToString(DateUtil.stringToDate(
                        projectApiModelBean.getEndDate(),
                        "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                itemViewHolder.txtTime.setText(startTime +"-"+ endTime);
                itemViewHolder.txtDetail.setText(projectApiModelBean.getProjectName());

                itemViewHolder.itemRelative.setTag(TAG_POSITION,position);
            } else if (viewType ==LEARN_NULL ){
                // An empty section reuses that section's header title and icon inside the
                // empty-row layout.
                nullViewHolder.txtNullName.setText(R.string.string_resume_info_header_second_education_experience);
                nullViewHolder.imageNull.setImageResource(R.drawable.icon_resume_info_educational_experience);
                nullViewHolder.nullItemRl.setTag(TAG_POSITION,position);
            }else if (viewType==WORK_NULL){
                nullViewHolder.txtNullName.setText(R.string.string_resume_info_header_second_work_experience);
                nullViewHolder.imageNull.setImageResource(R.drawable.icon_resume_info_job_background);
                nullViewHolder.nullItemRl.setTag(TAG_POSITION,position);
            }else if (viewType==PROJECT_NULL){
                nullViewHolder.txtNullName.setText(R.string.string_resume_info_header_second_project_experience);
                nullViewHolder.imageNull.setImageResource(R.drawable.icon_resume_info_workbench);
                nullViewHolder.nullItemRl.setTag(TAG_POSITION,position);
            }
        }
        return ret;

    }

    @Override
    public void onClick(View v) {
        // Every view that reaches here got this adapter as its listener in getView, and each bind
        // branch for those views sets TAG_POSITION, so the cast unboxes a stored Integer.
        int position=(int)v.getTag(TAG_POSITION);
        // The container's layout id tells which of the three clickable row kinds was tapped.
        switch (v.getId()){
            case R.id.item_resume_info_content_rl:
                // The bean's class picks which update callback gets it; the listener receives the
                // object held in the list.
                Object model=totalList.get(position);
                if (model instanceof ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean){
                    ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean learningApiModelBean=
                            (ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean)model;
                    listener.updateLearning(learningApiModelBean);
                }else if (model instanceof ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean){
                    ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean workApiModelBean=
                            (ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean)model;
                    listener.updateWork(workApiModelBean);
                }else if (model instanceof ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean){
                    ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean projectApiModelBean=
                            (ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean)model;
                    listener.updateProject(projectApiModelBean);
                }
                break;
            case R.id.item_resume_info_end_rl:
                // End rows hold marker strings; here they are compared with equals, which maps
                // each section's end marker to its add callback.
                String endName=(String)totalList.get(position);
                if (endName.equals(TAG_LEARN_END)){
                    listener.addLearning();
                }else if (endName.equals(TAG_WORK_END)){
                    listener.addWork();
                }else if (endName.equals(TAG_PROJECT_END)){
                    listener.addProject();
                }
                break;
            case R.id.item_resume_info_null_rl:
                // Empty-section rows trigger the same add callbacks as end rows, so either row
                // starts adding an entry to that section.
                String nullName=(String)totalList.get(position);
                if (nullName.equals(TAG_LEARN_NULL)){
                    listener.addLearning();
                }else if (nullName.equals(TAG_WORK_NULL)){
                    listener.addWork();
                }else if (nullName.equals(TAG_PROJECT_NULL)){
                    listener.addProject();
                }
                break;
        }
    }


    /**
     * Caches the icon and title of a section header row.
     */
    class TotalViewHolder {
        ImageView imageTotal;
        TextView txtTotal;
    }

    /**
     * Caches the container and label of the row that adds an entry to a section.
     */
    class EndViewHolder {
        RelativeLayout endRelative;
        TextView txtEnd;
    }

    /**
     * Caches the container, date range and detail text of one resume entry row.
     */
    class ItemViewHolder {
        RelativeLayout itemRelative;
        TextView txtTime;
        TextView txtDetail;
    }

    /**
     * Caches the container, title and icon of an empty-section row.
     */
    class NullViewHolder{
        RelativeLayout nullItemRl;
        TextView txtNullName;
        ImageView imageNull;
    }


}
