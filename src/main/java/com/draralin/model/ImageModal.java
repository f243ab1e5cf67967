/*
 * Carries one photo record for an assignment. Gson's @SerializedName maps capitalized JSON keys
 * such as "Photo" onto the lower-case private fields, both when reading and when writing. No field
 * is initialized, so any key missing from the JSON stays null.
 */
package com.draralin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageModal implements Serializable {

    @SerializedName("AssignmentId")
    private String assignmentId;

    @SerializedName("Photo")
    private String photo;

    /**
     * This flag is a String rather than a boolean, so Gson copies in whatever text the JSON
     * carries and nothing here interprets it.
     */
    @SerializedName("IsPickup")
    private String isPickup;

    @SerializedName("ImageDescription")
    private String imageDescription;

    @SerializedName("PhotoDescription")
    private String photoDescription;

    public String getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public void setPhotoDescription(String photoDescription) {
        this.photoDescription = photoDescription;
    }
}
