/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package com.user.taxi.glad_driver.BroadcastModel;

public interface ISendGPSModel {
}
