/*
 * Holds one group chat name string, given at construction and replaceable through
 * setGroupChatName.
 */
package com.garvevik.xiaoyingschedule.main.bean;

public class GroupChatNameEventBean {
    private String groupChatName;

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public GroupChatNameEventBean(String groupChatName) {

        this.groupChatName = groupChatName;
    }
}
