/*
 * Reports whether the SensorManager lists at least one sensor for every requested type, returning
 * false at the first type whose list is null or empty and true when no types are given.
 */
package com.linecorp.opengl.filter.vr.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class VrSensorFactory {

	public static boolean hasAllSensors(SensorManager sensorManager, int... sensorTypes) {
		for(int type : sensorTypes) {
			List<Sensor> sensors = sensorManager.getSensorList(type);
			if(sensors == null || sensors.size() <= 0) {
				return false;
			}
		}
		return true;
	}
}
