/*
 * Holds one expense entry as a mutable bean. Every value is text, including the amount and the
 * date. A receipt can be referenced by an image string, a document path, a URI path string, a file
 * name and a storage URI. Setters store whatever they get, null included, and nothing is parsed or
 * validated. Most strings start as the empty string, but the two document paths and the storage
 * link start as null, so readers must check those three for null rather than for emptiness.
 */
package com.draralin.model;

import java.io.Serializable;
import java.net.URI;

/**
 * Fields have no access modifier, so other classes in com.draralin.model can read and write them
 * directly and bypass the setters. java.net.URI is itself Serializable, so the blob link does not
 * block serializing this object.
 */
public class Expense implements Serializable {
    /**
     * AssignmentID and AssignID are separate fields with their own accessors, so writing one
     * leaves the other unchanged; code that fills one cannot read the value back through the
     * other.
     */
    String AssignmentID = "";
    String AssignID = "";
    String ExpenseDescription = "";
    /**
     * The amount is kept as text, so no rounding or number format is applied here; for example
     * "12.50" and "12.5" are stored and returned as different strings.
     */
    String ExpenseAmount = "";
    String ExpenseDate = "";
    String ExpenseType = "";
    String ExpenseImageType = "";
    String ExpenseImageBitmap = "";
    /**
     * This field defaults to null, unlike the fields above, so "no document" reads as null here
     * but as "" in ExpenseDocName.
     */
    String ExpenseDocPath = null;
    String ExpenseDocUriPath = null;
    String ExpenseDocName = "";
    URI BlobStorageLink = null;

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getExpenseDocUriPath() {
        return ExpenseDocUriPath;
    }

    public void setExpenseDocUriPath(String expenseDocUriPath) {
        ExpenseDocUriPath = expenseDocUriPath;
    }

    public String getExpenseDocName() {
        return ExpenseDocName;
    }

    public void setExpenseDocName(String expenseDocName) {
        ExpenseDocName = expenseDocName;
    }


    public String getAssignmentID() {
        return AssignmentID;
    }

    public void setAssignmentID(String assignmentID) {
        AssignmentID = assignmentID;
    }

    public String getExpenseImageBitmap() {
        return ExpenseImageBitmap;
    }

    public void setExpenseImageBitmap(String expenseImageBitmap) {
        ExpenseImageBitmap = expenseImageBitmap;
    }

    public String getExpenseDocPath() {
        return ExpenseDocPath;
    }

    public void setExpenseDocPath(String expenseDocPath) {
        ExpenseDocPath = expenseDocPath;
    }

    public URI getBlobStorageLink() {
        return BlobStorageLink;
    }

    public void setBlobStorageLink(URI blobStorageLink) {
        BlobStorageLink = blobStorageLink;
    }

    public String getExpenseDescription() {
        return ExpenseDescription;
    }

    public void setExpenseDescription(String expenseDescription) {
        ExpenseDescription = expenseDescription;
    }


    public String getExpenseAmount() {
        return ExpenseAmount;
    }

    public void setExpenseAmount(String expenseAmount) {
        ExpenseAmount = expenseAmount;
    }

    public String getExpenseDate() {
        return ExpenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        ExpenseDate = expenseDate;
    }

    public String getExpenseType() {
        return ExpenseType;
    }

    public void setExpenseType(String expenseType) {
        ExpenseType = expenseType;
    }

    public String getExpenseImageType() {
        return ExpenseImageType;
    }

    public void setExpenseImageType(String expenseImageType) {
        ExpenseImageType = expenseImageType;
    }

}
