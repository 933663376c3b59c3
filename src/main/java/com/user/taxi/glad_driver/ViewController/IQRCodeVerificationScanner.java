/*
 * A camera-backed scanner contract: it sets up detectors and sources, starts, stops and releases
 * the camera, and reports surface lifecycle events and each decoded string value.
 */
package com.user.taxi.glad_driver.ViewController;

public interface IQRCodeVerificationScanner {

    void initialiseDetectorsAndSources();

    Boolean startCamera();

    void stopCamera();

    void releaseCamera();

    void setSurfaceCallback(SurfaceListener listener);

    void setBarcodeDetectorListener(DetectorListener listener);

    interface SurfaceListener {

        void onCreate();

        void onDestroy();
    }

    interface DetectorListener {

        void onDetected(String value);
    }
}
