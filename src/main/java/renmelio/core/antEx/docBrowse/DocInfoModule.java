/*
 * Keeps the data behind three thumbnail views of shared documents in step with the document, page,
 * background-picture and current-page callbacks that TBConfMgr delivers to this listener. Document
 * rows live in mlistHomeThumbnail, each with its own page list, while mlistAllPageInfo holds
 * clones of page entries across all documents, with module type 2 pages ordered ahead of the rest.
 * Each callback first changes these lists and then pushes the same change to whichever ViewEditKit
 * is attached, addressing view items by the index field the entries carry. The lookup helpers
 * rewrite that index to the entry's current position on every hit, so callers look an entry up
 * before using its index. initModule supplies the directory for module type 2 page images, and
 * unInitModule clears the lists, so it must run before destroyRes, which nulls them.
 */
package renmelio.core.antEx.docBrowse;

import android.content.Context;

import com.tb.conf.api.TBConfMgr;
import com.tb.conf.api.struct.ant.CAntBgPicInfo;
import com.tb.conf.api.struct.ant.CAntDocInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tb.base.utils.AntSaveBitmapNameUtils;
import tb.tbconfsdk.R;

import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.core.antEx.docBrowse.view.ViewEditKit;
import renmelio.core.antEx.module.TBUIAntModule;
import renmelio.core.listener.ITBAntDocListener;

public class DocInfoModule implements IDocInfoModuleKit, ITBAntDocListener {
    /**
     * Module type and document id that the current-page callback last made current; both start at
     * 0 and drive which document row and pages carry bSelect.
     */
    private int mShowModuleType = 0;
    private int mShowDocId = 0;

    /**
     * Module type and document id whose pages the page view lists; set by setViewEditKitPage,
     * reset to 0 by unInitModule, and compared in the callbacks before anything is sent to
     * mViewEditKitPage.
     */
    private int mModuleType = 0;
    private int mDocId = 0;

    /**
     * Prefix for the default step-0 image path given to module type 2 pages in
     * TbAntSink_OnAntPageAdd; empty until initModule runs and null after unInitModule.
     */
    private String mszLocalTempDirPath = "";

    private TBConfMgr mtbConfMgr = null;
    private Context mContext = null;

    /**
     * Optional view mirroring mlistHomeThumbnail; while it is null, changes are kept only in the
     * lists.
     */
    private ViewEditKit mViewEditKitDoc = null;
    private List<DocThumbnailInfo> mlistHomeThumbnail;//主文档列表显示，不区分模块，不能随意修改这个变量内容


    /**
     * Optional view listing the pageList of the document named by mModuleType and mDocId.
     */
    private ViewEditKit mViewEditKitPage = null;


    private ViewEditKit mViewEditKitAllPage = null;//可随意调整顺序
    /**
     * Holds clones made in TbAntSink_OnAntPageAdd, whose bSelect is managed apart from the entries
     * in each document's pageList; module type 2 entries are kept before all others.
     */
    private List<PageThumbnailInfo> mlistAllPageInfo;

    /**
     * Row of the document view; pageList holds the document's page entries in display order and
     * curPage holds the page id last made current for it.
     */
    public class DocThumbnailInfo extends BaseThumbnailInfo implements Cloneable {
        public int curPage;//0代表没有

        public int index;//mlistHomeThumbnail的索引

        public List<PageThumbnailInfo> pageList;//页列表//1到多

        /**
         * docName starts as a placeholder that the callbacks replace with a resource string or the
         * file name.
         */
        public DocThumbnailInfo(int _module, int _docID) {

            docName = "docName";
            module = _module;
            docID = _docID;

            pageList = new ArrayList<>();
        }

        @Override
        protected Object clone() {
            return super.clone();
        }
    }

    /**
     * Page row used in a document's pageList and, as a clone, in mlistAllPageInfo; bgpic maps a
     * step id to the picture stored for that step.
     */
    public class PageThumbnailInfo extends BaseThumbnailInfo implements Cloneable {
        public int pageID;
        public int index;//所在页列表的索引

        public Map<Byte, BgPicThumbnailInfo> bgpic;//<步骤, 图片>//1到1

        /**
         * Set to the step id of the latest picture added, or one below a deleted step, so it
         * follows the last change rather than the largest key: pictures for steps 0, 1 and 2
         * followed by deleting step 1 leave maxStep at 0.
         */
        public byte maxStep;//从0开始

        public PageThumbnailInfo(int _module, int _docID, int _pageID) {

            module = _module;
            docID = _docID;
            pageID = _pageID;
            docName = "pageName";
            bgpic = new HashMap<>();
            maxStep = 0;
        }

        @Override
        protected Object clone() {
            return super.clone();
        }
    }

    /**
     * One picture for one step of one page; TbAntSink_OnAntBgPicAdd stores the same instance in
     * both the document's page entry and the matching all-page entry.
     */
    public class BgPicThumbnailInfo implements Cloneable{
        public String fileUrl;//图片路径

