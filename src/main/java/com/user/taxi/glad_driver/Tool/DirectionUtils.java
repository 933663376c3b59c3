/*
 * Tracks the device's compass heading from accelerometer and magnetometer readings and stores it
 * from time to time through saveDriverInfoInApp.putDegrees. The caller registers both sensors, and
 * one shared listener receives their events. Each event replaces the latest reading of its type
 * and then recomputes the orientation. Only every 201st recomputation writes the azimuth, in
 * degrees, as a string.
 */
package com.user.taxi.glad_driver.Tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.user.taxi.glad_driver.Respository.Local.SaveDriverInfoInApp;

public class DirectionUtils {
    private SensorManager mSensorManager;
    private Sensor accelerometer;//加速度傳感器
    private Sensor magnetic;//地磁場傳感器

    /**
     * Latest reading of each sensor. Both start zeroed, so the heading has no meaning until at
     * least one event of each type has arrived.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];

    private SaveDriverInfoInApp saveDriverInfoInApp;
    /**
     * Counts recomputations since the last stored heading. It runs from 0 to 200.
     */
    private int count=0;
    // one shared listener so that unregisterSensor removes what was registered
    private final MySensorEventListener sensorEventListener = new MySensorEventListener();

    public DirectionUtils(Context context, SaveDriverInfoInApp saveDriverInfoInApp){
        this.saveDriverInfoInApp=saveDriverInfoInApp;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void unregisterSensor(){
        mSensorManager.unregisterListener(sensorEventListener);
    }

    public void registerAccelerometerSensor(){
        mSensorManager.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void registerMagneticSensor(){
        mSensorManager.registerListener(sensorEventListener, magnetic, SensorManager.SENSOR_DELAY_UI);
    }


    class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            //record sensor raw data
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Keeps the event's own values array rather than a copy of it.
                accelerometerValues = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                magneticFieldValues = event.values;
            }
            calculateOrientation();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    public void calculateOrientation() {
        float[] angle = new float[3];
        float[] R = new float[9];

        // Builds a 3×3 rotation matrix from the gravity and geomagnetic vectors. The inclination
        // matrix is not needed, so null is passed for it.
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, angle);
        // Only the azimuth, angle[0], is converted. It goes from radians in -π..π to degrees in
        // -180..180, so -1.5708 becomes -90.0.
        angle[0] = (float) Math.toDegrees(angle[0]);
        // only store the heading every 200 sensor updates
        if(count<200){
            ++count;
        }else{
            count=0;
            saveDriverInfoInApp.putDegrees(String.valueOf(angle[0]));
        }
    }
}
