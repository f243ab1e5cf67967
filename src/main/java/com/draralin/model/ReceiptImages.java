/*
 * Serializable holder that pairs one receipt image string with its document type; both fields
 * start as empty strings, so the getters return "" rather than null until set.
 */
package com.draralin.model;

import java.io.Serializable;

public class ReceiptImages implements Serializable {
    String ReceiptImage = "";
    String DocumentType = "";

    public String getReceiptImage() {
        return ReceiptImage;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setReceiptImage(String receiptImage) {

        ReceiptImage = receiptImage;
    }
}
