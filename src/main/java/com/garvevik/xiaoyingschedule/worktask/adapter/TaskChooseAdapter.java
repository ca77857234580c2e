/*
 * Lists key-value entries by writing each entry's name into the TextView with id tv. The list,
 * context and row layout are passed unchanged to BaseCustomAdapter.
 */
package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfKeyValue;
import com.garvevik.xiaoyingschedule.main.fragment.BaseCustomAdapter;

import java.util.List;

public class TaskChooseAdapter extends BaseCustomAdapter<TheResultOfListOfKeyValue.KeyValue> {


    public TaskChooseAdapter(List<TheResultOfListOfKeyValue.KeyValue> mList, Context mContext, int mLayout) {
        super(mList, mContext, mLayout);
    }

    @Override
    public void convert(ViewHolder holder, TheResultOfListOfKeyValue.KeyValue s) {
        TextView tv = (TextView) holder.findViewById(R.id.tv);
        tv.setText(s.getName());
    }
}
