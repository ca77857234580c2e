/*
 * After start(), watches the SMS content provider; on each change it queries the sent box for a
 * message to the given phone dated at or after the start time. A match ends the watch with true.
 * The timeout runnable, posted on the main looper, ends it with false. finish() is the single
 * exit: it checks the finished flag, cancels the pending timeout and unregisters the observer. It
 * calls back only when the fragment implements SmsSendListener and is still added.
 */
package com.garvevik.xiaoyingschedule.customermanagement;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 监听短信库，判断用户从本应用跳到短信界面后是否真的给该号码发出了短信。
 * start() 之后在 timeout 毫秒内发现发往该号码的新短信，就回调 onSmsSendEvent(true)；
 * 超时仍未发现则回调 onSmsSendEvent(false)。回调在主线程，发起的 Fragment 需实现 {@link SmsSendListener}。
 */
public class SmsSendObserver extends ContentObserver {

    private static final String TAG = "SmsSendObserver";
    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Uri SMS_SENT_URI = Uri.parse("content://sms/sent");

    public interface SmsSendListener {
        void onSmsSendEvent(boolean sent);
    }

    private final Fragment fragment;
    private final String phone;
    private final long timeout;
    private final Handler handler;
    private long startTime;
    private boolean finished;
    private ContentResolver resolver;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            finish(false);
        }
    };

    public SmsSendObserver(Fragment fragment, String phone, long timeout) {
        // Change callbacks arrive on the main looper, the same thread as the timeout handler, so
        // finished is only read and written on one thread.
        super(new Handler(Looper.getMainLooper()));
        this.fragment = fragment;
        this.phone = phone;
        this.timeout = timeout;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void start() {
        // Without an activity there is no ContentResolver; start() then returns and no callback
        // ever comes.
        if (fragment.getActivity() == null) {
            return;
        }
        resolver = fragment.getActivity().getContentResolver();
        // The start time bounds the query, so messages sent before the watch began do not count.
        startTime = System.currentTimeMillis();
        finished = false;
        try {
            resolver.registerContentObserver(SMS_URI, true, this);
        } catch (SecurityException e) {
            Log.e(TAG, "无法监听短信", e);
            // If registration is refused, the timeout runnable is posted at once so the caller
            // still receives onSmsSendEvent(false).
            handler.post(timeoutRunnable);
            return;
        }
        handler.postDelayed(timeoutRunnable, timeout);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // onChange can fire several times for one message; once a result has been reported, the
        // finished check skips further queries.
        if (!finished && hasSentSms()) {
            finish(true);
        }
    }

    /**
     * 查询已发送箱中开始监听之后发往该号码的短信。号码只比较数字部分（去掉 +86、空格和横线）。
     */
    private boolean hasSentSms() {
        if (resolver == null || phone == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(SMS_SENT_URI, new String[]{"address", "date"}, "date >= ?",
                    new String[]{String.valueOf(startTime)}, "date desc");
            if (cursor == null) {
                return false;
            }
            String target = normalize(phone);
            while (cursor.moveToNext()) {
                String address = normalize(cursor.getString(0));
                // The suffix match runs in both directions so that numbers with and without a
                // country prefix match. For example, "+86 138-0013-8000" normalizes to 13800138000
                // and matches a target of 13800138000.
                if (!target.isEmpty() && (address.endsWith(target) || target.endsWith(address))) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            // 没有读取短信的权限或系统不支持时，按未发送处理
            Log.e(TAG, "读取短信失败", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    private static String normalize(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        // The 86 prefix is dropped only when more than 11 digits are present. So 8613800138000 (13
        // digits) becomes 13800138000, while an 11-digit number that starts with 86 is kept whole.
        if (digits.startsWith("86") && digits.length() > 11) {
            digits = digits.substring(2);
        }
        return digits;
    }

    private void finish(boolean sent) {
        if (finished) {
            return;
        }
        finished = true;
        // Removing the callbacks stops the timeout from firing after a success. The flag check
        // above makes any second finish call a no-op.
        handler.removeCallbacks(timeoutRunnable);
        if (resolver != null) {
            resolver.unregisterContentObserver(this);
        }
        if (fragment instanceof SmsSendListener && fragment.isAdded()) {
            ((SmsSendListener) fragment).onSmsSendEvent(sent);
        }
    }
}
