// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package com.tb.conf.api;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tb.conf.api.struct.CTBUserEx;
import com.tb.conf.api.struct.TBSyncInfo;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntDocInfo;
import com.tb.conf.api.struct.ant.CAntThumbnail;
import com.tb.conf.api.struct.video.ScreenProperty;
import com.tb.conf.api.struct.video.VideoPlayConfigure;

import java.util.ArrayList;
import java.util.List;

import renmelio.core.antEx.docBrowse.IDocInfoModuleKit;
import renmelio.core.listener.ITBAntDocListener;
import renmelio.sdk.listener.ITBUIConfSYNCListener;

/**
 * 会议管理器。这个替身管理本机参会者自己：自己的用户信息、会议同步设置，以及本机共享的白板页和图片文档
 * （文档标注）。文档和页的变化通过 setAntDocListener 注册的监听在主线程回调。媒体相关调用不收发任何视频，
 * 只返回成功。
 * <p>
 * 文档或白板页 id 的高 16 位是创建者的 uid。模块类型 2 为白板，4 为图片文档。
 * 开始共享白板或图片时，会议同步监听收到 showModule(2 或 4, true, false)；共享的内容全部删除后收到
 * showModule(0, false, true)。
 */
public class TBConfMgr {

    /** 白板只有一个文档，所有白板页都挂在它下面 */
    public static final int WB_DOC_ID = 1;
    /** 每人最多同时共享的白板页数，超出时 AntAddWhiteboardPage 返回 6 */
    private static final int MAX_OWN_WB_PAGE = 1;
    /** 每人最多同时共享的图片数，超出时 AntAddDocShare 返回 7 */
    private static final int MAX_OWN_DOC_SHARE = 2;

    private static class AntDoc {
        int module;
        int docId;
        String name = "";
        int curPageId;
        final List<Integer> pageIds = new ArrayList<Integer>();
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final CTBUserEx mSelfUser = new CTBUserEx((short) 1, "", "");
    private final List<AntDoc> mDocs = new ArrayList<AntDoc>();
    private final TBSyncInfo mMySyncInfo = new TBSyncInfo();
    private IDocInfoModuleKit mAntDocListener = null;
    private ITBUIConfSYNCListener mConfSyncListener = null;

    private boolean mbFollowConference = true;
    private int mPageSeq = 0;
    private int mDocSeq = 0;

    public TBConfMgr() {
    }

    /* ---------------- 用户与会议 ---------------- */

    public CTBUserEx ConfGetSelfUserInfo() {
        return mSelfUser;
    }

    /**
     * 加会成功后记下自己的会内 uid、显示名和注册用户名
     */
    public void ConfSetSelfUserInfo(short uid, String displayName, String regUsername) {
        mSelfUser.uid = uid;
        mSelfUser.name = displayName;
        mSelfUser.szRegUsername = regUsername;
    }

    /** 主讲人和主持人都不是自己（会场角色由应用自己的服务器管理） */
    public boolean ConfIsSelfPresenter() {
        return false;
    }

    public boolean ConfIsSelfHost() {
        return false;
    }

    /** 会场没有开启强制同步 */
    public boolean ConfGetConfSynchr() {
        return false;
    }

    public boolean ConfGetFollowConference() {
        return mbFollowConference;
    }

    public void ConfSetFollowConference(boolean bFollow) {
        mbFollowConference = bFollow;
    }

    public void ConfSendVideoSynchr(ScreenProperty synchr, ScreenProperty mosaic) {
        // 替身不同步视频布局
    }

    /** 会议模块注册的同步监听（应用通过 setConfUISYNCListener 设置） */
    public void ConfSetSyncListener(ITBUIConfSYNCListener listener) {
        mConfSyncListener = listener;
    }

    public void ConfSetSyncInfo(TBSyncInfo syncInfo) {
        if (syncInfo == null) {
            return;
        }
        mMySyncInfo.nModuleType = syncInfo.nModuleType;
        mMySyncInfo.nDocId = syncInfo.nDocId;
        mMySyncInfo.nPageId = syncInfo.nPageId;
    }

    /* ---------------- 媒体 ---------------- */

    public int MediaMobileSubscribeUserVideo(short uid, int nChannelId, byte byDevType) {
        return 0;
    }

    public int MediaMobileUnSubscribeUserVideo(short uid, int nChannelId) {
        return 0;
    }

    public int MediaStartPlayVideo(short uid, int nChannelId, int nDataType, VideoPlayConfigure configure) {
        return 0;
    }

    public int MediaStopPlayVideo(short uid, int nChannelId, int nDataType) {
        return 0;
    }

    public int MediaUpdateRenderWindow(Surface surface, short uid, int nChannelId, int nDataType, int nScaleType) {
        return 0;
    }

