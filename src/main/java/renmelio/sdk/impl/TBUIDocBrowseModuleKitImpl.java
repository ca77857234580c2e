/*
 * Wires a conference manager to three thumbnail views: a documents list, the pages of one
 * document, and all pages. The constructor builds the DocInfoModule, and initModule then creates
 * the three view modules. Each show method initialises its view at most once (tracked by a flag),
 * attaches it to a parent, and registers it with DocInfoModule. Each close method reverses this,
 * and unInitModule closes everything before dropping the views. The class also passes sync, delete
 * and count calls to the conference manager, and decides ownership by comparing the upper 16 bits
 * of a document or whiteboard id with the caller's own uid.
 */
package renmelio.sdk.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import renmelio.base.ITBBaseModule;
import renmelio.core.antEx.docBrowse.DocInfoModule;
import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.core.antEx.docBrowse.view.DocumentsViewModule;
import renmelio.core.antEx.docBrowse.view.PagesViewModule;
import renmelio.sdk.interfacekit.ITBUIDocBrowseModuleKit;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

public final class TBUIDocBrowseModuleKitImpl implements ITBUIDocBrowseModuleKit, ITBBaseModule {

    // function modules
    private DocumentsViewModule mDocumentsViewModule = null;

    private PagesViewModule mPagesViewModule = null;

    private PagesViewModule mAllPagesViewModule = null;

    private DocInfoModule mDocInfoModule;

    // other members
    private Context mContext = null;
    private TBConfMgr mTbConfMgr = null;


    /**
     * One flag per view module, true between that module's initModule and unInitModule calls, so
     * neither is run twice; unInitModule resets all three.
     */
    private boolean mbInitDocViewsModule = false;
    private boolean mbInitPageViewsModule = false;
    private boolean mbInitAllPageViewsModule = false;

    /**
     * Set through setLocalTempDirPath and reset to null by unInitModule.
     */
    private String mLocalTempDirPath = null;


    private Logger LOG = LoggerFactory.getLogger(TBUIDocBrowseModuleKitImpl.class);


    public TBUIDocBrowseModuleKitImpl(Context ctx, TBConfMgr confMgr) {

        mContext = ctx;
        mTbConfMgr = confMgr;

        // Built here rather than in initModule, so it outlives an unInitModule/initModule cycle
        // and is only released by destroyResource.
        mDocInfoModule = new DocInfoModule(ctx, confMgr);

    }

    public void setLocalTempDirPath(String localTempDirPath) {
        mLocalTempDirPath = localTempDirPath;
    }

    @Override
    public void createResource() {
    }

    @Override
    public void destroyResource() {

        // After this the module reference is null, so initModule, unInitModule or any show/close
        // call made afterwards would throw NullPointerException.
        mDocInfoModule.destroyRes();
        mDocInfoModule = null;

        mTbConfMgr = null;
        mContext = null;
    }

    @Override
    public void initModule() {

        mDocInfoModule.initModule();

        // The show and close methods dereference these modules, so initModule must run first;
        // before it they are null.
        mDocumentsViewModule = new DocumentsViewModule(mContext);
        mPagesViewModule = new PagesViewModule(mContext);

        mAllPagesViewModule = new PagesViewModule(mContext);
    }

    @Override
    public void unInitModule() {

        // Each close detaches its parent view and clears its DocInfoModule registration; a view
        // that was never shown only logs "not init" and returns false.
        closeDocumentsView();
        closePagesView();
        closeAllPagesView();

        _unInitDocumentView();

        _unInitPageView();

        _unInitAllPageView();

        mDocumentsViewModule = null;
        mPagesViewModule = null;

        mAllPagesViewModule = null;

        mbInitDocViewsModule = false;
        mbInitPageViewsModule = false;
        mbInitAllPageViewsModule = false;

        // The view registrations have been cleared above, so DocInfoModule is uninitialised last.
        mDocInfoModule.unInitModule();

        mLocalTempDirPath = null;
    }


    @Override
    public boolean showDocumentsView(ViewGroup parentView, ThumbnailDisplayOptions displayOptions, ITBUIDocBrowseThumbnailItemListener defaultProcessListener) {

        boolean bRet = true;
        if (null == parentView || null == displayOptions || null == defaultProcessListener) {
            bRet = false;
            LOG.error("showDocumentsView, null == parent");
        } else {
            // True only on the first show since the last close; a repeat show just re-parents the
            // existing module and skips re-registering it, unlike the page views, which
            // re-register on every show.
            boolean bFirstInit = _initDocumentView();
            mDocumentsViewModule.setParent(parentView, displayOptions, defaultProcessListener);

            if (bFirstInit) {
                mDocInfoModule.setViewEditKitDoc(mDocumentsViewModule);
            }
        }

        return bRet;
    }

    @Override
    public boolean closeDocumentsView() {

        boolean bRet = true;

        // The view is uninitialised first; when it was not shown this returns false and leaves the
        // module untouched.
        bRet = _unInitDocumentView();
        if (!bRet) {
            LOG.error("closeDocumentsView, not init");
        } else {
            mDocumentsViewModule.setParent(null, null, null);

            mDocInfoModule.setViewEditKitDoc(null);
        }

        return bRet;
    }

