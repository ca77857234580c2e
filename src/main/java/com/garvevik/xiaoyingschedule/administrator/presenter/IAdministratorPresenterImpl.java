/*
 * Connects the administrator view to IAdministratorItemImpl. Constructing it with a non-null view
 * starts the item load at once. The model's callback then forwards the resulting list to the view.
 */
package com.garvevik.xiaoyingschedule.administrator.presenter;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.administrator.model.IAdministratorItemImpl;
import com.garvevik.xiaoyingschedule.administrator.view.IAdministratorView;
import com.garvevik.xiaoyingschedule.personmanagement.model.IWorkMoreList;

import java.util.List;

public class IAdministratorPresenterImpl implements IAdministratorCallBack, IAdministratorPresenter {
    private IAdministratorView iAdministratorView;
    private IWorkMoreList iWorkMoreList;

    public IAdministratorPresenterImpl(IAdministratorView iAdministratorView) {
        this.iAdministratorView = iAdministratorView;
        this.iWorkMoreList = new IAdministratorItemImpl();
        // With a null view no request is made, so the callback can never reach a null view.
        if(iAdministratorView != null) {
            this.iWorkMoreList.getWorkList(this);
        }
    }

    @Override
    public void successfulInitAdministratorManagementItem(List<GlobeData.AdministratorItem> administratorItemList) {
        iAdministratorView.initAdministratorManagementItemList(administratorItemList);
    }
}
