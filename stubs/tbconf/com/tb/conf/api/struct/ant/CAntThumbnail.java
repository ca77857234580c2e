// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api.struct.ant;

/**
 * 文档列表或页列表中的一项。
 */
public class CAntThumbnail {
    public int moduleType;
    public int docId;
    public int pageId;

    public CAntThumbnail(int moduleType, int docId, int pageId) {
        this.moduleType = moduleType;
        this.docId = docId;
        this.pageId = pageId;
    }
}
