/*
 * Describes one open assignment read from JSON: Gson copies each key named in a @SerializedName
 * into the private string field that follows it, and BaseApiResponse is the superclass. It covers
 * stop count, driver, status and start time stamp. For both the pickup and the delivery location
 * it also holds id, name, contact, address lines, city, state, zip code, phone and email. Keys
 * absent from the JSON leave their field null. Two helper methods join a few of these fields into
 * one comma-separated string each.
 */
package com.draralin.model;

import com.google.gson.annotations.SerializedName;

public class OpenAssignmentdata extends BaseApiResponse{



    @SerializedName("NoOfStops")
    private String noOfStops;
    public String getNoOfStops() {
        return noOfStops;
    }
    public void setNoOfStops(String noOfStops) {
        this.noOfStops = noOfStops;
    }

    @SerializedName("PickupLocationContactName")
    private String pickupLocationContactName;
    public String getPickupLocationContactName() {
        return pickupLocationContactName;
    }
    public void setPickupLocationContactName(String pickupLocationContactName) {
        this.pickupLocationContactName = pickupLocationContactName;
    }

    @SerializedName("PickupLocationName")
    private String pickupLocationName;
    public String getPickupLocationName() {
        return pickupLocationName;
    }
    public void setPickupLocationName(String pickupLocationName) {
        this.pickupLocationName = pickupLocationName;
    }

    @SerializedName("DeliveryLocationName")
    private String deliveryLocationName;
    public String getDeliveryLocationName() {
        return deliveryLocationName;
    }
    public void setDeliveryLocationName(String deliveryLocationName) {
        this.deliveryLocationName = deliveryLocationName;
    }




    @SerializedName("PickupLocationZipcode")
    private String pickupLocationZipcode;
    public String getPickupLocationZipcode() {
        return pickupLocationZipcode;
    }
    public void setPickupLocationZipcode(String pickupLocationZipcode) {
        this.pickupLocationZipcode = pickupLocationZipcode;
    }




    @SerializedName("DriverId")
    private String driverId;
    public String getDriverId() {
        return driverId;
    }
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    @SerializedName("DeliveryLocationAddLine1")
    private String deliveryLocationAddLine1;
    public String getPickupLocationAddLine1() {
        return pickupLocationAddLine1;
    }
    public void setPickupLocationAddLine1(String pickupLocationAddLine1) {
        this.pickupLocationAddLine1 = pickupLocationAddLine1;
    }

    @SerializedName("PickupLocationAddLine1")
    private String pickupLocationAddLine1;
    public String getPickupLocationAddLine2() {
        return pickupLocationAddLine2;
    }
    public void setPickupLocationAddLine2(String pickupLocationAddLine2) {
        this.pickupLocationAddLine2 = pickupLocationAddLine2;
    }

    /**
     * The getter and setter for this field sit above its declaration, which Java allows; their
     * position has no effect on the mapping.
     */
    @SerializedName("PickupLocationAddLine2")
    private String pickupLocationAddLine2;

    @SerializedName("DeliveryLocationAddLine2")
    private String deliveryLocationAddLine2;

    @SerializedName("PickupLocationCity")
    private String pickupLocationCity;
    public String getDeliveryLocationAddLine1() {
        return deliveryLocationAddLine1;
    }
    public void setDeliveryLocationAddLine1(String deliveryLocationAddLine1) {
        this.deliveryLocationAddLine1 = deliveryLocationAddLine1;
    }
    public String getDeliveryLocationAddLine2() {
        return deliveryLocationAddLine2;
    }
    public void setDeliveryLocationAddLine2(String deliveryLocationAddLine2) {
        this.deliveryLocationAddLine2 = deliveryLocationAddLine2;
    }

    @SerializedName("DeliveryLocationState")
    private String deliveryLocationState;

    /**
     * Unlike the neighbouring keys, this one starts with a lowercase letter, and Gson fills the
     * field only from a JSON key spelled exactly that way.
     */
    @SerializedName("pickupLocationState")
    private String pickupLocationState;
    public String getPickupLocationState() {
        return pickupLocationState;
    }
    public void setPickupLocationState(String pickupLocationState) {
        this.pickupLocationState = pickupLocationState;
    }


    public String getDeliveryLocationState() {
        return deliveryLocationState;
    }
    public void setDeliveryLocationState(String deliveryLocationState) {
        this.deliveryLocationState = deliveryLocationState;
    }

