/*
 * Maps the company registration detail reply. Data holds the company's codes, name, logo and site
 * URLs, address, shareholders, phone numbers, certificate images and description sections; only
 * Data is mapped at the top level. The detail model has setters for its displayed text and URLs,
 * and DescriptionsBean has a public constructor, so sections can also be built and edited locally
 * as well as parsed.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 企业注册信息（企业信息详情页）。
 *
 * Data : {"Code":"string","ParentCode":"string","Name":"string","LOGFormatUrl":"string","Url":"string","Address":"string","Stockholders":"string","MastPhones":"string","ReservePhones":"string","Certificates":[{"ID":"string","FormatUrl":"string"}],"Descriptions":[{"ID":"string","Title":"string","DescContent":"string"}]}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfCompanyRegisteApiModel {

    private CompanyRegisteApiModel Data;

    public CompanyRegisteApiModel getData() {
        return Data;
    }

    /**
     * Code is the company code here, not a result code.
     */
    public static class CompanyRegisteApiModel {

        private String Code;
        private String ParentCode;
        private String Name;
        private String LOGFormatUrl;
        private String Url;
        private String Address;
        private String Stockholders;
        /**
         * Both phone fields are single strings, not lists, even though the key names are plural.
         */
        private String MastPhones;
        private String ReservePhones;
        private List<CertificatesBean> Certificates;
        private List<DescriptionsBean> Descriptions;

        public String getCode() {
            return Code;
        }

        public String getParentCode() {
            return ParentCode;
        }

        public String getName() {
            return Name;
        }

        /**
         * Name, logo URL, site URL, address, shareholders and both phone fields have setters and
         * can be overwritten in place. Code, ParentCode and the two lists are read-only.
         */
        public void setName(String name) {
            Name = name;
        }

        public String getLOGFormatUrl() {
            return LOGFormatUrl;
        }

        public void setLOGFormatUrl(String lOGFormatUrl) {
            LOGFormatUrl = lOGFormatUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getStockholders() {
            return Stockholders;
        }

        public void setStockholders(String stockholders) {
            Stockholders = stockholders;
        }

        public String getMastPhones() {
            return MastPhones;
        }

        public void setMastPhones(String mastPhones) {
            MastPhones = mastPhones;
        }

        public String getReservePhones() {
            return ReservePhones;
        }

        public void setReservePhones(String reservePhones) {
            ReservePhones = reservePhones;
        }

        /**
         * Both lists are exposed directly, so changes to a returned list or its beans change this
         * model.
         */
        public List<CertificatesBean> getCertificates() {
            return Certificates;
        }

        public List<DescriptionsBean> getDescriptions() {
            return Descriptions;
        }

        /**
         * 资质证书图片。
         */
        public static class CertificatesBean {

            /**
             * ID names the certificate; FormatUrl is the address of its image.
             */
            private String ID;
            private String FormatUrl;

            public String getID() {
                return ID;
            }

            public String getFormatUrl() {
                return FormatUrl;
            }
        }

        /**
         * 企业介绍段落：标题和内容。
         */
        public static class DescriptionsBean {

            private String ID;
            private String Title;
            private String DescContent;

            /**
             * Lets a section be created locally, e.g. new DescriptionsBean(null, "Title", "Text"),
             * alongside sections parsed from the reply. Only DescContent can be changed after
             * construction.
             */
            public DescriptionsBean(String ID, String title, String descContent) {
                this.ID = ID;
                Title = title;
                DescContent = descContent;
            }

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }

            public String getDescContent() {
                return DescContent;
            }

            public void setDescContent(String descContent) {
                DescContent = descContent;
            }
        }
    }
}
