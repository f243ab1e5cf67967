/*
 * Receives a location as a latitude and longitude pair in degrees.
 */
package com.draralin.location;

public interface LocationReceiver {
	public void onLocation(double latitude, double longitude);
}
