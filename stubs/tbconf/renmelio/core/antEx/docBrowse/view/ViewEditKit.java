// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.core.antEx.docBrowse.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import renmelio.core.antEx.docBrowse.DocInfoModule;
import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

/**
 * 缩略图网格：一个 RecyclerView，条目由 setParent 传入的监听创建和绑定。
 * 条目数据由文档信息模块通过 initItem/addItem/deleteItem/updateItem 维护，这里保存自己的一份列表。
 */
public class ViewEditKit {

    private final Context mContext;
    private final List<BaseThumbnailInfo> mItems = new ArrayList<BaseThumbnailInfo>();
    private final ThumbnailAdapter mAdapter = new ThumbnailAdapter();

    private RecyclerView mRecyclerView = null;
    private GridLayoutManager mLayoutManager = null;
    private ITBUIDocBrowseThumbnailItemListener mItemListener = null;

    public ViewEditKit(Context context) {
        mContext = context;
    }

    /**
     * 创建列表视图
     */
    public void initModule() {
        mLayoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mItemListener != null) {
                    mItemListener.ThumbnailView_ScrollListener(newState,
                            mLayoutManager.findFirstVisibleItemPosition(),
                            mLayoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    /**
     * 移除列表视图并清空条目
     */
    public void unInitModule() {
        _removeFromParent();
        mItems.clear();
        mItemListener = null;
        mRecyclerView = null;
        mLayoutManager = null;
    }

    /**
     * 把列表放进 parent（占满），parent 为 null 时从原来的父视图移除
     */
    public void setParent(ViewGroup parent, ThumbnailDisplayOptions displayOptions, ITBUIDocBrowseThumbnailItemListener itemListener) {
        _removeFromParent();
        mItemListener = itemListener;
        if (parent == null || mRecyclerView == null) {
            return;
        }
        if (displayOptions != null) {
            mLayoutManager.setSpanCount(displayOptions.getColumn());
        }
        parent.addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.notifyDataSetChanged();
    }

    public void notifyChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void initItem(List<? extends BaseThumbnailInfo> items, int selectPos) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        if (mRecyclerView != null && selectPos >= 0 && selectPos < mItems.size()) {
            mRecyclerView.scrollToPosition(selectPos);
        }
    }

    public void addItem(BaseThumbnailInfo info, int index) {
        if (index < 0 || index > mItems.size()) {
            index = mItems.size();
        }
        mItems.add(index, info);
        mAdapter.notifyDataSetChanged();
    }

    public void deleteItem(int index) {
        if (index >= 0 && index < mItems.size()) {
            mItems.remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void updateItem(BaseThumbnailInfo info, int index) {
        if (index >= 0 && index < mItems.size()) {
            mItems.set(index, info);
            mAdapter.notifyItemChanged(index);
        }
    }

    public void updateSelectItem(BaseThumbnailInfo info, int index) {
        updateItem(info, index);
    }

    /**
     * 列表已空：清空并通知监听
     */
    public void empty() {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        if (mItemListener != null) {
            mItemListener.ThumbnailItem_onEmpty();
        }
    }

    private void _removeFromParent() {
        if (mRecyclerView != null && mRecyclerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRecyclerView.getParent()).removeView(mRecyclerView);
        }
    }

    /** 页条目取页 id，文档条目取当前页 */
    private static int _pageIdOf(BaseThumbnailInfo info) {
        if (info instanceof DocInfoModule.PageThumbnailInfo) {
            return ((DocInfoModule.PageThumbnailInfo) info).pageID;
        }
        if (info instanceof DocInfoModule.DocThumbnailInfo) {
            return ((DocInfoModule.DocThumbnailInfo) info).curPage;
        }
        return 0;
    }

    /** 页条目取最后一步的背景图，文档条目取当前页（没有时第一页）的背景图 */
    private static String _imageUrlOf(BaseThumbnailInfo info) {
        DocInfoModule.PageThumbnailInfo page = null;
        if (info instanceof DocInfoModule.PageThumbnailInfo) {
            page = (DocInfoModule.PageThumbnailInfo) info;
        } else if (info instanceof DocInfoModule.DocThumbnailInfo) {
            DocInfoModule.DocThumbnailInfo doc = (DocInfoModule.DocThumbnailInfo) info;
            for (DocInfoModule.PageThumbnailInfo elmt : doc.pageList) {
                if (elmt.pageID == doc.curPage) {
                    page = elmt;
                    break;
                }
            }
            if (page == null && !doc.pageList.isEmpty()) {
                page = doc.pageList.get(0);
            }
        }
        if (page == null || page.bgpic == null) {
            return null;
        }
        DocInfoModule.BgPicThumbnailInfo bgpic = page.bgpic.get(page.maxStep);
        if (bgpic == null) {
            bgpic = page.bgpic.get((byte) 0);
        }
        return bgpic == null ? null : bgpic.fileUrl;
    }

    private class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return mItemListener.ThumbnailItem_onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mItemListener == null) {
                return;
            }
            BaseThumbnailInfo info = mItems.get(position);
            mItemListener.ThumbnailItem_DocInfo(holder, info.module, info.docID, _pageIdOf(info));
            mItemListener.ThumbnailItem_docName(holder, info.docName);
            String url = _imageUrlOf(info);
            if (url != null) {
                mItemListener.ThumbnailItem_ImageURL(holder, url, info.module, position);
            }
            mItemListener.ThumbnailItem_docCurPage(holder, info.bSelect);
            mItemListener.ThumbnailItem_onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return mItemListener == null ? 0 : mItems.size();
        }
    }
}
