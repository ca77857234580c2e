/*
 * Holds a paged list response for take-out records. An envelope with a code and a message wraps a
 * page object that holds the records, a MaxId marker, a total count and the page index and size.
 * Each record carries ids, names, a phone number, a time, a remark and a status given both as a
 * number and as an id-name pair. All methods are plain field accessors with no checks.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the notice and financial wrappers, this envelope has no Successful flag, so the outcome
 * can be read only from Code and Message.
 */
public class TheResultOfTakeOutListQueryModel {

    /**
     * Data : {"Records":[{"Id":"38f2719a-8421-48de-a4e2-22cfecbdf0c4","ShopId":null,"ShopName":null,"ProfileId":23339397,"ProfileFace":"","TheTime":"2017-06-08 10:00","TheRemark":"666","Status":5,"StatusName":null,"StatusStr":{"Id":5,"Name":"已取货"},"CreateTime":"2017-06-01 17:27","UpdateTime":"2017-06-01 17:27","IsDeleted":0,"Shop":null}],"MaxId":"38f2719a-8421-48de-a4e2-22cfecbdf0c4","TotalCount":1,"PageIndex":0,"PageSize":0}
     * Code : 200
     * Message : OK
     */

    private TakeOutListQueryModel Data;
    private int Code;
    private String Message;

    public TakeOutListQueryModel getData() {
        return Data;
    }

    public void setData(TakeOutListQueryModel Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Page of records plus paging data; in the sample TotalCount is 1 and one record is present.
     */
    public static class TakeOutListQueryModel {
        /**
         * Records : [{"Id":"38f2719a-8421-48de-a4e2-22cfecbdf0c4","ShopId":null,"ShopName":null,"ProfileId":23339397,"ProfileFace":"","TheTime":"2017-06-08 10:00","TheRemark":"666","Status":5,"StatusName":null,"StatusStr":{"Id":5,"Name":"已取货"},"CreateTime":"2017-06-01 17:27","UpdateTime":"2017-06-01 17:27","IsDeleted":0,"Shop":null}]
         * MaxId : 38f2719a-8421-48de-a4e2-22cfecbdf0c4
         * TotalCount : 1
         * PageIndex : 0
         * PageSize : 0
         */

        private String MaxId;
        /**
         * Records stays null until set; in the sample MaxId equals the Id of the only record.
         */
        private List<TakeOutListModel> Records;
        private int TotalCount;
        /**
         * PageIndex and PageSize are ints that read 0 when unset. The sample also reports 0 for
         * both, so a page size of zero here does not by itself mean an empty page.
         */
        private int PageIndex;
        private int PageSize;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public String getMaxId() {
            return MaxId;
        }

        public void setMaxId(String MaxId) {
            this.MaxId = MaxId;
        }

        public List<TakeOutListModel> getRecords() {
            return Records;
        }

        public void setRecords(List<TakeOutListModel> Records) {
            this.Records = Records;
        }

        /**
         * One record. It implements Serializable, and its only field that is neither primitive nor
         * String is StatusStr, a KeyValue that is also Serializable, so a filled record can go
         * through Java serialization.
         */
        public static class TakeOutListModel implements Serializable {
            /**
             * Id : 38f2719a-8421-48de-a4e2-22cfecbdf0c4
             * ShopId : null
             * ShopName : null
             * ProfileId : 23339397
             * ProfileFace :
             * TheTime : 2017-06-08 10:00
             * TheRemark : 666
             * Status : 5
             * StatusName : null
             * StatusStr : {"Id":5,"Name":"已取货"}
             * CreateTime : 2017-06-01 17:27
             * UpdateTime : 2017-06-01 17:27
             * IsDeleted : 0
             * Shop : null
             */

            private String Id;
            /**
             * The record keeps nine fields. Sample keys such as ShopId, ProfileId, CreateTime and
             * IsDeleted have no field here, while ProfileName, TheName, TheShopName and ThePhone
             * do not appear in the sample.
             */
            private String ProfileName;
            private String TheName;
            private String TheShopName;
            private String ThePhone;
            private String TheTime;
            private String TheRemark;
            /**
             * Status and StatusStr both describe the state: in the sample Status is 5 and
             * StatusStr holds Id 5 with a text name. Nothing here keeps them in step, so setting
             * one leaves the other unchanged.
             */
            private int Status;
            private KeyValue StatusStr;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getProfileName() {
                return ProfileName;
            }

            public void setProfileName(String ProfileName) {
                this.ProfileName = ProfileName;
            }

            public String getTheName() {
                return TheName;
            }

            public void setTheName(String TheName) {
                this.TheName = TheName;
            }

            public String getTheShopName() {
                return TheShopName;
            }

            public void setTheShopName(String TheShopName) {
                this.TheShopName = TheShopName;
            }

            public String getThePhone() {
                return ThePhone;
            }

            public void setThePhone(String ThePhone) {
                this.ThePhone = ThePhone;
            }

            public String getTheTime() {
                return TheTime;
            }

            public void setTheTime(String TheTime) {
                this.TheTime = TheTime;
            }

            public String getTheRemark() {
                return TheRemark;
            }

            public void setTheRemark(String TheRemark) {
                this.TheRemark = TheRemark;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public KeyValue getStatusStr() {
                return StatusStr;
            }

            public void setStatusStr(KeyValue StatusStr) {
                this.StatusStr = StatusStr;
            }

            /**
             * Pair of a numeric id and its display name; it is Serializable so it can travel
             * inside a serialized record.
             */
            public static class KeyValue implements Serializable {
                /**
                 * Id : 5
                 * Name : 已取货
                 */

                private int Id;
                private String Name;

                public int getId() {
                    return Id;
                }

                public void setId(int Id) {
                    this.Id = Id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }

        }
    }
}
