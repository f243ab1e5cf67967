package com.draralin.model.getdocument;

import com.google.gson.annotations.SerializedName;

/**
 * One document of the GetAllDocuments reply. check is the row's checkbox state, kept by the app.
 */
public class Data {
    @SerializedName("DocumentId")
    private String documentId;
    @SerializedName("Document")
    private String document;
    private boolean check;

    public String getDocumentId() {
        return documentId;
    }

    public String getDocument() {
        return document;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
