package com.draralin.model.tandrmodal;

import com.google.gson.annotations.SerializedName;
import com.draralin.model.Receipts;

import java.util.ArrayList;

/**
 * The T&R form, kept in Prefs and sent as the TandRcheckRequestNew body. Text fields start empty,
 * like Receipts.
 */
public class TandRFormModal {
    @SerializedName("Token")
    private String token = "";
    @SerializedName("CameraType")
    private String cameraType = "";
    @SerializedName("DriverName")
    private String driverName = "";
    @SerializedName("LatInfo")
    private String latInfo = "";
    @SerializedName("LongInfo")
    private String longInfo = "";
    @SerializedName("CheckImage")
    private String checkImage = "";
    @SerializedName("CheckNo")
    private String checkNo = "";
    @SerializedName("CheckAmount")
    private String checkAmount = "";
    @SerializedName("Receipts")
    private ArrayList<Receipts> receipts = new ArrayList<>();

    public void setToken(String token) {
        this.token = token;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setLatInfo(String latInfo) {
        this.latInfo = latInfo;
    }

    public void setLongInfo(String longInfo) {
        this.longInfo = longInfo;
    }

    public String getCheckImage() {
        return checkImage;
    }

    public void setCheckImage(String checkImage) {
        this.checkImage = checkImage;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getCheckAmount() {
        return checkAmount;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
    }

    public ArrayList<Receipts> getReceipts() {
        return receipts;
    }

    public void setReceipts(ArrayList<Receipts> receipts) {
        this.receipts = receipts;
    }
}