        public int module;//模块类型
        public int docID;//文档id
        public int pageID;//页id
        public byte step;//步骤
        public int nASType;//答案状态

        public BgPicThumbnailInfo(int _module, int _docID, int _pageID, byte _step) {

            module = _module;
            docID = _docID;
            pageID = _pageID;
            step = _step;
        }

        /**
         * Field copy through Object.clone; since the class implements Cloneable the catch branch
         * is not expected to run, and if it did the method would return null.
         */
        @Override
        protected Object clone() {
            BgPicThumbnailInfo o = null;
            try {
                o = (BgPicThumbnailInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }


    private Logger LOG = LoggerFactory.getLogger(DocInfoModule.class);

    /**
     * Registration happens here, before initModule has set mszLocalTempDirPath.
     */
    public DocInfoModule(Context _context, TBConfMgr _tbConfMgr) {

        mContext = _context;

        mtbConfMgr = _tbConfMgr;
        mtbConfMgr.setAntDocListener(this);

        mlistHomeThumbnail = new ArrayList<>();
        mlistAllPageInfo = new ArrayList<>();//可随意调整顺序

    }

    /**
     * After this, most methods dereference the nulled manager, context or lists, so no other call
     * should follow; unInitModule must come first because it clears the lists nulled here.
     */
    public void destroyRes() {
        mtbConfMgr.setAntDocListener(null);
        mtbConfMgr = null;
        mlistHomeThumbnail = null;
        mlistAllPageInfo = null;
        mContext = null;
    }

    /**
     * 初始化模块
     */
    public void initModule() {
        // Module type 2 pages added before this call get an image path with an empty prefix.
        mszLocalTempDirPath = TBUIAntModule.getSingleInstance().getAntConfig().getAntLocalTempDirPath();
    }

    /**
     * 反初始化模块
     */
    public void unInitModule() {

        mDocId = 0;//不通知变化
        mModuleType = 0;

        mszLocalTempDirPath = null;

        setViewEditKitDoc(null);//不通知变化
        // mModuleType and mDocId were just set to 0, so this call takes the unchanged-data early
        // return and does nothing, which is why the next line clears the view reference directly.
        setViewEditKitPage(null, 0, 0);//不通知变化
        mViewEditKitPage = null;//不通知变化
        setViewEditKitAllPage(null);//不通知变化

        // The views were detached above, so clearing the lists sends nothing to them.
        mlistHomeThumbnail.clear();
        mlistAllPageInfo.clear();
    }

    /**
     * @param viewEditKitDoc 文档列表视图，可为null
     */
    public void setViewEditKitDoc(ViewEditKit viewEditKitDoc) {
        mViewEditKitDoc = viewEditKitDoc;

        if (mViewEditKitDoc != null) {
            // The first selected row becomes the initial position; with no selected row or an
            // empty list the view starts at 0.
            int selectPos = 0;
            for (int i = 0, size = mlistHomeThumbnail.size(); i < size; i++) {
                if (mlistHomeThumbnail.get(i).bSelect) {
                    selectPos = i;
                    break;
                }
            }
            mViewEditKitDoc.initItem(mlistHomeThumbnail, selectPos);//不通知变化
        }
    }

    /**
     * @param viewEditKitPage 页列表视图，可为null
     */
    public void setViewEditKitPage(ViewEditKit viewEditKitPage, int moduleType, int docId) {
        // Returns before storing the view when the same module type and document id are passed
        // again, so a different view for the document already listed is ignored.
        if (mModuleType == moduleType
                && mDocId == docId) {
            LOG.error("not change data");
            return;
        }

        mModuleType = moduleType;
        mDocId = docId;
        mViewEditKitPage = viewEditKitPage;

        if (mViewEditKitPage != null) {
            //Page
            List<PageThumbnailInfo> listPage = null;
            // Finds the requested document's page list; an unknown document gives the view a fresh
            // empty list that is not linked to any row.
            for (DocThumbnailInfo elmt : mlistHomeThumbnail) {
                if (moduleType == elmt.module
                        && docId == elmt.docID) {
                    listPage = elmt.pageList;
                    break;
                }
            }

            if (listPage == null) {
                listPage = new ArrayList<>();
            }

            int selectPos = 0;
            for (int i = 0, size = listPage.size(); i < size; i++) {
                if (listPage.get(i).bSelect) {
                    selectPos = i;
                    break;
                }
            }
            mViewEditKitPage.initItem(listPage, selectPos);//不通知变化
        }
    }

    /**
     * @param viewEditKitAllPage 全部页列表视图，可为null
     */
    public void setViewEditKitAllPage(ViewEditKit viewEditKitAllPage) {
        mViewEditKitAllPage = viewEditKitAllPage;

        if (mViewEditKitAllPage != null) {
            // Same first-selected-or-0 rule as the document view, applied to the all-page list.
            int selectPos = 0;
            for (int i = 0, size = mlistAllPageInfo.size(); i < size; i++) {
                if (mlistAllPageInfo.get(i).bSelect) {
                    selectPos = i;
                    break;
                }
            }
            mViewEditKitAllPage.initItem(mlistAllPageInfo, selectPos);//不通知变化
        }
    }

    @Override
    public int getDocumentCount() {
        // Counts every document row, including a module type 2 row created by
        // TbAntSink_OnAntPageAdd.
        return mlistHomeThumbnail.size();
    }



    /**
     * Name comes from the module type: 2 gives a fixed resource string, 3 one of two resource
     * strings by share type, 4 the file name from the document info, and any other module returns
     * null.
     */
    public String getDocName(int docId, int module) {
        String docName = null;
        switch (module) {
            case 2://主文档
            {
                docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_wbshare);
                break;
            }
            case 3://主文档
            {
                CAntDocInfo docInfo = mtbConfMgr.AntGetDocInfoByDocId(module, docId);
                if (docInfo.byteShareType == 0) {//桌面分享类型
                    docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_deskshare);
                } else {//应用
                    docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_appshare);
                }
                break;
            }
            case 4: {//主文档
                CAntDocInfo docInfo = mtbConfMgr.AntGetDocInfoByDocId(module, docId);

                // Keeps the text after the last backslash, or after the last slash when there is
                // no backslash: for "C:\docs\a.pdf" nIndex is 7 and the result is "a.pdf", and for
                // "b.ppt" nIndex stays -1 so the whole string is kept.
                int nIndex =  docInfo.szName.lastIndexOf("\\");
                if(-1 == nIndex) {
                    nIndex =  docInfo.szName.lastIndexOf("/");
                }
                docName = docInfo.szName.substring(nIndex + 1, docInfo.szName.length());
                break;
            }
            default:
                break;
        }

