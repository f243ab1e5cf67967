/*
 * Fragment that inflates the load_detailfragment_fragment layout and adds nothing to the base
 * lifecycle beyond calling the superclass.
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
import com.draralin.viewmodel.LoadDetailfragmentViewModel;

public class LoadDetailfragment extends Fragment {

    private LoadDetailfragmentViewModel mViewModel;

    public static LoadDetailfragment newInstance() {
        // Creates the fragment with no arguments Bundle, so getArguments() returns null.
        return new LoadDetailfragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        return inflater.inflate(R.layout.load_detailfragment_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
