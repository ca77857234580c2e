/*
 * Holds the integer codes that EventGTDSysMsgContent carries in SysType; 1 to 16 follow the list
 * in that class's comments.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

public class GTDSysMsgType {
    public static final int TYPE_FRIEND_AGREE = 1;
    public static final int TYPE_FRIEND_DELETE = 2;
    public static final int TYPE_GROUP_JOIN_1 = 3;
    public static final int TYPE_GROUP_JOIN_2 = 4;
    public static final int TYPE_GROUP_BE_DISSOLVED = 5;
    public static final int TYPE_GROUP_BE_OUT = 6;
    public static final int TYPE_FRIEND_REFUSE = 7;
    public static final int TYPE_FRIEND_REQUEST = 8;
    /**
     * -9 falls outside that listed range and is the negative of the new-task-ongoing code 9.
     */
    public static final int TYPE_TASK_STATUS_NEW_NOSTART = -9;

    public static final int TYPE_TASK_STATUS_NEW_ONGOING = 9;
    public static final int TYPE_TASK_STATUS_NOSTART_TO_ONGOING = 10;
    public static final int TYPE_TASK_STATUS_ONGOING_TO_NOSTART = 11;
    public static final int TYPE_TASK_STATUS_DELETE = 12;
    public static final int TYPE_TASK_STATUS_ONGOING_OVERTIME = 13;
    public static final int TYPE_TASK_STATUS_ONGOING_TO_AUDIT = 14;
    public static final int TYPE_TASK_STATUS_AUDIT_TO_OVER = 15;
    public static final int TYPE_TASK_STATUS_AUDIT_TO_ONGOING = 16;

}
