/*
 * Receives conference lifecycle notifications from the SDK and turns them into toasts, console
 * logs and calls on the ConfMeetingListener supplied at construction. Creation results only
 * produce a toast. A successful pre-join sets mbPreJoinConfSuccess and at once asks TBConfUtils to
 * join for real, so in this class joining waits on the pre-join callback. Joined, left,
 * user-joined and user-left events reach the listener. Every callback returns false except
 * user-left, which returns the listener's answer.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import android.content.Context;

import com.garvevik.xiaoyingschedule.utils.ToastUtil;
import com.tb.conf.api.struct.CTBUserEx;

import org.json.JSONException;
import org.json.JSONObject;

import renmelio.sdk.listener.ITBUIConfModuleListener;

public class ConfExportListener implements ITBUIConfModuleListener{
    Context context;
    ConfMeetingListener showFragment ;
    public ConfExportListener(Context context,ConfMeetingListener showFragment) {
        this.context = context;
        this.showFragment = showFragment;
    }
    @Override
    public boolean TbConfNotification_OnMeetingCreated(long errcode,String errMsg,String json_cmd_conf_info) {
        System.out.println("TbConfNotification_OnMeetingCreated");
        if(0!=errcode){
            ToastUtil.showToast("创会失败");
        }else{
            ToastUtil.showToast("创会成功");
            System.out.println("创会成功:"+json_cmd_conf_info);
        }
        return false;
    }

    /**
     * Set to true once the pre-join callback arrives and never reset in this class; it is the flag
     * handed to joinConf.
     */
    private boolean mbPreJoinConfSuccess = false;
    private void preJion(String json_cmd_conf_info,String displayName) {

        //创会信息
        String  node_meetingid = "";
        String  node_meetingpwd = "";
        String  node_displayname = displayName;
        String  node_username = "";
        String  node_meetinghostpwd = null;
        String  node_meetingtopic = null;
        String  node_createconfdisplayname = null;

        try{
            JSONObject jsonObject = new JSONObject(json_cmd_conf_info);
            node_meetingid = jsonObject.getString("meetingId");
            node_meetingpwd = jsonObject.getString("meetingPassword");
            node_username = jsonObject.getString("username");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        String mszCmdLine = TBConfUtils.toJsonForJoinConfCmdLine(
                node_meetingid,
                node_meetingpwd,
                node_displayname,
                node_username,
                node_meetinghostpwd,
                node_meetingtopic,
                node_createconfdisplayname
        );
        //预加会
        System.out.println("createResult:"+mszCmdLine);
        TBConfUtils.preJoinConf(this,mszCmdLine);


    }





    @Override
    public boolean TbConfNotification_OnMeetingInfo(String json_cmd_conf_info) {
        System.out.println("createResultOnMeetingInfo:"+json_cmd_conf_info);
        return false;
    }

    @Override
    public boolean TbConfNotification_OnMeetingPreJoined() {
        System.out.println("TbConfNotification_OnMeetingPreJoined");
        ToastUtil.showToast("预加会成功");
        mbPreJoinConfSuccess = true;
        //在这个地方真正加会：
        TBConfUtils.joinConf(mbPreJoinConfSuccess);

        return false;
    }

    @Override
    public boolean TbConfNotification_OnMeetingJoined(long errcode, String errMsg, boolean bReJoin) {
        System.out.println("TbConfNotification_OnMeetingJoined:加会:"+errcode+","+bReJoin);
        showFragment.OnMeetingJoined(errcode);
        return false;
    }

    @Override
    public boolean TbConfNotification_OnMeetingLeft(long errcode, String errMsg, boolean bReJoin) {
        System.out.println("TbConfNotifiation_OnMeetingLeft:离会:"+errcode+","+errMsg);
        ToastUtil.showToast("离开会议");
        showFragment.OnMeetingLeft(bReJoin);
        return false;
    }

    @Override
    public boolean TbConfNotification_OnUserJoined(CTBUserEx ctbUserEx) {
        System.out.println("TbConfNotification_OnUserJoined" + ctbUserEx.name);
        showFragment.OnUserJoined(ctbUserEx);
        return false;
    }

    /**
     * OnUserLeft's result becomes the return value of the SDK's user-left callback.
     */
    public interface ConfMeetingListener {
        void OnMeetingJoined(long errcode);
        void OnMeetingLeft(boolean bReJoin);
        void OnUserJoined(CTBUserEx ctbUserEx);
        boolean OnUserLeft(CTBUserEx ctbUserEx);
    }

    @Override
    public boolean TbConfNotification_OnUserUpdate(CTBUserEx ctbUserEx) {
        System.out.println("TbConfNotification_OnUserUpdate:"+ctbUserEx.uid+","+ctbUserEx.name+","+ctbUserEx.szRegUsername);
        return false;
    }

    @Override
    public boolean TbConfNotification_OnUserLeft(CTBUserEx ctbUserEx) {
        System.out.println("TbConfNotification_OnUserLeft");
        return showFragment.OnUserLeft(ctbUserEx);
    }
}
