/*
 * Models one reply to a monthly attendance statistics request. An outer envelope carries a status
 * Code, a Message and a Successful flag around a Data object. That Data object pairs a bean of
 * per-category counts with one list of AtdDayException entries for each of eight categories. Every
 * member is a plain field with a getter and a setter and no checks, so all values come from
 * whatever code fills them, and nothing ties the counts to the sizes of the lists.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

public class ApiResultOfAtdStatisMonthApp {

    /**
     * Holds null until setData is called, and getData hands back that same reference, so a caller
     * must check for null before reading the counts or the lists.
     */
    private AtdStatisMonthAppNew Data;
    /**
     * Code defaults to 0 and Successful to false, so an envelope that nothing has filled reads as
     * code 0 and not successful.
     */
    private int Code;
    private String Message;
    private boolean Successful;

    public AtdStatisMonthAppNew getData() {
        return Data;
    }

    public void setData(AtdStatisMonthAppNew Data) {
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

    public boolean isSuccessful() {
        return Successful;
    }

    public void setSuccessful(boolean Successful) {
        this.Successful = Successful;
    }

    /**
     * Nested and static, so it can be created without an outer envelope instance; it holds one
     * summary bean and eight lists, all null until set.
     */
    public static class AtdStatisMonthAppNew {

        private AtdDayPersonStatisBean AtdDayPersonStatis;
        /**
         * Each of the eight lists is stored and returned by reference, so a list taken from a
         * getter and then changed also changes what this object holds; an empty list and a null
         * list stay distinct.
         */
        private List<AtdDayException> AbsException;
        private List<AtdDayException> LeaveException;
        private List<AtdDayException> LateException;
        private List<AtdDayException> EarlyException;
        private List<AtdDayException> MissException;
        private List<AtdDayException> OverException;
        private List<AtdDayException> RestException;
        private List<AtdDayException> OutException;

        public AtdDayPersonStatisBean getAtdDayPersonStatis() {
            return AtdDayPersonStatis;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * assignment targets the field without needing this.
         */
        public void setAtdDayPersonStatis(AtdDayPersonStatisBean atdDayPersonStatis) {
            AtdDayPersonStatis = atdDayPersonStatis;
        }

        public List<AtdDayException> getAbsException() {
            return AbsException;
        }

        public void setAbsException(List<AtdDayException> AbsException) {
            this.AbsException = AbsException;
        }

        public List<AtdDayException> getLeaveException() {
            return LeaveException;
        }

        public void setLeaveException(List<AtdDayException> LeaveException) {
            this.LeaveException = LeaveException;
        }

        public List<AtdDayException> getLateException() {
            return LateException;
        }

        public void setLateException(List<AtdDayException> LateException) {
            this.LateException = LateException;
        }

        public List<AtdDayException> getEarlyException() {
            return EarlyException;
        }

        public void setEarlyException(List<AtdDayException> EarlyException) {
            this.EarlyException = EarlyException;
        }

        public List<AtdDayException> getMissException() {
            return MissException;
        }

        public void setMissException(List<AtdDayException> MissException) {
            this.MissException = MissException;
        }

        public List<AtdDayException> getOverException() {
            return OverException;
        }

        public void setOverException(List<AtdDayException> OverException) {
            this.OverException = OverException;
        }

        public List<AtdDayException> getRestException() {
            return RestException;
        }

        public void setRestException(List<AtdDayException> RestException) {
            this.RestException = RestException;
        }

        public List<AtdDayException> getOutException() {
            return OutException;
        }

        public void setOutException(List<AtdDayException> OutException) {
            this.OutException = OutException;
        }

        /**
         * Nine int counters, all zero by default; AllCount is set on its own and is not computed
         * from the other eight, so setting LateCount to 2 and EarlyCount to 1 leaves AllCount at
         * whatever was set, not 3.
         */
        public static class AtdDayPersonStatisBean {

            private int AllCount;
            private int AbsCount;
            private int LeaveCount;
            private int LateCount;
            private int EarlyCount;
            private int MissCount;
            private int OverCount;
            private int RestCount;
            private int OutCount;

            public int getAllCount() {
                return AllCount;
            }

            public void setAllCount(int AllCount) {
                this.AllCount = AllCount;
            }

            public int getAbsCount() {
                return AbsCount;
            }

            public void setAbsCount(int AbsCount) {
                this.AbsCount = AbsCount;
            }

            public int getLeaveCount() {
                return LeaveCount;
            }

            public void setLeaveCount(int LeaveCount) {
                this.LeaveCount = LeaveCount;
            }

            public int getLateCount() {
                return LateCount;
            }

            public void setLateCount(int LateCount) {
                this.LateCount = LateCount;
            }

            public int getEarlyCount() {
                return EarlyCount;
            }

            public void setEarlyCount(int EarlyCount) {
                this.EarlyCount = EarlyCount;
            }

            public int getMissCount() {
                return MissCount;
            }

            public void setMissCount(int MissCount) {
                this.MissCount = MissCount;
            }

            public int getOverCount() {
                return OverCount;
            }

            public void setOverCount(int OverCount) {
                this.OverCount = OverCount;
            }

            public int getRestCount() {
                return RestCount;
            }

            public void setRestCount(int RestCount) {
                this.RestCount = RestCount;
            }

            public int getOutCount() {
                return OutCount;
            }

            public void setOutCount(int OutCount) {
                this.OutCount = OutCount;
            }
        }


    }


}
