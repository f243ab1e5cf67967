/*
 * Supplies the four dashboard pages to a view pager, creating each fragment through its
 * newInstance factory when the pager asks for a position.
 */
package com.draralin.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draralin.fragment.LoadFragment;
import com.draralin.fragment.NotificationFragment;
import com.draralin.fragment.PlayPauseLoadFragment;
import com.draralin.fragment.SettingFragment;

public class DashBoardPageAdapter extends FragmentPagerAdapter {
    /**
     * Must match the cases in getItem; a position outside 0 to 3 makes getItem return null.
     */
    private int count = 4;


    public DashBoardPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position, so each factory runs once while the page is kept.
        Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = LoadFragment.newInstance();
                break;
            case 1:
                fragment = NotificationFragment.newInstance();
                break;
            case 2:
                fragment = PlayPauseLoadFragment.newInstance();
                break;
            case 3:
                fragment = SettingFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
