/*
 * Empty base type, so create and update road-hail payloads share one declared type.
 */
package com.user.taxi.glad_driver.Bean.RoadHailData;

public class RoadHailOrderRequestData {
}
