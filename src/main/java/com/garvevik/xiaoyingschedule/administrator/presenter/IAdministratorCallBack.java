/*
 * Callback through which the model hands the finished list of administration items to its
 * receiver.
 */
package com.garvevik.xiaoyingschedule.administrator.presenter;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.base.BaseCallBack;

import java.util.List;

public interface IAdministratorCallBack extends BaseCallBack {
    void successfulInitAdministratorManagementItem(List<GlobeData.AdministratorItem> administratorItemList);
}
