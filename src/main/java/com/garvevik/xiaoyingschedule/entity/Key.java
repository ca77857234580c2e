/*
 * Holds one lock access record as a tree of plain beans. The outer record names a room and an
 * order, a lock id, an address, a photo, begin, end and actual end times, the key details and an
 * int identity. KeyInfoBean carries the key, password and state values for the lock, and
 * LockVersionBean inside it carries five int protocol values. Times and dates are kept as strings
 * and nothing here parses them; each accessor only stores or returns its field. The only logic is
 * LockVersionBean.toString, which turns those five ints into JSON text.
 */
package com.garvevik.xiaoyingschedule.entity;

import org.json.JSONException;
import org.json.JSONObject;

//bean 密码锁网络数据对象
public class Key {

    private String RoomId;

    private String OrderId;

    /**
     * Stored here as an int, while KeyInfoBean keeps its own LockId; nothing in this class checks
     * that the two agree.
     */
    private int LockId;

    private String RoomName;


    private String Address;

    /**
     * Null until setPhoto is called, so callers that read photo fields must handle that case.
     */
    private PhotoBean Photo;

    /**
     * BeginTime, EndTime and ActualEndTime are raw strings; no format check or ordering rule is
     * enforced here.
     */
    private String BeginTime;

    private String EndTime;

    private String ActualEndTime;

    /**
     * Null until setKeyInfo is called, so a chain such as getKeyInfo().getLockVersion() needs a
     * null check at both levels.
     */
    private KeyInfoBean KeyInfo;

