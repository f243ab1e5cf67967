/*
 * Shows a dialog with no title bar that lists the names of the drivers passed to the
 * three-argument constructor, sorted alphabetically under a header that shows their count. The
 * constructor only stores its arguments. onCreate, which the platform runs when the dialog is
 * first shown, builds the list from them, so the dialog must be built with that constructor before
 * show().
 */
package com.draralin.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draralin.Delegates.OpenAssignmentDelgate;
import com.draralin.R;
import com.draralin.model.DriverModal;

import java.util.ArrayList;
import java.util.Collections;

public class InputDialog extends Dialog {
    private Context context;
    private OpenAssignmentDelgate cb;
    private ArrayList<DriverModal> data;
    private ListView list_drivers;
    private TextView label_driver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_dialog);
        list_drivers=(ListView)findViewById(R.id.list_driver);
        label_driver=(TextView)findViewById(R.id.label_driver);
        // The names go into a new list so that sorting does not reorder the caller's drivers.
        // String order is case-sensitive, so "bob" sorts after "Zed".
        ArrayList<String> aname = new ArrayList<>();
        for (DriverModal a : data) {
            aname.add(a.getDriverName());
        }
        Collections.sort(aname);
        label_driver.setText("Drivers (" + aname.size() + ")");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.list_item_text, aname);
        list_drivers.setAdapter(adapter);
        list_drivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
            }
        });


    }
    public InputDialog(Context context, ArrayList<DriverModal> driverlist,OpenAssignmentDelgate cb) {
        super(context);
        this.context=context;
        this.data=driverlist;
        this.cb=cb;
    }

    protected InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }
}
