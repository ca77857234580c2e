package com.garvevik.xiaoyingschedule.main.bean;

/**
 * A person that can be picked into a group chat (colleague or friend). status is the pick state
 * shown by the choose lists: 0 not picked, 1 picked (other values are used by the screens for
 * members that cannot be changed).
 */
public class GroupMemberBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
