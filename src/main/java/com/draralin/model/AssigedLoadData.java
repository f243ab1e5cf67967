/*
 * One assigned load as delivered in the Data list of ApiResponse. It carries pickup and delivery
 * contacts and addresses, ids, status values, a comment, a start timestamp, vehicle details, a
 * load number and a verification URL, all kept as strings. Plain getters and setters expose the
 * fields. Two helpers join the pickup or delivery fields into one comma-separated address line for
 * display.
 */
package com.draralin.model;

public class AssigedLoadData {
    private String DeliveryLocationCity;
    private String PickupLocationName;
    private String DeliveryLocationPhoneNumber;
    private String PickupLocationState;
    private String PickupLocationPhoneNumber;
    private String PickupLocationEmail;
    private String StartTimeStatmp;
    private String DeliveryLocationContactName;
    private String DeliveryLocationZipcode;
    private String AssignmentId;
    private String DeliveryLocationEmail;
    private String DeliveryLocationAddLine1;
    private String DeliveryLocationAddLine2;
    private String DeliveryLocationState;
    private String PickupLocationid;
    private String Status;
    private String DeliveryLocationid;
    private String Comment;
    private String PickupLocationCity;
    private String PickupLocationContactName;
    private String DeliveryLocationName;
    private String PickupLocationZipcode;
    private String PickupLocationAddLine1;
    private String PickupLocationAddLine2;
    /**
     * StatusId, LoadNumber and HomePickupVerificationURL start as empty strings, so their getters
     * return "" rather than null when the key is missing. Gson builds this class through its
     * implicit no-argument constructor, so these initializers run.
     */
    private String StatusId="";
    /**
     * VehicleDetail has a getter but no setter, so only deserialization fills it.
     */
    private String VehicleDetail;
    private String LoadNumber="";
    private String AssignId;
    private String HomePickupVerificationURL="";

    public String  getLoadNumber() {
        return LoadNumber;
    }

    public String getHomePickupVerificationURL() {
        return HomePickupVerificationURL;
    }

    public void setHomePickupVerificationURL(String homePickupVerificationURL) {
        HomePickupVerificationURL = homePickupVerificationURL;
    }

    public void setLoadNumber(String loadNumber) {
        LoadNumber = loadNumber;
    }

    /**
     * AssignId and AssignmentId are separate fields read from separate keys, and each keeps its
     * own value.
     */
    public String getAssignId() {
        return AssignId;
    }

    public void setAssignId(String assignId) {
        AssignId = assignId;
    }

    @Override
    public String toString() {
        // Prints every field, including phone numbers and emails, and shows unset fields as null.
        return "AssigedLoadData{" +
                "DeliveryLocationCity='" + DeliveryLocationCity + '\'' +
                ", PickupLocationName='" + PickupLocationName + '\'' +
                ", DeliveryLocationPhoneNumber='" + DeliveryLocationPhoneNumber + '\'' +
                ", PickupLocationState='" + PickupLocationState + '\'' +
                ", PickupLocationPhoneNumber='" + PickupLocationPhoneNumber + '\'' +
                ", PickupLocationEmail='" + PickupLocationEmail + '\'' +
                ", StartTimeStatmp='" + StartTimeStatmp + '\'' +
                ", DeliveryLocationContactName='" + DeliveryLocationContactName + '\'' +
                ", DeliveryLocationZipcode='" + DeliveryLocationZipcode + '\'' +
                ", AssignmentId='" + AssignmentId + '\'' +
                ", DeliveryLocationEmail='" + DeliveryLocationEmail + '\'' +
                ", DeliveryLocationAddLine1='" + DeliveryLocationAddLine1 + '\'' +
                ", DeliveryLocationAddLine2='" + DeliveryLocationAddLine2 + '\'' +
                ", DeliveryLocationState='" + DeliveryLocationState + '\'' +
                ", PickupLocationid='" + PickupLocationid + '\'' +
                ", Status='" + Status + '\'' +
                ", DeliveryLocationid='" + DeliveryLocationid + '\'' +
                ", Comment='" + Comment + '\'' +
                ", PickupLocationCity='" + PickupLocationCity + '\'' +
                ", PickupLocationContactName='" + PickupLocationContactName + '\'' +
                ", DeliveryLocationName='" + DeliveryLocationName + '\'' +
                ", PickupLocationZipcode='" + PickupLocationZipcode + '\'' +
                ", PickupLocationAddLine1='" + PickupLocationAddLine1 + '\'' +
                ", PickupLocationAddLine2='" + PickupLocationAddLine2 + '\'' +
                ", StatusId='" + StatusId + '\'' +
                ", VehicleDetail='" + VehicleDetail + '\'' +
                ", LoadNumber='" + LoadNumber + '\'' +
                ", AssignId='" + AssignId + '\'' +
                ", HomePickupVerificationURL='" + HomePickupVerificationURL + '\'' +
                '}';
    }

    public String getStartAddress() {


        String address = null;


        return address;
    }






    /**
     * Each getter and setter passes the value through unchanged, with no trimming or validation,
     * so null and empty strings reach callers as they are.
     */
    public String getDeliveryLocationCity() {
        return DeliveryLocationCity;
    }

