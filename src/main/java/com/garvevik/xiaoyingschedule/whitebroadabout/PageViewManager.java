/*
 * Serves as the item listener for the kit's thumbnail grid. The kit calls back to create views
 * from tb_white_broad_gridview_item, bind them, tag each with its module type, document id and
 * page id, set names and the current-page mark, and supply image paths. Every item reported
 * through ThumbnailItem_DocInfo is recorded once in a static list, which both per-item delete and
 * the delete-all listener consume. Thumbnails load only while the list is idle; paths and views
 * are kept by index so a scroll coming to rest reloads the visible range. An empty grid finishes
 * the host through IView.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.listener.ITBUIDocBrowseThumbnailItemListener;

public class PageViewManager implements ITBUIDocBrowseThumbnailItemListener {


    /**
     * Keyed by adapter index and filled as image paths arrive; both maps are cleared before every
     * delete so stale index entries are dropped.
     */
    private HashMap<Integer, String> mUrlMap = new HashMap<Integer, String>();
    private HashMap<Integer, ImageView> mImageViewMap = new HashMap<Integer, ImageView>();
    /**
     * Last state reported by ThumbnailView_ScrollListener; it starts at 0, so images load before
     * any scroll happens.
     */
    private int mScrollState;
    private IView mIView;
    /**
     * Chosen per module type in ThumbnailItem_ImageURL from the three option sets built in
     * _initOption.
     */
    private DisplayImageOptions mInitOptionS;

    private DisplayImageOptions moptions;
    private DisplayImageOptions moptionsWB;
    private DisplayImageOptions moptionsAS;
    /**
     * Public so the activity can copy it right after construction.
     */
    public ConfDataBrowserActivity.OnDeleteAllPageClickListener onDeleteAllPageClickListener;

    private ConfDataBrowserActivity Act;
    /**
     * Static, so all PageViewManager instances share one list; each constructor call replaces it
     * with a new empty list.
     */
    private static List<DataEntity> whiteBroadsList=null;

    public PageViewManager(IView iView,ConfDataBrowserActivity Act) {
        whiteBroadsList = new ArrayList<DataEntity>();
        this.Act = Act;
        Log.v("whiteBroad", "PageViewManager whiteBraodsList.size()" + whiteBroadsList.size() + "标识号：" + whiteBroadsList.hashCode());
        mIView = iView;
        _initOption();

        // Walks the recorded list in order, deleting the whole document for any module type other
        // than 2 and a single page for type 2. Each call is wrapped so one failure does not stop
        // the rest, and the list is emptied afterwards. Example: entries (1, doc 5, page 0) and
        // (2, doc 7, page 3) produce delDocument(1, 5) then delPage(2, 7, 3).
        onDeleteAllPageClickListener = new ConfDataBrowserActivity.OnDeleteAllPageClickListener() {
            @Override
            public void onDeleteAllPageClick() {
                Log.v("whiteBroad", "删除白板");
                Log.v("whiteBroad", "删除白板whiteBraodsList.size()" + whiteBroadsList.size() + "标识号：" + whiteBroadsList.hashCode());

                for (int i = 0; i < whiteBroadsList.size(); i++) {
                    // The maps are cleared on every pass, before each delete.
                    mUrlMap.clear();
                    mImageViewMap.clear();
                    DataEntity dataEntity = whiteBroadsList.get(i);
                    if (dataEntity.moduleType != 2) {
                        try {
                            RENMELIO.getInstance().getDocBrowseModuleKit().delDocument(dataEntity.moduleType, dataEntity.docID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.v("whiteBroad", "deleteBaibanshang" + "dataEntity.moduleType" + dataEntity.moduleType + "dataEntity.docID" + dataEntity.docID + "dataEntity.pageId" + dataEntity.pageId);
                        try {
                            RENMELIO.getInstance().getDocBrowseModuleKit().delPage(dataEntity.moduleType, dataEntity.docID, dataEntity.pageId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.v("whiteBroad", "deleteBaibanxia");

                    }

                }
                // Emptied even when some deletes threw, since failures are only printed.
                whiteBroadsList.clear();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder ThumbnailItem_onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v("whiteBroad", "oncreatparent；" + parent + "parent.getContext()" + parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(Act).inflate(R.layout.tb_white_broad_gridview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void ThumbnailItem_onBindViewHolder(final RecyclerView.ViewHolder holder, int index) {
        // Makes the item clickable with a handler that does nothing, replacing any listener left
        // from an earlier bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // The tag is set by ThumbnailItem_DocInfo. This read assumes that callback ran for the
        // holder before binding; otherwise the tag is null and the field reads below throw.
        DataEntity dataEntity = (DataEntity) holder.itemView.getTag();
        // The delete mark shows only in delete mode and when the kit allows deleting this item as
        // a whiteboard page or as a document; otherwise it is hidden.
        if (mIView.isItemDeleteViewVisible() && (RENMELIO.getInstance().getDocBrowseModuleKit().canDelWhiteboard(dataEntity.moduleType, dataEntity.docID, dataEntity.pageId) || RENMELIO.getInstance().getDocBrowseModuleKit().canDelDoc(dataEntity.moduleType, dataEntity.docID))) {
            _showItemDel(true, holder);
        } else {
            _showItemDel(false, holder);
        }
        ((ViewHolder) holder).ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUrlMap.clear();
                mImageViewMap.clear();
                // The tag is read again at click time instead of captured at bind time, so a
                // recycled holder deletes whatever item it currently shows.
                DataEntity dataEntity = (DataEntity) holder.itemView.getTag();
                // Same split as delete-all: module type 2 deletes one page and any other type
                // deletes the whole document. Unlike delete-all, exceptions here are not caught.
                if (dataEntity.moduleType != 2) {
                    RENMELIO.getInstance().getDocBrowseModuleKit().delDocument(dataEntity.moduleType, dataEntity.docID);
                } else {
                    RENMELIO.getInstance().getDocBrowseModuleKit().delPage(dataEntity.moduleType, dataEntity.docID, dataEntity.pageId);
                }
                // Matched by the three ids rather than by identity, because DocInfo may have
                // stored an earlier object for the same item.
                int pos = _indexOf(dataEntity);
                if (pos >= 0) {
                    whiteBroadsList.remove(pos);
                }
            }
        });
    }

    @Override
    public void ThumbnailItem_onEmpty() {
        Log.v("activity", "关闭activity");
        // An empty grid closes the host screen.
        mIView.finishActivity();
    }

    /**
     * Toggles the container's selected state to mark the document's current page.
     */
    @Override
    public void ThumbnailItem_docCurPage(RecyclerView.ViewHolder holder, boolean isCurPage) {
        ((ViewHolder) holder).ivContainer.setSelected(isCurPage);

    }

    @Override
    public void ThumbnailItem_DocInfo(RecyclerView.ViewHolder holder, int moudleType, int docID, int pageID) {
        Log.v("whiteBroad", "初始化集合whiteBroadsListshang" + whiteBroadsList.size() + "标识号：" + whiteBroadsList.hashCode());
        DataEntity dataEntity = new DataEntity();
        Log.v("whiteBroad", "docID:" + docID);
        dataEntity.docID = docID;
        // Narrowed to byte for storage; values outside -128..127 wrap, for example 300 becomes 44.
        dataEntity.moduleType = (byte) moudleType;
        dataEntity.pageId = pageID;
        // Both binding and the delete handler read this tag back.
        holder.itemView.setTag(dataEntity);
        // Each item is recorded once; delete-all walks all of them.
        if (_indexOf(dataEntity) < 0) {
            whiteBroadsList.add(dataEntity);
        }
        Log.v("whiteBroad", "初始化集合whiteBroadsList" + whiteBroadsList.size() + "标识号：" + whiteBroadsList.hashCode());
    }

    @Override
    public void ThumbnailItem_docName(RecyclerView.ViewHolder holder, String docName) {

        ((ViewHolder) holder).tvThumbnailName.setText(docName);

    }

    /**
     * Records the path and view under the item index so notifyImageView can reload them after a
     * scroll; loading happens now only when the list is idle.
     */
    @Override
    public void ThumbnailItem_ImageURL(RecyclerView.ViewHolder holder, String ImageURL, int moudleType, int index) {
        ((ViewHolder) holder).ivThumbnail.setTag(index);
        // A later call for the same index overwrites the earlier path and view.
        mUrlMap.put(index, ImageURL);
        mImageViewMap.put(index, ((ViewHolder) holder).ivThumbnail);
        // 0: 列表处于静止状态
        if (mScrollState == 0) {
            // Module type 3 selects moptionsAS, 2 selects moptionsWB, and every other type selects
            // moptions.
            if (moudleType == 3) {
                mInitOptionS = moptionsAS;
            } else if (moudleType == 2) {
                mInitOptionS = moptionsWB;
            } else mInitOptionS = moptions;

            ImageLoader.displayImage("file://" + ImageURL, ((ViewHolder) holder).ivThumbnail);
        }
    }

    @Override
    public void ThumbnailView_ScrollListener(int scrollState, int firstVisibleItemPosition, int lastVisibleItemName) {
        // Stored first so ImageURL calls that arrive mid-scroll skip loading.
        mScrollState = scrollState;
        if (scrollState == 0) {
            // When scrolling comes to rest, the visible range is reloaded inclusive of both ends;
            // for example first 4 and last 9 reloads indexes 4 through 9.
            notifyImageView(firstVisibleItemPosition, lastVisibleItemName);
        }
    }

    private void _initOption() {
        // The three option sets differ only in placeholders. moptions has loading, empty and
        // failure stubs, while moptionsWB and moptionsAS show one fixed picture for an empty or
        // failed load and none while loading. All cache in memory and on disk, decode as RGB_565
        // and scale exactly.
        moptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tb_ic_stub)
                .showImageForEmptyUri(R.drawable.tb_ic_empty)
                .showImageOnFail(R.drawable.tb_ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        moptionsWB = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.tb_white_picture)
                .showImageOnFail(R.drawable.tb_white_picture)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        moptionsAS = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.tb_ic_desktop_sharing)
                .showImageOnFail(R.drawable.tb_ic_desktop_sharing)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    /**
     * 针对网络会议缩略图页面ViewHolder
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail = null;
        TextView tvThumbnailName = null;
        FrameLayout flBorder = null;
        ImageView ivDel = null;
        RelativeLayout ivContainer = null;
        FrameLayout flContentContainer = null;

        public ViewHolder(View itemView) {
            // Lookups run once per created view, so binding only touches these fields.
            super(itemView);
            ivThumbnail = (ImageView) itemView.findViewById(R.id.image);
            tvThumbnailName = (TextView) itemView.findViewById(R.id.name);
            flBorder = (FrameLayout) itemView.findViewById(R.id.framelayout);
            ivDel = (ImageView) itemView.findViewById(R.id.iv_dell);
            ivContainer = (RelativeLayout) itemView.findViewById(R.id.iv_container);
            flContentContainer = (FrameLayout) itemView.findViewById(R.id.content_container);

        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden mark takes no space.
     */
    private void _showItemDel(boolean isShow, RecyclerView.ViewHolder holder) {
        if (isShow) {
            ((ViewHolder) holder).ivDel.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).ivDel.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search comparing all three ids, returning -1 when absent. DataEntity has no equals,
     * so List.indexOf would only compare identity.
     */
    private int _indexOf(DataEntity d) {
        for (int i = 0; i < whiteBroadsList.size(); i++) {
            DataEntity e = whiteBroadsList.get(i);
            if (e.moduleType == d.moduleType && e.docID == d.docID && e.pageId == d.pageId) {
                return i;
            }
        }
        return -1;
    }

    private void notifyImageView(int firstItemPosition, int lastItemName) {
        // The upper bound is lastItemName + 1, so the last visible index is included.
        for (int i = firstItemPosition; i < lastItemName + 1; i++) {
            String url = mUrlMap.get(i);
            ImageView imageView = mImageViewMap.get(i);
            // Indexes with no recorded path, or an empty one, are skipped.
            if (url != null && url.length() > 0) {
                ImageLoader.displayImage("file://" + url, imageView);
            }
        }
    }
}
