/*
 * Collects static helpers that each start one activity from the given context with an explicit
 * Intent carrying no extras; callers in this code pass an activity as the context.
 */
package com.jallarix.studyabroad;

import android.content.Context;
import android.content.Intent;

/**
 * 项目名称：studyabroad
 * 类描述：activity跳转管理类
 */
public class UIHelperIntent {
    public static void gotoTransactVisaActivity(Context context) {
        Intent intent = new Intent(context, TransactVisaActivity.class);
        context.startActivity(intent);
    }

    public static void gotoVisaSolutionActivity(Context context) {
        Intent intent = new Intent(context, VisaSolutionActivity.class);
        context.startActivity(intent);
    }
    public static void gotoMainActivity(Context context){
        Intent intent = new Intent(context, MainActivity1.class);
        context.startActivity(intent);
    }
}
