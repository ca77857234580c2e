// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct.ant;

/**
 * 共享文档信息。byteShareType 只对桌面/应用共享有意义（0 为桌面共享）。
 */
public class CAntDocInfo {
    public int byteShareType;
    public String szName = "";
    public int nCurPageId;
}
