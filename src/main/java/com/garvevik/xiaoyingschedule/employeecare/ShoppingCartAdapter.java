/*
 * Shows the shopping cart in a RecyclerView, one row per ShoppingCommodityEntity.RightBean, with
 * its name, line total, amount and plus/minus buttons. The adapter keeps the caller's list by
 * reference, so changes made elsewhere appear on the next bind. After an amount changes,
 * updateItem tells the view which row to redraw. Button taps do not change the list themselves:
 * they post a CartEvent on the default EventBus for a subscriber to apply.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ShoppingCommodityEntity;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller rather than copied, so getItemCount and binding always read its
     * current contents.
     */
    private List<ShoppingCommodityEntity.RightBean> mCommodityList;
    private LayoutInflater mLayoutInflater;


    /**
     * Checks every row whose menu id equals foodId. A matching row whose amount has dropped to 0
     * is reported as removed and the whole list is refreshed; otherwise only that row is redrawn.
     */
    public void updateItem(String foodId) {
        if (mCommodityList.size() == 0)
            return;
        for (int i = 0; i < mCommodityList.size(); i++) {
            if (mCommodityList.get(i).getMenuBean().getMenuId().equals(foodId)) {
                if (mCommodityList.get(i).getAmount() == 0) {
                    notifyItemRemoved(i);
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(i);
                }
            }

        }
    }

    public ShoppingCartAdapter(Context context, List<ShoppingCommodityEntity.RightBean> commodityList) {
        this.mContext = context;
        this.mCommodityList = commodityList;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_shopping_cart_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShoppingCommodityEntity.RightBean commodity = mCommodityList.get(position);
        holder.commodityName.setText(commodity.getMenuBean().getName());
        // The line total is unit price times amount, for example 12.5 × 3 = 37.5, then formatted
        // by MyTextUtils.
        double total = commodity.getMenuBean().getPrice() * commodity.getAmount();
        holder.commodityTotalPrice.setText(MyTextUtils.formatPrice(mContext, total));


        // The add button is disabled once the amount reaches the stock qty, for example amount 5
        // with qty 5.
        if (mCommodityList.get(position).getAmount() == mCommodityList.get(position).getMenuBean().getQty()) {
            holder.addIv.setEnabled(false);
        } else {
            holder.addIv.setEnabled(true);
        }

        holder.commodityTotalAmount.setText(String.valueOf(commodity.getAmount()));

        holder.addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stock is checked again on tap. The first CartEvent argument is 0 here and 1 on
                // the minus button, and at the limit a toast is shown instead of posting.
                if (mCommodityList.get(position).getAmount() < mCommodityList.get(position).getMenuBean().getQty())
                    EventBus.getDefault().post(new CartEvent(0, mCommodityList.get(position).getMenuBean().getMenuId(), mCommodityList.get(position).getMenuBean().getMenuTypeId(), 2));
                else ToastUtil.showToast("库存不足");
            }
        });

        holder.minusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts with no check on the current amount.
                EventBus.getDefault().post(new CartEvent(1, mCommodityList.get(position).getMenuBean().getMenuId(), mCommodityList.get(position).getMenuBean().getMenuTypeId(), 2));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommodityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_order_name_tv)
        TextView commodityName;
        @BindView(R.id.item_order_total_price_tv)
        TextView commodityTotalPrice;
        @BindView(R.id.item_order_minus_iv)
        ImageView minusIv;
        @BindView(R.id.item_order_amount_tv)
        TextView commodityTotalAmount;
        @BindView(R.id.item_order_add_iv)
        ImageView addIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