        return docName;
    }

    /**
     * Lets local code run the same selection update as the current-page callback, including the
     * flag changes and view updates.
     */
    public void setDocInfoChanged_CurPage(int nModuleType, int nDocId, int nCurPageIdOld, int nCurPageIdNew) {
        TbAntSink_OnDocInfoChanged_CurPage(nModuleType, nDocId, nCurPageIdOld, nCurPageIdNew);
    }


    /* ITBAntDocListener回调 */
    @Override
    public boolean TbAntSink_OnAntDocAdd(int nModuleType, int nDocId) {
        boolean bHandled = false;

        // Module type 2 is reported handled but not listed here; its document row is created on
        // its first page add instead.
        if (nModuleType == 2) {
            bHandled = true;//不添加白板到列表内
        } else {
            // A row already present for these ids is left untouched and the call returns false.
            DocThumbnailInfo docInfo = _findDocThumbnailInfo(nModuleType, nDocId);
            if (docInfo != null) {
                LOG.error("TbAntSink_OnAntDocAdd, has find doc");
            } else {

                bHandled = true;
                docInfo = new DocThumbnailInfo(nModuleType, nDocId);

                String docName = null;
                int curPage = 0;

                switch (nModuleType) {
                    case 2://主文档
                    {
                        CAntDocInfo docInfo1 = mtbConfMgr.AntGetDocInfoByDocId(nModuleType, nDocId);
                        curPage = docInfo1.nCurPageId;
                        docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_wbshare);
                        break;
                    }
                    // Module type 3 always starts on page 1, while module 4 takes the current page
                    // id from the document info.
                    case 3: {//主文档
                        CAntDocInfo docInfo1 = mtbConfMgr.AntGetDocInfoByDocId(nModuleType, nDocId);
                        curPage = 1;
                        if (docInfo1.byteShareType == 0) {//桌面分享类型
                            docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_deskshare);
                        } else {
                            docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_appshare);
                        }
                        break;
                    }
                    case 4: {//主文档
                        CAntDocInfo docInfo1 = mtbConfMgr.AntGetDocInfoByDocId(nModuleType, nDocId);
                        curPage = docInfo1.nCurPageId;

                        int nIndex =  docInfo1.szName.lastIndexOf("\\");
                        if(-1 == nIndex) {
                            nIndex =  docInfo1.szName.lastIndexOf("/");
                        }
                        docName = docInfo1.szName.substring(nIndex + 1, docInfo1.szName.length());
                        break;
                    }
                    default:
                        break;
                }



                docInfo.docName = docName;
                docInfo.curPage = curPage;
                // Both branches yield the list size, so the new row's index equals its position
                // after the append: with three rows already present the new one gets 3.
                docInfo.index = mlistHomeThumbnail.size() == 0 ? 0 : mlistHomeThumbnail.size();

