package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * An existing address handed to the edit screen through a Bundle, hence Serializable. An empty
 * AddressId makes the edit screen add a new address instead of updating one.
 */
public class AddressRequest implements Serializable {

    private String AddressId;
    private String Name;
    private int Sex;
    private String Phone;
    private String Address;
    private String HouseNumber;

    public AddressRequest(String addressId, String name, int sex, String phone, String address, String houseNumber) {
        AddressId = addressId;
        Name = name;
        Sex = sex;
        Phone = phone;
        Address = address;
        HouseNumber = houseNumber;
    }

    public String getAddressId() {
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
