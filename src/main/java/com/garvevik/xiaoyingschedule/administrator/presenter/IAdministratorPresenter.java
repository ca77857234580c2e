/*
 * Marker type for the administrator presenter that declares no methods.
 */
package com.garvevik.xiaoyingschedule.administrator.presenter;

public interface IAdministratorPresenter {
}