    public void AntPlayAntASVideo(boolean bPlay) {
    }

    public void AntPlayScanerVideo(boolean bPlay) {
    }

    public void AntStopPlayAntASVideo(boolean bStop) {
    }

    public void AntStopPlayScanerVideo(boolean bStop) {
    }

    /* ---------------- 文档标注 ---------------- */

    public void setAntDocListener(IDocInfoModuleKit listener) {
        mAntDocListener = listener;
    }

    public TBSyncInfo AntGetMySyncInfo() {
        TBSyncInfo info = new TBSyncInfo();
        info.nModuleType = mMySyncInfo.nModuleType;
        info.nDocId = mMySyncInfo.nDocId;
        info.nPageId = mMySyncInfo.nPageId;
        return info;
    }

    public ArrayList<CAntThumbnail> AntGetDocList() {
        ArrayList<CAntThumbnail> list = new ArrayList<CAntThumbnail>();
        for (AntDoc doc : mDocs) {
            list.add(new CAntThumbnail(doc.module, doc.docId, doc.curPageId));
        }
        return list;
    }

    public ArrayList<CAntThumbnail> AntGetPageList(int nModuleType, int nDocId) {
        ArrayList<CAntThumbnail> list = new ArrayList<CAntThumbnail>();
        AntDoc doc = _findDoc(nModuleType, nDocId);
        if (doc != null) {
            for (Integer pageId : doc.pageIds) {
                list.add(new CAntThumbnail(doc.module, doc.docId, pageId));
            }
        }
        return list;
    }

    /**
     * 找不到文档时返回一个名字为空的信息，而不是 null
     */
    public CAntDocInfo AntGetDocInfoByDocId(int nModuleType, int nDocId) {
        CAntDocInfo info = new CAntDocInfo();
        AntDoc doc = _findDoc(nModuleType, nDocId);
        if (doc != null) {
            info.szName = doc.name;
            info.nCurPageId = doc.curPageId;
            info.byteShareType = 1;
        }
        return info;
    }

