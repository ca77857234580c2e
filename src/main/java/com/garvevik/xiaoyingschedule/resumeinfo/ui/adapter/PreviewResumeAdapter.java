/*
 * Feeds a ListView a resume preview built from one flat list that mixes section tag strings with
 * learning, work and project entries. getItemViewType maps each element to one of nine view types,
 * and getView inflates either a section header layout or an entry layout, caching child views in a
 * holder stored as the view's tag. Headers get an icon and title per section, while entry rows get
 * a date range, a name and a detail line. Each entry row sizes its dashed timeline in one-shot
 * pre-draw listeners, and the first position of each entry kind that getItemViewType sees starts
 * its line lower.
 */
package com.garvevik.xiaoyingschedule.resumeinfo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ResumeInfoBean;
import com.garvevik.xiaoyingschedule.resumeinfo.ui.widget.DashView;
import com.garvevik.xiaoyingschedule.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PreviewResumeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Mixed list: the TAG_ strings mark section headers or empty sections, and the bean objects
     * are the entries.
     */
    private ArrayList<Object> mData;
    /**
     * Type ids stay within 0 to TYPE_COUNT - 1, as ListView requires of getItemViewType; header,
     * entry and empty-section kinds get three ids each.
     */
    private final int TYPE_LEARN_TOTAL = 0;
    private final int TYPE_WORK_TOTAL = 1;
    private final int TYPE_PROJECT_TOTAL = 2;

    private final int TYPE_LEARN_ITEM = 3;
    private final int TYPE_WORK_ITEM = 4;
    private final int TYPE_PROJECT_ITEM = 5;

    private final int TYPE_LEARN_NULL = 6;
    private final int TYPE_WORK_NULL = 7;
    private final int TYPE_PROJECT_NULL = 8;

    /**
     * Must equal the number of distinct type ids above, nine, so ListView only hands back a
     * recycled view for the same kind.
     */
    private final int TYPE_COUNT = 9;


    /**
     * getItemViewType compares tags by reference, so the list must hold these constant objects
     * rather than equal strings built at run time.
     */
    public static final String TAG_LEARN = "learn";
    public static final String TAG_LEARN_NULL = "learn_null";
    public static final String TAG_WORK = "work";
    public static final String TAG_WORK_NULL = "work_null";
    public static final String TAG_PROJECT = "project";
    public static final String TAG_PROJECT_NULL = "project_null";
    /**
     * Positions of the first entry of each kind, filled by getItemViewType; getView reads it to
     * start that row's timeline lower.
     */
    private HashMap<Integer, Boolean> firstItemList = new HashMap<>();
    /**
     * Each flag turns false once its kind has been recorded, so only the first position asked
     * about for that kind gets an entry in firstItemList.
     */
    private boolean isLearnFirst = true;
    private boolean isWrokFirst = true;
    private boolean isProjectFirst = true;

    /**
     * Keeps the caller's list by reference; later changes show once the adapter is told with
     * notifyDataSetChanged.
     */
    public PreviewResumeAdapter(Context context, ArrayList<Object> list) {
        mContext = context;
        mData = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so ListView shows no rows and asks for no types or views.
        int count = 0;
        if (null != mData) {
            count = mData.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; an out-of-range position throws from ArrayList.get.
        Object object = null;
        if (null != mData) {
            object = mData.get(position);
        }
        return object;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        Object object = mData.get(position);
        // String elements choose a header or empty-section type; a string matching none of the
        // tags falls through to the base type at the end.
        if (object instanceof String) {
            String tag = (String) object;
            if (tag == TAG_LEARN) {
                type = TYPE_LEARN_TOTAL;
                return type;
            } else if (tag == TAG_WORK) {
                type = TYPE_WORK_TOTAL;
                return type;
            } else if (tag == TAG_PROJECT) {
                type = TYPE_PROJECT_TOTAL;
                return type;
            } else if (tag == TAG_LEARN_NULL) {
                type = TYPE_LEARN_NULL;
                return type;
            } else if (tag == TAG_WORK_NULL) {
                type = TYPE_WORK_NULL;
                return type;
            } else if (tag == TAG_PROJECT_NULL) {
                type = TYPE_PROJECT_NULL;
                return type;
            }
        } else if (object instanceof ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean) {
            // Recording happens at type lookup because getView calls this before binding, so the
            // map already holds the position when the row reads it.
            if (isLearnFirst) {
                firstItemList.put(position, true);
                isLearnFirst = false;
            }
            return TYPE_LEARN_ITEM;
        } else if (object instanceof ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean) {
            if (isWrokFirst) {
                firstItemList.put(position, true);
                isWrokFirst = false;
            }
            return TYPE_WORK_ITEM;
        } else if (object instanceof ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean) {
            if (isProjectFirst) {
                firstItemList.put(position, true);
                isProjectFirst = false;
            }
            return TYPE_PROJECT_ITEM;
        }
        // BaseAdapter returns 0 here, which is TYPE_LEARN_TOTAL, so unknown objects are drawn as
        // the learning header.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        final View ret;
        // ListView passes a convertView only of the same view type, so its tag already holds the
        // holder kind expected below.
        if (null != convertView) {
            ret = convertView;
        } else {
            switch (viewType) {
                case TYPE_LEARN_TOTAL:
                case TYPE_WORK_TOTAL:
                case TYPE_PROJECT_TOTAL:
                case TYPE_LEARN_NULL:
                case TYPE_WORK_NULL:
                case TYPE_PROJECT_NULL:
                    // All six header and empty-section types share one layout; only the bind step
                    // below tells them apart.
                    TotalViewHolder totalViewHolder = new TotalViewHolder();
                    // Inflated without a parent, so the layout's root size attributes are not
                    // turned into layout params here.
                    ret = LayoutInflater.from(mContext).inflate(R.layout.item_preview_resume_total, null);
                    totalViewHolder.imageTotal = (ImageView) ret.findViewById(R.id.item_preview_resume_image_total);
                    totalViewHolder.txtTotal = (TextView) ret.findViewById(R.id.item_preview_resume_txt_total);
                    totalViewHolder.bottomLine = ret.findViewById(R.id.item_preview_resume_bottom_line);
                    totalViewHolder.bottomView = ret.findViewById(R.id.item_preview_resume_bottom_view);
                    ret.setTag(totalViewHolder);
                    break;
                case TYPE_LEARN_ITEM:
                case TYPE_WORK_ITEM:
                case TYPE_PROJECT_ITEM:
                    final ItemViewHolder itemViewHolder = new ItemViewHolder();
                    // Learning, work and project entries share one layout and one holder.
                    ret = LayoutInflater.from(mContext).inflate(R.layout.item_preview_resume_learn, null);
                    itemViewHolder.txtTime = (TextView) ret.findViewById(R.id.item_preview_resume_learn_year_txt);
                    itemViewHolder.txtName = (TextView) ret.findViewById(R.id.item_preview_resume_school_name_txt);
                    itemViewHolder.txtDetail = (TextView) ret.findViewById(R.id.item_preview_resume_trade_txt);
                    itemViewHolder.dashView = (DashView) ret.findViewById(R.id.preview_resume_time_dashView);
                    itemViewHolder.timePointIamge = (ImageView) ret.findViewById(R.id.preview_resume_time_point_image);
                    ViewTreeObserver observer = ret.getViewTreeObserver();
                    final View finalRet = ret;
                    // Stretch the dashed timeline to the item height and center it under the time point
                    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The cast needs the DashView's parent in the entry layout to be a
                            // RelativeLayout.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemViewHolder.dashView.getLayoutParams();
                            layoutParams.height = finalRet.getHeight();
                            // Shifts the line by half the point image width less one pixel: a 20
                            // px wide point moves it 20/2 - 1 = 9 px. It adds to the current
                            // margin, so it must run only once per inflated view.
                            layoutParams.setMarginStart(layoutParams.getMarginStart() + itemViewHolder.timePointIamge.getWidth() / 2 - 1);
                            itemViewHolder.dashView.setLayoutParams(layoutParams);
                            // Removing itself makes the listener one-shot, so the margin shift is
                            // not applied again on later frames.
                            finalRet.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                    ret.setTag(itemViewHolder);
                    break;
                default:
                    ret = null;
                    break;
            }
        }
        if (ret != null) {
            TotalViewHolder totalViewHolder = null;
            ItemViewHolder itemViewHolder = null;
            // Picks the holder that matches the type; the other stays null, and each branch below
            // only touches the one that was set.
            switch (viewType) {
                case TYPE_LEARN_TOTAL:
                case TYPE_WORK_TOTAL:
                case TYPE_PROJECT_TOTAL:
                case TYPE_LEARN_NULL:
                case TYPE_WORK_NULL:
                case TYPE_PROJECT_NULL:
                    totalViewHolder = (TotalViewHolder) ret.getTag();
                    break;
                case TYPE_LEARN_ITEM:
                case TYPE_WORK_ITEM:
                case TYPE_PROJECT_ITEM:
                    itemViewHolder = (ItemViewHolder) ret.getTag();
                    break;
                default:
                    break;
            }
            if (viewType == TYPE_LEARN_TOTAL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_educational_experience);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_education_experience);
                // Full headers show bottomLine and bottomView; the empty-section variants further
                // down hide both with GONE.
                totalViewHolder.bottomLine.setVisibility(View.VISIBLE);
                totalViewHolder.bottomView.setVisibility(View.VISIBLE);
            } else if (viewType == TYPE_WORK_TOTAL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_job_background);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_work_experience);
                totalViewHolder.bottomLine.setVisibility(View.VISIBLE);
                totalViewHolder.bottomView.setVisibility(View.VISIBLE);
            } else if (viewType == TYPE_PROJECT_TOTAL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_workbench);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_project_experience);
                totalViewHolder.bottomLine.setVisibility(View.VISIBLE);
                totalViewHolder.bottomView.setVisibility(View.VISIBLE);
            } else if (viewType == TYPE_LEARN_ITEM) {
                ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean learningApiModelBean = (ResumeInfoBean.ResumeInfo.ResumeLearningApiModelBean) mData.get(position);
                // Start and end dates are read with the 'yyyy/MM/dd HH:mm:ss' pattern, written
                // with 'yyyy.MM', and joined with a hyphen into one range.
                String dateStart = DateUtil.dateToString(DateUtil.stringToDate(learningApiModelBean.getStartDate(), "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                String dateEnd = DateUtil.dateToString(DateUtil.stringToDate(learningApiModelBean.getEndDate(), "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                itemViewHolder.txtTime.setText(dateStart + "-" + dateEnd);
                itemViewHolder.txtName.setText(learningApiModelBean.getSchool());
                // Only learning rows set the detail size to 13; since each kind has its own view
                // type, a recycled work or project row never carries that size over.
                itemViewHolder.txtDetail.setTextSize(13);
                itemViewHolder.txtDetail.setText(learningApiModelBean.getProfession());
            } else if (viewType == TYPE_WORK_ITEM) {
                ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean workApiModelBean = (ResumeInfoBean.ResumeInfo.ResumeWorkApiModelBean) mData.get(position);
                String dateStart = DateUtil.dateToString(DateUtil.stringToDate(workApiModelBean.getStartDate(), "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                String dateEnd = DateUtil.dateToString(DateUtil.stringToDate(workApiModelBean.getEndDate(), "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                itemViewHolder.txtTime.setText(dateStart + "-" + dateEnd);
                itemViewHolder.txtName.setText(workApiModelBean.getCompanyName());
                itemViewHolder.txtDetail.setText(workApiModelBean.getWorkDetail());
            } else if (viewType == TYPE_PROJECT_ITEM) {
                ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean projectApiModelBean = (ResumeInfoBean.ResumeInfo.ResumeProjectApiModelBean) mData.get(position);
                String dateStart = DateUtil.dateToString(DateUtil.stringToDate(projectApiModelBean.getStartDate(), "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                String dateEnd = DateUtil.dateToString(DateUtil.stringToDate(projectApiModelBean.getEndDate(), "yyyy/MM/dd HH:mm:ss"), "yyyy.MM");
                itemViewHolder.txtTime.setText(dateStart + "-" + dateEnd);
                itemViewHolder.txtName.setText(projectApiModelBean.getProjectName());
                itemViewHolder.txtDetail.setText(projectApiModelBean.getProjectDetail());
            } else if (viewType == TYPE_LEARN_NULL) {
                // Same icon and title as the learning header, but without the bottom pieces,
                // marking a section with no entries.
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_educational_experience);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_education_experience);
                totalViewHolder.bottomLine.setVisibility(View.GONE);
                totalViewHolder.bottomView.setVisibility(View.GONE);
            } else if (viewType == TYPE_WORK_NULL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_job_background);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_work_experience);
                totalViewHolder.bottomLine.setVisibility(View.GONE);
                totalViewHolder.bottomView.setVisibility(View.GONE);
            } else if (viewType == TYPE_PROJECT_NULL) {
                totalViewHolder.imageTotal.setImageResource(R.drawable.icon_resume_info_workbench);
                totalViewHolder.txtTotal.setText(R.string.string_resume_info_header_second_project_experience);
                totalViewHolder.bottomLine.setVisibility(View.GONE);
                totalViewHolder.bottomView.setVisibility(View.GONE);
            }
            // This listener is added on every bind, not only on inflate, so a recycled row is
            // re-measured for the position it now shows.
            if (viewType == TYPE_LEARN_ITEM || viewType == TYPE_WORK_ITEM || viewType == TYPE_PROJECT_ITEM) {
                // Positions missing from the map read as null and count as not first.
                final boolean isFirstItem = null != firstItemList.get(position) && firstItemList.get(position);
                ViewTreeObserver observer = ret.getViewTreeObserver();
                final View finalRet = ret;
                final ItemViewHolder finalItemViewHolder = itemViewHolder;
                // The first item of a section starts its timeline at the middle of the name line,
                // other items run it along the whole row
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finalItemViewHolder.dashView.getLayoutParams();
                        if (isFirstItem) {
                            // Example: a 120 px row with a 40 px name line gives a 100 px line
                            // starting 20 px down, level with the middle of the name.
                            layoutParams.height = finalRet.getHeight() - finalItemViewHolder.txtName.getHeight() / 2;
                            layoutParams.setMargins(0, finalItemViewHolder.txtName.getHeight() / 2, 0, 0);
                        } else {
                            layoutParams.height = finalRet.getHeight();
                            // Resets the top margin, since a recycled view may have shown a first
                            // row before.
                            layoutParams.topMargin = 0;
                        }
                        finalItemViewHolder.dashView.setLayoutParams(layoutParams);
                        // One-shot as well, so each bind adjusts the line once instead of on every
                        // frame.
                        finalRet.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }

        return ret;
    }

    /**
     * Child views of the header layout, kept as the view's tag so later binds skip findViewById.
     */
    class TotalViewHolder {
        ImageView imageTotal;
        TextView txtTotal;
        View bottomLine;
        View bottomView;

    }

    /**
     * Child views of the entry layout; the point image width is read only by the inflate-time
     * listener for the timeline offset.
     */
    class ItemViewHolder {
        TextView txtTime;
        TextView txtName;
        TextView txtDetail;
        DashView dashView;
        ImageView timePointIamge;
    }
}
