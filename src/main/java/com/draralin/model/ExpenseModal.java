package com.draralin.model;

import com.google.gson.annotations.SerializedName;

/**
 * One expense of the ListOfExpensesWithAssignmentID reply. BillImage is Base64.
 */
public class ExpenseModal {
    @SerializedName("ExpenseName")
    private String expenseName;
    @SerializedName("ExpenseType")
    private String expenseType;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("BillDate")
    private String billDate;
    @SerializedName("BillImage")
    private String billImage;

    public String getExpenseName() {
        return expenseName;
    }

    public String getExpenseType() {
        return expenseType;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getBillImage() {
        return billImage;
    }
}
