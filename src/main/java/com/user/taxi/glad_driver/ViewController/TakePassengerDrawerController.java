/*
 * Drives the side drawer of the passenger-pickup activity. It binds the toolbar as the action bar
 * and shows the driver photo, pickup and drop-off places, passenger note and version label. It
 * also wires and shows or hides the drawer's message and reservation buttons. The photo loads on a
 * worker thread and is only put on the image view through the activity's UI thread.
 */
package com.user.taxi.glad_driver.ViewController;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.TakePassengerActivity;
import com.user.taxi.glad_driver.Thread.OnShowPictureListener;
import com.user.taxi.glad_driver.Thread.ShowPictureThread;

import org.jetbrains.annotations.NotNull;

public class TakePassengerDrawerController extends ActivityViewController<TakePassengerActivity> implements ITakePassengerDrawerController {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ImageView imageView;
    private TextView txtNote, txtOnLocation, txtOffLocation, versionNum;
    private Button reservationUnGrabbedPageBtn, reservationGrabbedPageBtn, newsBtn, serviceMessageBtn;

    public TakePassengerDrawerController(TakePassengerActivity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        drawerLayout = getView(R.id.drawer_layout);
        toolbar = getView(R.id.hailtoolbar);
        // The toolbar becomes the action bar during view binding, so it is in place before any
        // menu or drawer toggle uses it.
        activity.setSupportActionBar(toolbar);

        imageView = getView(R.id.picture);
        txtNote = getView(R.id.dialogNote);
        txtOnLocation = getView(R.id.on_location);
        txtOffLocation = getView(R.id.off_location);
        versionNum = getView(R.id.versionNum);

        reservationUnGrabbedPageBtn = getView(R.id.reservation_ungrab);
        reservationGrabbedPageBtn = getView(R.id.reservation_grab);

        newsBtn = getView(R.id.news_btn);
        serviceMessageBtn = getView(R.id.message_btn);
    }

    @Override
    public void showDriverPhoto(@NotNull String photoUrl) {
        try {
            ShowPictureThread thread = new ShowPictureThread();
            // The worker thread is only created and started when checkNull accepts the URL.
            // Otherwise the image view keeps its current picture.
            if (thread.checkNull(photoUrl)) {
                Thread pictureThread = new Thread(thread);
                pictureThread.start();
                thread.setOnShowPictureListener(new OnShowPictureListener() {
                    @Override
                    public void onRunUiThreadListener(final Bitmap bitmap) {
                        ((TakePassengerActivity) activity).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
            }
        } catch (Exception err) {
            // Any error while setting up the load is printed and swallowed, so a failed photo
            // never interrupts the drawer.
            err.printStackTrace();
        }
    }

    @Override
    public void setOnLocationText(@NotNull String text) {
        // Pickup, drop-off, note and version setters each add a fixed Chinese label before the
        // caller's text.
        txtOnLocation.setText("上車地點: " + text);
    }

    @Override
    public void setOffLocationText(@NotNull String text) {
        txtOffLocation.setText("下車地點: " + text);
    }

    @Override
    public void setNoteText(@NotNull String text) {
        txtNote.setText("乘客備註: " + text);
    }

    @Override
    public void setVersionName(@NotNull String versionName) {
        versionNum.setText("版本號: " + versionName);
    }

    @Override
    public void openDrawer() {
        // Opens the drawer on the start side, which is the left in left-to-right layouts.
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void setImportantMessageBtnClickListener(View.OnClickListener listener) {
        newsBtn.setOnClickListener(listener);
    }

    @Override
    public void setGeneralMessageBtnClickListener(View.OnClickListener listener) {
        serviceMessageBtn.setOnClickListener(listener);
    }

    @Override
    public void setReservationUnGrabbedPageBtnClickListener(View.OnClickListener listener) {
        reservationUnGrabbedPageBtn.setOnClickListener(listener);
    }

    @Override
    public void showReservationUnGrabbedPageBtn() {
        // The two reservation buttons are shown and hidden independently of each other.
        reservationUnGrabbedPageBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReservationUnGrabbedPageBtn() {
        reservationUnGrabbedPageBtn.setVisibility(View.GONE);
    }

    @Override
    public void setReservationGrabbedPageBtnClickListener(View.OnClickListener listener) {
        reservationGrabbedPageBtn.setOnClickListener(listener);
    }

    @Override
    public void showReservationGrabbedPageBtn() {
        reservationGrabbedPageBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideReservationGrabbedPageBtn() {
        reservationGrabbedPageBtn.setVisibility(View.GONE);
    }
}
