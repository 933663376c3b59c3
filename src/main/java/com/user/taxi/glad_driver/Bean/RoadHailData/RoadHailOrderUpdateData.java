/*
 * Request payload with the closing figures for an existing road-hail order. Every public field is
 * assigned straight from a constructor argument, without range or null checks.
 */
package com.user.taxi.glad_driver.Bean.RoadHailData;

public class RoadHailOrderUpdateData extends RoadHailOrderRequestData{
    public int orderId;
    public int actualPrice;
    public int payableFare; // 实收款
    public int toll;
    /**
     * The only floating-point value here; the money-related fields are whole ints.
     */
    public double mileage;
    public String offLat; // 下车经纬度地址 纬度
    public String offLng; // 下车经纬度地址 经度

    public RoadHailOrderUpdateData(int orderId, int actualPrice, int payableFare, int toll, double mileage, String offLat, String offLng) {
        this.orderId = orderId;
        this.actualPrice = actualPrice;
        this.payableFare = payableFare;
        this.toll = toll;
        this.mileage = mileage;
        this.offLat = offLat;
        this.offLng = offLng;
    }
}
