/*
 * Row view that loads a signature picture by URL and shows position text.
 */
package com.user.taxi.glad_driver.ViewController;

public interface ISignatureRecorderListViewController {

    void loadSignaturePicture(String url);

    void setSignaturePositionText(String text);
}
