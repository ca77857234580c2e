/*
 * Carries one chosen meeting-type model; startPost sends the event passed to it through the
 * default EventBus, which need not be the instance it is called on.
 */
package com.garvevik.xiaoyingschedule.entity;

import de.greenrobot.event.EventBus;

/**
 * 功能：选择会议类型
 */
public class EventMeetingTypeModel {

    private ApiMeetingType.MeetingTypeModel meetingTypeModel;

    public ApiMeetingType.MeetingTypeModel getMeetingTypeModel() {
        return meetingTypeModel;
    }

    public void setMeetingTypeModel(ApiMeetingType.MeetingTypeModel meetingTypeModel) {
        this.meetingTypeModel = meetingTypeModel;
    }

    public void startPost(EventMeetingTypeModel eventMeetingTypeModel)
    {
        EventBus.getDefault().post(eventMeetingTypeModel);
    }
}
