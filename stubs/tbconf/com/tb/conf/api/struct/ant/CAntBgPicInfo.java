// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct.ant;

/**
 * 一页标注的背景图信息。
 */
public class CAntBgPicInfo {
    public int nModule;
    public int nDocId;
    public int nPageId;
    public byte byteStepId;
    public int nASType;
}
