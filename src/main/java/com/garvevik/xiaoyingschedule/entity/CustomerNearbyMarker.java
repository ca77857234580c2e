/*
 * Groups the CustomerNearby entries that share one Baidu Maps LatLng point and adds a selected
 * flag, so a single point can stand for several customers. It does not implement Serializable.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class CustomerNearbyMarker {
    private LatLng latLng;
    private List<CustomerNearby> customers;
    private boolean selected;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public List<CustomerNearby> getCustomers() {
        return customers;
    }

    public void setCustomers(List<CustomerNearby> customers) {
        this.customers = customers;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
