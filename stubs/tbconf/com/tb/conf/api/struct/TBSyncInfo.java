// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct;

/**
 * 同步信息：当前显示的模块、文档和页。
 */
public class TBSyncInfo {
    public int nModuleType;
    public int nDocId;
    public int nPageId;
}
