/*
 * Activity that, when created, asks SensorManager for every sensor the device reports and logs
 * each one's description at info level; it sets no content view.
 */
package com.melrarex.dangjian_qth.ui.customview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.util.List;

public class getSenerManager extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSenorManager();
    }

    public void getSenorManager() {
        SensorManager sm;
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list;
        // TYPE_ALL returns sensors of every type; an empty list simply logs nothing.
        list = sm.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : list) {
            Log.i("传感器类型:", sensor.toString());
        }
    }
}
