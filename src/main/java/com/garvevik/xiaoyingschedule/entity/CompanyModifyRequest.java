/*
 * Carries the fields used to change a company's details, as public fields that callers set
 * directly.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class CompanyModifyRequest {

    /**
     * String fields start as empty strings, so an unset field holds "" rather than null; the two
     * lists start as null.
     */
    public String code = "";
    public String parentCode ="";
    public String logoFormatUrl  ="";
    public String name ="";
    public String stockholders ="";
    public String mastPhones  ="";//主要电话
    public String reservePhones ="";
    public String url ="";
    public String address ="";
    public List<String> descriptions =null;
    public List<String> certificates =null;

    public CompanyModifyRequest() {
    }

    /**
     * Assigns every argument as given, so passing null here replaces the empty-string defaults
     * with null.
     */
    public CompanyModifyRequest(String code, String parentCode, String logoFormatUrl, String name, String stockholders, String mastPhones, String reservePhones, String url, String address, List<String> descriptions, List<String> certificates) {
        this.code = code;
        this.parentCode = parentCode;
        this.logoFormatUrl = logoFormatUrl;
        this.name = name;
        this.stockholders = stockholders;
        this.mastPhones = mastPhones;
        this.reservePhones = reservePhones;
        this.url = url;
        this.address = address;
        this.descriptions = descriptions;
        this.certificates = certificates;
    }
}
