/*
 * Holds pick-up details as five strings, BillTo, PickUpBy, BOL, Weight and IsSignatureRequired,
 * each behind a plain getter and setter with no validation or default, so unset values read null.
 */
package com.draralin.model;

public class PickUpDetailModal {

    private String BillTo;
    private String PickUpBy;
    private String BOL;

    public String getBillTo() {
        return BillTo;
    }

    public void setBillTo(String billTo) {
        BillTo = billTo;
    }

    public String getPickUpBy() {
        return PickUpBy;
    }

    public void setPickUpBy(String pickUpBy) {
        PickUpBy = pickUpBy;
    }

    public String getBOL() {
        return BOL;
    }

    public void setBOL(String BOL) {
        this.BOL = BOL;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getIsSignatureRequired() {
        return IsSignatureRequired;
    }

    public void setIsSignatureRequired(String isSignatureRequired) {
        IsSignatureRequired = isSignatureRequired;
    }

    /**
     * Declared after their accessors; Weight is text, so no unit or numeric check applies, and
     * IsSignatureRequired accepts any string rather than a boolean.
     */
    private String Weight;
    private String IsSignatureRequired;

}
