/*
 * Binds a list of ModelFinancialNews to rows of the item_financial_news layout, each showing an
 * image resource, a title and a summary text. A row view is inflated only when the list hands in
 * no recycled view, and its three child views are cached in a ViewHolder kept as the view's tag so
 * later binds skip the lookups.
 */
package com.garvevik.xiaoyingschedule.financialservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.ModelFinancialNews;

import java.util.List;

/**
 * 金融服务首页的资讯列表：配图、标题、摘要。
 */
public class FinancialServiceNewsAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ModelFinancialNews> list;

    public FinancialServiceNewsAdapter(FinancialServiceActivity activity, List<ModelFinancialNews> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows; getItem and getView assume the
        // list is set.
        return list == null ? 0 : list.size();
    }

    @Override
    public ModelFinancialNews getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with attachToRoot false lets the parent supply layout params while the list
        // view itself adds the row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_financial_news, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_financial_news_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_financial_news_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_financial_news_content);
            convertView.setTag(holder);
        } else {
            // The tag was set when this row was first inflated, so a recycled view always carries
            // a holder of this type.
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, overwriting whatever a recycled row showed for
        // an earlier position.
        ModelFinancialNews news = list.get(position);
        holder.image.setImageResource(news.getImg());
        holder.title.setText(news.getTitle());
        holder.content.setText(news.getContent());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView content;
    }
}
