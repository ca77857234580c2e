/*
 * Mutable holder that pairs one letter key with the customers filed under it. Both fields are null
 * until their setters are called.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 客户列表中按拼音首字母分的一组：字母和该组的客户。
 */
public class CustomerModel {

    private String key;
    private List<ApiResultOfCustomers.Customer> customerList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ApiResultOfCustomers.Customer> getCustomerList() {
        return customerList;
    }

    /**
     * Stores the given list itself, so later edits to that list show in this group.
     */
    public void setCustomerList(List<ApiResultOfCustomers.Customer> customerList) {
        this.customerList = customerList;
    }
}
