/*
 * Feeds a list of Address entries to a ListView, one row per entry showing its name together with
 * its city and district. getView reuses a recycled row when one is given and keeps the row's
 * TextViews in an ItemHolder stored as the view tag. So findViewById runs only once per inflated
 * row.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Address;

import java.util.List;

public class AddressSearcherAddressListAdapter extends BaseAdapter {
    private LayoutInflater li;
    /**
     * Kept for getString when formatting the city and district text.
     */
    Activity Act;
    private List<Address> addresses;

    public AddressSearcherAddressListAdapter(Activity activity, List<Address> addresses) {
        this.addresses = addresses;
        Act = activity;
        li = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        // A new row is inflated and its holder attached as the tag only when there is nothing to
        // recycle; a recycled row must already carry an ItemHolder from this adapter.
        if (convertView == null) {
            convertView = li.inflate(R.layout.item_filter_address_searcher_address, parent, false);
            itemHolder = initialView(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        setData(position, itemHolder);
        return convertView;
    }

    private ItemHolder initialView(View convertView) {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.nameTv = (TextView) convertView.findViewById(R.id.address_searcher_address_item_name_tv);
        itemHolder.cityAndDistrictTv = (TextView) convertView.findViewById(R.id.address_searcher_address_item_city_district_tv);
        return itemHolder;
    }

    private void setData(int position, ItemHolder itemHolder) {
        Address address = getItem(position);
        itemHolder.nameTv.setText(address.getName());
        // The city and district are passed, in that order, as the format arguments of the
        // something_something string resource.
        itemHolder.cityAndDistrictTv.setText(String.format(Act.getString(R.string.something_something), address.getCity(), address.getDistrict()));
    }

    private class ItemHolder {
        private TextView nameTv, cityAndDistrictTv;
    }
}
