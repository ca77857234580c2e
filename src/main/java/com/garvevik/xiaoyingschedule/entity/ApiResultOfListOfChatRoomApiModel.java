/*
 * Describes one discussion group from the chat-room list. RoomId and RongCloudChatRoomId are two
 * separate identifiers carried for the room, and Personnels lists its members as Personnel
 * entries.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 讨论组（聊天室）列表。
 *
 * Data : [{"RoomId":"string","RongCloudChatRoomId":"string","Personnels":[Personnel]}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfChatRoomApiModel {

    public static class ChatRoomApiModel {

        private String RoomId;
        private String RongCloudChatRoomId;
        private List<Personnel> Personnels;

        public String getRoomId() {
            return RoomId;
        }

        public String getRongCloudChatRoomId() {
            return RongCloudChatRoomId;
        }

        public List<Personnel> getPersonnels() {
            return Personnels;
        }
    }
}
