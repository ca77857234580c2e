package com.garvevik.xiaoyingschedule.entity;

/**
 * 收货地址列表中的一项（员工关怀下单时选择的地址）。
 *
 * AddressId : 0
 * Name : string
 * Sex : 1
 * Phone : string
 * Address : string
 * HouseNumber : string
 */
public class AddressListItemApiModel {

    private long AddressId;
    private String Name;
    /**
     * 1 = 男, anything else reads as 女.
     */
    private int Sex;
    private String Phone;
    private String Address;
    private String HouseNumber;

    public long getAddressId() {
        return AddressId;
    }

    public String getName() {
        return Name;
    }

    public int getSex() {
        return Sex;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAddress() {
        return Address;
    }

    public String getHouseNumber() {
        return HouseNumber;
    }
}
