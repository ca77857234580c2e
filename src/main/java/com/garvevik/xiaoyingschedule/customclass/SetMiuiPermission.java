/*
 * Reports whether the app may show a floating window. Devices whose manufacturer is not exactly
 * "Xiaomi" get true without any check. On Xiaomi devices with API 19 or higher, it calls
 * AppOpsManager.checkOp through reflection for op code 24. Below API 19, it reads bit 27 of the
 * application flags.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

public class SetMiuiPermission {
    public static final String TAG="AlterWindowUtil";
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isFloatWindowOpAllowed(Context context){
        final int version= Build.VERSION.SDK_INT;
        // Any manufacturer other than "Xiaomi" takes the else branch and returns true.
        if(isMIUI()) {
            if (version >= 19) {
                return checkOp(context, 24);
            } else {
                if (isMIUI()) {
                    // Below API 19, the result is whether bit 27 of ApplicationInfo.flags is set.
                    if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        else {
            return true;
        }
        return true;
    }
    /**
     * 通过反射调用AppOpsManager.checkOp检查权限，仅在API 19及以上可用
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        // Returns true only when the reflected call yields MODE_ALLOWED. Any other mode, any
        // reflection failure and any API level below 19 give false.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class localClass = manager.getClass();
                // The int, int, String parameter types select that exact overload for
                // getDeclaredMethod.
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                Method method = localClass.getDeclaredMethod("checkOp", arrayOfClass);
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = Integer.valueOf(op);
                // Outside an incoming binder call, Binder.getCallingUid returns this process's own
                // uid.
                arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
                arrayOfObject[2] = context.getPackageName();
                int isAllowNum = (Integer) method.invoke(manager, arrayOfObject);
                if (isAllowNum == AppOpsManager.MODE_ALLOWED) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
    private static boolean isMIUI() {
        // The comparison is exact and case-sensitive, so a manufacturer string spelled any other
        // way returns false.
        String manufacturer = Build.MANUFACTURER;
        System.out.println("Build.MANUFACTURER = " + manufacturer);
        if (manufacturer.equals("Xiaomi")) {
            System.out.println("this is a xiaomi device");
            return true;
        } else {
            return false;
        }
    }


}
