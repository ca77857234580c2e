/*
 * Lets any person type supply a head image URL, profile id, chat name, phone number and an int
 * gender.
 */
package com.garvevik.xiaoyingschedule.entity;

//人员基本信息接口
//主要用于对象选择，然后跳转到人员详情界面
public interface PersonBaseMessage {

    String  getShowHeadUrl();

    String getPersonProfileId();

    String getPersonChatShowName();

    String getPhoneNumber();

    int personGender();

}