    @SerializedName("PickupLocationid")
    private String pickupLocationid;
    public String getPickupLocationid() {
        return pickupLocationid;
    }
    public void setPickupLocationid(String pickupLocationid) {
        this.pickupLocationid = pickupLocationid;
    }


    /**
     * This annotation binds to deliveryLocationPhoneNumber; the accessors that follow belong to
     * deliveryLocationid, which is declared further down with its own key.
     */
    @SerializedName("DeliveryLocationPhoneNumber")
    private String deliveryLocationPhoneNumber;
    public String getDeliveryLocationid() {
        return deliveryLocationid;
    }
    public void setDeliveryLocationid(String deliveryLocationid) {
        this.deliveryLocationid = deliveryLocationid;
    }

    @SerializedName("DeliveryLocationEmail")
    private String deliveryLocationEmail;
    public String getPickupLocationCity() {
        return pickupLocationCity;
    }
    public void setPickupLocationCity(String pickupLocationCity) {
        this.pickupLocationCity = pickupLocationCity;
    }

    @SerializedName("DeliveryLocationid")
    private String deliveryLocationid;

    @SerializedName("DriverName")
    private String driverName;



    @SerializedName("AssignmentId")
    private String assignmentId;
    public String getDriverName() {
        return driverName;
    }
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }



    @SerializedName("DeliveryLocationZipcode")
    private String deliveryLocationZipcode;


    /**
     * The field starts uppercase, but the annotation maps it, so its JSON key does not depend on
     * the field name.
     */
    @SerializedName("Status")
    private String Status;
    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The annotation value must keep the exact spelling of the incoming key; the time stamp stays
     * a string, so no date parsing happens here.
     */
    @SerializedName("StartTimeStatmp")
    private String startTimeStatmp;

    @SerializedName("DeliveryLocationContactName")
    private String deliveryLocationContactName;

    @SerializedName("PickupLocationEmail")
    private String pickupLocationEmail;

    @SerializedName("PickupLocationPhoneNumber")
    private String pickupLocationPhoneNumber;

    public String getPickupLocationPhoneNumber() {
        return pickupLocationPhoneNumber;
    }

    public void setPickupLocationPhoneNumber(String pickupLocationPhoneNumber) {
        this.pickupLocationPhoneNumber = pickupLocationPhoneNumber;
    }

    public String getPickupLocationEmail() {
        return pickupLocationEmail;
    }

    public void setPickupLocationEmail(String pickupLocationEmail) {
        this.pickupLocationEmail = pickupLocationEmail;
    }

    public String getStartTimeStatmp() {
        return startTimeStatmp;
    }

    public void setStartTimeStatmp(String startTimeStatmp) {
        this.startTimeStatmp = startTimeStatmp;
    }

    public String getDeliveryLocationContactName() {
        return deliveryLocationContactName;
    }

    public void setDeliveryLocationContactName(String deliveryLocationContactName) {
        this.deliveryLocationContactName = deliveryLocationContactName;
    }

    public String getDeliveryLocationZipcode() {
        return deliveryLocationZipcode;
    }

    public void setDeliveryLocationZipcode(String deliveryLocationZipcode) {
        this.deliveryLocationZipcode = deliveryLocationZipcode;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getDeliveryLocationEmail() {
        return deliveryLocationEmail;
    }

    public void setDeliveryLocationEmail(String deliveryLocationEmail) {
        this.deliveryLocationEmail = deliveryLocationEmail;
    }

    public String getDeliveryLocationPhoneNumber() {
        return deliveryLocationPhoneNumber;
    }

    public void setDeliveryLocationPhoneNumber(String deliveryLocationPhoneNumber) {
        this.deliveryLocationPhoneNumber = deliveryLocationPhoneNumber;
    }

    public String getDeliveryLocationCity() {
        return deliveryLocationCity;
    }

    public void setDeliveryLocationCity(String deliveryLocationCity) {
        this.deliveryLocationCity = deliveryLocationCity;
    }
    /**
     * Declared after its accessors; Gson finds fields by reflection, so declaration order does not
     * affect the mapping.
     */
    @SerializedName("DeliveryLocationCity")
    private String deliveryLocationCity;

    public String getPickUpAddress(){
        return getPickupLocationContactName() +", "+getPickupLocationAddLine1() + ", "+ getPickupLocationName();
    }
    public String getDeleiveryAddress(){
        return getDeliveryLocationContactName() +", "+getDeliveryLocationAddLine1() + ", "+ getDeliveryLocationState() ;
    }
    public String getStartAddress(){
        return null;
    }



}
