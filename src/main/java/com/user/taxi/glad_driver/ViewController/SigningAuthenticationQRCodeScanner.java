/*
 * Runs QR-code scanning inside the fragment by joining a SurfaceView, a detector that only reads
 * QR codes, and a camera source that feeds preview frames to that detector. initView binds the
 * surface. initialiseDetectorsAndSources must run before setBarcodeDetectorListener and
 * startCamera, or those calls find null objects and do nothing. setSurfaceCallback passes surface
 * creation and destruction to a caller's listener, so the camera can be started and stopped as the
 * surface comes and goes. releaseCamera drops the camera source, and later start or stop calls do
 * nothing until the sources are built again.
 */
package com.user.taxi.glad_driver.ViewController;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.user.taxi.glad_driver.DifferentLevelDataProvider.DifferntLevelDataProvider;
import com.user.taxi.glad_driver.R;
import com.user.taxi.glad_driver.View.SigningAuthentication.Fragments.SigningAuthenticationFragment;

import timber.log.Timber;

public class SigningAuthenticationQRCodeScanner extends FragmentViewController<SigningAuthenticationFragment> implements ISigningAuthenticationQRCodeScanner {

    private SurfaceView surface;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;

    public SigningAuthenticationQRCodeScanner(SigningAuthenticationFragment fragment) {
        super(fragment);
    }

    @Override
    protected void initView() {
        surface = getView(R.id.surfaceView);
    }

    @Override
    public void showQRCodeScanner() {
        surface.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideQRCodeScanner() {
        surface.setVisibility(View.GONE);
    }

    /**
     * 建立 Detector
     */
    public void initialiseDetectorsAndSources() {
        barcodeDetector = new BarcodeDetector.Builder(fragment.requireContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // The detector is handed to the camera source, so every preview frame goes straight to it.
        // 1920x1080 is only a requested preview size with autofocus on; the camera may pick a
        // nearby supported size.
        cameraSource = new CameraSource.Builder(fragment.requireContext(),barcodeDetector).setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();
    }

    /**
     * 掃描 Surface 監聽
     * @param listener
     */
    public void setSurfaceCallback(ISigningAuthenticationQRCodeScanner.SurfaceListener listener){

        // Only creation and destruction are forwarded. Size and format changes are ignored because
        // the preview needs no re-setup for them.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                listener.onCreate();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                listener.onDestroy();
            }
        });
    }

    /**
     * 掃描 Detect 監聽
     * @param listener
     */
    public void setBarcodeDetectorListener(ISigningAuthenticationQRCodeScanner.DetectorListener listener){
        // If initialiseDetectorsAndSources has not run yet, the listener is silently not attached.
        if (barcodeDetector != null) {
            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {

                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    // The whole result set for a frame is forwarded, including frames where
                    // nothing was found, so the listener must handle an empty SparseArray.
                    SparseArray<Barcode> barcodes = detections.getDetectedItems();
                    listener.onDetected(barcodes);
                }
            });
        }
    }

    /**
     * 開啟掃描
     */
    public Boolean startCamera(){
        //To start the camera preview on surfaceView
        try{
            // Returns true once the permissions pass and the start did not throw. It returns false
            // when a permission is missing or when start throws, for example an IOException from
            // the camera.
            if(getPermissionsIsacceptedOrNot()){
                if (cameraSource != null) {
                    // The camera needs a live holder, so this should run after surfaceCreated has
                    // fired.
                    cameraSource.start(surface.getHolder());
                }
                return true;
            }
        }catch (Exception e){
            Timber.e(e, "SigningAuthenticationQRCodeScanner: camera start failed");
        }
        return false;
    }

    /**
     * 暫停掃描
     */
    public void stopCamera() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    /**
     * 釋放掃描 Resource
     */
    public void releaseCamera() {
        if (cameraSource != null) {
            cameraSource.release();
            // Nulling the field makes stop, start and a second release after this point safe
            // no-ops instead of using a released source.
            cameraSource = null;
        }
    }

    /**
     * 權限設定
     * @return 權限狀態
     */
    private Boolean getPermissionsIsacceptedOrNot() {
        //These are the permissions needed to start the Google vision Library
        if (ActivityCompat.checkSelfPermission(fragment.requireContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            // Storage write permission is only demanded when the data provider says it is needed.
            // With the flag false, camera permission alone is enough. With it true, both must be
            // granted.
            return !DifferntLevelDataProvider.INSTANCE.getWriteExternalPermissionExist() ||
                           ActivityCompat.checkSelfPermission(fragment.requireContext(),
                                   Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
