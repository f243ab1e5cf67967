/*
 * Expense search callbacks: a Data search result or a search error, ExpenseModal lists, upload
 * completion, logout outcomes, load completion and message errors. The members overlap
 * ExpenseDelgate, but this one adds onSearchError and lacks onNextExpenseUpload.
 */
package com.draralin.Delegates;

import com.draralin.model.Data;
import com.draralin.model.ExpenseModal;

import java.util.ArrayList;

public interface SearchExpemseDelgate extends BaseDelegate {

    public void onLoadComplete();

    public void onError(String msg);

    public void onSearchSuccess(Data data);

    public void onItemsLoaded(ArrayList<ExpenseModal> items);

    public void onExpenseUpload();

    public void onlogout();

    public void onlogoutError();

    public void onSearchError();
}
