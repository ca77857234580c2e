/*
 * Maps one reply holding the user's attendance calendar, with one MyAtdDay per date. Each day
 * bundles its sign records, the rule they are judged against, and lists of leave, outings,
 * overtime and re-sign requests. The rule gives one or two sign-in/out pairs, and -1 marks an
 * unused second pair. Every type here is a read-only holder with getters only.
 */
package com.garvevik.xiaoyingschedule.entity;

import java.util.List;

/**
 * 我的考勤日历：每天一项。
 *
 * Data : [{"Date":"yyyy-MM-dd","IsDuty":true,"IsNormal":true,
 *   "AtdDayList":[{"SignTimes":1,"SignTime":"yyyy-MM-dd HH:mm:ss","Status":0}],
 *   "AtdRuleApiModel":{"SignTimes":1,"FstSign":32400,"FstOut":64800,"LstSign":-1,"LstOut":-1},
 *   "Leave":[{"Name":"string","Start":"string","End":"string","Days":"string"}],"Out":[...],"Over":[...],
 *   "Reissue":[{"Sign":[{"Count":1,"SignTime":"string"}]}]}]
 * Code : 0
 * Message : string
 * Successful : true
 */
public class ApiResultOfListOfMyAtdDay {

    /**
     * Null until parsing fills it, with one element per day.
     */
    private List<MyAtdDay> Data;

    public List<MyAtdDay> getData() {
        return Data;
    }

    public static class MyAtdDay {

        private String Date;
        /**
         * The key already starts with Is, so the getter name reads as isIsDuty.
         */
        private boolean IsDuty;
        private boolean IsNormal;
        /**
         * The field and its nested type share the name AtdDayList. Java keeps field and type names
         * in separate namespaces, so both can exist side by side.
         */
        private List<AtdDayList> AtdDayList;
        /**
         * Like AtdDayList, this field shares its name with its type. getAtdRuleApiModel still
         * returns the nested class.
         */
        private AtdRuleApiModel AtdRuleApiModel;
        private List<Leave> Leave;
        private List<Out> Out;
        private List<Over> Over;
        private List<Reissue> Reissue;

        public String getDate() {
            return Date;
        }

        public boolean isIsDuty() {
            return IsDuty;
        }

        public boolean isIsNormal() {
            return IsNormal;
        }

        public List<AtdDayList> getAtdDayList() {
            return AtdDayList;
        }

        public AtdRuleApiModel getAtdRuleApiModel() {
            return AtdRuleApiModel;
        }

        public List<Leave> getLeave() {
            return Leave;
        }

        public List<Out> getOut() {
            return Out;
        }

        public List<Over> getOver() {
            return Over;
        }

        public List<Reissue> getReissue() {
            return Reissue;
        }

        /**
         * 一次签到。Status: 0 未签, 1 正常, 2 迟到, 3 早退.
         */
        public static class AtdDayList {

            private int SignTimes;
            private String SignTime;
            /**
             * Only 2 and 3 mark an abnormal result of an actual sign. 0 means no sign has been
             * made yet.
             */
            private int Status;

            public int getSignTimes() {
                return SignTimes;
            }

            public String getSignTime() {
                return SignTime;
            }

            public int getStatus() {
                return Status;
            }
        }

        /**
         * 考勤规则。Times are seconds from midnight; SignTimes is the number of sign-in/out pairs (1 or
         * 2). LstSign is -1 when the day has only one pair.
         */
        public static class AtdRuleApiModel {

            /**
             * With 1, only FstSign and FstOut apply. With 2, LstSign and LstOut are added.
             */
            private int SignTimes;
            /**
             * Convert with hours = v / 3600 and minutes = v % 3600 / 60. For example, 32400 / 3600
             * = 9 and 32400 % 3600 / 60 = 0, giving 09:00.
             */
            private int FstSign;
            /**
             * The sample value 64800 gives 64800 / 3600 = 18, which is 18:00.
             */
            private int FstOut;
            /**
             * -1 is a marker, not a time. Check it, or SignTimes, before converting, because
             * integer division gives -1 / 3600 = 0, which would read as midnight.
             */
            private int LstSign;
            /**
             * Uses the same -1 marker as LstSign when there is no second pair.
             */
            private int LstOut;

            public int getSignTimes() {
                return SignTimes;
            }

            public int getFstSign() {
                return FstSign;
            }

            public int getFstOut() {
                return FstOut;
            }

            public int getLstSign() {
                return LstSign;
            }

            public int getLstOut() {
                return LstOut;
            }
        }

        /**
         * 请假。
         */
        public static class Leave {

            private String Name;
            private String Start;
            private String End;
            /**
             * Start, End and Days are all strings, so Days must be parsed before any arithmetic.
             */
            private String Days;

            public String getName() {
                return Name;
            }

            public String getStart() {
                return Start;
            }

            public String getEnd() {
                return End;
            }

            public String getDays() {
                return Days;
            }
        }

        /**
         * 外出。
         */
        public static class Out {

            /**
             * Has the same shape as Leave but is a separate class, so one list's elements cannot
             * be passed where the other type is expected.
             */
            private String Name;
            private String Start;
            private String End;
            private String Days;

            public String getName() {
                return Name;
            }

            public String getStart() {
                return Start;
            }

            public String getEnd() {
                return End;
            }

            public String getDays() {
                return Days;
            }
        }

        /**
         * 加班。
         */
        public static class Over {

            private String Name;
            private String Start;
            private String End;
            private String Days;

            public String getName() {
                return Name;
            }

            public String getStart() {
                return Start;
            }

            public String getEnd() {
                return End;
            }

            public String getDays() {
                return Days;
            }
        }

        /**
         * 补签申请。
         */
        public static class Reissue {

            /**
             * One re-sign request can cover several sign-ins.
             */
            private List<SignBean> Sign;

            public List<SignBean> getSign() {
                return Sign;
            }

            /**
             * Count is the 1-based number of the sign-in it replaces.
             */
            public static class SignBean {

                /**
                 * Because Count is 1-based, a Count of 2 names the second sign-in. Subtract 1
                 * before using it as an index into a zero-based list.
                 */
                private int Count;
                private String SignTime;

                public int getCount() {
                    return Count;
                }

                public String getSignTime() {
                    return SignTime;
                }
            }
        }
    }
}
