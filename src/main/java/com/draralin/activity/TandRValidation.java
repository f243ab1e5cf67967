/*
 * Shows the receipts saved in up to five preference slots, lists each with its plate number and
 * amount, shows their total and submits them with the current form model. onCreate wires the
 * buttons and loads the form model saved under "current_t_and_r", or starts a new one. Each
 * onResume rebuilds receiptsArrayList from pref.getTR1 to getTR5 and refreshes the list and the
 * total. Submit attaches that list to the model and hands it to TandRViewModel, which answers
 * through onDataLoad, onLocalSave or onError. The activity and VOHistoryAdapter share one
 * receiptsArrayList instance.
 */
package com.draralin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draralin.Delegates.ConfirmDialogListener;
import com.draralin.Delegates.DialogListener;
import com.draralin.Delegates.TandRDelgate;
import com.draralin.R;
import com.draralin.model.Receipts;
import com.draralin.model.tandrmodal.TandRFormModal;
import com.draralin.sharedpreferences.Prefs;
import com.draralin.sharedpreferences.SharedPreferencesName;
import com.draralin.utils.SavePref;
import com.draralin.utils.Util;
import com.draralin.viewmodel.TandRViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TandRValidation extends BaseActivity implements TandRDelgate {
    RecyclerView recyclerViewHistory;
    VOHistoryAdapter historyAdapter;
    private TandRViewModel viewModel;
    ArrayList<Receipts> receiptsArrayList = new ArrayList<>();
    SavePref pref = new SavePref();
    private TandRFormModal modal;
    LinearLayout linearLayoutTotal;
    TextView textViewTotal;
    private static final String TAG = "TandRValidation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tandr_validation);
        // The activity is passed both as context and as the TandRDelgate, so the view model's
        // results come back to onDataLoad, onLocalSave and onError below.
        viewModel = new TandRViewModel(this,this);

        // Binds pref to this activity; onResume, which runs after onCreate, reads the five receipt
        // slots through it.
        pref.SavePref(this);
        linearLayoutTotal = findViewById(R.id.total_layout);

        textViewTotal = findViewById(R.id.total_right);

        // The "Cancel" button runs pageButtonListener, which discards the whole form after
        // confirmation.
        page_button = findViewById(R.id.page_button_);
        page_button.setText("Cancel");

        page_button.setOnClickListener(pageButtonListener);
        TextView textViewPageTitle = findViewById(R.id.page_button);
        textViewPageTitle.setText(getResources().getString(R.string.button_tandr_validation));

        TextView heading = findViewById(R.id.toolbar_heading);
        heading.setText(getResources().getString(R.string.heading_tandr_validation));
        ImageView img_logout = findViewById(R.id.img_logout);
        img_logout.setVisibility(View.GONE);

        // This is the same R.id.page_button view that got the title text above; tapping it submits
        // through submitListener.
        TextView textViewPageButton = findViewById(R.id.page_button);
        textViewPageButton.setOnClickListener(submitListener);

        ImageView imageViewBack = findViewById(R.id.img_back_icon);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The stored object is read twice, once for the null test and once to keep; with nothing
        // stored, a fresh TandRFormModal is used, so modal is never null after this.
        if(Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class)!=null){
            modal = Prefs.with(getApplicationContext()).getObject("current_t_and_r", TandRFormModal.class);
        }else{
            modal = new TandRFormModal();
        }


        recyclerViewHistory = findViewById(R.id.actionable_items);
        recyclerViewHistory.setHasFixedSize(true);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the very list that onResume clears and refills, so both see the same
        // receipts.
        historyAdapter = new VOHistoryAdapter(this, receiptsArrayList);
        recyclerViewHistory.setAdapter(historyAdapter);

    }

    View.OnClickListener pageButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the positive button acts; the negative button leaves the screen as it is.
            confirmDialog(getResources().getString(R.string.confirmation_title), getResources().getString(R.string.tandr_dialog), "YES", "NO", new ConfirmDialogListener() {
                @Override
                public void onPositiveButtonClick() {
                    try {
                        // Clears pref, which holds the receipt slots, and the saved form model
                        // before the document keys below.
                        pref.clear();
                        Prefs.with(getApplicationContext()).save("current_t_and_r", null);



                        // Fifteen DOC_TYPE keys are reset by saving null, the same way
                        // "current_t_and_r" is reset above.
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_1,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_2,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_3,null);


                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_12,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_22,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_32,null);

                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_13,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_23,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_33,null);

                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_14,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_24,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_34,null);

                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_15,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_25,null);
                        Prefs.with(getApplicationContext()).save(SharedPreferencesName.DOC_TYPE_35,null);

                        // The "screen_" extra of "1" goes to the dashboard, as in onDataLoad after
                        // a successful upload.
                        Intent intent = new Intent(TandRValidation.this,DashBoardActivity.class);
                        intent.putExtra("screen_","1");
                        startActivity(intent);
                        // finishAffinity closes this activity and those under it in the task that
                        // share its affinity, so back does not return to the discarded form.
                        finishAffinity();
                        finish();
                    }catch (Exception e){

                    }
                }

                @Override
                public void onNegtiveButtonClick() {

                }
            });

        }
    };

    View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no receipts nothing happens and no message is shown.
            if(receiptsArrayList.size()>0){
                // Attaches the current list to the model just before sending, so the model carries
                // the receipts read at the last onResume.
                modal.setReceipts(receiptsArrayList);
                Log.e(TAG, "submitListenermain "+new Gson().toJson(modal) );
                // Online, the model is uploaded; offline, it is stored locally, and the view model
                // then calls onLocalSave.
                if(Util.checkInternetConnection(getApplicationContext())){
                    viewModel.saveData( modal);
                }else{
                    viewModel.saveDataInPref(modal);
                }
            }



        }
    };
    /**
     * Sums receiptAmount over all receipts. An amount that fails to parse counts as zero, as on
     * its row. For example, "10.50", "abc", "4" gives 14.50.
     */
    private double getReceiptValue(ArrayList<Receipts> stringArrayList) {
        // A float literal widened to double; the sum starts at 0.0.
        double total=0.0f;
        try {
            if (stringArrayList.size() > 0) {
                for (int i = 0; i < stringArrayList.size(); i++) {
                   try {
                       total = total + Double.parseDouble(stringArrayList.get(i).getReceiptAmount());
                   } catch (Exception e) {

                   }
                }

            }
        }catch (Exception e){

        }
        return total;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps repeated resumes, for example after returning from a receipt edit
        // screen, from adding the same receipts twice.
        receiptsArrayList.clear();


            Gson gson = new Gson();

            // Gson returns null for a null JSON string, so an empty slot gives null and is skipped
            // below.
            Receipts receipts1 = gson.fromJson(pref.getTR1(),Receipts.class);
            Receipts receipts2 = gson.fromJson(pref.getTR2(),Receipts.class);
            Receipts receipts3 = gson.fromJson(pref.getTR3(),Receipts.class);
            Receipts receipts4 = gson.fromJson(pref.getTR4(),Receipts.class);
            Receipts receipts5 = gson.fromJson(pref.getTR5(),Receipts.class);

            // Slots are added in order 1 to 5. With slot 2 empty, slot 3's receipt sits at list
            // position 1, so the edit buttons pick their screen by receipt type rather than by
            // position.
            if(receipts1 !=null){
                receiptsArrayList.add(receipts1);
            }
            if(receipts2!=null){
                receiptsArrayList.add(receipts2);
            }
            if(receipts3!=null){
                receiptsArrayList.add(receipts3);
            }
            if(receipts4!=null){
                receiptsArrayList.add(receipts4);
            }
            if(receipts5!=null){
                receiptsArrayList.add(receipts5);
            }

        Log.e(TAG, "submitListenermain "+receipts1 );
        // Passes the same list instance again; updateData mainly calls notifyDataSetChanged.
        historyAdapter.updateData(receiptsArrayList);

        // "#0.00" keeps at least one integer digit and exactly two decimals. For amounts "12" and
        // "3.5", the total is 15.5 and the text is "$15.50". With no receipts the total row is
        // hidden.
        if(receiptsArrayList.size()>0){
            linearLayoutTotal.setVisibility(View.VISIBLE);
            double total = getReceiptValue(receiptsArrayList);
            DecimalFormat decim = new DecimalFormat("#0.00");
            textViewTotal.setText("$"+decim.format(total));
            textViewTotal.setVisibility(View.VISIBLE);
        }else{
            linearLayoutTotal.setVisibility(View.GONE);

        }
    }


    @Override
    public void updateToolBar() {

    }

    @Override
    public void onDataLoad() {
        // After a successful upload, clears the receipt slots and the saved form, then shows a
        // dialog whose click opens the dashboard with "screen_" set to "1". The DOC_TYPE keys
        // cleared on cancel are not cleared here.
        pref.clear();
        Prefs.with(getApplicationContext()).save("current_t_and_r", null);

        throwError("Uploaded success", new DialogListener() {
            @Override
            public void onDialogClick(String successMessage) {
                Intent intent = new Intent(TandRValidation.this,DashBoardActivity.class);
                intent.putExtra("screen_","1");
                startActivity(intent);
                finishAffinity();
                finish();
            }
        });

    }

    @Override
    public void onLocalSave() {
        // After a local save, opens the dashboard without the "screen_" extra and clears no stored
        // data in this method.
        startActivity(new Intent(this, DashBoardActivity.class));
        finishAffinity();
        finish();
    }

    @Override
    public void onError(String message) {
        // Shows the message only; closing the dialog leaves the user on this screen with the list
        // unchanged.
        throwError(message, new DialogListener() {
            @Override
            public void onDialogClick(String successMessage) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * An inner class, so its edit buttons can start screens from TandRValidation.this. updateData
     * swaps in a list and redraws all rows.
     */
    public class VOHistoryAdapter extends RecyclerView.Adapter<VOHistoryAdapter.ViewHolder> {

        ArrayList<Receipts> arrayList = new ArrayList<>();
        Activity context;
        private static final String TAG = "VOHistoryAdapter";

        public VOHistoryAdapter(Activity context, ArrayList<Receipts> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tandr_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindItems(arrayList.get(position), position, context);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public void updateData(ArrayList<Receipts> arrayList) {
            this.arrayList = arrayList;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View rootView = null;

            public ViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
            }

            /**
             * The left text shows the plate number; concatenating with "" turns a null plate into
             * the text "null".
             */
            public void bindItems(Receipts itemSettings, int position, Activity activity) {
                TextView leftplate = (TextView) itemView.findViewById(R.id.left_plate_number);
                TextView title = (TextView) itemView.findViewById(R.id.right_plate_number);
                LinearLayout linearEdit = itemView.findViewById(R.id.li_edit);

                leftplate.setText(itemSettings.getPlateNo() + "");
                linearEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Receipt types "1" to "5", compared ignoring case, open TandRReceipt to
                       // TandRReceipt5 with request code 200; any other type does nothing on tap.
                       if(itemSettings.getReceiptType().equalsIgnoreCase("1")){
                           Util.moveToNextWithRequestCodeSingleTop(TandRValidation.this,TandRReceipt.class,200);
                        }else if(itemSettings.getReceiptType().equalsIgnoreCase("2")){
                          Util.moveToNextWithRequestCodeSingleTop(TandRValidation.this, TandRReceipt2.class, 200);
                      }else if(itemSettings.getReceiptType().equalsIgnoreCase("3")){
                          Util.moveToNextWithRequestCodeSingleTop(TandRValidation.this,TandRReceipt3.class,200);
                      }else if(itemSettings.getReceiptType().equalsIgnoreCase("4")){
                          Util.moveToNextWithRequestCodeSingleTop(TandRValidation.this,TandRReceipt4.class,200);
                      }else if(itemSettings.getReceiptType().equalsIgnoreCase("5")){
                           Util.moveToNextWithRequestCodeSingleTop(TandRValidation.this,TandRReceipt5.class,200);

                       }
                    }
                });
                // An amount that fails to parse shows as "$0.00", matching how getReceiptValue
                // counts it in the total.
                double receiptValue = 0.0f;
                try {
                     receiptValue = Double.parseDouble(itemSettings.getReceiptAmount());
                } catch (Exception e) {

                }
                DecimalFormat decim = new DecimalFormat("#0.00");
                title.setText("$"+decim.format(receiptValue));

            }
        }
    }
}
