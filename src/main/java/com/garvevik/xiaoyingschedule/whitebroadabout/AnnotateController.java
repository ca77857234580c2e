/*
 * Builds and manages the whiteboard annotation area. The constructor creates the container, finds
 * its content area, brush menu and no-permission overlay, adds a horizontal item container and
 * prepares the color popup. showAnnotate asks the SDK's toolbar kit for item views, arranges them
 * with three shape images, installs a listener, seeds the popup colors and hands the content area
 * to the SDK as the whiteboard parent. destroyRes undoes that work, and destroyContainer drops the
 * view references.
 */
package com.garvevik.xiaoyingschedule.whitebroadabout;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.util.List;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBUIAntToolbarModuleKit;
import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;

/**
 * Handles clicks only on the no-permission overlay, which is the one view given this listener.
 */
public class AnnotateController implements View.OnClickListener {
    public AnnotateController(Context context) {
        mContext = context;
        mAnnotateContainer = new AnnotateContainer(mContext);
        mAnnotateContainer.setId(R.id.TB_ANNOTATE_VIEW_ID);
        mAnnotateContent = (ViewGroup) mAnnotateContainer.findViewById(R.id.annotate_content);
        mBrushMenuLayout = (LinearLayout) mAnnotateContainer.findViewById(R.id.brushMenu);
        // Overlay that sits over the whiteboard; while it is visible, drawing is blocked.
        isCanUsePen = mAnnotateContainer.findViewById(R.id.isCanUsePen);
        mItemsContent = new AnnotateToolbarItemsContainer(mContext);    // 工具条创建item的容器
        mItemsContent.setToolbarOrientation(LinearLayout.HORIZONTAL);
        mBrushMenuLayout.addView(mItemsContent);
        mBrushMenuLayout.setVisibility(View.VISIBLE);

        // The color popup must exist before showAnnotate, because initAntToolbar writes colors
        // into it.
        setColorPopwnd(context);
        setCleanScreenWnd(context);
    }

    /**
     * Toolbar setup runs before the whiteboard is attached. Call this after the constructor and
     * before destroyContainer, which clears the fields it uses.
     */
    public void showAnnotate() {
        initAntToolbar();
        showWhiteboard();
    }

    public void havePaintAuthority() {
        // Hiding the overlay and removing its listener lets touches reach the whiteboard beneath.
        isCanUsePen.setVisibility(View.GONE);
        isCanUsePen.setOnClickListener(null);
    }

    public void notHavePaintAuthority() {
        isCanUsePen.setVisibility(View.VISIBLE);
        // The overlay gets this click listener back, so taps on it show the no-permission toast.
        isCanUsePen.setOnClickListener(this);
    }

    /**
     * Tears down in order: the popup closes, the whiteboard is detached, the toolbar listener is
     * cleared and the items are removed. The container views remain, so showAnnotate can run
     * again.
     */
    public void destroyRes() {
        dismissPopWnd();
        removeWhiteboard();
        destroyAntToolbar();
        mbIsFullScreen = false;
    }

    /**
     * Only clears references; it doesn't detach views or the SDK listener, so run destroyRes first
     * while the SDK still holds them.
     */
    public void destroyContainer() {
        mpopWndColorHorizontal = null;
        mAnnotateContainer = null;
        mAnnotateContent = null;
        mBrushMenuLayout = null;
        isCanUsePen = null;
        mItemsContent = null;
        mContext = null;
        mbIsFullScreen = false;
        itemPen=null;
        itemPenset=null;
        itemRubber=null;
        itemBrowseDoc=null;
        itemClearScreen=null;
        itemArrow=null;
    }

    public View getAnnotateContainer() {
        return mAnnotateContainer;
    }

    private void showWhiteboard() {
        // The SDK places its whiteboard view inside this content group; passing null in
        // removeWhiteboard releases it.
        RENMELIO.getInstance().getWBUIModuleKit().setWhiteBoardViewParentView(mAnnotateContent);
    }

    private void removeWhiteboard() {
        // Views are removed locally before the SDK is told the parent is gone.
        mAnnotateContent.removeAllViews();
        RENMELIO.getInstance().getWBUIModuleKit().setWhiteBoardViewParentView(null);
    }

