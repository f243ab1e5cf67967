/*
 * Map callbacks: untyped varargs data, pick-up and deliver clicks, and geocoded latitude and
 * longitude pairs delivered separately for pick-up and delivery addresses. Errors cover a message,
 * a network failure and a timeout.
 */
package com.draralin.Delegates;

public interface MapDelgate extends BaseDelegate {

    public void onDataLoad(Object... args);

    public void onPickUpClick();

    public void onDeliverClick();

    public void onLoadComplete();

    public void onError(String err);

    public void onNetworkError();

    public void onConnectionTimeOut();

    public void onReceiveLatLngfromAddressForPickUp(double latitude,double longitude);

    public void onReceiveLatLngfromAddressForDelivery(double latitude,double longitude);


}
