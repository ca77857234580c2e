/*
 * Shows company search results as list rows, each with a name and a checkbox. The selected state
 * lives on each list item, so it survives row recycling. Clicking a row asks the registered
 * listener for the new state, then applies it to both the checkbox and the item.
 */
package com.garvevik.xiaoyingschedule.resumeinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.TheResultOfCompanySearchQueryApiModel;

import java.util.List;

/**
 * 查询公司结果列表
 */
public class SearchFirmResultAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is shared with the caller and never copied, so changes the caller makes show up on
     * the next getView.
     */
    private List<TheResultOfCompanySearchQueryApiModel.CompanySearchQueryApiModel.CompanySearchApiModel> mFirmsList;
    private LayoutInflater mLayoutInflater;
    private OnSelectChangedListener onSelectChangedListener;

    public SearchFirmResultAdapter(Context context, List<TheResultOfCompanySearchQueryApiModel.CompanySearchQueryApiModel.CompanySearchApiModel> firmsList) {
        mContext = context;
        mFirmsList = firmsList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null, or this throws.
        return mFirmsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFirmsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Standard recycling: a new row stores its holder in the view's tag, and a reused row
        // reads the holder back.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_resume_search_firm, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //check box非独立
        holder.checkBox.setEnabled(false);
        // Recycled rows may show another item's state, so the check is always reset from the model
        // item.
        holder.checkBox.setChecked(mFirmsList.get(position).isChecked());
        // A new listener is set on every bind so that it captures this row's current position, not
        // the position from an earlier use of the view.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, clicks do nothing. The listener decides the result;
                // returning false for a checked item unchecks it in both the view and the model.
                if (onSelectChangedListener != null) {
                    boolean checked = onSelectChangedListener.onSelectChanged(position);
                    holder.checkBox.setChecked(checked);
                    mFirmsList.get(position).setChecked(checked);
                }
            }
        });
        holder.firmName.setText(mFirmsList.get(position).getCompanyName());
        return convertView;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    /**
     * Lets the owner decide selection rules, such as single choice, from the clicked position.
     */
    public interface OnSelectChangedListener {
        //返回点击后该项是否选中
        boolean onSelectChanged(int position);
    }

    /**
     * Holds a row's views, filled by ButterKnife through the generated binding class.
     */
    class ViewHolder {
        @BindView(R.id.item_firm_layout)
        FrameLayout itemLayout;
        @BindView(R.id.select_check_box)
        CheckBox checkBox;
        @BindView(R.id.firm_name)
        TextView firmName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
