/*
 * Shows the sign-up screen: onCreateView inflates its layout and passes the root view to updateUI,
 * which finds the sign-up and login buttons and attaches a click listener to each.
 */
package com.draralin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.draralin.R;
import com.draralin.viewmodel.SignUpfragmentViewModel;

public class SignUpfragment extends BaseFragment {
    public static String TAG = "SignUpfragment";
    Button btn_login, btn_signup;
    private SignUpfragmentViewModel mViewModel;

    /**
     * Each call returns a new instance with an empty arguments bundle; unlike SettingFragment,
     * nothing is cached.
     */
    public static SignUpfragment newInstance() {
        SignUpfragment fragment = new SignUpfragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_upfragment_fragment, container, false);
        updateUI(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void updateUI(View view) {
        // findViewById gives null if the layout lacks these ids, and the setOnClickListener calls
        // below would then throw.
        btn_signup = view.findViewById(R.id.btn_signup);
        btn_login = view.findViewById(R.id.btn_login);
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
