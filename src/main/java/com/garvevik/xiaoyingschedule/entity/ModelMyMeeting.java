/*
 * Wraps a single private ModelMyMeetingSimple, which this class exposes through no accessor.
 */
package com.garvevik.xiaoyingschedule.entity;

public class ModelMyMeeting {

    private ModelMyMeetingSimple modelMyMeetingSimple;
}
