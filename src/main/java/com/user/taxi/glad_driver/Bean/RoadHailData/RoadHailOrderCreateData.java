/*
 * Request payload holding a pickup point as latitude and longitude strings, both assigned by the
 * constructor and left public for direct access.
 */
package com.user.taxi.glad_driver.Bean.RoadHailData;

public class RoadHailOrderCreateData extends RoadHailOrderRequestData{
    //创建路边单时用到的
    public String onLat; // 上客位置纬度
    public String onLng; // 上客位置经度

    public RoadHailOrderCreateData(String onLat, String onLng){
        this.onLat = onLat;
        this.onLng = onLng;
    }
}
