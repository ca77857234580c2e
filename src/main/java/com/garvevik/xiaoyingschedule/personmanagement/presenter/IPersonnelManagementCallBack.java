/*
 * Callback through which the model delivers the built personnel item list; the model checks for
 * this type before calling it.
 */
package com.garvevik.xiaoyingschedule.personmanagement.presenter;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.base.BaseCallBack;

import java.util.List;

public interface IPersonnelManagementCallBack extends BaseCallBack {
    void successfulInitPersonnelManagementItem( List<GlobeDataForTeam4.PersonnelAdministrationItem> personnelLists);
}
