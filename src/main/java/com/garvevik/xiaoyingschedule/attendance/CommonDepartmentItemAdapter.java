/*
 * Feeds a ListView with one row per AtdDayException, showing a picture, a name, a department with
 * an optional job title, and the exception text. getView reuses a recycled row when one is passed
 * in and otherwise inflates a new one, keeping a ViewHolder in the row's tag. initializeViews then
 * fills that holder from the item at the position. After swapping the list with setList, the
 * caller must call notifyDataSetChanged for the rows to refresh.
 */
package com.garvevik.xiaoyingschedule.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.customview.CustomRoundImageView;
import com.garvevik.xiaoyingschedule.entity.AtdDayException;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.SharedPreferencesUtil;

import java.util.List;

public class CommonDepartmentItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<AtdDayException> list;

    public void setList(List<AtdDayException> list) {
        this.list = list;
    }

    public CommonDepartmentItemAdapter(Context context, List<AtdDayException> list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list yields no rows.
        return list.size();
    }

    @Override
    public AtdDayException getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView=layoutInflater.inflate(R.layout.item_attendance_people_layout, null);
            // The holder binds its child views in its constructor and stays on the row's tag, so a
            // recycled row skips those lookups.
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(AtdDayException personnel, final ViewHolder holder) {
        ImageLoader.displayImage("http://img.example/" + FormatImageUrlUtil.formatIntentImages(personnel.getFaceUrl(), 2), holder.personIcon, R.drawable.rc_image_error);
        holder.personName.setText(personnel.getName());
        String departmentName ;
        // A null or empty department name falls back to the preference stored under the key given
        // by the companyName string resource.
        if (null!=personnel.getDeptName() && !personnel.getDeptName().isEmpty()) {
            departmentName = personnel.getDeptName();
        } else {
            departmentName = SharedPreferencesUtil.readString(context.getString(R.string.companyName));
        }
        // Only a null job name drops the suffix. Department "Ops" with job "Lead" shows
        // "Ops-Lead", while an empty job name shows "Ops-".
        if (null==personnel.getJobName()){
            holder.personPost.setText(departmentName);
        }else{
            holder.personPost.setText(departmentName+"-"+personnel.getJobName());
        }

        holder.absenceType.setText(personnel.getException());
    }

    static class ViewHolder {
        @BindView(R.id.person_icon)
        CustomRoundImageView personIcon;
        @BindView(R.id.person_name)
        TextView personName;
        @BindView(R.id.person_post)
        TextView personPost;
        @BindView(R.id.absence_type)
        TextView absenceType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
