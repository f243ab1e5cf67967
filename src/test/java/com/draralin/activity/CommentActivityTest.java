package com.draralin.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.draralin.AppHost;
import com.draralin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Test
    public void stopAndLoadCommentsAreShownApart() throws Exception {
        RunningLoad.open("5001");
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        TextView stop = screen.findViewById(R.id.label_stop_comment);
        TextView load = screen.findViewById(R.id.label_load_comment);
        AppHost.idleUntil(() -> load.getText().length() > 0);
        assertEquals("Gate code 4471", stop.getText().toString().trim());
        assertEquals("Call the yard before arrival", load.getText().toString().trim());
    }
}
