/*
 * Presenter contract with a single entry point that takes a list of personnel administration
 * items.
 */
package com.garvevik.xiaoyingschedule.personmanagement.presenter;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;

import java.util.List;

public interface IPersonManagePresenter {
    void initPersonnelManagementItems(List<GlobeDataForTeam4.PersonnelAdministrationItem> personnelLists);
}
