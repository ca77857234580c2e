/*
 * A mutable Serializable holder of a company's name, tax number, phone and address. It is filled
 * through setters and read back through getters.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;

/**
 * 金融服务申请中的企业信息。Part of the Serializable FinancialApplyDetail.
 *
 * FirmInfo : {"FirmName":"string","TaxNo":"string","PhoneNum":"string","Address":"string"}
 */
public class FirmInfo implements Serializable {

    /**
     * All four fields start null and stay null until their setter runs. No setter checks content
     * or format, so empty text is stored as given.
     */
    private String FirmName;
    private String TaxNo;
    private String PhoneNum;
    private String Address;

    public String getFirmName() {
        return FirmName;
    }

    public void setFirmName(String firmName) {
        FirmName = firmName;
    }

    public String getTaxNo() {
        return TaxNo;
    }

    public void setTaxNo(String taxNo) {
        TaxNo = taxNo;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
