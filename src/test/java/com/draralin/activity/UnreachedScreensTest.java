package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.utils.SavePref;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens no other screen starts: registered, and they open with their layouts when the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    @Before
    public void setUp() {
        AppHost.grantAll();
    }

    @After
    public void tearDown() {
        AppUpdateManagerFactory.offerUpdate(0);
    }

    private <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(AppHost.app(), screen);
        assertNotNull(screen + " is registered", AppHost.app().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @org.junit.Test
    public void testScreenListsBluetoothAndAsksToTurnItOn() {
        Test test = start(Test.class);
        assertTrue(((TextView) test.findViewById(R.id.textView1)).getText().toString().contains("Adapter:"));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(test).getNextStartedActivity().getAction());
    }

    @org.junit.Test
    public void testScreenShowsTakenPhoto() {
        Test test = start(Test.class);
        test.findViewById(R.id.buttom).performClick();
        Intent camera = shadowOf(test).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        shadowOf(test).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) test.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }

    @org.junit.Test
    public void xyzOpensStorePageForOfferedUpdate() {
        AppUpdateManagerFactory.offerUpdate(2);
        Xyz xyz = start(Xyz.class);
        assertNotNull(xyz.findViewById(R.id.eee));
        AppHost.idleUntil(() -> shadowOf(xyz).peekNextStartedActivityForResult() != null);
        Intent store = shadowOf(xyz).getNextStartedActivityForResult().intent;
        assertEquals("market://details?id=com.draralin", store.getDataString());
    }

    @org.junit.Test
    public void carGuruWebViewLoadsSavedPage() {
        SavePref pref = new SavePref();
        pref.SavePref(AppHost.app());
        pref.setHomeWebViewUrl("https://validation.example/check?vin=2HGFC2F56KH512345");
        CarGuruWebViewActivity web = start(CarGuruWebViewActivity.class);
        assertEquals(View.GONE, web.findViewById(R.id.img_logout).getVisibility());
        WebView browser = web.findViewById(R.id.wvLogin);
        assertEquals("https://validation.example/check?vin=2HGFC2F56KH512345", shadowOf(browser).getLastLoadedUrl());
    }
}
