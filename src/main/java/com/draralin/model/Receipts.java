/*
 * Serializable record for one receipt, holding vehicle and plate details, an amount and a type as
 * strings that start empty, plus a list of attached ReceiptImages entries. The fields have
 * package-private access, so classes in the same package can reach them without the getters.
 */
package com.draralin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Receipts implements Serializable {
    String VinNo = "";
    String ReceiptAmount = "";
    String PlateNo = "";
    String PlateExpiration = "";
    String ReceiptType = "";

    /**
     * Starts as an empty list, so images can be added without a null check.
     */
    ArrayList<ReceiptImages> ReceiptImages =  new ArrayList<>() ;

    public ArrayList<com.draralin.model.ReceiptImages> getReceiptImages() {
        return ReceiptImages;
    }

    public void setReceiptImages(ArrayList<com.draralin.model.ReceiptImages> receiptImages) {
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // to that list show up here.
        ReceiptImages = receiptImages;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String receiptType) {
        ReceiptType = receiptType;
    }

    public String getVinNo() {
        return VinNo;
    }

    public void setVinNo(String vinNo) {
        VinNo = vinNo;
    }

    public String getReceiptAmount() {
        return ReceiptAmount;
    }

    public void setReceiptAmount(String receiptAmount) {
        ReceiptAmount = receiptAmount;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getPlateExpiration() {
        return PlateExpiration;
    }

    public void setPlateExpiration(String plateExpiration) {
        PlateExpiration = plateExpiration;
    }
}
