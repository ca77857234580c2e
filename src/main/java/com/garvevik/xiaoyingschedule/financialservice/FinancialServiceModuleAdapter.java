/*
 * Feeds a grid of financial product cells from a list of ModelFinancialModule, one cell per item,
 * each showing an icon resource, a name and a five-symbol star rating. getView inflates
 * item_financial_module only when no recycled view is handed in, caches the three child views in a
 * ViewHolder stored as the view's tag, and then rebinds every field from the item at that
 * position.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ModelFinancialModule;

import java.util.List;

/**
 * 金融产品宫格（企业 / 个人）：图标、名称和推荐星级。
 */
public class FinancialServiceModuleAdapter extends BaseAdapter {

    /**
     * Fixed width of the rating string: every cell shows exactly this many symbols, filled or
     * hollow.
     */
    private static final int MAX_STAR = 5;

    private LayoutInflater layoutInflater;
    private List<ModelFinancialModule> list;

    public FinancialServiceModuleAdapter(FinancialServiceActivity activity, List<ModelFinancialModule> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells instead of throwing, so the grid shows nothing; getItem
        // and getView still index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public ModelFinancialModule getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh cell pays for inflation and the findViewById lookups; a recycled cell
        // reuses the holder saved in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_financial_module, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_financial_module_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_financial_module_name);
            holder.star = (TextView) convertView.findViewById(R.id.item_financial_module_star);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled cell still shows the previous
        // item's icon, name and stars.
        ModelFinancialModule module = list.get(position);
        holder.image.setImageResource(module.getImg());
        holder.name.setText(module.getName());
        StringBuilder stars = new StringBuilder();
        // Clamps the rating into 0..MAX_STAR so out-of-range data still yields five symbols: 7
        // becomes 5 (★★★★★), -2 becomes 0 (☆☆☆☆☆), and 3 gives ★★★☆☆.
        int count = Math.max(0, Math.min(MAX_STAR, module.getStarCount()));
        for (int i = 0; i < MAX_STAR; i++) {
            stars.append(i < count ? '★' : '☆');
        }
        holder.star.setText(stars.toString());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView name;
        TextView star;
    }
}
