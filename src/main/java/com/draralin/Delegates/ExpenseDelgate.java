/*
 * Callbacks for expenses: loaded ExpenseModal lists, upload completion, a search result as Data,
 * logout outcomes and error messages. onNextExpenseUpload is a separate notice from
 * onExpenseUpload, so an implementer can react to each on its own.
 */
package com.draralin.Delegates;

import com.draralin.model.Data;
import com.draralin.model.ExpenseModal;

import java.util.ArrayList;

public interface ExpenseDelgate extends BaseDelegate {

    public void onLoadComplete();

    public void onError(String MSG);

    public void onItemsLoaded(ArrayList<ExpenseModal> items);

    public void onExpenseUpload();

    public void onSearchSuccess(Data data);

    public void onlogout();

    public void onlogoutError();

    void onNextExpenseUpload();

}
