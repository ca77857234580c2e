/*
 * Wraps an API response whose payload is one company's profile card, along with the int code,
 * message and success flag that BaseModel requires. Unlike the tree response, it is not
 * Parcelable. The card and its nested type are plain holders with getters and setters and no
 * conversion logic. The card keeps its details as strings and carries two lists: description
 * entries of type NewIntroduce and certificate images.
 */
package com.garvevik.xiaoyingschedule.entity;

import com.garvevik.xiaoyingschedule.base.BaseModel;

import java.util.List;

public class CompanyCardApiModel implements BaseModel {


    private CompanyCard Data;

    private int Code;
    private String Message;
    private boolean Successful;

    /**
     * Returns the stored card object itself, so changes made through it show up in this response.
     */
    public CompanyCard getData() {
        return Data;
    }

    public void setData(CompanyCard Data) {
        this.Data = Data;
    }

    @Override
    public int getCode() {
        return Code;
    }

    @Override
    public void setCode(int Code) {
        this.Code = Code;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String Message) {
        this.Message = Message;
    }

    @Override
    public boolean isSuccessful() {
        return Successful;
    }

    @Override
    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    /**
     * Company card payload. Its own String Code is a separate field from the outer response's int
     * Code; setting one never touches the other.
     */
    public static class CompanyCard {

        private String Code;
        /**
         * Only one logo URL is kept, with no raw counterpart, unlike certificates, which keep two.
         */
        private String LogoFormatUrl;
        private String Name;
        private String Email;
        private String Stockholders;
        private String LawAgent;
        /**
         * MastPhones and ReservePhones are single strings; nothing here parses or splits them,
         * despite the plural names.
         */
        private String MastPhones;
        private String ReservePhones;
        private String Url;
        private String Address;
        private String Fax;
        /**
         * Both lists are null until set, so code that iterates them must handle null as well as
         * empty.
         */
        private List<NewIntroduce> Descriptions;
        private List<CertificatesBean> Certificates;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getLogoFormatUrl() {
            return LogoFormatUrl;
        }

        public void setLogoFormatUrl(String LogoFormatUrl) {
            this.LogoFormatUrl = LogoFormatUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getStockholders() {
            return Stockholders;
        }

        public void setStockholders(String Stockholders) {
            this.Stockholders = Stockholders;
        }

        public String getLawAgent() {
            return LawAgent;
        }

        public void setLawAgent(String LawAgent) {
            this.LawAgent = LawAgent;
        }

        public String getMastPhones() {
            return MastPhones;
        }

        public void setMastPhones(String MastPhones) {
            this.MastPhones = MastPhones;
        }

        public String getReservePhones() {
            return ReservePhones;
        }

        public void setReservePhones(String ReservePhones) {
            this.ReservePhones = ReservePhones;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getFax() {
            return Fax;
        }

        public void setFax(String Fax) {
            this.Fax = Fax;
        }

        public List<NewIntroduce> getDescriptions() {
            return Descriptions;
        }

        public void setDescriptions(List<NewIntroduce> Descriptions) {
            this.Descriptions = Descriptions;
        }

        public List<CertificatesBean> getCertificates() {
            return Certificates;
        }

        public void setCertificates(List<CertificatesBean> Certificates) {
            this.Certificates = Certificates;
        }

        /**
         * One certificate image, kept as an ID plus two URLs; FormatUrl and RawUrl are stored side
         * by side, and neither is derived from the other.
         */
        public static class CertificatesBean {

            private String ID;
            private String FormatUrl;
            private String RawUrl;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getFormatUrl() {
                return FormatUrl;
            }

            public void setFormatUrl(String FormatUrl) {
                this.FormatUrl = FormatUrl;
            }

            public String getRawUrl() {
                return RawUrl;
            }

            public void setRawUrl(String RawUrl) {
                this.RawUrl = RawUrl;
            }
        }
    }
}