    public void setDeliveryLocationCity(String value) {
        this.DeliveryLocationCity = value;
    }

    public String getPickupLocationName() {
        return PickupLocationName;
    }

    public void setPickupLocationName(String value) {
        this.PickupLocationName = value;
    }

    public String getDeliveryLocationPhoneNumber() {
        return DeliveryLocationPhoneNumber;
    }

    public void setDeliveryLocationPhoneNumber(String value) {
        this.DeliveryLocationPhoneNumber = value;
    }

    public String getPickupLocationState() {
        return PickupLocationState;
    }

    public void setPickupLocationState(String value) {
        this.PickupLocationState = value;
    }

    public String getPickupLocationPhoneNumber() {
        return PickupLocationPhoneNumber;
    }

    public void setPickupLocationPhoneNumber(String value) {
        this.PickupLocationPhoneNumber = value;
    }

    public String getPickupLocationEmail() {
        return PickupLocationEmail;
    }

    public void setPickupLocationEmail(String value) {
        this.PickupLocationEmail = value;
    }

    public String getStartTimeStatmp() {
        return StartTimeStatmp;
    }

    public void setStartTimeStatmp(String value) {
        this.StartTimeStatmp = value;
    }

    public String getDeliveryLocationContactName() {
        return DeliveryLocationContactName;
    }

    public void setDeliveryLocationContactName(String value) {
        this.DeliveryLocationContactName = value;
    }

    public String getDeliveryLocationZipcode() {
        return DeliveryLocationZipcode;
    }

    public void setDeliveryLocationZipcode(String value) {
        this.DeliveryLocationZipcode = value;
    }

    public String getAssignmentId() {
        return AssignmentId;
    }

    public void setAssignmentId(String value) {
        this.AssignmentId = value;
    }

    public String getDeliveryLocationEmail() {
        return DeliveryLocationEmail;
    }

    public void setDeliveryLocationEmail(String value) {
        this.DeliveryLocationEmail = value;
    }

    public String getDeliveryLocationAddLine1() {
        return DeliveryLocationAddLine1;
    }

    public void setDeliveryLocationAddLine1(String value) {
        this.DeliveryLocationAddLine1 = value;
    }

    public String getDeliveryLocationAddLine2() {
        return DeliveryLocationAddLine2;
    }

    public void setDeliveryLocationAddLine2(String value) {
        this.DeliveryLocationAddLine2 = value;
    }

    public String getDeliveryLocationState() {
        return DeliveryLocationState;
    }

    public void setDeliveryLocationState(String value) {
        this.DeliveryLocationState = value;
    }

    /**
     * Location ids are kept as strings, so any comparison with them is textual, not numeric.
     */
    public String getPickupLocationid() {
        return PickupLocationid;
    }

    public void setPickupLocationid(String value) {
        this.PickupLocationid = value;
    }

    /**
     * Status and StatusId are independent fields, and setting one never updates the other.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String value) {
        this.Status = value;
    }

    public String getDeliveryLocationid() {
        return DeliveryLocationid;
    }

    public void setDeliveryLocationid(String value) {
        this.DeliveryLocationid = value;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String value) {
        this.Comment = value;
    }

    public String getVehicleDetail() {
        return VehicleDetail;
    }

    public String getPickupLocationCity() {
        return PickupLocationCity;
    }

    public void setPickupLocationCity(String value) {
        this.PickupLocationCity = value;
    }

    public String getPickupLocationContactName() {
        return PickupLocationContactName;
    }

    public void setPickupLocationContactName(String value) {
        this.PickupLocationContactName = value;
    }

    public String getDeliveryLocationName() {
        return DeliveryLocationName;
    }

    public void setDeliveryLocationName(String value) {
        this.DeliveryLocationName = value;
    }

    public String getPickupLocationZipcode() {
        return PickupLocationZipcode;
    }

    public void setPickupLocationZipcode(String value) {
        this.PickupLocationZipcode = value;
    }

    public String getPickupLocationAddLine1() {
        return PickupLocationAddLine1;
    }

    public void setPickupLocationAddLine1(String value) {
        this.PickupLocationAddLine1 = value;
    }

    public String getPickupLocationAddLine2() {
        return PickupLocationAddLine2;
    }

    public void setPickupLocationAddLine2(String value) {
        this.PickupLocationAddLine2 = value;
    }

    /**
     * Returns "" rather than null when the server sent no StatusId key.
     */
    public String getStatusId() {
        return StatusId;
    }

    public void setStatusId(String value) {
        this.StatusId = value;
    }

    public String getPickUpAddress(){
    String address="";
    address=getPickupLocationContactName()+", ";
    address+=getPickupLocationAddLine1()+", ";
    address+=getPickupLocationCity()+", ";
    address+=getPickupLocationState()+", ";
    address+=getPickupLocationZipcode();
    return address;

    }

    public String getDeleiveryAddress(){
        String address="";
        address=getDeliveryLocationContactName()+", ";
        address+=getDeliveryLocationAddLine1()+", ";
        address+=getDeliveryLocationCity()+", ";
        address+=getDeliveryLocationState()+", ";
        address+=getDeliveryLocationZipcode();
        return address;

    }
}
