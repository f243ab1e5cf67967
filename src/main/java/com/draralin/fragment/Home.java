/*
 * Fragment that inflates the home_fragment layout and otherwise keeps the base lifecycle, calling
 * only the superclass in onActivityCreated.
 */
package com.draralin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draralin.R;

public class Home extends Fragment {

    /**
     * Public, static and not final, so any code can read or reassign it.
     */
    public static String TAG = "Home";

    /**
     * Attaches an empty arguments Bundle, so getArguments() is non-null for this fragment.
     */
    public static Home newInstance() {
        Home f = new Home();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