    private void initAntToolbar() {
        ITBUIAntToolbarModuleKit tbuiAntToolBarModuleKit = null;
        if (RENMELIO.getInstance().getAntToolbarModuleKit() != null) {
            tbuiAntToolBarModuleKit = RENMELIO.getInstance().getAntToolbarModuleKit();
        } else {
            Log.v("white", "tbsdk为空");
        }
        createAntToolbarItems();
        tbuiAntToolBarModuleKit.setAntToolbarModuleKitListener(new AntToolbarModuleKitListener());
        // Stroke width is reset to 2 each time the toolbar is set up.
        tbuiAntToolBarModuleKit.setStrokeWidth(2);

        // The popup swatches take their colors from the SDK using the same indices that _setColor
        // sends back: red 1, blue 2, black 3, green 5.
        mpopWndColorHorizontal.setColorBlack(tbuiAntToolBarModuleKit.getStrokeColor(3));
        mpopWndColorHorizontal.setColorBlue(tbuiAntToolBarModuleKit.getStrokeColor(2));
        mpopWndColorHorizontal.setColorGreen(tbuiAntToolBarModuleKit.getStrokeColor(5));
        mpopWndColorHorizontal.setColorRed(tbuiAntToolBarModuleKit.getStrokeColor(1));

    }

    private void destroyAntToolbar() {
        RENMELIO.getInstance().getAntToolbarModuleKit().setAntToolbarModuleKitListener(null);
        destroyAntToolbarItems();
    }

    private void createAntToolbarItems() {
        // The flag goes to createItems unchanged and selects which items the SDK builds.
        int flag = 63;
        Log.v("whiteBroad", "flag:" + flag);
        List<TextView> items = RENMELIO.getInstance().getAntToolbarModuleKit().createItems(flag);
        ViewGroup parentView;
        for (TextView tv : items) {
            // Each item is detached from any parent the SDK gave it, because a view that has a
            // parent can't be added to another group.
            parentView = (ViewGroup) tv.getParent();
            if (null != parentView) {
                parentView.removeView(tv);
            }
            // Items are matched by resource id. An item whose id matches none is dropped, and a
            // field with no matching item keeps its previous value.
            if (tv.getId() == R.id.tb_item_id_pen) {
                itemPen = tv;
            } else if (tv.getId() == R.id.tb_item_id_penset) {
                itemPenset = tv;
            } else if (tv.getId() == R.id.tb_item_id_rubber) {
                itemRubber = tv;
            } else if (tv.getId() == R.id.tb_item_id_arrow) {
                itemArrow = tv;
            } else if (tv.getId() == R.id.tb_item_id_clear_screen) {
                itemClearScreen = tv;
            } else if (tv.getId() == R.id.tb_item_id_browse_doc) {
                itemBrowseDoc = tv;
            }
        }
        // Display order is clear screen, rubber, pen settings, the three shape images, then pen.
        // The arrow and browse-document items are kept in fields but not added.
        mItemsContent.addView(itemClearScreen);
        mItemsContent.addView(itemRubber);
        mItemsContent.addView(itemPenset);
        // The line, circle and rectangle images get no click listener here, so they only decorate
        // the bar.
        ImageView lineImage = new ImageView(mContext);
        LinearLayout.LayoutParams ivParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lineImage.setLayoutParams(ivParams3);
        lineImage.setImageResource(R.drawable.white_zhixian);
        mItemsContent.addView(lineImage);
        ImageView circleImage = new ImageView(mContext);
        ivParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        circleImage.setLayoutParams(ivParams3);
        circleImage.setImageResource(R.drawable.white_yuan);
        mItemsContent.addView(circleImage);
        ImageView rectImage = new ImageView(mContext);
        ivParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rectImage.setLayoutParams(ivParams3);
        rectImage.setImageResource(R.drawable.white_juxing);
        mItemsContent.addView(rectImage);
        mItemsContent.addView(itemPen);

    }

    private void destroyAntToolbarItems() {
        // Removes both the SDK items and the shape images; the item fields still point at the
        // removed views.
        mItemsContent.removeAllViews();
        Log.v("toolBar", "删除");
    }

