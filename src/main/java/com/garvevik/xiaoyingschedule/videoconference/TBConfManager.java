/*
 * Holds process-wide starting values for the local uid and channel id, and initialises the SDK
 * conference module from a JSON command line built by TBConfUtils.
 */
package com.garvevik.xiaoyingschedule.videoconference;

import renmelio.sdk.RENMELIO;

public class TBConfManager {
    //UID 为short类型,短整型
    public static short locationUid = -100;
    public static int locationChannelId = -100;

    /**
     * Uninitialises the module, then initialises it again and maps initModule's code to a flag: 0
     * and 1 give true, while 2 or any other code gives false. For example, a return of 3 leaves
     * the initial false.
     */
    public boolean _initConfModule(String siteName) {
        RENMELIO.getInstance().getConfUIModuleKit().unInitModule();
        //是否初始化会议模块
        boolean mbIsConfInitModule = false;

        //构造初始化的Json命令行
        String node_sitename = siteName;
        boolean node_enablehost = false;
        int node_moduletype = 27;
        int node_conferencemodetype = 1;
        String mszCmdLineInit = TBConfUtils.toJsonForConfCmdLineInit(
                node_sitename,
                node_enablehost,
                node_moduletype,
                node_conferencemodetype
        );

        System.out.println("initModule:" + mszCmdLineInit);
        int errorcode = RENMELIO.getInstance().getConfUIModuleKit().initModule(mszCmdLineInit);
        if (1 == errorcode) {
            mbIsConfInitModule = true;
        } else if (2 == errorcode) {
            mbIsConfInitModule = false;
        } else if (0 == errorcode){
            mbIsConfInitModule = true;
        }
        return mbIsConfInitModule;
    }
}
