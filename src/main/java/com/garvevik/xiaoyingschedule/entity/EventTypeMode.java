/*
 * Pairs a numeric type id with its display name. The picker shows the name, and the caller reads
 * the id from the selected item.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 任务事件类型选项：类型编号和名称。选择器（OptionsPickerView）上显示名称。
 */
public class EventTypeMode implements IPickerViewData {

    private int eventTypeId;
    private String eventTypeName;

    public EventTypeMode(int eventTypeId, String eventTypeName) {
        this.eventTypeId = eventTypeId;
        this.eventTypeName = eventTypeName;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    /**
     * Returns the name as it is, including null.
     */
    @Override
    public String getPickerViewText() {
        return eventTypeName;
    }
}