                mlistHomeThumbnail.add(docInfo);
                if (mViewEditKitDoc != null) {
                    mViewEditKitDoc.addItem(docInfo, docInfo.index);
                }
            }
        }

        return bHandled;
    }

    @Override
    public boolean TbAntSink_OnAntDocDel(int nModuleType, int nDocId) {
        // The lookup refreshes docInfo.index to the row's current position, which is the position
        // deleteItem removes from the view.
        DocThumbnailInfo docInfo = _findDocThumbnailInfo(nModuleType, nDocId);
        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntDocDel, not find doc");
        } else {
            mlistHomeThumbnail.remove(docInfo);
            if (mViewEditKitDoc != null) {
                mViewEditKitDoc.deleteItem(docInfo.index);
                if (mlistHomeThumbnail.size() == 0) {
                    mViewEditKitDoc.empty();
                }
            }

            if (mViewEditKitPage != null) {
                //是否是此文档下页
                if (mModuleType == nModuleType
                        && mDocId == nDocId) {
                    // The page view is emptied, but mModuleType and mDocId still name the deleted
                    // document.
                    mViewEditKitPage.empty();
                }
            }

            if (nModuleType != 2) {//不处理白板章节
                // pos counts only kept entries, so after each removal it equals the removed
                // entry's position in the shrunk list, matching the view: for [A1, B1, A2] with A
                // deleted, A1 goes at 0, B1 becomes index 0, and A2 goes at 1.
                Iterator<PageThumbnailInfo> it = mlistAllPageInfo.iterator();
                int pos = 0;
                while (it.hasNext()) {//试图修改，注意！！！
                    PageThumbnailInfo elmt = it.next();
                    if (elmt.module != nModuleType || elmt.docID != nDocId) {
                        elmt.index = pos;
                        pos++;
                        continue;
                    }

                    // Every page of the document is removed through the iterator, and the
                    // remaining entries are renumbered to their new positions.
                    it.remove();
                    if (mViewEditKitAllPage != null) {
                        mViewEditKitAllPage.deleteItem(pos);
                    }
                }
            }

            // Checked after all removals so the view is emptied once, only when nothing is left.
            if (mViewEditKitAllPage != null) {
                if (mlistAllPageInfo.size() == 0) {
                    mViewEditKitAllPage.empty();
                }
            }
        }


        // Reports false even after a successful removal.
        return false;
    }

    @Override
    public boolean TbAntSink_OnAntPageAdd(int nModuleType, int nDocId, int nPageId) {
        boolean bHandled = false;

        //main
        DocThumbnailInfo docInfo = _findDocThumbnailInfo(nModuleType, nDocId);
        // A missing module type 2 row is created here, since TbAntSink_OnAntDocAdd skips that
        // module; for any other module the page is dropped and false returned.
        if (docInfo == null) {
            if (nModuleType == 2) {
                docInfo = new DocThumbnailInfo(nModuleType, nDocId);

                CAntDocInfo tmp = mtbConfMgr.AntGetDocInfoByDocId(nModuleType, nDocId);
                docInfo.curPage = tmp.nCurPageId;
                docInfo.docName = mContext.getResources().getString(R.string.tb_doc_bowser_doc_name_wbshare);
                docInfo.index = mlistHomeThumbnail.size() == 0 ? 0 : mlistHomeThumbnail.size();

                mlistHomeThumbnail.add(docInfo);
                if (mViewEditKitDoc != null) {
                    mViewEditKitDoc.addItem(docInfo, docInfo.index);
                }
            } else {
                LOG.error("TbAntSink_OnAntPageAdd, not find doc");
                return bHandled;
            }
        }

        // A page already in the document's list is left as is and the call returns false.
        PageThumbnailInfo pageInfo = _findPageThumbnailInfo(docInfo.pageList, nModuleType, nDocId, nPageId);
        if (pageInfo != null) {
            LOG.error("TbAntSink_OnAntPageAdd, has add page");
        } else {
            bHandled = true;
            pageInfo = new PageThumbnailInfo(nModuleType, nDocId, nPageId);

            //Page
            int num = docInfo.pageList.size();
            // Selected only when it is the page the document already marks current, such as
            // curPage 3 and nPageId 3.
            pageInfo.bSelect = (docInfo.curPage == nPageId);

            // Both branches yield num, so the page is appended and its index is its position in
            // pageList.
            pageInfo.index = (num == 0) ? 0 : num;//都在最后
            switch (nModuleType) {
                case 2: {
                    // Module type 2 pages are named by 1-based position, so the third page is "3";
                    // TbAntSink_OnAntPageDel renames them after a removal.
                    pageInfo.docName = "" + (pageInfo.index + 1);

                    // The map was just created empty, so this always runs and seeds step 0 with a
                    // path built from the temp directory and the module, document and page ids.
                    if (pageInfo.bgpic.size() == 0) {//防止错误数据
                        BgPicThumbnailInfo bgpicInfo = new BgPicThumbnailInfo(nModuleType, nDocId, nPageId, (byte) 0);

                        //首页文件为此
                        bgpicInfo.fileUrl = mszLocalTempDirPath + File.separator
                                + AntSaveBitmapNameUtils.toFileName(nModuleType,
                                nDocId, nPageId);

                        pageInfo.bgpic.put((byte) 0, bgpicInfo);//默认带第一步
                    }

                    break;
                }
                case 3: {
                    // Module type 3 pages are always named "1"; module 4 pages take their page id
                    // as the name.
                    pageInfo.docName = "1";
                    break;
                }
                case 4: {
                    pageInfo.docName = "" + nPageId;
                    break;
                }
                default:
                    break;
            }

            docInfo.pageList.add(pageInfo);

            //Page
            if (mViewEditKitPage != null) {
                // The page view gets the new row only when it is listing this document.
                if (mModuleType == pageInfo.module
                        && mDocId == pageInfo.docID) {

                    mViewEditKitPage.addItem(pageInfo, pageInfo.index);
                }
            }


            //all page
            PageThumbnailInfo allPageInfo = (PageThumbnailInfo) pageInfo.clone();//防止select修改

            // The clone enters the all-page list unselected whatever the original's flag, leaving
            // selection there to the current-page callback.
            int size = mlistAllPageInfo.size();
            int index = 0;
            allPageInfo.bSelect = false;
            if (size == 0) {
                mlistAllPageInfo.add(allPageInfo);
            } else {
                //白板页排在其他页之前，其他正常在末尾
                if (allPageInfo.module == 2) {
                    // Module type 2 pages go before the first entry of another module, or at the
                    // end when every entry is module type 2: with [2, 2, 4] the new one lands at
                    // 2, and with [2] the check i == size - 1 appends it at 1.
                    for (int i = 0; i < size; i++) {
                        PageThumbnailInfo nextInfo = mlistAllPageInfo.get(i);
                        if (nextInfo.module != 2) {
                            index = i;
                            mlistAllPageInfo.add(i, allPageInfo);
                            break;
                        } else {
                            if (i == mlistAllPageInfo.size() - 1) {
                                index = i + 1;
                                mlistAllPageInfo.add(allPageInfo);
                                break;
                            }
                        }
                    }
                } else {
                    // Pages of other modules are always appended.
                    index = mlistAllPageInfo.size();
                    mlistAllPageInfo.add(allPageInfo);
                }
            }

            allPageInfo.index = index;
            switch (nModuleType) {
                case 2: {
                    // All-page names: module type 2 uses the wbshare string plus the 1-based
                    // position, 3 the deskshare string, 4 the document row's name.
                    allPageInfo.docName = mContext.getString(R.string.tb_doc_bowser_doc_name_wbshare) + (allPageInfo.index + 1);
                    break;
                }
                case 3: {
                    allPageInfo.docName = mContext.getString(R.string.tb_doc_bowser_doc_name_deskshare);
                    break;
                }
                case 4: {
                    allPageInfo.docName = docInfo.docName;
                    break;
                }
                default:
                    break;
            }

            if (mViewEditKitAllPage != null) {
                mViewEditKitAllPage.addItem(allPageInfo, allPageInfo.index);
            }
        }

        return bHandled;
    }

    @Override
    public boolean TbAntSink_OnAntPageDel(int nModuleType, int nDocId, int nPageId) {
        boolean bHandled = false;

        DocThumbnailInfo docInfo = _findDocThumbnailInfo(nModuleType, nDocId);

        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntPageDel, not find doc");
        } else {

            PageThumbnailInfo pageInfo = _findPageThumbnailInfo(docInfo.pageList, nModuleType, nDocId, nPageId);
            if (pageInfo == null) {
                LOG.error("TbAntSink_OnAntPageDel, not find page");
            } else {
                // The lookup refreshed pageInfo.index, so it is the removed row's position in the
                // page view.
                docInfo.pageList.remove(pageInfo);
                if (mModuleType == pageInfo.module
                        && mDocId == pageInfo.docID) {
                    if (mViewEditKitPage != null) {
                        mViewEditKitPage.deleteItem(pageInfo.index);
                    }
                }

                //page
                if (nModuleType == 2
                        ) {
                    // Renumbers the remaining module type 2 pages and renames them by position:
                    // removing the second of "1", "2", "3" leaves "1", "2"; the view update here
                    // compares only the module type, not the document id.
                    int i = 0;
                    for (PageThumbnailInfo elmt : docInfo.pageList) {//试图修改，注意！！！
                        elmt.index = i;
                        elmt.docName = "" + (elmt.index + 1);
                        //UI界面变化
                        if (mViewEditKitPage != null) {
                            if (nModuleType == mModuleType) {
                                mViewEditKitPage.updateItem(elmt, elmt.index);
                            }
                        }
                        i++;
                    }
                }

                //allpage
                PageThumbnailInfo allPageInfo = _findPageThumbnailInfo(mlistAllPageInfo, nModuleType, nDocId, nPageId);
                // Only a hit in the all-page list makes the call return true, so a page missing
                // there reports false even though it left the document's list.
                if (allPageInfo == null) {
                    LOG.error("TbAntSink_OnAntPageDel, not find page from allpage list");
                } else {
                    bHandled = true;
                    mlistAllPageInfo.remove(allPageInfo);
                    if (mViewEditKitAllPage != null) {
                        mViewEditKitAllPage.deleteItem(allPageInfo.index);
                    }

                    //set index
                    int i = 0;
                    // Renumbers every remaining entry, renames module type 2 ones by position and
                    // pushes each to the view, so one deletion updates every row after it and
                    // before it.
                    for (PageThumbnailInfo elmt : mlistAllPageInfo) {//试图修改，注意！！！
                        elmt.index = i;
                        if (2 == elmt.module) {
                            elmt.docName = mContext.getString(R.string.tb_doc_bowser_doc_name_wbshare) + (elmt.index + 1);
                        }

                        if (mViewEditKitAllPage != null) {
                            mViewEditKitAllPage.updateItem(elmt, elmt.index);
                        }
                        i++;
                    }

                    if (nModuleType == 2) {
                        if (docInfo.pageList.size() == 0) {
                            // Deleting a module type 2 document's last page also drops its row;
                            // its pages have already left mlistAllPageInfo one by one, which is
                            // why TbAntSink_OnAntDocDel skips module type 2 in that list.
                            TbAntSink_OnAntDocDel(nModuleType, nDocId);//白板最后一页删除后删除白板文档
                        }
                    }
                }
            }
        }

        return bHandled;
    }

    @Override
    public boolean TbAntSink_OnAntBgPicAdd(CAntBgPicInfo CAntBgPicInfo, String pszFilePath) {
        // Needs both the document row and the page entry; if either is missing the picture is
        // discarded and false returned.
        DocThumbnailInfo docInfo = _findDocThumbnailInfo(CAntBgPicInfo.nModule, CAntBgPicInfo.nDocId);
        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntBgPicAdd, not find doc");
            return false;
        }

        PageThumbnailInfo pageInfo = _findPageThumbnailInfo(docInfo.pageList, CAntBgPicInfo.nModule, CAntBgPicInfo.nDocId, CAntBgPicInfo.nPageId);
        if (pageInfo == null) {
            LOG.error("TbAntSink_OnAntBgPicAdd, not find page");
            return false;
        } else {
            BgPicThumbnailInfo bgpicInfo = new BgPicThumbnailInfo(CAntBgPicInfo.nModule, CAntBgPicInfo.nDocId, CAntBgPicInfo.nPageId, CAntBgPicInfo.byteStepId);
            bgpicInfo.nASType = CAntBgPicInfo.nASType;
            bgpicInfo.fileUrl = pszFilePath;

            // A second picture for the same step replaces the first.
            pageInfo.bgpic.put(CAntBgPicInfo.byteStepId, bgpicInfo);
            pageInfo.maxStep = CAntBgPicInfo.byteStepId;
            //UI
            if (1 == CAntBgPicInfo.nPageId) {//第一页图片作为文档缩略图
                // Only a picture for page id 1 refreshes the document row in its view.
                if (mViewEditKitDoc != null) {
                    mViewEditKitDoc.updateItem(docInfo, docInfo.index);
                }
            }

            if (mViewEditKitPage != null) {
                if (mModuleType == pageInfo.module
                        && mDocId == pageInfo.docID) {
                    mViewEditKitPage.updateItem(pageInfo, pageInfo.index);
                }
            }



            //all page
            PageThumbnailInfo allPageInfo = _findPageThumbnailInfo(mlistAllPageInfo, CAntBgPicInfo.nModule, CAntBgPicInfo.nDocId, CAntBgPicInfo.nPageId);
            // This false comes after the document and page views were already updated with the new
            // picture.
            if (allPageInfo == null) {
                LOG.error("TbAntSink_OnAntBgPicAdd, not find page from all page list");
                return false;
            } else {
                // Stores the same BgPicThumbnailInfo instance that the document's page entry
                // holds.
                allPageInfo.bgpic.put(CAntBgPicInfo.byteStepId, bgpicInfo);

                if (mViewEditKitAllPage != null) {
                    mViewEditKitAllPage.updateItem(allPageInfo, allPageInfo.index);
                }
            }
        }

        return true;
    }

    @Override
    public boolean TbAntSink_OnAntBgPicDel(CAntBgPicInfo CAntBgPicInfo) {
        DocThumbnailInfo docInfo = _findDocThumbnailInfo(CAntBgPicInfo.nModule, CAntBgPicInfo.nDocId);
        if (docInfo == null) {
            LOG.error("TbAntSink_OnAntBgPicDel, not find doc");
        } else {
            PageThumbnailInfo pageInfo = _findPageThumbnailInfo(docInfo.pageList, CAntBgPicInfo.nModule, CAntBgPicInfo.nDocId, CAntBgPicInfo.nPageId);
            if (pageInfo == null) {
                LOG.error("TbAntSink_OnAntBgPicDel, not find page");
            } else {
                if (pageInfo.bgpic.containsKey(CAntBgPicInfo.byteStepId)) {
                    pageInfo.bgpic.remove(CAntBgPicInfo.byteStepId);

                    // Removing step 0 leaves maxStep at 0; removing step 3 sets it to 2 whether or
                    // not step 2 still has a picture.
                    pageInfo.maxStep = CAntBgPicInfo.byteStepId != 0 ? (byte)(CAntBgPicInfo.byteStepId - 1) : 0;

                    // Only the document's page entry and the page view change; mlistAllPageInfo
                    // and its view are not touched, and the call always returns false.
                    if (mViewEditKitPage != null) {
                        if (mModuleType == pageInfo.module
                                && mDocId == pageInfo.docID) {
                            mViewEditKitPage.updateItem(pageInfo, pageInfo.index);
                        }
                    }
                } else {
                    LOG.error("TbAntSink_OnAntBgPicDel, not find bgpic");
                }
            }
        }

        return false;
    }

    @Override
    public boolean TbAntSink_OnDocInfoChanged_CurPage(int nModuleType, int nDocId, int nCurPageIdOld, int nCurPageIdNew) {
        // Compared against the previous shown ids before they are overwritten below.
        boolean bDocChanged = (nModuleType != mShowModuleType || nDocId != mShowDocId);
        int _OldShowModuleType = mShowModuleType;
        int _OldShowDocId = mShowDocId;

        // The shown ids move only when the page ids differ; when they are equal, the new-document
        // lookups below still use the previous shown document.
        if (nCurPageIdOld != nCurPageIdNew) {
            mShowModuleType = nModuleType;
            mShowDocId = nDocId;
        }

        if (bDocChanged) {//不同文档切换

            //old
            int oldDocCurPage = nCurPageIdOld;
            {
                DocThumbnailInfo oldDocInfo = _findDocThumbnailInfo(_OldShowModuleType, _OldShowDocId);
                if (oldDocInfo != null) {
                    oldDocInfo.bSelect = false;
                    oldDocCurPage = oldDocInfo.curPage;

                    if (mViewEditKitDoc != null) {
                        mViewEditKitDoc.updateSelectItem(oldDocInfo, oldDocInfo.index);
                    }
                }
            }

            //new
            { // 单一作用于当前模块下的数据内容
                // Returning false here leaves the previous document deselected while the shown ids
                // have already moved.
                DocThumbnailInfo newDocInfo = _findDocThumbnailInfo(mShowModuleType, mShowDocId);
                if (newDocInfo == null) {
                    LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find newDocInfo");
                    return false;
                }

                int oldCurPage = newDocInfo.curPage;
                newDocInfo.curPage = nCurPageIdNew;
                newDocInfo.bSelect = true;

                if (mViewEditKitDoc != null) {
                    mViewEditKitDoc.updateSelectItem(newDocInfo, newDocInfo.index);
                }

                //old
                { //改变历史页码的数据
                    // Deselects the page this document last had current, taken from its row rather
                    // than from nCurPageIdOld.
                    PageThumbnailInfo oldPageInfo = _findPageThumbnailInfo(newDocInfo.pageList, mShowModuleType, mShowDocId, oldCurPage);
                    if (oldPageInfo != null) {
                        oldPageInfo.bSelect = false;

                        if (mViewEditKitPage != null) {
                            if (mModuleType == mShowModuleType
                                    && mShowDocId == mDocId) {
                                mViewEditKitPage.updateSelectItem(oldPageInfo, oldPageInfo.index);
                            }
                        }
                    }
                }

                //new
                { //更新最新页码的数据
                    PageThumbnailInfo newPageInfo = _findPageThumbnailInfo(newDocInfo.pageList, mShowModuleType, mShowDocId, nCurPageIdNew);
                    if (newPageInfo != null) {
                        newPageInfo.bSelect = true;

                        if (mViewEditKitPage != null) {
                            if (mModuleType == mShowModuleType
                                    && mShowDocId == mDocId) {
                                mViewEditKitPage.updateSelectItem(newPageInfo, newPageInfo.index);
                            }
                        }
                    }
                }
            }


            //当前模块下allpage改变
            {
                //old
                { //改变旧模块下的所有页码的数据内容
                    // Uses the previous document's curPage, or nCurPageIdOld when that row was
                    // missing, to find the all-page entry to deselect.
                    PageThumbnailInfo oldAllPageInfo = _findPageThumbnailInfo(mlistAllPageInfo, _OldShowModuleType, _OldShowDocId, oldDocCurPage);

                    if (oldAllPageInfo != null) {
                        oldAllPageInfo.bSelect = false;

                        if (mViewEditKitAllPage != null) {
                            mViewEditKitAllPage.updateSelectItem(oldAllPageInfo, oldAllPageInfo.index);
                        }
                    }
                }

                //new
                { //更新新模块下的所有页码数据内容
                    PageThumbnailInfo newAllPageInfo = _findPageThumbnailInfo(mlistAllPageInfo, mShowModuleType, mShowDocId, nCurPageIdNew);

                    if (newAllPageInfo != null) {
                        newAllPageInfo.bSelect = true;

                        if (mViewEditKitAllPage != null) {
                            mViewEditKitAllPage.updateSelectItem(newAllPageInfo, newAllPageInfo.index);
                        }
                    }
                }
            }

        } else {
            // Same document with equal page ids changes nothing and still returns true.
            if (nCurPageIdOld != nCurPageIdNew) {//同文档切换

                int oldPage;

                //main
                {
                    DocThumbnailInfo docInfo = _findDocThumbnailInfo(mShowModuleType, mShowDocId);
                    if (docInfo == null) {
                        LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find doc");
                        return false;
                    }

                    // The old page comes from the row's curPage, so a stale nCurPageIdOld from the
                    // caller does not matter here.
                    oldPage = docInfo.curPage;
                    docInfo.curPage = nCurPageIdNew;


                    //old
                    PageThumbnailInfo oldPageInfo = _findPageThumbnailInfo(docInfo.pageList, mShowModuleType, mShowDocId, oldPage);
                    if (oldPageInfo != null) {
                        oldPageInfo.bSelect = false;

                        if (mViewEditKitPage != null) {
                            if (mModuleType == mShowModuleType
                                    && mShowDocId == mDocId) {
                                mViewEditKitPage.updateSelectItem(oldPageInfo, oldPageInfo.index);
                            }
                        }
                    } else {
                        LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find old page");
                    }


                    //new
                    PageThumbnailInfo newPageInfo = _findPageThumbnailInfo(docInfo.pageList, mShowModuleType, mShowDocId, nCurPageIdNew);
                    if (newPageInfo != null) {
                        newPageInfo.bSelect = true;

                        if (mViewEditKitPage != null) {
                            if (mModuleType == mShowModuleType
                                    && mShowDocId == mDocId) {
                                mViewEditKitPage.updateSelectItem(newPageInfo, newPageInfo.index);
                            }
                        }
                    } else {
                        LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find new page");
                    }
                }

                //all page
                {
                    //old
                    PageThumbnailInfo oldPageInfo = _findPageThumbnailInfo(mlistAllPageInfo, mShowModuleType, mShowDocId, oldPage);
                    // The all-page list is searched separately because its entries are clones
                    // whose bSelect is not shared with the document's pages.
                    if (oldPageInfo != null) {
                        oldPageInfo.bSelect = false;

                        if (mViewEditKitAllPage != null) {
                            mViewEditKitAllPage.updateSelectItem(oldPageInfo, oldPageInfo.index);
                        }
                    } else {
                        LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find old page from all list page");
                    }


                    //new
                    PageThumbnailInfo newPageInfo = _findPageThumbnailInfo(mlistAllPageInfo, mShowModuleType, mShowDocId, nCurPageIdNew);
                    if (newPageInfo != null) {
                        newPageInfo.bSelect = true;

                        if (mViewEditKitAllPage != null) {
                            mViewEditKitAllPage.updateSelectItem(newPageInfo, newPageInfo.index);
                        }
                    } else {
                        LOG.error("TbAntSink_OnDocInfoChanged_CurPage, not find new page from all list page");
                    }
                }

            }
        }

        return true;
    }

    /**
     * Linear search by module type and document id that also writes the row's current position
     * into index, which callers rely on before addressing a view; returns null when absent.
     */
    private DocThumbnailInfo _findDocThumbnailInfo(int nModuleType, int nDocId) {
        int i = 0;
        for (DocThumbnailInfo elmt : mlistHomeThumbnail) {//试图修改，注意！！！
            if (elmt.module == nModuleType && elmt.docID == nDocId) {
                elmt.index = i;
                return elmt;
            }
            i++;
        }
        return null;
    }

    /**
     * Matches all three ids, and works on a document's pageList or on mlistAllPageInfo, where
     * positions differ, so the index written depends on which list is searched.
     */
    private PageThumbnailInfo _findPageThumbnailInfo(List<PageThumbnailInfo> listPage, int nModuleType, int nDocId, int nPageId) {
        int i = 0;
        for (PageThumbnailInfo elmt : listPage) {//试图修改，注意！！！
            if (elmt.module == nModuleType && elmt.docID == nDocId && elmt.pageID == nPageId) {
                elmt.index = i;
                return elmt;
            }
            i++;
        }
        return null;
    }


}