    private void setColorPopwnd(Context context) {
        mpopWndColorHorizontal = new ToolbarsConfColorWnd(context);
        mpopWndColorHorizontal.setOnActionItemClickListener(new ToolbarsConfColorWnd.OnActionItemClickListener() {

            @Override
            public void onItemClick(ToolbarsConfColorWnd source, View view) {
                // Choosing a swatch sets the stroke color, then closes the popup.
                _setColor(view);
                dismissColorPopwnd();
            }
        });
    }

    private void setCleanScreenWnd(Context context) {
    }


    /**
     * Acts as a toggle: an open popup is closed, and a closed one opens anchored at the tapped
     * item unless full screen is set.
     */
    private void showColorPopwnd(View dockView) {
        boolean bShow = mpopWndColorHorizontal.isShow();
        if (bShow && bShow) {
            mpopWndColorHorizontal.dismiss();
        } else if (false == mbIsFullScreen) {
            mpopWndColorHorizontal.showWnd(dockView);
        }
    }

    private void dismissColorPopwnd() {
        if (mpopWndColorHorizontal != null
                && mpopWndColorHorizontal.isShow()) {
            mpopWndColorHorizontal.dismiss();
        }
    }

    private void dismissCleanWnd() {


    }

    private void dismissPopWnd() {
        dismissColorPopwnd();
    }

    /**
     * A view whose id matches no swatch leaves the stroke color unchanged.
     */
    private void _setColor(View view) {
        ITBUIAntToolbarModuleKit tbuiAntToolBarModuleKit = RENMELIO.getInstance().getAntToolbarModuleKit();
        if (view.getId() == R.id.toolbar_view_color_red) {
            tbuiAntToolBarModuleKit.setStrokeColor(1);
        } else if (view.getId() == R.id.toolbar_view_color_blue_dark) {
            tbuiAntToolBarModuleKit.setStrokeColor(2);
        } else if (view.getId() == R.id.toolbar_view_color_black) {
            tbuiAntToolBarModuleKit.setStrokeColor(3);
        } else if (view.getId() == R.id.toolbar_view_color_green_dark) {
            tbuiAntToolBarModuleKit.setStrokeColor(5);
        }


    }

    /**
     * Every listed toolbar item except pen settings closes the color popup; pen settings toggles
     * it.
     */
    private class AntToolbarModuleKitListener implements ITBUIAntToolbarModuleKitListener {
        @Override
        public void ITBUIAntToolbarModuleKitListener_ItemClick(View view) {
            switch (view.getId()) {
                case R.id.tb_item_id_pen:
                    dismissPopWnd();
                    break;
                case R.id.tb_item_id_arrow:
                    dismissPopWnd();
                    break;
                case R.id.tb_item_id_browse_doc:
                    dismissPopWnd();
                    break;
                case R.id.tb_item_id_rubber:
                    dismissPopWnd();
                    break;
                case R.id.tb_item_id_penset:
                    dismissCleanWnd();
                    showColorPopwnd(view);
                    break;
                case R.id.tb_item_id_clear_screen:
                    dismissPopWnd();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void ITBUIAntToolbarModuleKitListener_ToolbarStatus(int antToolBarStatus) {
            // Any toolbar status change closes the popup, so it doesn't stay open across that
            // change.
            dismissPopWnd();
            Log.v("whiteBroad", "antToolBarStatus:" + antToolBarStatus);
        }
    }

    private ToolbarsConfColorWnd mpopWndColorHorizontal = null;
    private FrameLayout mAnnotateContainer = null;
    private ViewGroup mAnnotateContent = null;
    private LinearLayout mBrushMenuLayout = null;
    private View isCanUsePen = null;
    private AnnotateToolbarItemsContainer mItemsContent = null;
    private Context mContext = null;
    /**
     * Only ever assigned false in this class, so showColorPopwnd is always allowed to open the
     * popup.
     */
    private boolean mbIsFullScreen = false;
    /**
     * Toolbar item views filled by createAntToolbarItems from the SDK's list.
     */
    TextView itemPen = null;
    TextView itemPenset = null;
    TextView itemRubber = null;
    TextView itemBrowseDoc = null;
    TextView itemClearScreen = null;
    TextView itemArrow = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.isCanUsePen:
                ToastUtil.showToast("没有画笔权限");
                break;
            default:
                break;
        }
    }
}
