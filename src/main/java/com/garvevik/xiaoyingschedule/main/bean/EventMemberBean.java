package com.garvevik.xiaoyingschedule.main.bean;

/**
 * EventBus message: the pick state of one person changed in a choose list.
 */
public class EventMemberBean {

    private int status;
    private String profileId;

    public EventMemberBean(int status, String profileId) {
        this.status = status;
        this.profileId = profileId;
    }

    public int getStatus() {
        return status;
    }

    public String getProfileId() {
        return profileId;
    }
}
