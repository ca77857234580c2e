/*
 * Holds a server reply about sign status: the usual code, message and success flag wrap a
 * SignMainStatusAipModel that pairs a rule time set with an actual time set, plus a type and a
 * button status. The two time holders have the same shape, four int fields each. Every int in the
 * payload except SignBtnStatus starts at -1, so an unset value reads differently from 0. The
 * classes are plain beans with no logic, and the nested objects stay null until set, so callers
 * must null-check them before reading times.
 */
package com.garvevik.xiaoyingschedule.entity;

public class ApiResultOfSignMainStatusAipModel {

    /**
     * Data : {"RuleTimeModel":{"FstSign":"","LstSign":"","FstOut":"","LstOut":""},"ActualTimeModel":{"FstSign":"","LstSign":"","FstOut":"","LstOut":""},"AtdType":1,"SignBtnStatus":2}
     * Code : 200
     * Message : success
     */

    private SignMainStatusAipModel Data;
    private int Code;
    private String Message;
    /**
     * Lower-case, as in the other reply classes of this package except the WeChat one, which
     * capitalizes it.
     */
    private boolean successful;

    public SignMainStatusAipModel getData() {
        return Data;
    }

    public void setData(SignMainStatusAipModel Data) {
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
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public static class SignMainStatusAipModel {


        /**
         * RuleTimeModel : {"FstSign":"","LstSign":"","FstOut":"","LstOut":""}
         * ActualTimeModel : {"FstSign":"","LstSign":"","FstOut":"","LstOut":""}
         * AtdType : 1
         * SignBtnStatus : 2
         */

        private RuleTimeModel RuleTimeModel;
        /**
         * Null until set; getActualTimeModel returns that null rather than an object holding -1
         * values.
         */
        private ActualTimeModel ActualTimeModel;
        /**
         * Stays -1 until setAtdType is called, so 0 remains a distinct value that was actually
         * set.
         */
        private int AtdType = -1;
        /**
         * No sentinel here, unlike AtdType: it defaults to 0, so an unset status cannot be told
         * apart from a status of 0.
         */
        private int SignBtnStatus;

        public RuleTimeModel getRuleTimeModel() {
            return RuleTimeModel;
        }

        public void setRuleTimeModel(RuleTimeModel RuleTimeModel) {
            this.RuleTimeModel = RuleTimeModel;
        }

        public ActualTimeModel getActualTimeModel() {
            return ActualTimeModel;
        }

        public void setActualTimeModel(ActualTimeModel ActualTimeModel) {
            this.ActualTimeModel = ActualTimeModel;
        }

        public int getAtdType() {
            return AtdType;
        }

        public void setAtdType(int AtdType) {
            this.AtdType = AtdType;
        }

        public int getSignBtnStatus() {
            return SignBtnStatus;
        }

        public void setSignBtnStatus(int SignBtnStatus) {
            this.SignBtnStatus = SignBtnStatus;
        }

        /**
         * Rule times, each -1 until set. The sample above shows these as empty strings, but the
         * fields are ints, so whatever fills them has to supply numbers.
         */
        public static class RuleTimeModel {
            /**
             * FstSign :
             * LstSign :
             * FstOut :
             * LstOut :
             */

            private int FstSign = -1;
            private int LstSign = -1;
            private int FstOut = -1;
            private int LstOut = -1;

            public int getFstSign() {
                return FstSign;
            }

            public void setFstSign(int FstSign) {
                this.FstSign = FstSign;
            }

            public int getLstSign() {
                return LstSign;
            }

            public void setLstSign(int LstSign) {
                this.LstSign = LstSign;
            }

            public int getFstOut() {
                return FstOut;
            }

            public void setFstOut(int FstOut) {
                this.FstOut = FstOut;
            }

            public int getLstOut() {
                return LstOut;
            }

            public void setLstOut(int LstOut) {
                this.LstOut = LstOut;
            }
        }

        /**
         * Same four fields and -1 defaults as RuleTimeModel, but a separate type, so a value of
         * one cannot be used where the other is expected without copying it field by field.
         */
        public static class ActualTimeModel {
            /**
             * FstSign :
             * LstSign :
             * FstOut :
             * LstOut :
             */

            private int FstSign = -1;
            private int LstSign = -1;
            private int FstOut = -1;
            private int LstOut = -1;

            public int getFstSign() {
                return FstSign;
            }

            public void setFstSign(int FstSign) {
                this.FstSign = FstSign;
            }

            public int getLstSign() {
                return LstSign;
            }

            public void setLstSign(int LstSign) {
                this.LstSign = LstSign;
            }

            public int getFstOut() {
                return FstOut;
            }

            public void setFstOut(int FstOut) {
                this.FstOut = FstOut;
            }

            public int getLstOut() {
                return LstOut;
            }

            public void setLstOut(int LstOut) {
                this.LstOut = LstOut;
            }
        }
    }
}
