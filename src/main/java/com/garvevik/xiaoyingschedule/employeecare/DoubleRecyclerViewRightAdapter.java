/*
 * Right-hand list of the two-list shopping screen. It mixes title rows with food rows, each
 * carrying a menu bean with photo, name, description, price and stock. The view type (0 title, 1
 * food) selects both the layout and the holder class. Food rows show add and minus controls driven
 * by each bean's chosen amount. The amount methods edit beans in the shared list, matching them by
 * menu id. Every click on a food row, its add icon or its minus icon goes to one
 * OnRightAdapterClickListener along with the clicked view. That listener must therefore be set
 * before any click is handled.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ShoppingCommodityEntity;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.util.List;

public class DoubleRecyclerViewRightAdapter extends RvAdapter<ShoppingCommodityEntity.RightBean> {

    /**
     * Only beans with a menu bean (food rows) are reset; title rows carry no amount to clear.
     */
    public void clearAmount() {
        for (ShoppingCommodityEntity.RightBean rightBean : list) {
            if (rightBean.getMenuBean() != null) {
                rightBean.setAmount(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Increments the first food row whose menu id matches and refreshes just that row. Title rows
     * are skipped by the null check before the id comparison.
     */
    public void addAmount(String rightPosition) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMenuBean() != null && list.get(i).getMenuBean().getMenuId().equals(rightPosition)) {
                Log.d("addAmount", " = " + list.get(i).getAmount());
                list.get(i).setAmount(list.get(i).getAmount() + 1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void minusAmount(String rightposition) {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMenuBean() != null && list.get(i).getMenuBean().getMenuId().equals(rightposition)) {
                // The count floors at zero, e.g. 1 or 0 both become 0.
                list.get(i).setAmount(list.get(i).getAmount() - 1 <= 0 ? 0 : list.get(i).getAmount() - 1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Receiver of every food-row click; the view argument tells a row click from an add or minus
     * click.
     */
    OnRightAdapterClickListener mOnRightAdapterClickListener;

    /**
     * Implementations get the clicked view, the bound bean and the position captured when the row
     * was bound.
     */
    public interface OnRightAdapterClickListener {
        void onRightClick(View view, ShoppingCommodityEntity.RightBean rightBean, int position);
    }

    public void setOnRightAdapterClickListener(OnRightAdapterClickListener onRightAdapterClickListener) {
        mOnRightAdapterClickListener = onRightAdapterClickListener;
    }

    /**
     * Unlike addAmount, this sets the count on every matching food row rather than only the first,
     * then redraws the whole list even when nothing matched.
     */
    public void setAmount(String id, int amount) {
        for (ShoppingCommodityEntity.RightBean rightBean : list) {
            if (rightBean.getMenuBean() != null && rightBean.getMenuBean().getMenuId().equals(id)) {
                rightBean.setAmount(amount);
            }
        }
        notifyDataSetChanged();
    }

    public DoubleRecyclerViewRightAdapter(Context mContext, List<ShoppingCommodityEntity.RightBean> list, RvListener listener) {
        super(mContext, list, listener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Must stay in step with getItemViewType and getHolder: type 0 is a title row, any other
        // type is a food row.
        return viewType == 0 ? R.layout.item_double_recycler_view_right_title : R.layout.item_double_recycler_view_right;
    }

    @Override
    public int getItemViewType(int position) {
        // Title beans map to 0 and all others to 1. Food beans are expected to carry a menu bean,
        // because RightFoodHolder reads it without a null check.
        return list.get(position).isTitle() ? 0 : 1;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {

        // The holder class chosen here must match the layout from getLayoutId, or view binding
        // fails on the missing ids.
        return viewType == 0 ? new RightTitleHolder(view, viewType, listener) : new RightFoodHolder(view, viewType, listener);
    }

    public class RightTitleHolder extends RvHolder<ShoppingCommodityEntity.RightBean> {

        @BindView(R.id.item_right_title_tv)
        TextView mItemRightTitleTv;

        public RightTitleHolder(View itemView, int type, RvListener listener) {
            super(itemView, type, listener);
        }

        @Override
        public void bindHolder(ShoppingCommodityEntity.RightBean rightBean, int position) {
            mItemRightTitleTv.setText(rightBean.getTitleName());
        }
    }

    public class RightFoodHolder extends RvHolder<ShoppingCommodityEntity.RightBean> {

        @BindView(R.id.item_commodity_layout)
        ConstraintLayout itemLayout;

        @BindView(R.id.item_right_icon_iv)
        ImageView mItemRightIconIv;

        @BindView(R.id.item_right_name_tv)
        TextView mItemRightNameTv;

        @BindView(R.id.item_right_description_tv)
        TextView mItemRightDescriptionTv;

        @BindView(R.id.item_right_price_tv)
        TextView mItemRightPriceTv;

        @BindView(R.id.item_right_add_iv)
        ImageView mItemRightAddIv;

        @BindView(R.id.item_right_amount_tv)
        TextView mItemRightAmountTv;

        @BindView(R.id.item_right_minus_iv)
        ImageView mItemRightMinusIv;

        @BindView(R.id.item_right_sold_out_tv)
        TextView mItemRightSoldOutTv;

        public RightFoodHolder(View itemView, int type, RvListener listener) {
            super(itemView, type, listener);
        }

        @Override
        public void bindHolder(final ShoppingCommodityEntity.RightBean rightBean, final int position) {

            // With no photos, the literal "0" is passed to ImageLoader unchanged.
            String imageUrl = "0";
            if (rightBean.getMenuBean().getPhotoUrls() != null && rightBean.getMenuBean().getPhotoUrls().size() > 0) {
                // Only the first photo is used, sized 85 by 75 density-independent units converted
                // to pixels. For example, density 1.5 gives 127.5 and 112.5, which the int casts
                // truncate to 127 and 112.
                imageUrl =  "http://img.example/"
                        + FormatImageUrlUtil.formatIntentImages(rightBean.getMenuBean().getPhotoUrls().get(0),(int) (85.0f * MeasureUtil.getDensity(mContext)), (int) (75.0f * MeasureUtil.getDensity(mContext)), "m");
            }
            ImageLoader.displayImage(imageUrl, mItemRightIconIv);
            mItemRightNameTv.setText(rightBean.getMenuBean().getName());
            mItemRightDescriptionTv.setText(rightBean.getMenuBean().getDescribe());

            double price = rightBean.getMenuBean().getPrice();
            mItemRightPriceTv.setText(MyTextUtils.formatPrice(mContext, price));

            // Stock of zero shows the sold-out label and hides add. The block below runs
            // afterwards and re-shows amount and minus whenever the chosen amount is above zero,
            // e.g. stock 0 with amount 2 keeps minus and the count visible.
            if (rightBean.getMenuBean().getQty() == 0) {
                mItemRightAddIv.setVisibility(View.GONE);
                mItemRightAmountTv.setVisibility(View.GONE);
                mItemRightMinusIv.setVisibility(View.GONE);
                mItemRightSoldOutTv.setVisibility(View.VISIBLE);
            } else {
                mItemRightAddIv.setVisibility(View.VISIBLE);
                mItemRightSoldOutTv.setVisibility(View.GONE);
            }


            // Amount and minus appear only once something is chosen. For example, amount 3 against
            // stock 3 shows "3" and, by the next check, disables add.
            if (rightBean.getAmount() > 0) {
                mItemRightAmountTv.setVisibility(View.VISIBLE);
                mItemRightMinusIv.setVisibility(View.VISIBLE);
                mItemRightAmountTv.setText(String.valueOf(rightBean.getAmount()));
            } else {
                mItemRightAmountTv.setVisibility(View.GONE);
                mItemRightMinusIv.setVisibility(View.GONE);
            }

            // Add is disabled once the amount reaches or exceeds the stock.
            if (rightBean.getAmount() >= rightBean.getMenuBean().getQty()) {
                mItemRightAddIv.setEnabled(false);
            } else {
                mItemRightAddIv.setEnabled(true);
            }


            // Every one of the three listeners passes the same bean and bind-time position, so the
            // receiver must branch on the view's id.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRightAdapterClickListener.onRightClick(v, rightBean, position);
                }
            });
            mItemRightAddIv.setOnClickListener(view -> {
                mOnRightAdapterClickListener.onRightClick(view, rightBean, position);
            });

            mItemRightMinusIv.setOnClickListener(view -> {
                mOnRightAdapterClickListener.onRightClick(view, rightBean, position);
            });

        }
    }
}
