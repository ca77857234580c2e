/*
 * Connects the person management view to its model. Construction creates an IPersonManageItemImpl
 * and, when a view is given, starts loading the items for functionId at once. The model later
 * calls successfulInitPersonnelManagementItem on the UI thread, which forwards the list to the
 * view; initPersonnelManagementItems does nothing.
 */
package com.garvevik.xiaoyingschedule.personmanagement.presenter;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam4;
import com.garvevik.xiaoyingschedule.personmanagement.model.IPersonManageItemImpl;
import com.garvevik.xiaoyingschedule.personmanagement.model.IWorkMoreList;
import com.garvevik.xiaoyingschedule.personmanagement.view.IPersonManagementView;

import java.util.List;

public class IPersonManagePresenterImpl implements IPersonManagePresenter, IPersonnelManagementCallBack {
    IWorkMoreList iWorkMoreList;
    IPersonManagementView iPersonManagementView;

    public IPersonManagePresenterImpl(IPersonManagementView iPersonManagementView, int functionId) {
        this.iPersonManagementView = iPersonManagementView;
        iWorkMoreList = new IPersonManageItemImpl();
        // With a null view no request is made, so the forwarding call can never reach a null view.
        if (iPersonManagementView != null) {
            iWorkMoreList.getWorkList(this,functionId);
        }
    }

    @Override
    public void initPersonnelManagementItems(List<GlobeDataForTeam4.PersonnelAdministrationItem> personnelLists) {

    }

    @Override
    public void successfulInitPersonnelManagementItem(List<GlobeDataForTeam4.PersonnelAdministrationItem> personnelLists) {
        iPersonManagementView.initPersonManagementItemList(personnelLists);
    }
}
