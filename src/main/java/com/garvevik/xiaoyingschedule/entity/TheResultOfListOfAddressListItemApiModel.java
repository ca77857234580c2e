/*
 * Maps the address-list response. It keeps only the success flag and the Data list, so Code and
 * Message in the payload are not read into this object.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * Data : [{"AddressId":0,"Name":"string","Sex":1,"Phone":"string","Address":"string","HouseNumber":"string"}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfListOfAddressListItemApiModel {

    private boolean Successful;
    private List<AddressListItemApiModel> Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public List<AddressListItemApiModel> getData() {
        return Data;
    }
}
