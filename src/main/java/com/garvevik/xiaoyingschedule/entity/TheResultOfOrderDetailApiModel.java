package com.garvevik.xiaoyingschedule.entity;

/**
 * 订单详情。TotalAmount is in yuan.
 *
 * Data : {"TotalAmount":0.0}
 * Code : 0
 * Message : string
 * Successful : true
 */
public class TheResultOfOrderDetailApiModel {

    private boolean Successful;
    private OrderDetailApiModel Data;

    public boolean isSuccessful() {
        return Successful;
    }

    public OrderDetailApiModel getData() {
        return Data;
    }

    public static class OrderDetailApiModel {

        private double TotalAmount;

        public double getTotalAmount() {
            return TotalAmount;
        }
    }
}
