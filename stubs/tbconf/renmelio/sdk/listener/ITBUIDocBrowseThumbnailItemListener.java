// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.listener;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 文档浏览缩略图列表的条目由使用方创建和绑定。绑定一个条目时依次回调
 * ThumbnailItem_DocInfo、ThumbnailItem_docName、ThumbnailItem_ImageURL（有图片时）、
 * ThumbnailItem_docCurPage，最后是 ThumbnailItem_onBindViewHolder。
 */
public interface ITBUIDocBrowseThumbnailItemListener {

    RecyclerView.ViewHolder ThumbnailItem_onCreateViewHolder(ViewGroup parent, int viewType);

    void ThumbnailItem_onBindViewHolder(RecyclerView.ViewHolder holder, int index);

    /** 列表变为空 */
    void ThumbnailItem_onEmpty();

    void ThumbnailItem_docCurPage(RecyclerView.ViewHolder holder, boolean isCurPage);

    void ThumbnailItem_DocInfo(RecyclerView.ViewHolder holder, int moudleType, int docID, int pageID);

    void ThumbnailItem_docName(RecyclerView.ViewHolder holder, String docName);

    void ThumbnailItem_ImageURL(RecyclerView.ViewHolder holder, String ImageURL, int moudleType, int index);

    /** scrollState 同 RecyclerView 的滚动状态，0 为静止 */
    void ThumbnailView_ScrollListener(int scrollState, int firstVisibleItemPosition, int lastVisibleItemPosition);
}
