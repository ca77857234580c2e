/*
 * Binds task event rows: a completion icon, the event name, the last modifier, the modified time
 * and a label for the event type. The icon's look and clickability depend on the mode set through
 * setType. convert reads type on every bind, so a change affects only rows bound afterwards unless
 * the adapter is refreshed.
 */
package com.garvevik.xiaoyingschedule.worktask.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.EventsBean;
import com.garvevik.xiaoyingschedule.utils.DateUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.util.List;

public class TaskEventAdapter extends BaseQuickAdapter<EventsBean, BaseViewHolder> {
    /**
     * Defaults to 0, which matches neither mode, so until setType is called the status icon is
     * neither set nor made clickable.
     */
    int type;

    public TaskEventAdapter(@LayoutRes int layoutResId, @Nullable List<EventsBean> data) {
        super(layoutResId, data);

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventsBean item) {
        // type 633 makes the status icon clickable; type 287 only shows it
        if (type == 633) {
            if (item.isIsComplete()) {
                helper.setImageResource(R.id.task_event_status, R.drawable.event_choose);
            } else {
                helper.setImageResource(R.id.task_event_status, R.drawable.event_nochoose);
            }
            // Registers the icon with BaseQuickAdapter's child-click mechanism, so taps go to the
            // owner's item-child-click listener.
            helper.addOnClickListener(R.id.task_event_status);

        } else if (type == 287) {
            if (item.isIsComplete()) {
                // In this mode completed events show the notselectable icon instead of the chosen
                // one.
                helper.setImageResource(R.id.task_event_status, R.drawable.event_notselectable);
            } else {
                helper.setImageResource(R.id.task_event_status, R.drawable.event_nochoose);
            }
        }
        helper.setText(R.id.event_title, MyTextUtils.isEmpty(item.getEventName()));
        helper.setText(R.id.event_last_alter_name, MyTextUtils.isEmpty(item.getModifierName()));
        // The modified time is parsed with DateUtil.yyyy_MM_dd_HH_mm_ss and re-rendered with
        // DateUtil.yyyy_MM_dd_HH_mm, so the stored string must match the first pattern.
        helper.setText(R.id.event_last_alter_time, DateUtil.calendarToString(DateUtil.stringToCalendar(MyTextUtils.isEmpty(item.getModifiedTime()), DateUtil.yyyy_MM_dd_HH_mm_ss), DateUtil.yyyy_MM_dd_HH_mm));
        String eventTypeString = "";
        // Event types 0 to 5 each map to a fixed label. Any other value keeps the initial string,
        // which is still passed through MyTextUtils.isEmpty before display.
        switch (item.getEventType()) {
            case 0:
                eventTypeString = "待办";
                break;
            case 1:
                eventTypeString = "记录";
                break;
            case 2:
                eventTypeString = "汇报";
                break;
            case 3:
                eventTypeString = "计划";
                break;
            case 4:
                eventTypeString = "求助";
                break;
            case 5:
                eventTypeString = "其他";
                break;

        }
        helper.setText(R.id.event_type, MyTextUtils.isEmpty(eventTypeString));
    }
}
