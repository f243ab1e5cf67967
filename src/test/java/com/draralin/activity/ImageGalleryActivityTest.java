package com.draralin.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draralin.AppHost;
import com.draralin.DraraLinApp;
import com.draralin.R;
import com.draralin.retrofit.RestClient;
import com.draralin.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    @Test
    public void uploadedPickupImageIsListedAndOpensTheSlideshow() throws Exception {
        RunningLoad.open("5001");
        HashMap<String, String> photo = new HashMap<>();
        photo.put("Token", Util.TOKEN);
        photo.put("AssignmentId", "5001");
        photo.put("PhotoURL", "https://storage.blob.example/images/5001-front.jpg");
        photo.put("ImageDescription", "VinScanner-front");
        photo.put("IsPickup", "Yes");
        photo.put("ImageTypeId", "18");
        photo.put("AssignId", DraraLinApp.AssignId);
        photo.put("LoadNumber", DraraLinApp.LoadNumber);
        RestClient.getApiServiceForPojo(AppHost.app()).uploadImageURLbyAssignmentId(photo).execute();

        ImageGalleryActivity screen = Robolectric.buildActivity(ImageGalleryActivity.class,
                new Intent(AppHost.app(), ImageGalleryActivity.class).putExtra("showPickUpImages", "Yes")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        AppHost.idleUntil(() -> grid.getChildCount() == 1);
        View thumb = grid.getChildAt(0);
        assertEquals("VinScanner-front", ((TextView) thumb.findViewById(R.id.desc)).getText().toString());

        float x = thumb.getLeft() + thumb.getWidth() / 2f, y = thumb.getTop() + thumb.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        DialogFragment slideshow = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("slideshow");
        AppHost.idleUntil(() -> slideshow.getView() != null);
        assertEquals("1 of 1", ((TextView) slideshow.getView().findViewById(R.id.lbl_count)).getText().toString());
    }
}
