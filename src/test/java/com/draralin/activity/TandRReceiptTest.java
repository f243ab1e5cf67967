package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TandRReceiptTest {

    @Test
    public void typedVinOfSixteenCharactersIsRefused() {
        AppHost.grantAll();
        TandRReceipt receipt = Robolectric.buildActivity(TandRReceipt.class).setup().get();
        receipt.findViewById(R.id.tvVin).performClick();
        Dialog vin = ShadowDialog.getLatestDialog();
        ((EditText) vin.findViewById(R.id.et_enter_vin)).setText("2HGFC2F56KH51234");
        vin.findViewById(R.id.tv_ok_).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enter 17 digit vin.", shadowOf(error).getMessage().toString());
        assertTrue(vin.isShowing());
        assertEquals("", ((TextView) receipt.findViewById(R.id.tvVin)).getText().toString());
    }

    @Test
    public void amountOfOnlyADecimalPointIsRefused() {
        AppHost.grantAll();
        TandRReceipt receipt = Robolectric.buildActivity(TandRReceipt.class).setup().get();
        ((EditText) receipt.findViewById(R.id.ed_receipt_number)).setText(".");
        receipt.findViewById(R.id.txtAddReceipt).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enter valid receipt amount", shadowOf(error).getMessage().toString());
    }
}
