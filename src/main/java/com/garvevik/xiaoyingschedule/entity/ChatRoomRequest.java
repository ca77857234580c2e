package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * Body of the create-group request, sent as JSON by Gson, so the field names are the keys.
 */
public class ChatRoomRequest {

    private String Name;
    private int Type;
    private List<String> ProfileIds;
    private String RongCloudChatRoomId;
    private String ManagerId;

    public void setName(String name) {
        Name = name;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setProfileIds(List<String> profileIds) {
        ProfileIds = profileIds;
    }

    public void setRongCloudChatRoomId(String rongCloudChatRoomId) {
        RongCloudChatRoomId = rongCloudChatRoomId;
    }

    public void setManagerId(String managerId) {
        ManagerId = managerId;
    }
}
