// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.listener;

import com.tb.conf.api.struct.CTBUserEx;

/**
 * 会议模块回调：创会、预加会、加会、离会和用户进出。errcode 为 0 表示成功。
 */
public interface ITBUIConfModuleListener {

    boolean TbConfNotification_OnMeetingCreated(long errcode, String errMsg, String json_cmd_conf_info);

    boolean TbConfNotification_OnMeetingInfo(String json_cmd_conf_info);

    boolean TbConfNotification_OnMeetingPreJoined();

    boolean TbConfNotification_OnMeetingJoined(long errcode, String errMsg, boolean bReJoin);

    boolean TbConfNotification_OnMeetingLeft(long errcode, String errMsg, boolean bReJoin);

    boolean TbConfNotification_OnUserJoined(CTBUserEx ctbUserEx);

    boolean TbConfNotification_OnUserUpdate(CTBUserEx ctbUserEx);

    boolean TbConfNotification_OnUserLeft(CTBUserEx ctbUserEx);
}