    @Override
    public boolean showPagesView(ViewGroup parentView, ThumbnailDisplayOptions displayOptions, ITBUIDocBrowseThumbnailItemListener defaultProcessListener, int moduleType, int docId) {

        boolean bRet = true;
        if (null == parentView || null == displayOptions || null == defaultProcessListener) {
            bRet = false;
            LOG.error("showPagesView, null == parent");
        } else if (0 == moduleType || 0 == docId) {
            bRet = false;
            LOG.error("0 == moduleType || 0 == docId");
        } else {
            _initPageView();
            mPagesViewModule.setParent(parentView, displayOptions, defaultProcessListener);

            // Re-registered on every show because the page view is bound to a specific
            // moduleType/docId, which may differ between calls.
            mDocInfoModule.setViewEditKitPage(mPagesViewModule, moduleType, docId);
        }

        return bRet;
    }


    @Override
    public boolean closePagesView() {
        boolean bRet = true;

        bRet = _unInitPageView();
        if (!bRet) {
            LOG.error("closePagesView, not init");
        } else {
            mPagesViewModule.setParent(null, null, null);
            mDocInfoModule.setViewEditKitPage(null, 0, 0);
        }

        return bRet;
    }

    @Override
    public boolean showAllPagesView(ViewGroup parentView, ThumbnailDisplayOptions displayOptions, ITBUIDocBrowseThumbnailItemListener defaultProcessListener) {

        boolean bRet = true;
        if (null == parentView || null == displayOptions || null == defaultProcessListener) {
            bRet = false;
            LOG.error("showAllPagesView, null == parent");
        } else {
            _initAllPageView();
            mAllPagesViewModule.setParent(parentView, displayOptions, defaultProcessListener);

            mDocInfoModule.setViewEditKitAllPage(mAllPagesViewModule);
        }

        return bRet;
    }

    @Override
    public boolean closeAllPagesView() {
        boolean bRet = true;

        bRet = _unInitAllPageView();
        if (!bRet) {
            LOG.error("closeAllPagesView, not init");
        } else {
            mAllPagesViewModule.setParent(null, null, null);
            mDocInfoModule.setViewEditKitAllPage(null);
        }

        return bRet;
    }

    @Override
    public BaseThumbnailInfo getCurrentSyncInfo() {

        // Only the doc id and module type are copied into the result; the page id in the sync info
        // is not, and the name comes from DocInfoModule's lookup of that pair.
        TBSyncInfo syncinfo = mTbConfMgr.AntGetMySyncInfo();

        BaseThumbnailInfo baseThumbnailInfo = new BaseThumbnailInfo();

        baseThumbnailInfo.docID = syncinfo.nDocId;
        baseThumbnailInfo.module = syncinfo.nModuleType;

        String docName = mDocInfoModule.getDocName(syncinfo.nDocId, syncinfo.nModuleType);

        baseThumbnailInfo.docName = docName;

        return baseThumbnailInfo;
    }

    @Override
    public boolean setSyncInfo(byte moduleType, int docId, int pageId) {

        // Returns true whatever ConfSetSyncInfo does, since its result is not inspected.
        TBSyncInfo curSyncInfo = new TBSyncInfo();

        curSyncInfo.nModuleType = moduleType;
        curSyncInfo.nDocId = docId;
        curSyncInfo.nPageId = pageId;

        mTbConfMgr.ConfSetSyncInfo(curSyncInfo);

        return true;
    }

    @Override
    public void invalidView(boolean isPage) {
        // A page change refreshes both page views; otherwise only the documents view is refreshed,
        // and all three must already exist from initModule.
        if (isPage) {
            mAllPagesViewModule.notifyChanged();
            mPagesViewModule.notifyChanged();
        } else {
            mDocumentsViewModule.notifyChanged();
        }
    }


    @Override
    public int delDocument(int moduleType, int docId) {

        // module type 2 is the whiteboard
        if (2 == moduleType) {
            // For a whiteboard the docId is ignored and every whiteboard is deleted; the
            // conference manager's return code is passed through unchanged.
            return mTbConfMgr.AntDelAllWhiteboard();
        }

        return mTbConfMgr.AntDelDocShare(docId);
    }


    @Override
    public boolean delPage(int moduleType, int docId, int pageId) {

        boolean bRet = false;

        // Only whiteboard pages can be deleted; for any other module type nothing is sent and
        // false is returned. The docId argument is not used either way.
        if (2 != moduleType) {
            LOG.error("delPage, not support delete page");
        } else {
            mTbConfMgr.AntDelWhiteboardPage(pageId);
            bRet = true;
        }

        return bRet;
    }

    @Override
    public boolean canDelWhiteboard(int moduleType, int docId, int pageId) {

        // docId is ignored; a whiteboard's creator is encoded in its page id.
        return _isWBCreatedBySelf(moduleType, pageId);
    }

