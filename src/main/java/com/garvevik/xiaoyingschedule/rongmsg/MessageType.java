/*
 * String constants naming custom message types; the remind type is bound to RemindContent through
 * its MessageTag annotation.
 */
package com.garvevik.xiaoyingschedule.rongmsg;

/**
 * 融云消息类型
 */
public class MessageType {

    public static final String MESSAGE_TYPE_APPLY = "GTD:ApplyMsg";

    public static final String MESSAGE_TYPE_NEW_COLLEAGUE = "GTD:SysNewEmp";

    public static final String MESSAGE_TYPE_GTD_SYS_MSG = "GTD:SysMsg";

    public static final String MESSAGE_TYPE_ANNOUNCEMENT = "XYJH:Notice";//广播

    public static final String MESSAGE_TYPE_REMIND_MSG = "GTD:RemindMsg";

    
}
