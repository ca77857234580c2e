/*
 * Contract for a view that receives the administrator items it should display.
 */
package com.garvevik.xiaoyingschedule.administrator.view;

import com.garvevik.xiaoyingschedule.GlobeData;

import java.util.List;

public interface IAdministratorView {

    void initAdministratorManagementItemList(List<GlobeData.AdministratorItem> list);
}
