/*
 * Carries the short form of a customer used for list entries: id, names, phone, principal name and
 * an IsPrincipal value, as a serializable bean of getter and setter pairs with no logic.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

public class CustomerListItem implements Serializable {
    private String CustomerId;
    private String CustomerName;
    private String RemarkName;
    private String Phone;
    private String PrincipalName;
    /**
     * Held as an int rather than a boolean, so the setter accepts any value and nothing here
     * limits it to particular codes. An item whose value was never set reads as 0.
     */
    private int IsPrincipal;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPrincipalName() {
        return PrincipalName;
    }

    public void setPrincipalName(String principalName) {
        PrincipalName = principalName;
    }

    public int getIsPrincipal() {
        return IsPrincipal;
    }

    public void setIsPrincipal(int isPrincipal) {
        IsPrincipal = isPrincipal;
    }
}
