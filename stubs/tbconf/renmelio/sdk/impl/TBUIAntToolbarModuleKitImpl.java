// Stand-in for the TB conference SDK (not served by any registry): minimal replacement written from the app's calls.
package renmelio.sdk.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import renmelio.sdk.interfacekit.ITBUIAntToolbarModuleKit;
import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;
import tb.tbconfsdk.R;

/**
 * 标注工具条。工具条项是文字按钮（白字，选中的一项为橙色），点击时选中该项并通知监听；画笔颜色和粗细只是保存起来。
 */
public final class TBUIAntToolbarModuleKitImpl implements ITBUIAntToolbarModuleKit {

    private static final int[] ITEM_FLAGS = {1, 2, 4, 8, 16, 32};
    private static final int[] ITEM_IDS = {
            R.id.tb_item_id_pen,
            R.id.tb_item_id_penset,
            R.id.tb_item_id_rubber,
            R.id.tb_item_id_arrow,
            R.id.tb_item_id_clear_screen,
            R.id.tb_item_id_browse_doc};
    private static final String[] ITEM_TEXTS = {"画笔", "颜色", "橡皮擦", "箭头", "清屏", "浏览"};

    private final Context mContext;
    private final List<TextView> mItems = new ArrayList<TextView>();
    private ITBUIAntToolbarModuleKitListener mListener = null;
    private int mStrokeColorIndex = 1;
    private int mStrokeWidth = 2;

    public TBUIAntToolbarModuleKitImpl(Context context) {
        mContext = context;
    }

    @Override
    public List<TextView> createItems(int flag) {
        mItems.clear();
        for (int i = 0; i < ITEM_FLAGS.length; i++) {
            if ((flag & ITEM_FLAGS[i]) == 0) {
                continue;
            }
            TextView item = new TextView(mContext);
            item.setId(ITEM_IDS[i]);
            item.setText(ITEM_TEXTS[i]);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine(true);
            item.setPadding(4, 8, 4, 8);
            // 选中的一项为橙色，其他为白色
            item.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFFEA000, Color.WHITE}));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (TextView other : mItems) {
                        other.setSelected(other == v);
                    }
                    if (mListener != null) {
                        mListener.ITBUIAntToolbarModuleKitListener_ItemClick(v);
                    }
                }
            });
            mItems.add(item);
        }
        return new ArrayList<TextView>(mItems);
    }

    @Override
    public void setAntToolbarModuleKitListener(ITBUIAntToolbarModuleKitListener listener) {
        mListener = listener;
    }

    @Override
    public int getStrokeColor(int colorIndex) {
        switch (colorIndex) {
            case 1:
                return Color.RED;
            case 2:
                return 0xFF1A3E9A;
            case 4:
                return Color.YELLOW;
            case 5:
                return 0xFF1B7F3A;
            case 3:
            default:
                return Color.BLACK;
        }
    }

    @Override
    public void setStrokeColor(int colorIndex) {
        mStrokeColorIndex = colorIndex;
    }

    @Override
    public void setStrokeWidth(int width) {
        mStrokeWidth = width;
    }
}
