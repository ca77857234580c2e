/*
 * Pairs a completion flag with its label, so an options picker shows the label and the chosen item
 * gives back the flag.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 任务事件的完成状态选项：是否完成和显示文字。选择器（OptionsPickerView）上显示名称。
 */
public class EventStatusMode implements IPickerViewData {

    private boolean eventStatus;
    private String eventStatusName;

    public EventStatusMode(boolean eventStatus, String eventStatusName) {
        this.eventStatus = eventStatus;
        this.eventStatusName = eventStatusName;
    }

    public boolean isEventStatus() {
        return eventStatus;
    }

    public String getEventStatusName() {
        return eventStatusName;
    }

    /**
     * Returns the label unchanged, so a null name reaches the picker as null; JobFilterItem maps
     * null to "" instead.
     */
    @Override
    public String getPickerViewText() {
        return eventStatusName;
    }
}
