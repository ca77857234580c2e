/*
 * Hosts the thumbnail grid of the conference document browser. It inflates the layout and asks the
 * SDK's doc-browse kit to render every page into the page container as a two-column grid, with a
 * PageViewManager as the item listener. The activity implements IView so the manager can read the
 * shared delete-mode flag and reach toolbar views. The manager also builds the delete-all listener
 * that this activity forwards clicks to. The toolbar delete icon flips that flag and asks the kit
 * to redraw, and onDestroy closes the page view that onCreate opened.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvevik.xiaoyingschedule.R;

import renmelio.core.antEx.docBrowse.ThumbnailDisplayOptions;
import renmelio.core.antEx.docBrowse.struct.BaseThumbnailInfo;
import renmelio.sdk.RENMELIO;

public class ConfDataBrowserActivity extends Activity implements IView,View.OnClickListener {

    private TextView deleteAllWhiteBroad;
    /**
     * Copied from the PageViewManager in onCreate before the delete-all button gets its click
     * listener, so onClick can rely on it being set.
     */
    private OnDeleteAllPageClickListener onDeleteAllPageClickListener;

    //获取当前的方案信息
    private BaseThumbnailInfo mCurrentInfo;


    //网络会议观看资料文档，白板页面缩略图显示控制类
    private PageViewManager mPageViewManager;
    private ThumbnailDisplayOptions.Builder mBuilder;

    private int mModuleType = 0;

    private TextView mivDirectToDoc = null;
    private ImageView mivDelete = null;
    private TextView mtvCurrentThumbnailPageTitle = null;

    //显示白板以及文档浏览
    private FrameLayout mflContent = null;

    //当前是否显示文档缩略图页面
    private boolean mIsPageView;
    //当前打开文档是否为白板
    private boolean mIsWB;
    //删除按钮的显示隐藏标志
    private boolean mItemDeleteViewVisible;

    /**
     * Parent handed to the kit's showAllPagesView and returned to the manager through getPageView.
     */
    private FrameLayout mPageContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conf_data_browser_activity);

        mtvCurrentThumbnailPageTitle = (TextView) findViewById(R.id.doc_browser_toolbar_title);
        mivDelete = (ImageView) findViewById(R.id.conf_browser_toolbar_id_delete);
        mivDirectToDoc = (TextView) findViewById(R.id.conf_browser_toolbar_id_direct);

        mflContent = (FrameLayout) findViewById(R.id.conf_data_browser_content);

        mPageContainer = (FrameLayout) findViewById(R.id.page_container);

        // Two thumbnails per row; the builder is built once, when the grid is shown.
        mBuilder = new ThumbnailDisplayOptions.Builder();
        mBuilder.setColumn(2);

        // Snapshot of the kit's current sync info taken at creation; its module field decides the
        // delete icon's visibility in _initIvDelete.
        mCurrentInfo = RENMELIO.getInstance().getDocBrowseModuleKit().getCurrentSyncInfo();

        //初始化page view
        mPageViewManager = new PageViewManager(this,this);

        // The manager creates this listener in its constructor, so it can only be read after
        // PageViewManager is built; read earlier it would be null and a delete-all click would
        // throw.
        onDeleteAllPageClickListener=mPageViewManager.onDeleteAllPageClickListener;
        //showAllPagesView
        RENMELIO.getInstance().getDocBrowseModuleKit().showAllPagesView(mPageContainer, mBuilder.build(), mPageViewManager);

        //关闭当前页面
        mivDirectToDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //删除
        mivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true shows a toast when both own counts from the kit are zero; in that
                // case the method returns false and the flag and icon stay as they were.
                boolean delStateChange = changeMergeDelState(true);
                if (delStateChange) {
                    // The refresh is requested only when the flag actually flipped, because item
                    // binding reads that flag through isItemDeleteViewVisible.
                    RENMELIO.getInstance().getDocBrowseModuleKit().invalidView(true);
                }
            }
        });
        deleteAllWhiteBroad = (TextView) findViewById(R.id.deleteAllWhiteBroad);
        deleteAllWhiteBroad.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the kit's page view before teardown, pairing with showAllPagesView in onCreate.
        RENMELIO.getInstance().getDocBrowseModuleKit().closeAllPagesView();
        super.onDestroy();
    }

    @Override
    public ImageView getIvDelete() {
        return mivDelete;
    }

    @Override
    public TextView getCurrentPageTitle() {
        return mtvCurrentThumbnailPageTitle;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    //get doc view
    @Override
    public FrameLayout getDocView() {
        return mflContent;
    }

    //get page view container，for tb_doc sdk
    @Override
    public FrameLayout getPageView() {
        return mPageContainer;
    }

    //是否为缩略图显示页面
    @Override
    public void setIsPageView(boolean isPageView, boolean isWB) {
        // The direct-to-doc button is shown only on the thumbnail screen, and the delete icon
        // image is redrawn from the current flag.
        mIsPageView = isPageView;
        mIsWB = isWB;
        _updateDirectToDocButton(mIsPageView);
        _updateItemDeleteViewImage();
    }

    //删除按钮显示/隐藏标示控制 true 为显示
    @Override
    public void setItemDeleteViewIsVisible(boolean deleteViewVisible) {
        // Only stores the flag; unlike changeDelState, the icon image is not refreshed here.
        mItemDeleteViewVisible = deleteViewVisible;
    }

    //是否删除按钮显示
    @Override
    public boolean isItemDeleteViewVisible() {
        return mItemDeleteViewVisible;
    }


    @Override
    public boolean isPresenter() {
        return true;
    }

    @Override
    public void setModuleType(int moduleType) {
        mModuleType = moduleType;
    }

    @Override
    public boolean DocOrPageDeleted(boolean isPageDeleted) {
        // Returns true for either argument without doing anything else.
        return true;
    }

    /**
     * Toggles delete mode. Turning it on requires _isDeletableNow to pass, while turning it off
     * always succeeds. It returns whether the flag changed and refreshes the icon when it did.
     * Example: with the flag off, on a WB thumbnail screen with getOwnWBCount 0, it returns false
     * and leaves the icon alone.
     */
    public boolean changeDelState(boolean isToast) {
        if (!mItemDeleteViewVisible) {
            if (!_isDeletableNow(isToast)) {
                return false;
            }
            mItemDeleteViewVisible = true;
        } else {
            mItemDeleteViewVisible = false;
        }
        _updateItemDeleteViewImage();
        return true;
    }

    /**
     * On the thumbnail screen, only WB documents are checked, against the own whiteboard count,
     * and any other thumbnail screen passes. Off the thumbnail screen, the own document count must
     * be nonzero.
     */
    private boolean _isDeletableNow(boolean isToast) {
        if (mIsPageView) {
            if (mIsWB) {
                if (RENMELIO.getInstance().getDocBrowseModuleKit().getOwnWBCount() == 0) {
                    if (isToast) {
                        Toast.makeText(ConfDataBrowserActivity.this, "只能删除自己创建的白板", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            }
        } else {
            if (RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount() == 0) {
                if (isToast) {
                    Toast.makeText(ConfDataBrowserActivity.this, "只能删除自己创建的图片", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Same toggle as changeDelState but gated by the combined check; this is the one the toolbar
     * delete icon uses.
     */
    public boolean changeMergeDelState(boolean isToast) {
        if (!mItemDeleteViewVisible) {
            if (!_isMergeDeletebleNow(isToast)) {
                return false;
            }
            mItemDeleteViewVisible = true;
        } else {
            mItemDeleteViewVisible = false;
        }
        _updateItemDeleteViewImage();
        return true;
    }

    private boolean _isMergeDeletebleNow(boolean isToast) {
        // Deletable unless both own counts are zero; for example 0 whiteboards and 3 documents
        // still allows delete mode.
        boolean deletable = !(RENMELIO.getInstance().getDocBrowseModuleKit().getOwnWBCount() == 0 && RENMELIO.getInstance().getDocBrowseModuleKit().getOwnDocCount() == 0);
        if (!deletable && isToast) {
            Toast.makeText(ConfDataBrowserActivity.this, "只能删除自己创建的白板和图片", Toast.LENGTH_SHORT).show();
        }
        return deletable;
    }

    /**
     * The icon drawable mirrors the flag: delete when on, delete01 when off. Both toggles call
     * this after each flip.
     */
    private void _updateItemDeleteViewImage() {
        if (mItemDeleteViewVisible) {
            mivDelete.setBackgroundResource(R.drawable.delete);
        } else {
            mivDelete.setBackgroundResource(R.drawable.delete01);
        }
    }

    /**
     * Shows the delete icon only when the sync info's module is 2 and removes it from layout
     * otherwise.
     */
    private void _initIvDelete() {
        if (mCurrentInfo.module == 2) {
            mivDelete.setVisibility(View.VISIBLE);
        } else {
            mivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE so the toolbar keeps its space; the visibility checks
     * skip setting a value that is already in place.
     */
    private void _updateDirectToDocButton(boolean bisVisible) {
        if (bisVisible) {
            if (mivDirectToDoc.getVisibility() != View.VISIBLE) {
                mivDirectToDoc.setVisibility(View.VISIBLE);
            }
        } else {
            if (mivDirectToDoc.getVisibility() == View.VISIBLE) {
                mivDirectToDoc.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Implemented inside PageViewManager, where one call deletes every item that manager has
     * recorded.
     */
    public interface OnDeleteAllPageClickListener {
        void onDeleteAllPageClick();
    }

    @Override
    public void onClick(View v) {

        // Only the delete-all view is handled; any other id falls through to default.
        switch (v.getId()) {

            case R.id.deleteAllWhiteBroad:
                // Not null-checked; relies on onCreate having copied the listener before this
                // handler was attached.
                onDeleteAllPageClickListener.onDeleteAllPageClick();

                break;
            default:
                break;

        }

    }
}
