/*
 * Shows the expense entries saved for one assignment and lets the user edit one, add more, cancel
 * or submit them all. The list lives as a JSON string in SavePref, and onResume parses it again
 * each time the screen comes to the front, so entries changed on the add or edit screens show up
 * here. Submit hands the whole list to SubmitMultipleExpensiveModel, which reports back through
 * onExpenseUpload or onError. Cancel and a confirmed upload both empty the stored list and restart
 * the dashboard with the rest of the task closed. An acknowledged error asks the view model to log
 * out, and onlogout clears stored session data, deletes saved pictures and opens the login screen.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralin.Delegates.BaseDelegate;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.ExpenseDelgate;
import com.draralin.R;
import com.draralin.model.Data;
import com.draralin.model.Expense;
import com.draralin.model.ExpenseModal;
import com.draralin.services.MyService;
import com.draralin.services.ServiceTools;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.TokenPref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.SubmitMultipleExpensiveModel;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Implements BaseDelegate and ExpenseDelgate so the view model can report results here; callbacks
 * this screen does not use are left empty.
 */
public class ExpensiveListActivity extends BaseActivity implements BaseDelegate, ExpenseDelgate {
    private static final String TAG ="TandRValidation" ;
      TextView assignmentID,addMoreExpensive,submitExpensive,cancel_expense;
      RecyclerView recyclerViewHistory;
      ExpenseListAdapter historyAdapter;
      /**
       * onResume replaces this list with a freshly parsed one rather than filling it, and submit
       * uploads whatever list the field holds when the button is tapped.
       */
      ArrayList<Expense> receiptsArrayList=new ArrayList<>();
      SavePref pref=new SavePref();
    /**
     * Both stay empty until onResume copies them from the first stored entry; they are passed on
     * when the user adds another expense.
     */
    String assignmentIDStr = "", assignID = "";
    private SubmitMultipleExpensiveModel viewModel;
    LinearLayout linearLayoutTotal;
    /**
     * Set only when the stored country equals USA or Canada, ignoring case, and given to the view
     * model as its base address.
     */
    String API;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_expense);
        // The comparison ignores case, so the value "CANADA" saved by the ForgotPassword spinner
        // still selects the Canada address.
        if (Prefs.with(ExpensiveListActivity.this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("USA")){
            API = "http://api.fleet.example/";
        }
        else if (Prefs.with(ExpensiveListActivity.this).getString(SharedPreferencesName.COUNTRY,"").equalsIgnoreCase("Canada")){
            API = "http://api.fleet.example/Canada/";
        }
        // Built after API is chosen because the address is passed in through the constructor.
        viewModel=new SubmitMultipleExpensiveModel(ExpensiveListActivity.this,ExpensiveListActivity.this,API);
        // Called before any read or write through pref, which happens in onResume and in the click
        // handlers.
        pref.SavePref(ExpensiveListActivity.this);
        assignmentID=findViewById(R.id.tv_assignment_ID);
        img_back_icon = findViewById(R.id.img_back_icon);
        img_logout = findViewById(R.id.img_logout);
        toolbar_heading = findViewById(R.id.toolbar_heading);
        addMoreExpensive=findViewById(R.id.add_more_expensive_button);
        submitExpensive=findViewById(R.id.submit_expensive_button);
        recyclerViewHistory=findViewById(R.id.rv_expensive_list);
        cancel_expense=findViewById(R.id.cancel_button_);
        recyclerViewHistory.setHasFixedSize(true);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(ExpensiveListActivity.this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with the empty list; onResume swaps in the parsed one through
        // updateData.
        historyAdapter = new ExpenseListAdapter(ExpensiveListActivity.this, receiptsArrayList);
        recyclerViewHistory.setAdapter(historyAdapter);
        toolbar_heading.setText("Expense");
        hideLogoutButton(img_back_icon);
        hideLogoutButton(img_logout);

        cancel_expense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first, because a positive answer discards every stored
                // entry for the assignment.
                confirmDialog(getResources().getString(R.string.confirmation_title),
                        "Cancelling this will remove the expense data added for this assignment. Do you wish to continue?",
                        "Yes",
                        "No", new ConfirmDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                // Clearing the stored JSON drops all entries; finishAffinity then
                                // closes this task's stacked activities so Back cannot return to
                                // the emptied expense screens.
                                pref.setExpenseList("");
                                Intent intent = new Intent(ExpensiveListActivity.this,DashBoardActivity.class);
                                intent.putExtra("screen_","Expen");
                                startActivity(intent);
                                finishAffinity();
                                finish();
                            }

                            @Override
                            public void onNegtiveButtonClick() {

                            }
                        });


            }
        });

        addMoreExpensive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the assignment identifiers taken from the first stored entry so the add
                // screen files the new expense under the same assignment.
                Util.moveToPreviousFinish3(ExpensiveListActivity.this, AddOldExpensiveActivity.class,-1,assignmentIDStr,assignID);
            }
        });
        submitExpensive.setOnClickListener(submitListener);
    }

    /**
     * Checks connectivity first and only then sends the whole list in a single upload call;
     * otherwise it shows a message and does nothing else.
     */
    View.OnClickListener submitListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Util.checkInternetConnection(ExpensiveListActivity.this)) {
                viewModel.uploadExpense(receiptsArrayList);
            }
            else{
                throwError("You have no internet connection!", false);
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // The cleared list is dropped on the next line anyway, since Gson builds a new list from
        // the stored string.
        receiptsArrayList.clear();

        String data1 = pref.getExpenseList();
        // Gson reads the stored JSON array into Expense objects; the TypeToken keeps the element
        // type so each item is an Expense.
        receiptsArrayList = new Gson().fromJson(data1, new TypeToken<ArrayList<Expense>>(){}.getType());
            Log.e(TAG,"submitListenermain "+receiptsArrayList);

        // The header and both identifiers come from the first entry, index 0.
        assignmentID.setText(receiptsArrayList.get(0).getAssignmentID());
        assignmentIDStr =receiptsArrayList.get(0).getAssignmentID();
        assignID = receiptsArrayList.get(0).getAssignID();
        // Points the adapter at the new list object and redraws every row.
        historyAdapter.updateData(receiptsArrayList);
    }
    @Override
    public void onError(String msg) {
        // Whatever the error, dismissing its dialog logs the user out through the view model.
        throwError(msg, new DialogListener() {
            @Override
            public void onDialogClick(String msg) {
                viewModel.logoutUser();

            }
        });
    }

    @Override
    public void onExpenseUpload() {
        // After the user acknowledges the upload, this runs the same cleanup and navigation as a
        // confirmed cancel.
        throwError("Expense is uploaded.", new DialogListener() {
            @Override
            public void onDialogClick(String msg) {
                pref.setExpenseList("");
                Intent intent = new Intent(ExpensiveListActivity.this,DashBoardActivity.class);
                intent.putExtra("screen_","Expen");
                startActivity(intent);
                finishAffinity();
                finish();
            }
        });
    }

    /**
     * Left empty; only onExpenseUpload reacts to a finished upload on this screen.
     */
    @Override
    public void onNextExpenseUpload() {

    }

    @Override
    public void onItemsLoaded(ArrayList<ExpenseModal> data) {

    }

    @Override
    public void onSearchSuccess(Data data) {

    }

    @Override
    public void updateToolBar() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onlogout() {
        // Stops the foreground service only when it is running, sending the stop action on the
        // intent.
        if (ServiceTools.isServiceRunning(ExpensiveListActivity.this, new MyService().getClass().getName())) {
            Intent serviceIntent = new Intent(ExpensiveListActivity.this, MyService.class);
            serviceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            stopService(serviceIntent);
        }
        Toast.makeText(ExpensiveListActivity.this, "Logout successfully", Toast.LENGTH_LONG).show();
        // Each logout key is saved as null, clearing vehicle, token, document-image and
        // running-load values for the next login.
        Prefs.with(ExpensiveListActivity.this).save("vehicle_detail", null);
        TokenPref.with(ExpensiveListActivity.this).save(SharedPreferencesName.DRIVERTOKEN, null);
        Prefs.with(ExpensiveListActivity.this).save("vehicle_detail_for_sale", null);
        Prefs.with(ExpensiveListActivity.this).save(SharedPreferencesName.BILL_OF_SALE_CHECK, null);
        Prefs.with(ExpensiveListActivity.this).save(SharedPreferencesName.FRONT_TITLE_CHECK, null);
        Prefs.with(ExpensiveListActivity.this).save(SharedPreferencesName.BILL_OF_SALE_IMAGE, null);
        Prefs.with(ExpensiveListActivity.this).save(SharedPreferencesName.FRONT_TITLE_IMAGE, null);
        Util.clearVehicleDetailPref(ExpensiveListActivity.this);
        // A second SavePref, separate from the field, is bound to this context before its expense
        // list is emptied and it is cleared.
        SavePref pref=new SavePref();
        pref.SavePref(ExpensiveListActivity.this);
        pref.setExpenseList("");
        pref.clear();
        Prefs.with(ExpensiveListActivity.this).save("t_and_r_back", null);
        Prefs.with(ExpensiveListActivity.this).save("current_running_load", null);
        Prefs.with(ExpensiveListActivity.this).save("current_running_load_statusId", null);
        Prefs.with(ExpensiveListActivity.this).save("current_running_load_assid", null);
        Prefs.with(ExpensiveListActivity.this).save("current_running_load_LoadNumberID", null);
        // Called last because removeFolder ends by leaving for the login screen.
        removeFolder();
    }
    /**
     * Deletes each file directly inside the app's external Pictures folder. getExternalFilesDir
     * can return null and list() can return null, and any exception is swallowed so logout still
     * goes ahead; a non-empty subfolder is not removed by delete().
     */
    private void removeFolder() {
        try {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            for (String name : dir.list()) {
                File file = new File(dir.getPath(), name);
                file.delete();
            }
        }catch (Exception e){

        }
        // Runs outside the try block, so navigation to login happens even if the deletion failed.
        Util.onLogout(ExpensiveListActivity.this, LoginActivity.class);
    }

    @Override
    public void onlogoutError() {

    }

    @Override
    public void onLoadComplete() {

    }


    /**
     * An inner, non-static class, so row clicks can start the edit screen from this activity.
     */
    public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.ViewHolder> {
        private static final String TAG = "VOHistoryAdapter";

        Activity context;
        /**
         * After updateData this refers to the same list object the activity holds.
         */
        ArrayList<Expense> arrayList=new ArrayList<>();


        public ExpenseListAdapter(Activity context, ArrayList<Expense> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expense_, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The adapter position is handed on as the entry's index in the stored list.
            holder.bindItems(arrayList.get(position), position, context);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
        /**
         * Replaces the whole list and redraws every row; no item-level change is reported.
         */
        public void updateData(ArrayList<Expense> dataArrayList2) {
            arrayList = dataArrayList2;
            notifyDataSetChanged();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            View view = null;

            public ViewHolder(View v) {
                super(v);
                view = v;
            }

            /**
             * Looks up the row views on every bind. Tapping the edit area opens
             * EditExpenseActivity with this row's position, which is the entry's index in the
             * stored list.
             */
            public void bindItems(Expense expense, int pos, Activity context) {
                TextView tv_expense_type, tv_expensive_amount;
                LinearLayout li_edit_;

                tv_expense_type = itemView.findViewById(R.id.tv_expense_type);
                tv_expensive_amount = itemView.findViewById(R.id.tv_expensive_amount);
                li_edit_ = itemView.findViewById(R.id.li_edit_);

                tv_expense_type.setText(expense.getExpenseType());
                li_edit_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Util.moveToPreviousFinish(ExpensiveListActivity.this, EditExpenseActivity.class,pos);
                    }
                });
                // Formats the amount with two decimals and at least one integer digit, so "12.5"
                // becomes "$12.50" and "0.5" becomes "$0.50". A null or non-numeric amount makes
                // parseDouble throw, and the row then shows "No amount found".
                try {
                    double dAmount = Double.parseDouble(expense.getExpenseAmount());
                    String amount = "$" + new DecimalFormat("#0.00").format(dAmount);
                    tv_expensive_amount.setText(amount);

                } catch (Exception e) {
                    tv_expensive_amount.setText("No amount found");
                }
            }
        }
    }

}
