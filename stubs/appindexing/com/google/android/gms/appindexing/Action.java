// Stand-in for play-services-appindexing (not served by any registry): minimal replacement written from the app's calls.
package com.google.android.gms.appindexing;

/**
 * 用户对页面的一次操作（例如浏览）。
 */
public class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";
    public static final String STATUS_TYPE_COMPLETED = "http://schema.org/CompletedActionStatus";

    private final String mType;
    private final Thing mObject;
    private final String mActionStatus;

    private Action(String type, Thing object, String actionStatus) {
        mType = type;
        mObject = object;
        mActionStatus = actionStatus;
    }

    public static class Builder {
        private final String mType;
        private Thing mObject;
        private String mActionStatus;

        public Builder(String type) {
            mType = type;
        }

        public Builder setObject(Thing object) {
            mObject = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            mActionStatus = actionStatus;
            return this;
        }

        /**
         * This stub only stores the values and checks nothing, while the library's build requires
         * setObject to have been called first.
         */
        public Action build() {
            return new Action(mType, mObject, mActionStatus);
        }
    }
}
