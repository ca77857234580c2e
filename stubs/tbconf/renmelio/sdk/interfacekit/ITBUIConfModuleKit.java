// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.interfacekit;

import renmelio.sdk.listener.ITBUIConfModuleListener;
import renmelio.sdk.listener.ITBUIConfSYNCListener;

/**
 * 会议模块：初始化、预加会、加会和离会。结果通过 setConfModuleListener 注册的监听在主线程回调。
 * <p>
 * 加会命令行是 JSON，读取的键为 meetingId、meetingPassword、displayName、username。
 */
public interface ITBUIConfModuleKit {

    /**
     * 用 JSON 命令行（sitename 等）初始化会议模块
     *
     * @return 0 成功
     */
    int initModule(String jsonCmdLineInit);

    void unInitModule();

    void setConfModuleListener(ITBUIConfModuleListener listener);

    void setConfUISYNCListener(ITBUIConfSYNCListener listener);

    /**
     * 预加会，成功后回调 TbConfNotification_OnMeetingPreJoined
     *
     * @return 0 已受理；1 命令行无效；2 模块未初始化
     */
    int preJoinConf(String jsonCmdLineJoin);

    /**
     * 加会，完成后回调 TbConfNotification_OnMeetingJoined
     *
     * @return 0 已受理；1 没有预加会
     */
    int joinConf();

    /**
     * 离会（bCloseConf 为 true 时主持人结束会议），完成后回调 TbConfNotification_OnMeetingLeft
     *
     * @return 0 已受理；1 不在会中
     */
    int leaveConf(boolean bCloseConf);
}
