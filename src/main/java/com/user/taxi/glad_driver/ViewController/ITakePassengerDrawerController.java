/*
 * Side-drawer contract: a driver photo by URL and on/off location, note and version texts. It also
 * has general and important message buttons, show, hide and click hooks for the grabbed and
 * ungrabbed reservation page buttons, and drawer opening.
 */
package com.user.taxi.glad_driver.ViewController;

import android.view.View;

public interface ITakePassengerDrawerController {

    void showDriverPhoto(String url);

    void setOnLocationText(String text);

    void setOffLocationText(String text);

    void setNoteText(String text);

    void setVersionName(String text);

    void setGeneralMessageBtnClickListener(View.OnClickListener listener);

    void hideReservationGrabbedPageBtn();

    void showReservationGrabbedPageBtn();

    void setReservationGrabbedPageBtnClickListener(View.OnClickListener listener);

    void hideReservationUnGrabbedPageBtn();

    void showReservationUnGrabbedPageBtn();

    void setReservationUnGrabbedPageBtnClickListener(View.OnClickListener listener);

    void setImportantMessageBtnClickListener(View.OnClickListener listener);

    void openDrawer();
}
