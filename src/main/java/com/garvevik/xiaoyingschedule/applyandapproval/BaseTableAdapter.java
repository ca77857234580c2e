/*
 * List adapter for a table: position 0 is a header row, and later positions map to list items
 * shifted down by one. Subclasses supply the row layout, the holder, the view whose background is
 * tinted, and how to fill header and content cells. Rows alternate between two background colors.
 * getCount adds one for the header, so an empty list still shows a single header row.
 */
package com.garvevik.xiaoyingschedule.applyandapproval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvevik.xiaoyingschedule.R;

import java.util.List;

public abstract class BaseTableAdapter<T, V extends BaseTableAdapter.ViewHolder> extends BaseAdapter {
    private LayoutInflater layoutInflater;
    public Context context;
    private List<T> list;

    public BaseTableAdapter(Context context, List<T> list) {

        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // Position 0 is the header and has no item. Position n returns list element n - 1, so
        // position 1 is the first element.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in its tag, so a holder is created only when
        // a new row is inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
            convertView.setTag(createHolder(convertView));
        }
        // Unchecked cast that relies on createHolder always returning the subclass's V.
        initializeViews(position, (V) convertView.getTag());
        return convertView;
    }



    private void initializeViews(int position, V holder) {
        if(position==0)
            setTitle(holder);
        else
            setContent( getItem(position), holder);

        // Even positions, including the header, get _f8f8f8, and odd positions get _ffffff.
        if ( position%2==0 ) {
            getItemLayout(holder).setBackgroundColor(context.getResources().getColor(R.color._f8f8f8));
        } else {
            getItemLayout(holder).setBackgroundColor(context.getResources().getColor(R.color._ffffff));
        }
    }


    public abstract void setTitle(V holder) ;

    public abstract void setContent( T item, V holder) ;

    /**
     * Helpers for subclasses that style header cells darker at 13sp and content cells lighter at
     * 12sp.
     */
    public void setTitle(TextView view,String content){
        view.setText(content);
        view.setTextColor(context.getResources().getColor(R.color._1A1A1A));
        view.setTextSize(13);
    }
    public void setContent(TextView view,String content){
        view.setText(content);
        view.setTextColor(context.getResources().getColor(R.color._8A8A8A));
        view.setTextSize(12);
    }


    public abstract int getLayoutId();

    public abstract V  createHolder(View view);

    public abstract View getItemLayout(V holder) ;

    /**
     * Constructing a holder binds the subclass's annotated view fields from the row view.
     */
    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
