/*
 * Callback through which an edited AddressRequest is handed to its implementer.
 */
package com.garvevik.xiaoyingschedule.employeecare;

import com.garvevik.xiaoyingschedule.entity.AddressRequest;

public interface OnEditAddress {

    public void editAddress(AddressRequest addressRequest);
}
