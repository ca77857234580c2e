/*
 * Lists the items being ordered, one row per item, showing its picture, name, count and line
 * price. A divider is drawn under every row except the last. The adapter only reads the list it is
 * given. Each ViewHolder binds its views with ButterKnife when it is created.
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
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;
import com.garvevik.xiaoyingschedule.utils.MeasureUtil;
import com.garvevik.xiaoyingschedule.utils.MyTextUtils;

import java.util.List;

public class EmployeeSubmitOrderGoodsAdapter extends RecyclerView.Adapter<EmployeeSubmitOrderGoodsAdapter.ViewHolder> {
    private final String TAG = "EmployeeSubmitOrderGoodsAdapter";
    private List<ShoppingCommodityEntity.RightBean> businessCards;
    private Context context;

    public EmployeeSubmitOrderGoodsAdapter(Context context, List<ShoppingCommodityEntity.RightBean> businessCards) {
        this.context = context;
        this.businessCards = businessCards;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return businessCards != null ? businessCards.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_order_goods, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ShoppingCommodityEntity.RightBean food = businessCards.get(position);

        // Uses the item's first photo URL, passed through FormatImageUrlUtil with 300, so each
        // item needs at least one photo URL. It is loaded at 55 density units square converted to
        // pixels, so a density of 2.0 gives 110 by 110.
        ImageLoader.displayImage("http://img.schedule-app.example/" + FormatImageUrlUtil.formatIntentImages(food.getMenuBean().getPhotoUrls().get(0), 300), holder.pictureIv, (int) (55 * MeasureUtil.getDensity(context)), (int) (55 * MeasureUtil.getDensity(context)));
        holder.nameTv.setText(food.getMenuBean().getName());
        holder.countTv.setText(String.format(context.getString(R.string.submit_order_food_count), food.getAmount()));
        // Line price is unit price times amount, for example 12.5 times 3 gives 37.5 before
        // formatting.
        holder.priceTv.setText(MyTextUtils.formatPrice(context, food.getMenuBean().getPrice() * food.getAmount()));

        // With three rows, positions 0 and 1 show the divider and position 2 hides it. Both
        // branches set visibility because recycled holders keep their last state.
        if (position < getItemCount() - 1) {
            holder.splitLineTv.setVisibility(View.VISIBLE);
        } else {
            holder.splitLineTv.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.submit_order_food_item_picture_iv)
        ImageView pictureIv;
        @BindView(R.id.submit_order_food_item_name_tv)
        TextView nameTv;
        @BindView(R.id.submit_order_food_item_count_tv)
        TextView countTv;
        @BindView(R.id.submit_order_food_item_price_tv)
        TextView priceTv;
        @BindView(R.id.submit_order_food_item_split_line_tv)
        View splitLineTv;

        /**
         * Binds the annotated fields to this row's views once, when the holder is created.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
