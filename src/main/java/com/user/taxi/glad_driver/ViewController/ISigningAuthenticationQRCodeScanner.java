/*
 * A camera QR scanner contract like the verification scanner, except that it can also show or hide
 * itself. Its detector listener receives the raw SparseArray of vision Barcode results rather than
 * a single string.
 */
package com.user.taxi.glad_driver.ViewController;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

public interface ISigningAuthenticationQRCodeScanner {

    void initialiseDetectorsAndSources();

    Boolean startCamera();

    void stopCamera();

    void releaseCamera();

    void showQRCodeScanner();

    void hideQRCodeScanner();

    void setSurfaceCallback(SurfaceListener listener);

    void setBarcodeDetectorListener(DetectorListener listener);

    interface SurfaceListener {

        void onCreate();

        void onDestroy();
    }

    interface DetectorListener {

        void onDetected(SparseArray<Barcode> qrcodes);
    }
}
