/*
 * Scans QR codes from the camera into a SurfaceView using the Play services vision library. The
 * expected order is initView, then initialiseDetectorsAndSources to build the detector and the
 * camera source bound to it, then setBarcodeDetectorListener. setBarcodeDetectorListener does
 * nothing if the detector has not been built yet. setSurfaceCallback lets the caller start and
 * stop the camera as the surface is created and destroyed. startCamera checks permissions before
 * streaming frames to the surface, and each processed frame reaches the caller through the
 * detector listener.
 */
package com.user.taxi.glad_driver.ViewController;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.LongTermCare.Fragments.QRcodeVerificationFragment;

import timber.log.Timber;

public class QRCodeVerificationScanner extends FragmentViewController<QRcodeVerificationFragment> implements IQRCodeVerificationScanner {

    private SurfaceView surface;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;

    public QRCodeVerificationScanner(QRcodeVerificationFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        this.surface = getView(R.id.surfaceView);
    }

    @Override
    public void initialiseDetectorsAndSources() {
        // Restricting the formats to QR codes keeps other barcode types from being reported.
        barcodeDetector = new BarcodeDetector.Builder(fragment.requireContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // The camera source feeds its frames to the detector passed here, so the detector must be
        // built first. The source asks for a 1920 by 1080 preview with autofocus.
        cameraSource = new CameraSource.Builder(fragment.requireContext(), barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();
    }

    @Override
    public void setSurfaceCallback(SurfaceListener surfaceListener) {
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceListener.onCreate();
            }

            // Size and format changes need no handling; only surface creation and destruction are
            // forwarded.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceListener.onDestroy();
            }
        });
    }

    @Override
    public void setBarcodeDetectorListener(DetectorListener detectorListener) {
        if (barcodeDetector != null){
            // setProcessor installs this processor on the detector, replacing any earlier one.
            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {

                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    SparseArray<Barcode> barcodes = detections.getDetectedItems();
                    String barcodeValue = AnalyzeBarcode(barcodes);
                    // The listener is called for every processed frame and receives an empty
                    // string when the frame held no barcode, so callers have to ignore empty
                    // values.
                    detectorListener.onDetected(barcodeValue);
                }
            });
        }
    }

    // Raw value of the first detected barcode, or an empty string when nothing was detected
    private String AnalyzeBarcode(SparseArray<Barcode> barcodes) {
        if (barcodes.size() != 0) {
            return barcodes.get(barcodes.keyAt(0)).rawValue;
        } else  {
            return  "";
        }

    }

    @Override
    public Boolean startCamera() {
        // Any exception from the permission check or from starting the camera is logged and
        // returned as false instead of propagating.
        try {
            if (getPermissionsIsacceptedOrNot()) {
                if (cameraSource != null)
                    cameraSource.start(surface.getHolder());
                return true;
            } else {
                return false;
            }
        } catch (Exception e){
            Timber.e(e, "QRCodeVerificationScanner: camera start failed");
            return false;
        }
    }

    @Override
    public void stopCamera() {
        if (cameraSource != null)
            cameraSource.stop();
    }

    @Override
    public void releaseCamera() {
        if (cameraSource != null){
            cameraSource.release();
            // Nulling the field makes later start, stop and release calls skip the camera until
            // initialiseDetectorsAndSources builds a new source.
            cameraSource = null;
        }
    }

    private Boolean getPermissionsIsacceptedOrNot(){
        // Camera permission is checked first; without it the result is false whatever the storage
        // check would say.
        int Camera = ActivityCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA);
        if (Camera != PackageManager.PERMISSION_GRANTED){
            return false;
        }
        // Storage permission is only required when the data provider says it exists
        if (DifferntLevelDataProvider.INSTANCE.getWriteExternalPermissionExist()){
            int writeStorage = ActivityCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStorage != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
}
