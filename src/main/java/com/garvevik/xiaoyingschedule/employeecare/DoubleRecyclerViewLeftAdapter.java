/*
 * Left-hand category list of a two-list shopping screen, built on RvAdapter with a single row
 * layout. Each row shows a category name, an icon chosen by row position, and a badge with that
 * category's count. One row is highlighted through checkedPosition. Callers change counts through
 * addAmount, minusAmount and clearAmount, which edit the beans in the shared list and refresh the
 * affected rows.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ShoppingCommodityEntity;
import com.garvevik.xiaoyingschedule.utils.BitmapUtil;

import java.util.List;

public class DoubleRecyclerViewLeftAdapter extends RvAdapter<ShoppingCommodityEntity.LeftBean> {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until
     * setCheckedPosition is called.
     */
    private int checkedPosition ;

    /**
     * Redraws every row, because both the old and the new highlighted rows change colour and icon.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    /**
     * Zeroes every category's count in place, so all badges become hidden on the next bind.
     */
    public void clearAmount() {
        for (ShoppingCommodityEntity.LeftBean leftBean : list) {
            leftBean.setAmount(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the first bean whose type id equals the given string, raises its count by one and
     * refreshes only that row. If nothing matches, nothing changes.
     */
    public void addAmount(String leftpostion){
        for (int i=0 ; i <list.size();i++){
            if (list.get(i).getTypeId().equals(leftpostion)){
                list.get(i).setAmount(list.get(i).getAmount()+1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Mirrors addAmount, but it never lets the count go below zero.
     */
    public void minusAmount(String leftpostion) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTypeId().equals(leftpostion)) {
                // Clamp at zero, e.g. count 1 gives 0 and count 0 also gives 0 rather than -1.
                list.get(i).setAmount(list.get(i).getAmount() - 1 <= 0 ? 0 : list.get(i).getAmount() - 1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public DoubleRecyclerViewLeftAdapter(Context mContext, List<ShoppingCommodityEntity.LeftBean> list, RvListener listener) {
        super(mContext, list, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_double_recycler_view_left;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {
        return new LeftHolder(view, viewType, listener);
    }

    public class LeftHolder extends RvHolder<ShoppingCommodityEntity.LeftBean> {

        @BindView(R.id.item_left_name_tv)
        TextView name;

        @BindView(R.id.item_left_amount_tv)
        TextView amount;

        @BindView(R.id.item_left_icon_iv)
        ImageView icon;

        LeftHolder(View itemView, int type, RvListener listener) {
            super(itemView, type, listener);

        }

        @Override
        public void bindHolder(ShoppingCommodityEntity.LeftBean leftBean , int position) {
            name.setText(leftBean.getTypeName());

            // Highlighted rows get the coloured badge, text and icon; all other rows get the grey
            // variants of the same five icons.
            if (position==checkedPosition){
                amount.setBackgroundResource(R.drawable.yuan);
                name.setTextColor(ContextCompat.getColor(mContext, R.color._fea000));
                // Icons cycle every five rows, e.g. position 7 gives 7 % 5 = 2 and shows the
                // solicitude icon.
                if (position%5==0) {
                   icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.gift));
                }else if (position%5==1){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.reward));
                }else if (position%5==2){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.solicitude));
                }else if (position%5==3){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.present));
                }else if (position%5==4){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.all));
                }
            } else {
                amount.setBackgroundResource(R.drawable.yuan_gary);
                name.setTextColor(ContextCompat.getColor(mContext, R.color._cccccc));

                if (position%5==0) {
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.gift_gary));
                }else if (position%5==1){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.reward_gary));
                }else if (position%5==2){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.solicitude_gary));
                }else if (position%5==3){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.present_gary));
                }else if (position%5==4){
                    icon.setImageBitmap(BitmapUtil.readBitmap(mContext,R.drawable.all_gary));
                }
            }

            // INVISIBLE rather than GONE keeps the badge's space in the row, so the layout does
            // not shift when a count becomes zero.
            if (leftBean.getAmount() == 0) {
                amount.setVisibility(View.INVISIBLE);
            } else {
                amount.setVisibility(View.VISIBLE);
                // Counts up to 99 are shown as digits; 100 and above collapse to "···" so the
                // badge stays narrow.
                if (leftBean.getAmount() < 100) {
                    amount.setText(String.valueOf(leftBean.getAmount()));
                } else {
                    amount.setText("···");
                }
            }
        }
    }
}
