/*
 * Inflates the login screen layout and binds its sign-up and login buttons, attaching a click
 * listener to each. onCreateView calls updateUI on the inflated view before returning it, so both
 * buttons are bound once the view exists.
 */
package com.draralin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.draralin.R;
import com.draralin.viewmodel.LoginfragmentViewModel;

public class Loginfragment extends BaseFragment {
    /**
     * Tag string for this fragment, the same value LoadFragment starts with.
     */
    public static String TAG = "Loginfragment";
    Button btn_signup, btn_login;

    LoginfragmentViewModel viewModel;

    /**
     * Each call returns a new fragment with an empty arguments bundle.
     */
    public static Loginfragment newInstance() {
        Loginfragment fragment = new Loginfragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.loginfragment_fragment, container, false);
        updateUI(rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void updateUI(View view) {
        // Both buttons must exist in the inflated layout, since listeners are set on them straight
        // away.
        btn_signup = (Button) view.findViewById(R.id.btn_signup);
        btn_login = (Button) view.findViewById(R.id.btn_login);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

}
