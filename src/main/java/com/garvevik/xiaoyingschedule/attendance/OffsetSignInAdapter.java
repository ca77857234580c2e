/*
 * Adapts the caller's list of sign-in time points for a list view. Each row shows a checked or
 * unchecked icon from the model's chosen flag, next to its date text. The class never changes
 * chosen itself; callers flip the flag on the shared list and refresh the view. Rows are recycled
 * with a tag-held ViewHolder.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.OffsetSignInModel;

import java.util.List;

/**
 * 补卡申请：可多选的打卡时间点，点击切换选中状态由调用方完成。
 */
public class OffsetSignInAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The caller's list reference is kept as is, so changes made to it show after the next
     * refresh.
     */
    private List<OffsetSignInModel> list;

    public OffsetSignInAdapter(Context context, List<OffsetSignInModel> list) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    public Boolean getItemIsChose(int position) {
        return list.get(position).getChosen();
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the list view asks for no rows from it.
        return list == null ? 0 : list.size();
    }

    @Override
    public OffsetSignInModel getItem(int position) {
        // Throws for a position outside the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled row. The holder is stored as a tag so reuse
        // skips findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_offset_sign_in, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.is_choose_item_sign_in);
            holder.text = (TextView) convertView.findViewById(R.id.sign_in_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OffsetSignInModel model = list.get(position);
        // Both the icon and the text are set on every call, because a recycled row still shows the
        // previous model's state.
        holder.icon.setImageResource(model.getChosen() ? R.drawable.btn_form_sele_2 : R.drawable.btn_form_nor);
        holder.text.setText(model.getDate());
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView text;
    }
}
