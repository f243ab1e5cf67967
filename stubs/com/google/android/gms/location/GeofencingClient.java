// Stand-in for Play services' GeofencingClient (the app only declares a field of this type).
package com.google.android.gms.location;

public class GeofencingClient {
}
