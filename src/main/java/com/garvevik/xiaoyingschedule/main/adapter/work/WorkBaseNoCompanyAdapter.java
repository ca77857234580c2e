/*
 * Renders a ListView of fixed placeholder cards whose data list holds Integer tags rather than
 * records. getItemViewType maps each TAG_ value to one of four view types. getView inflates the
 * same row layout for every type, caches its child views in an ItemViewHolder stored as the view's
 * tag, then fills the icon, title and content text from resources chosen by the type. The adapter
 * is also the click listener of every card's outer layout, so any tap ends in onClick and shows a
 * single toast taken from resources.
 */
package com.garvevik.xiaoyingschedule.main.adapter.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.ArrayList;

public class WorkBaseNoCompanyAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<Object> mDataList;

    /**
     * Callers put these values into the data list to choose a card, and getItemViewType compares
     * each Integer element's int value against them.
     */
    public final static int TAG_APPROVAL = 101;
    public final static int TAG_MEETING = 102;
    public final static int TAG_TASK = 103;
    public final static int TAG_CUSTOM = 104;

    /**
     * These are the view types handed to ListView for recycling; they must stay within 0 to
     * COUNT_TYPE - 1, because getViewTypeCount reports COUNT_TYPE.
     */
    private final int APPROVAL_TYPE = 0;
    private final int MEETING_TYPE = 1;
    private final int TASK_TYPE = 2;
    private final int CUSTOM_TYPE = 3;
    private final int COUNT_TYPE = 4;

    public WorkBaseNoCompanyAdapter(Context mContext, ArrayList<Object> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        int ret = 0;
        // A null list counts as empty, so the ListView asks for no rows.
        if (mDataList != null){
            ret = mDataList.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if (mDataList != null){
            ret = mDataList.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mDataList.get(position);
        if (object instanceof Integer){
            if (((Integer)object).intValue() == TAG_APPROVAL){
                return APPROVAL_TYPE;
            }else if (((Integer) object).intValue() == TAG_MEETING){
                return MEETING_TYPE;
            }else if (((Integer) object).intValue() == TAG_TASK){
                return TASK_TYPE;
            }else if (((Integer) object).intValue() == TAG_CUSTOM) {
                return CUSTOM_TYPE;
            }
        }
        // Elements that are not Integer, or Integer values other than the four tags, fall back to
        // BaseAdapter's type 0, which equals APPROVAL_TYPE, so getView draws them as the approval
        // card.
        return super.getItemViewType(position);
    }


    @Override
    public int getViewTypeCount() {
        return COUNT_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is resolved first so that a recycled row, which may have shown another card, is
        // fully rewritten below.
        int viewType = getItemViewType(position);
        View ret;
        ItemViewHolder itemViewHolder;
        if (convertView != null){
            ret = convertView;
        }else{
            itemViewHolder = new ItemViewHolder();
            // One layout serves every type, so the four view types differ only in the icon and
            // texts set further down.
            ret = LayoutInflater.from(mContext).inflate(R.layout.item_new_work_no_company,null);

            itemViewHolder.titleNameTxt = (TextView) ret.findViewById(R.id.new_work_no_company_title_name_txt);
            itemViewHolder.iconImage = (ImageView) ret.findViewById(R.id.item_new_work_no_company_follow_icon_image);
            itemViewHolder.contentTxt = (TextView) ret.findViewById(R.id.item_new_work_no_company_content_txt);
            itemViewHolder.allRl = (RelativeLayout) ret.findViewById(R.id.item_new_work_no_company_all_rl);
            // The adapter itself handles the tap; onClick can tell cards apart only by view id,
            // and that id is the same for every row.
            itemViewHolder.allRl.setOnClickListener(this);
            ret.setTag(itemViewHolder);
        }

        // A recycled convertView already carries the holder set here on first inflation; a view
        // without a tag is returned unfilled.
        if (ret.getTag() != null){
            itemViewHolder = (ItemViewHolder) ret.getTag();
            if (viewType == APPROVAL_TYPE){
                itemViewHolder.iconImage.setImageResource(R.drawable.icon_new_work_no_company_wait_approval);
                itemViewHolder.titleNameTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_wait_approval));
                itemViewHolder.contentTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_temporary_no_approval));
            }else if (viewType == MEETING_TYPE){
                itemViewHolder.iconImage.setImageResource(R.drawable.icon_new_work_no_company_today_meeting);
                itemViewHolder.titleNameTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_today_meeting));
                itemViewHolder.contentTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_temporary_no_meeting));
            }else if (viewType == TASK_TYPE){
                itemViewHolder.iconImage.setImageResource(R.drawable.icon_new_work_no_company_today_task);
                itemViewHolder.titleNameTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_today_task));
                itemViewHolder.contentTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_temporary_no_task));
            }else if (viewType == CUSTOM_TYPE){
                itemViewHolder.iconImage.setImageResource(R.drawable.icon_new_work_no_company_customer_follow);
                itemViewHolder.titleNameTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_custom_follow));
                itemViewHolder.contentTxt.setText(mContext.getResources().getString(R.string.string_fragment_work_temporary_no_follow));
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Only the outer card layout is registered, so this check matches every card click.
        if (v.getId() == R.id.item_new_work_no_company_all_rl){
            //提示先去添加公司
            ToastUtil.showToast(mContext.getResources().getString(R.string.string_fragment_work_no_company_card_toast));
        }
    }

    /**
     * Caches the four child views, found once per inflated row, so that rebinding avoids repeated
     * findViewById lookups.
     */
    class ItemViewHolder {
        TextView titleNameTxt;
        ImageView iconImage;
        TextView contentTxt;
        RelativeLayout allRl;
    }
}
