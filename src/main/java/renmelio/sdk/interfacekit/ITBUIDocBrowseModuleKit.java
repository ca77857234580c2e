/*
 * Declares a document-browsing module: resource and module lifecycle calls, paired show and close
 * calls for three thumbnail views placed in a caller-supplied ViewGroup, getting and setting the
 * sync position, and deletion with permission checks.
 */
package renmelio.sdk.interfacekit;

import android.view.ViewGroup;

import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

/**
 * 文档浏览模块：文档列表、单个文档的页列表和全部页列表三种缩略图视图，以及同步信息和删除操作。
 * 模块类型 2 是白板。
 */
public interface ITBUIDocBrowseModuleKit {

    void createResource();

    void destroyResource();

    void initModule();

    void unInitModule();

    /**
     * Each show call takes the parent ViewGroup, display options and a listener; showPagesView
     * also needs moduleType and docId.
     */
    boolean showDocumentsView(ViewGroup parentView, ThumbnailDisplayOptions displayOptions, ITBUIDocBrowseThumbnailItemListener defaultProcessListener);

    boolean closeDocumentsView();

    boolean showPagesView(ViewGroup parentView, ThumbnailDisplayOptions displayOptions, ITBUIDocBrowseThumbnailItemListener defaultProcessListener, int moduleType, int docId);

    boolean closePagesView();

    boolean showAllPagesView(ViewGroup parentView, ThumbnailDisplayOptions displayOptions, ITBUIDocBrowseThumbnailItemListener defaultProcessListener);

    boolean closeAllPagesView();

    BaseThumbnailInfo getCurrentSyncInfo();

    /**
     * Takes moduleType as a byte, while the other methods take it as an int.
     */
    boolean setSyncInfo(byte moduleType, int docId, int pageId);

    void invalidView(boolean isPage);

    /**
     * Returns an int, whereas delPage returns a boolean.
     */
    int delDocument(int moduleType, int docId);

    boolean delPage(int moduleType, int docId, int pageId);

    boolean canDelWhiteboard(int moduleType, int docId, int pageId);

    boolean canDelDoc(int moduleType, int docId);

    int getOwnDocCount();

    int getOwnWBCount();
}