    @Override
    public boolean canDelDoc(int moduleType, int docId) {

        return _isDocCreatedBySelf(moduleType, docId);
    }

    @Override
    public int getOwnDocCount() {

        int ret = 0;

        ArrayList<CAntThumbnail> docList = mTbConfMgr.AntGetDocList();

        for (CAntThumbnail docItem : docList) {
            // Whiteboard entries are skipped, because their ownership is per page and they are
            // counted by getOwnWBCount instead.
            if (2 != docItem.moduleType && _isDocCreatedBySelf(docItem.moduleType, docItem.docId)) {
                ret++;
            }
        }

        return ret;
    }

    @Override
    public int getOwnWBCount() {

        int ret = 0;

        ArrayList<CAntThumbnail> docList = mTbConfMgr.AntGetDocList();

        for (CAntThumbnail docItem : docList) {

            // Each whiteboard document is expanded into its pages, and each page is counted when
            // its pageId carries the caller's uid.
            if (2 == docItem.moduleType) {

                ArrayList<CAntThumbnail> wbItemList = mTbConfMgr.AntGetPageList(docItem.moduleType, docItem.docId);
                for (CAntThumbnail wbItem : wbItemList) {
                    if (_isWBCreatedBySelf(wbItem.moduleType, wbItem.pageId)) {
                        ret++;
                    }
                }
            }

        }

        return ret;
    }

    /**
     * Returns true only when this call actually ran initModule; a second call logs and leaves the
     * module as it is.
     */
    private boolean _initDocumentView() {
        boolean bRet = true;

        if (mbInitDocViewsModule) {
            bRet = false;

            LOG.error("_initDocumentView, has init");
        } else {
            mDocumentsViewModule.initModule();

            mbInitDocViewsModule = true;
        }

        return bRet;
    }

    private boolean _unInitDocumentView() {
        boolean bRet = true;

        if (!mbInitDocViewsModule) {
            bRet = false;

            LOG.error("_unInitDocumentView, has uninit");
        } else {
            mDocumentsViewModule.unInitModule();

            // Clearing the registration here means DocInfoModule no longer refers to a view that
            // has been torn down.
            mDocInfoModule.setViewEditKitDoc(null);

            mbInitDocViewsModule = false;
        }

        return bRet;
    }

    private boolean _initPageView() {
        boolean bRet = true;
        if (mbInitPageViewsModule) {
            bRet = false;
            LOG.error("_initPageView, has init");
        } else {

            mPagesViewModule.initModule();

            mbInitPageViewsModule = true;
        }

        return bRet;
    }

    private boolean _unInitPageView() {
        boolean bRet = true;

        if (!mbInitPageViewsModule) {
            bRet = false;

            LOG.error("_unInitPageView, has uninit");
        } else {
            mPagesViewModule.unInitModule();

            // The 0, 0 pair is the same "no page view" value that closePagesView sends.
            mDocInfoModule.setViewEditKitPage(null, 0, 0);

            mbInitPageViewsModule = false;
        }

        return bRet;
    }

    private boolean _initAllPageView() {
        boolean bRet = true;
        if (mbInitAllPageViewsModule) {
            bRet = false;
            LOG.error("_initAllPageView, has init");
        } else {

            mAllPagesViewModule.initModule();

            mbInitAllPageViewsModule = true;
        }

        return bRet;
    }

    private boolean _unInitAllPageView() {
        boolean bRet = true;

        if (!mbInitAllPageViewsModule) {
            bRet = false;

            LOG.error("_unInitAllPageView, has uninit");
        } else {
            mAllPagesViewModule.unInitModule();

            mDocInfoModule.setViewEditKitAllPage(null);

            mbInitAllPageViewsModule = false;
        }

        return bRet;
    }


    // the creator's uid is kept in the upper 16 bits of the id
    private boolean _isWBCreatedBySelf(int moduleType, int wbId) {

        boolean ret = false;

        if (2 == moduleType) {
            // The arithmetic shift keeps the sign and the cast keeps the low 16 bits, so
            // 0x00050003 gives 5 and 0x80010002 gives (short)0x8001 = -32767, which still matches
            // a short uid of the same bits.
            short wbCreatorId = (short) (wbId >> 16);

            // The own uid is fetched from the conference manager on every call, so the count
            // methods perform one lookup per item.
            short selfUserId = mTbConfMgr.ConfGetSelfUserInfo().uid;

            if (wbCreatorId == selfUserId) {
                ret = true;
            }
        }

        return ret;
    }

    private boolean _isDocCreatedBySelf(int moduleType, int docId) {

        boolean ret = false;

        // Mirrors the whiteboard check for all non-whiteboard module types, using the docId
        // instead of a page id; a whiteboard always yields false here.
        if (2 != moduleType) {
            short docCreatorId = (short) (docId >> 16);

            short selfUserId = mTbConfMgr.ConfGetSelfUserInfo().uid;

            if (docCreatorId == selfUserId) {
                ret = true;
            }
        }

        return ret;
    }
}
