/*
 * Event object that pairs a charge-up subject with a uuid and is delivered through the default
 * EventBus.
 */
package com.garvevik.xiaoyingschedule.entity;

import de.greenrobot.event.EventBus;

/**
 * 功能：充值界面的充值种类model
 */
public class EventChargeUpSubject {

    private ChargeUpSubject chargeUpSubject;

    private String uuid;

    public ChargeUpSubject getChargeUpSubject() {
        return chargeUpSubject;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public void setChargeUpSubject(ChargeUpSubject chargeUpSubject) {
        this.chargeUpSubject = chargeUpSubject;
    }

    /**
     * Posts the argument, not this instance, to the default EventBus; call it as e.startPost(e) to
     * send e itself.
     */
    public void startPost(EventChargeUpSubject eventChargeUpSubject) {
        EventBus.getDefault().post(eventChargeUpSubject);
    }

    public EventChargeUpSubject()
    {}

    public EventChargeUpSubject(String uuid, ChargeUpSubject chargeUpSubject)
    {
        this.uuid = uuid;
        this.chargeUpSubject = chargeUpSubject;
    }

}
