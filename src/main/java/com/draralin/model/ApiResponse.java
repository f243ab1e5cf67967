/*
 * Gson model of a server reply holding a message, a response string and a list of assigned loads.
 * It also holds a locally set index that picks which load counts as current.
 */
package com.draralin.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResponse  {
    @SerializedName("Message")
    private String message;
    @SerializedName("Resp")
    private String resp;
    @SerializedName("Data")
    private ArrayList<AssigedLoadData> data;


    /**
     * Index into data read by getCurrentAssignedLoad; it starts at 0 and changes only through
     * setCurrentLoad, which does no range check.
     */
    private int currentLoad=0;
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public ArrayList<AssigedLoadData> getData() {
        return data;
    }

    public void setData(ArrayList<AssigedLoadData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "message='" + message + '\'' +
                ", resp='" + resp + '\'' +
                ", data=" + data +
                ", currentLoad=" + currentLoad +
                '}';
    }


    /**
     * Returns null when data is null or empty. An out-of-range currentLoad makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public AssigedLoadData getCurrentAssignedLoad(){
        if(data!=null && !data.isEmpty())
        return  data.get(currentLoad);

        else
            return null;
    }

    public void getStatus(int statusId){

    }

    /**
     * Any int is accepted, so callers must keep it below data.size() before calling
     * getCurrentAssignedLoad.
     */
    public void setCurrentLoad(int currentLoad) {
        this.currentLoad = currentLoad;
    }
}
