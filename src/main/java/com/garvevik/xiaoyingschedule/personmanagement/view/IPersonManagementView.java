/*
 * View contract through which personnel management items are handed to the screen for display.
 */
package com.garvevik.xiaoyingschedule.personmanagement.view;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;

import java.util.List;

public interface IPersonManagementView {
    void initPersonManagementItemList(List<GlobeDataForTeam4.PersonnelAdministrationItem> list);
}
