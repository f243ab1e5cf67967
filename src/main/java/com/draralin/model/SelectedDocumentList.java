/*
 * One document entry in a selection, holding its id, whether it is required, whether it has been
 * received, and a tracking number. The only constructor sets all four values together, and the
 * setters can change them afterwards.
 */
package com.draralin.model;

public class SelectedDocumentList
{
    public SelectedDocumentList(String documentId, Boolean required, Boolean received, String trackingNumber) {
        DocumentId = documentId;
        Required = required;
        Received = received;
        TrackingNumber = trackingNumber;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    @Override
    public String toString() {
        // Every value is quoted, the flags included, so a null field prints as 'null'.
        return "SelectedDocumentList{" +
                "DocumentId='" + DocumentId + '\'' +
                ", Required='" + Required + '\'' +
                ", Received='" + Received + '\'' +
                ", TrackingNumber='" + TrackingNumber + '\'' +
                '}';
    }

    String DocumentId;

    public Boolean getRequired() {
        return Required;
    }

    public void setRequired(Boolean required) {
        Required = required;
    }

    /**
     * Boxed Booleans, so each flag may be null as well as true or false, and unboxing a null one
     * into a boolean throws NullPointerException.
     */
    Boolean Required;
    Boolean Received;
    String TrackingNumber;

    public Boolean getReceived() {
        return Received;
    }

    public void setReceived(Boolean received) {
        Received = received;
    }

    public String getTrackingNumber() {
        return TrackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        TrackingNumber = trackingNumber;
    }

}
