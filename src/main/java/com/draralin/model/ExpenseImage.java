/*
 * Bundles an image string, a type string and a document string for one expense as a serializable
 * bean; all three start as the empty string and their setters accept any value, null included.
 */
package com.draralin.model;

import java.io.Serializable;

public class ExpenseImage implements Serializable {
    String ExpenseImage = "";
    String ExpenseType = "";
    String ExpenseDoc = "";

    public String getExpenseImage() {
        return ExpenseImage;
    }

    public void setExpenseImage(String expenseImage) {
        ExpenseImage = expenseImage;
    }

    public String getExpenseType() {
        return ExpenseType;
    }

    public void setExpenseType(String expenseType) {
        ExpenseType = expenseType;
    }

    public String getExpenseDoc() {
        return ExpenseDoc;
    }

    public void setExpenseDoc(String expenseDoc) {
        ExpenseDoc = expenseDoc;
    }

}