    /**
     * 新建一张白板页。
     *
     * @return 0 成功；6 自己的白板页已达上限
     */
    public int AntAddWhiteboardPage() {
        AntDoc wb = _findDoc(2, WB_DOC_ID);
        if (_ownPageCount(wb) >= MAX_OWN_WB_PAGE) {
            return 6;
        }
        if (wb == null) {
            wb = new AntDoc();
            wb.module = 2;
            wb.docId = WB_DOC_ID;
            mDocs.add(wb);
            _postDocAdd(2, WB_DOC_ID);
        }
        final int pageId = (mSelfUser.uid << 16) | (++mPageSeq);
        final int oldPageId = wb.curPageId;
        wb.pageIds.add(pageId);
        wb.curPageId = pageId;
        _setSync(2, WB_DOC_ID, pageId);

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAntDocListener != null) {
                    mAntDocListener.TbAntSink_OnAntPageAdd(2, WB_DOC_ID, pageId);
                    mAntDocListener.TbAntSink_OnDocInfoChanged_CurPage(2, WB_DOC_ID, oldPageId, pageId);
                }
            }
        });
        _postShowModule(2, true, false);
        return 0;
    }

    private int _ownDocShareCount() {
        int count = 0;
        for (AntDoc doc : mDocs) {
            if (doc.module == 4 && (short) (doc.docId >> 16) == mSelfUser.uid) {
                count++;
            }
        }
        return count;
    }

    /**
     * 共享一张图片，作为只有一页的文档（模块类型 4）。
     *
     * @param filePath 图片文件，文档名取自它
     * @return 0 成功；7 自己共享的图片已达上限
     */
    public int AntAddDocShare(final String filePath) {
        if (_ownDocShareCount() >= MAX_OWN_DOC_SHARE) {
            return 7;
        }
        AntDoc doc = new AntDoc();
        doc.module = 4;
        doc.docId = (mSelfUser.uid << 16) | (++mDocSeq);
        doc.name = filePath;
        doc.curPageId = 1;
        doc.pageIds.add(1);
        mDocs.add(doc);
        _setSync(4, doc.docId, 1);

        final int docId = doc.docId;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IDocInfoModuleKit listener = mAntDocListener;
                if (listener == null) {
                    return;
                }
                if (listener instanceof ITBAntDocListener) {
                    ((ITBAntDocListener) listener).TbAntSink_OnAntDocAdd(4, docId);
                }
                listener.TbAntSink_OnAntPageAdd(4, docId, 1);

                CAntBgPicInfo bgPicInfo = new CAntBgPicInfo();
                bgPicInfo.nModule = 4;
                bgPicInfo.nDocId = docId;
                bgPicInfo.nPageId = 1;
                bgPicInfo.byteStepId = 0;
                listener.TbAntSink_OnAntBgPicAdd(bgPicInfo, filePath);
                listener.TbAntSink_OnDocInfoChanged_CurPage(4, docId, 0, 1);
            }
        });
        _postShowModule(4, true, false);
        return 0;
    }

    /**
     * 删除一个共享文档（非白板）。
     *
     * @return 0 成功；1 没有这个文档
     */
    public int AntDelDocShare(int nDocId) {
        AntDoc target = null;
        for (AntDoc doc : mDocs) {
            if (doc.module != 2 && doc.docId == nDocId) {
                target = doc;
                break;
            }
        }
        if (target == null) {
            return 1;
        }
        mDocs.remove(target);
        _postDocDel(target.module, target.docId);
        _resetSyncIfRemoved();
        return 0;
    }

    /**
     * 删除一张白板页
     */
    public void AntDelWhiteboardPage(int nPageId) {
        AntDoc wb = _findDoc(2, WB_DOC_ID);
        if (wb == null || !wb.pageIds.remove(Integer.valueOf(nPageId))) {
            return;
        }
        if (wb.curPageId == nPageId) {
            wb.curPageId = wb.pageIds.isEmpty() ? 0 : wb.pageIds.get(wb.pageIds.size() - 1);
        }
        if (wb.pageIds.isEmpty()) {
            mDocs.remove(wb);
        }
        _postPageDel(2, WB_DOC_ID, nPageId);
        _resetSyncIfRemoved();
    }

    /**
     * 删除全部白板页
     *
     * @return 0 成功；1 没有白板
     */
    public int AntDelAllWhiteboard() {
        AntDoc wb = _findDoc(2, WB_DOC_ID);
        if (wb == null) {
            return 1;
        }
        mDocs.remove(wb);
        for (Integer pageId : wb.pageIds) {
            _postPageDel(2, WB_DOC_ID, pageId);
        }
        _resetSyncIfRemoved();
        return 0;
    }

    /**
     * 离会后清空所有共享内容，并通知监听者逐个移除
     */
    public void AntClearAll() {
        List<AntDoc> docs = new ArrayList<AntDoc>(mDocs);
        mDocs.clear();
        for (AntDoc doc : docs) {
            if (doc.module == 2) {
                for (Integer pageId : doc.pageIds) {
                    _postPageDel(2, doc.docId, pageId);
                }
            } else {
                _postDocDel(doc.module, doc.docId);
            }
        }
        _setSync(0, 0, 0);
    }

    private AntDoc _findDoc(int nModuleType, int nDocId) {
        for (AntDoc doc : mDocs) {
            if (doc.module == nModuleType && doc.docId == nDocId) {
                return doc;
            }
        }
        return null;
    }

    private int _ownPageCount(AntDoc doc) {
        int count = 0;
        if (doc != null) {
            for (Integer pageId : doc.pageIds) {
                if ((short) (pageId >> 16) == mSelfUser.uid) {
                    count++;
                }
            }
        }
        return count;
    }

    private void _setSync(int nModuleType, int nDocId, int nPageId) {
        mMySyncInfo.nModuleType = nModuleType;
        mMySyncInfo.nDocId = nDocId;
        mMySyncInfo.nPageId = nPageId;
    }

    /** 当前同步的文档被删掉后，改为同步最后一个还在的文档 */
    private void _resetSyncIfRemoved() {
        if (_findDoc(mMySyncInfo.nModuleType, mMySyncInfo.nDocId) != null) {
            return;
        }
        if (mDocs.isEmpty()) {
            _setSync(0, 0, 0);
            _postShowModule(0, false, true);
        } else {
            AntDoc last = mDocs.get(mDocs.size() - 1);
            _setSync(last.module, last.docId, last.curPageId);
        }
    }

    private void _postShowModule(final int nModuleType, final boolean bIsShow, final boolean bCloseAll) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mConfSyncListener != null) {
                    mConfSyncListener.TbConfNotification_showModule(nModuleType, bIsShow, bCloseAll);
                }
            }
        });
    }

    private void _postDocAdd(final int nModuleType, final int nDocId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAntDocListener instanceof ITBAntDocListener) {
                    ((ITBAntDocListener) mAntDocListener).TbAntSink_OnAntDocAdd(nModuleType, nDocId);
                }
            }
        });
    }

    private void _postDocDel(final int nModuleType, final int nDocId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAntDocListener instanceof ITBAntDocListener) {
                    ((ITBAntDocListener) mAntDocListener).TbAntSink_OnAntDocDel(nModuleType, nDocId);
                }
            }
        });
    }

    private void _postPageDel(final int nModuleType, final int nDocId, final int nPageId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAntDocListener != null) {
                    mAntDocListener.TbAntSink_OnAntPageDel(nModuleType, nDocId, nPageId);
                }
            }
        });
    }
}
