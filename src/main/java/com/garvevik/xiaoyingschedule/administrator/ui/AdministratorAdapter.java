/*
 * Feeds an AbsListView with the items held by AdministratorFragment, showing each item as a single
 * image, in colour when enabled and in grey otherwise. Every call reads fragment.items directly,
 * so the count and contents follow the fragment's current list. Each new cell is sized to the
 * fragment's gridViewItemWidth and gridViewItemHeight.
 */
package com.garvevik.xiaoyingschedule.administrator.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;

public class AdministratorAdapter extends BaseAdapter {
    LayoutInflater li;
    AdministratorFragment fragment;
    public AdministratorAdapter(){

    }

    /**
     * The fragment's Act must already be set, because the inflater is taken from it here.
     */
    public AdministratorAdapter(AdministratorFragment fragment){
        this.li = fragment.Act.getLayoutInflater();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    @Override
    public GlobeData.AdministratorItem getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder itemHolder = null;
        // Inflating, sizing and tagging with an ItemHolder happen only for new views. A reused
        // view gets its holder back from the tag and is just rebound.
        if (view == null) {
            view = li.inflate(R.layout.item_administrator, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(fragment.gridViewItemWidth, fragment.gridViewItemHeight));
            itemHolder = initialView(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder)view.getTag();
        }
        setData(itemHolder, position);
        return view;
    }

    private void setData(ItemHolder itemHolder, int position){
        GlobeData.AdministratorItem item = getItem(position);
        System.out.println("item.isEnable():" + item.isEnable());
        // Both branches set the background and the image, so a recycled cell never keeps the other
        // state's images.
        if(item.isEnable()){
            itemHolder.image.setBackgroundResource(item.getColorfulBg());
            itemHolder.image.setImageResource(item.getColorfulImage());
        }else {
            itemHolder.image.setBackgroundResource(item.getGreyBg());
            itemHolder.image.setImageResource(item.getGreyImage());
        }

    }

    private ItemHolder initialView(View view){

        ItemHolder itemHolder = new ItemHolder();
        itemHolder.image = (ImageView)view.findViewById(R.id.item_administrator_image);

        return itemHolder;
    }
    public class ItemHolder{
        ImageView image;
    }

}
