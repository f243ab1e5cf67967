package com.draralin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draralin.AppHost;
import com.draralin.R;
import com.draralin.fragment.FormFragment;
import com.draralin.fragment.LoadFragment;
import com.draralin.fragment.PlayPauseLoadFragment;
import com.draralin.fragment.SearchExpensiveFragment;
import com.draralin.fragment.SettingFragment;
import com.draralin.fragment.TandRFragment;
import com.draralin.utils.SavePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Before
    public void setUp() {
        AppHost.driverLoggedInAt(40.7128, -74.0060);
    }

    private static Class<?> shown(DashBoardActivity dash) {
        shadowOf(Looper.getMainLooper()).idle();
        return dash.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    @Test
    public void opensOnLoadsAndSwitchesTabs() {
        DashBoardActivity dash = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals(LoadFragment.class, shown(dash));
        int[] tabs = {R.id.tab_pause_geo_fencing, R.id.tab_pause_expansive, R.id.tab_expense, R.id.tab_notifications,
                R.id.tab_setting, R.id.tab_car};
        Class<?>[] screens = {PlayPauseLoadFragment.class, SearchExpensiveFragment.class, TandRFragment.class,
                FormFragment.class, SettingFragment.class, LoadFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            dash.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], shown(dash));
        }
    }

    @Test
    public void screenExtraPicksTandROrExpenses() {
        Intent tandr = new Intent(AppHost.app(), DashBoardActivity.class).putExtra("screen_", "1");
        assertEquals(TandRFragment.class, shown(Robolectric.buildActivity(DashBoardActivity.class, tandr).setup().get()));
        SavePref pref = new SavePref();
        pref.SavePref(AppHost.app());
        pref.setExpenseList("[\"earlier\"]");
        Intent expenses = new Intent(AppHost.app(), DashBoardActivity.class).putExtra("screen_", "Expen");
        assertEquals(SearchExpensiveFragment.class, shown(Robolectric.buildActivity(DashBoardActivity.class, expenses).setup().get()));
        assertEquals("", pref.getExpenseList());
    }
}
