/*
 * Declares no methods; MessageDetailDialogManager implements it as a marker.
 */
package com.user.taxi.glad_driver.Tool.DialogManager;

public interface IMessageDetailDialogManager {

}