    /**
     * Any int is accepted; this class defines no set of allowed values.
     */
    private int Identity;



    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        this.RoomId = roomId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        this.OrderId = orderId;
    }

    public int getLockId() {
        return LockId;
    }

    public void setLockId(int lockId) {
        this.LockId = lockId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public PhotoBean getPhoto() {
        return Photo;
    }

    public void setPhoto(PhotoBean photo) {
        Photo = photo;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getActualEndTime() {
        return ActualEndTime;
    }

    public void setActualEndTime(String actualEndTime) {
        ActualEndTime = actualEndTime;
    }

    public KeyInfoBean getKeyInfo() {
        return KeyInfo;
    }

    public void setKeyInfo(KeyInfoBean keyInfo) {
        KeyInfo = keyInfo;
    }

    public int getIdentity() {
        return Identity;
    }

    public void setIdentity(int identity) {
        Identity = identity;
    }

    /**
     * Describes one stored image by id, URL, path, file name and int size; it has no logic beyond
     * its accessors.
     */
    public static class PhotoBean {

        private String Id;
        private String URL;
        private String Path;
        private String FileName;
        private int Size;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String uRL) {
            this.URL = uRL;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String path) {
            this.Path = path;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            this.FileName = fileName;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int size) {
            this.Size = size;
        }
    }

    /**
     * Groups the key and lock values for one access record: password ids and strings, lock and key
     * ids, status and user type as strings, lock name and alias, an int ElectricQuantity, a
     * validity period as StartDate and EndDate strings, and the nested version bean.
     */
    public static class KeyInfoBean {

        private int KeyBoardPwdId;
        private String KeyBoardPwd;
        private int LockId;
        private int KeyId;
        private String KeyStatus;
        private String LockKey;
        private String LockMac;
        /**
         * This field and the other int fields default to 0 when never set, which cannot be told
         * apart from a real value of 0.
         */
        private int LockFlagPos;
        /**
         * Key and password values such as this one are held as plain strings, and their getters
         * return them as they are.
         */
        private String AesKeyStr;
        private String StartDate;
        private String EndDate;
        private String UserType;
        private String LockName;
        private String LockAlias;
        private String AdminPwd;
        private String NoKeyPwd;
        private String DeletePwd;
        private int ElectricQuantity;
        private String Remarks;
        /**
         * Kept as a string, so any arithmetic on the offset requires the caller to parse it first.
         */
        private String TimezoneRawOffset;
        /**
         * Null until setLockVersion is called; only this nested bean has a JSON form of its own.
         */
        private LockVersionBean LockVersion;

        public int getKeyBoardPwdId() {
            return KeyBoardPwdId;
        }

        public void setKeyBoardPwdId(int keyBoardPwdId) {
            this.KeyBoardPwdId = keyBoardPwdId;
        }

        public String getKeyBoardPwd() {
            return KeyBoardPwd;
        }

        public void setKeyBoardPwd(String keyBoardPwd) {
            this.KeyBoardPwd = keyBoardPwd;
        }

        public int getLockId() {
            return LockId;
        }

        public void setLockId(int lockId) {
            this.LockId = lockId;
        }

        public int getKeyId() {
            return KeyId;
        }

        public void setKeyId(int keyId) {
            this.KeyId = keyId;
        }

        public String getKeyStatus() {
            return KeyStatus;
        }

        public void setKeyStatus(String keyStatus) {
            this.KeyStatus = keyStatus;
        }

        public String getLockKey() {
            return LockKey;
        }

        public void setLockKey(String lockKey) {
            this.LockKey = lockKey;
        }

        public String getLockMac() {
            return LockMac;
        }

        public void setLockMac(String lockMac) {
            this.LockMac = lockMac;
        }

        public int getLockFlagPos() {
            return LockFlagPos;
        }

        public void setLockFlagPos(int lockFlagPos) {
            this.LockFlagPos = lockFlagPos;
        }

        public String getAesKeyStr() {
            return AesKeyStr;
        }

        public void setAesKeyStr(String aesKeyStr) {
            this.AesKeyStr = aesKeyStr;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            this.StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            this.EndDate = endDate;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            this.UserType = userType;
        }

        public String getLockName() {
            return LockName;
        }

        public void setLockName(String lockName) {
            this.LockName = lockName;
        }

        public String getLockAlias() {
            return LockAlias;
        }

        public void setLockAlias(String lockAlias) {
            this.LockAlias = lockAlias;
        }

        public String getAdminPwd() {
            return AdminPwd;
        }

        public void setAdminPwd(String adminPwd) {
            this.AdminPwd = adminPwd;
        }

        public String getNoKeyPwd() {
            return NoKeyPwd;
        }

        public void setNoKeyPwd(String noKeyPwd) {
            this.NoKeyPwd = noKeyPwd;
        }

        public String getDeletePwd() {
            return DeletePwd;
        }

        public void setDeletePwd(String deletePwd) {
            this.DeletePwd = deletePwd;
        }

        public int getElectricQuantity() {
            return ElectricQuantity;
        }

        public void setElectricQuantity(int electricQuantity) {
            this.ElectricQuantity = electricQuantity;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            this.Remarks = remarks;
        }

        public String getTimezoneRawOffset() {
            return TimezoneRawOffset;
        }

        public void setTimezoneRawOffset(String timezoneRawOffset) {
            this.TimezoneRawOffset = timezoneRawOffset;
        }

        public LockVersionBean getLockVersion() {
            return LockVersion;
        }

        public void setLockVersion(LockVersionBean lockVersion) {
            this.LockVersion = lockVersion;
        }

        /**
         * Holds five int protocol values for the lock, all 0 until set; toString is the only way
         * this code renders them as JSON text.
         */
        public static class LockVersionBean {
            private int protocolType;
            private int protocolVersion;
            private int scene;
            private int groupId;
            private int orgId;

            public int getProtocolType() {
                return protocolType;
            }

            public void setProtocolType(int protocolType) {
                this.protocolType = protocolType;
            }

            public int getProtocolVersion() {
                return protocolVersion;
            }

            public void setProtocolVersion(int protocolVersion) {
                this.protocolVersion = protocolVersion;
            }

            public int getScene() {
                return scene;
            }

            public void setScene(int scene) {
                this.scene = scene;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }


            /**
             * Builds a new org.json JSONObject on each call and returns its text. For protocolType
             * 3, protocolVersion 5, scene 1, groupId 10 and orgId 20, the result holds
             * "protocolType":3, "protocolVersion":5, "scene":1, "groupId":10 and "orgId":20, with
             * key order left to the JSONObject implementation.
             */
            @Override
            public String toString() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("protocolType", this.protocolType);
                    jsonObject.put("protocolVersion", this.protocolVersion);
                    jsonObject.put("scene",this.scene);
                    jsonObject.put("groupId",this.groupId);
                    jsonObject.put("orgId",this.orgId);
                } catch (JSONException e) {
                    // If a put fails, the stack trace is printed and the method returns the text
                    // of the keys already added instead of throwing.
                    e.printStackTrace();
                }
                return jsonObject.toString();

            }
        }
    }
}
