/*
 * Backs a ListView of selectable common apps grouped under section titles. The data list mixes
 * String entries, drawn as title rows, with ModulesBean entries, drawn as app rows.
 * getItemViewType tells the two apart, so ListView recycles each row only into a row of the same
 * kind. An app row's checkbox, explanation text and blocked image are set from the bean's status.
 * Ticking or unticking the checkbox writes the new status back into the bean, which is how the
 * current selection is kept.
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
import com.garvevik.xiaoyingschedule.main.bean.work.SearchMoreCommonAppBean;
import com.garvevik.xiaoyingschedule.main.widget.SmoothCheckBox.SmoothCheckBox;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;

public class MoreCommonAppAdapter extends BaseAdapter implements SmoothCheckBox.OnCheckedChangeListener {
    /**
     * Holds String titles and ModulesBean apps in display order. Each app row's checkbox tag is an
     * index into this list.
     */
    private ArrayList<Object> mDatas;
    private Context mContext;
    /**
     * Type values must run from 0 to TYPE_COUNT - 1, as ListView requires, so TYPE_COUNT works out
     * to 2.
     */
    private final int TITLE_TYPE = 0;
    private final int ITEM_TYPE = 1;
    private final int TYPE_COUNT = ITEM_TYPE + 1;
    /**
     * IDs of the app rows that are drawn without a bottom divider.
     */
    private ArrayList<Integer> lastItemIds;

    public MoreCommonAppAdapter(Context mContext, ArrayList<Object> mDatas, ArrayList<Integer> lastItemIds) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.lastItemIds = lastItemIds;
    }

    /**
     * Replaces the list reference and redraws every row, keeping lastItemIds as it is.
     */
    public void setDatas(ArrayList<Object> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mDatas != null) {
            count = mDatas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object o = null;
        if (mDatas != null) {
            o = mDatas.get(position);
        }
        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mDatas.get(position);

        if (object instanceof String) {
            return TITLE_TYPE;
        } else if (object instanceof SearchMoreCommonAppBean.DataBean.ModulesBean) {
            return ITEM_TYPE;
        } else {
            // BaseAdapter returns 0 here, the same value as TITLE_TYPE.
            return super.getItemViewType(position);
        }

    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);
        // A non-null convertView is reused with its tagged holder. ListView only passes one back
        // for the same view type, given the type count above.
        if (null != convertView) {
            view = convertView;
        } else {
            switch (type) {
                case TITLE_TYPE:
                    TitleViewHHolder titleViewHHolder = new TitleViewHHolder();
                    // Inflated without a parent, so the layout parameters of the item layout's
                    // root are not applied.
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_more_common_app_title, null);
                    titleViewHHolder.txtTitle = (TextView) view.findViewById(R.id.item_more_common_app_title_txt);
                    view.setTag(titleViewHHolder);
                    break;
                case ITEM_TYPE:
                    ItemViewHolder itemViewHolder = new ItemViewHolder();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_more_common_app_content, null);
                    itemViewHolder.checkBox = (SmoothCheckBox) view.findViewById(R.id.item_more_common_app_check_box);
                    itemViewHolder.iconImage = (ImageView) view.findViewById(R.id.item_more_common_app_image);
                    itemViewHolder.txtName = (TextView) view.findViewById(R.id.item_more_common_app_txt);
                    itemViewHolder.txtExplain = (TextView) view.findViewById(R.id.item_more_common_app_explain_txt);
                    itemViewHolder.notSelectImage = (ImageView) view.findViewById(R.id.item_more_common_app_not_click_image);
                    itemViewHolder.bottomLine = (RelativeLayout) view.findViewById(R.id.item_more_common_app_bottom_line);
                    // Registered once when the view is created. The position tag set on each bind
                    // tells this shared callback which row changed.
                    itemViewHolder.checkBox.setOnCheckedChangeListener(this);
                    view.setTag(itemViewHolder);
                    break;
            }
        }
        TitleViewHHolder titleViewHHolder = null;
        ItemViewHolder itemViewHolder = null;
        switch (type) {
            case TITLE_TYPE:
                titleViewHHolder = (TitleViewHHolder) view.getTag();
                break;
            case ITEM_TYPE:
                itemViewHolder = (ItemViewHolder) view.getTag();
                break;
        }
        switch (type) {
            case TITLE_TYPE:
                String title = (String) mDatas.get(position);
                titleViewHHolder.txtTitle.setText(title);
                break;
            case ITEM_TYPE:
                SearchMoreCommonAppBean.DataBean.ModulesBean modulesBean = (SearchMoreCommonAppBean.DataBean.ModulesBean) mDatas.get(position);
                // For ids [7, 12] and an app ID of 12, the first pass sets the divider visible,
                // and the second pass hides it and stops. If lastItemIds is empty, the loop never
                // runs and the divider keeps its previous visibility.
                for (Integer id : lastItemIds) {
                    if (id == modulesBean.getId()) {
                        itemViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                        break;
                    }
                    itemViewHolder.bottomLine.setVisibility(View.VISIBLE);
                }
                itemViewHolder.txtName.setText(modulesBean.getName());
                ImageLoader.displayImage("http://webapi.company.example/" + modulesBean.getIconUrl().substring(1, modulesBean.getIconUrl().length()), itemViewHolder.iconImage, R.drawable.icon_new_work_no_company_customer_follow);

                // Set before setChecked below, so any check change already points at this row's
                // position.
                itemViewHolder.checkBox.setTag(position);
                // Statuses 1 and 5 show a clickable checkbox, unticked for 1 and ticked for 5.
                // Statuses 2, 3 and 4 hide the checkbox and show an explanation with the blocked
                // image; 2 and 3 share one text and 4 uses another. Any other status changes none
                // of these views.
                switch (modulesBean.getStatus()) {
                    case 1:
                        itemViewHolder.checkBox.setClickable(true);
                        itemViewHolder.checkBox.setChecked(false);
                        itemViewHolder.checkBox.setVisibility(View.VISIBLE);
                        itemViewHolder.txtExplain.setVisibility(View.GONE);
                        itemViewHolder.notSelectImage.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 3:
                        itemViewHolder.checkBox.setClickable(false);
                        itemViewHolder.checkBox.setChecked(false);
                        itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                        itemViewHolder.txtExplain.setVisibility(View.VISIBLE);
                        itemViewHolder.notSelectImage.setVisibility(View.VISIBLE);
                        itemViewHolder.txtExplain.setText(mContext.getResources().getString(R.string.string_fragment_work_more_common_app_update_ing));
                        break;
                    case 4:
                        itemViewHolder.checkBox.setClickable(false);
                        itemViewHolder.checkBox.setChecked(false);
                        itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                        itemViewHolder.txtExplain.setVisibility(View.VISIBLE);
                        itemViewHolder.notSelectImage.setVisibility(View.VISIBLE);
                        itemViewHolder.txtExplain.setText(mContext.getResources().getString(R.string.string_fragment_work_more_common_app_no_func));
                        break;
                    case 5:
                        itemViewHolder.checkBox.setClickable(true);
                        itemViewHolder.checkBox.setChecked(true);
                        itemViewHolder.checkBox.setVisibility(View.VISIBLE);
                        itemViewHolder.txtExplain.setVisibility(View.GONE);
                        itemViewHolder.notSelectImage.setVisibility(View.GONE);
                        break;
                }
                break;
        }

        return view;
    }

    class TitleViewHHolder {
        TextView txtTitle;
    }

    class ItemViewHolder {
        SmoothCheckBox checkBox;
        ImageView iconImage;
        TextView txtName, txtExplain;
        ImageView notSelectImage;
        RelativeLayout bottomLine;
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // Reads back the row position that getView stored on the checkbox.
        Integer goalPosition = (Integer) checkBox.getTag();
        if (mDatas.get(goalPosition) instanceof SearchMoreCommonAppBean.DataBean.ModulesBean) {
            SearchMoreCommonAppBean.DataBean.ModulesBean modulesBean = (SearchMoreCommonAppBean.DataBean.ModulesBean) mDatas.get(goalPosition);
            // Only statuses 1 and 5 flip: ticking turns 1 into 5, and unticking turns 5 into 1. A
            // bean in status 2, 3 or 4 is left alone. The change is made on the bean held in
            // mDatas, so the next getView draws the row ticked or unticked to match.
            if (isChecked) {
                if (modulesBean.getStatus() == 1) {
                    modulesBean.setStatus(5);
                }
            } else {
                if (modulesBean.getStatus() == 5) {
                    modulesBean.setStatus(1);
                }
            }
        }
    }

}
