/*
 * Shows a list of name and value pairs. Each row view keeps a ViewHolder in its tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.garvevik.xiaoyingschedule.youxue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

/**
 * 单科成绩详情：每行一个统计项（平均分、名次、进退步……）及其数值。
 * 进退步为负数时用红色显示。
 */
public class GradeDetailAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<Grade> grades;

    public GradeDetailAdapter(Context context, List<Grade> grades) {
        this.layoutInflater = LayoutInflater.from(context);
        this.grades = grades;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        return grades == null ? 0 : grades.size();
    }

    @Override
    public Grade getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when the list has no row to reuse. Otherwise its tag already
        // holds the holder created in this branch.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_grade_detail, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_grade_detail_name);
            holder.value = (TextView) convertView.findViewById(R.id.item_grade_detail_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Grade grade = grades.get(position);
        // Grade's fields are private, but Grade is nested inside this adapter, so the adapter can
        // read them directly.
        holder.name.setText(grade.name);
        holder.value.setText(grade.value);
        // The color is set on every bind because rows are reused; otherwise a recycled red row
        // would stay red for a positive value. "-3" is shown red, while "+2", "5" and a null value
        // are shown dark.
        holder.value.setTextColor(grade.value != null && grade.value.startsWith("-") ? 0xfffc4d4e : 0xff1a1a1a);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView value;
    }

    /**
     * 一个统计项：名称和数值（原样显示的文字）。
     */
    public static class Grade {
        private String name;
        private String value;

        public Grade(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
