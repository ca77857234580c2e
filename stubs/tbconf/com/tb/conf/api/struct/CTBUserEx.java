// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct;

/**
 * 会议中的一个用户：会内 uid、显示名和注册用户名（应用里是 profileId）。
 */
public class CTBUserEx {
    public short uid;
    public String name;
    public String szRegUsername;

    public CTBUserEx() {
    }

    public CTBUserEx(short uid, String name, String szRegUsername) {
        this.uid = uid;
        this.name = name;
        this.szRegUsername = szRegUsername;
    }
}
