/*
 * Shows the notifications screen. updateUI binds the page title and back icon when the view is
 * created and sets the title to NOTIFICATIONS. onActivityCreated then builds NotificationViewModel
 * with this fragment as its NotificationDelgate and hides the back icon. The order matters, since
 * the icon is only bound in updateUI.
 */
package com.draralin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralin.Delegates.NotificationDelgate;
import com.draralin.R;
import com.draralin.viewmodel.NotificationViewModel;

public class NotificationFragment extends BaseFragment implements NotificationDelgate {
    private ImageView img_back_icon;
    private TextView page_button;
    /**
     * Not set by newInstance, whose local variable has the same name.
     */
    private static NotificationFragment fragment;
    private NotificationViewModel viewModel;

    /**
     * Returns a new instance each time, with its own arguments bundle.
     */
    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.notification_fragment, container, false);
        updateUI(rootview);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is handed to the view model as the delegate that receives its callbacks.
        viewModel = new NotificationViewModel(getActivity(),this);
        // Safe only because updateUI has already bound the icon during onCreateView.
        img_back_icon.setVisibility(View.GONE);
    }

    @Override
    protected void updateUI(View view) {
        page_button = (TextView) view.findViewById(R.id.page_button);
        // The page button serves as the screen title here.
        page_button.setText("NOTIFICATIONS");
        img_back_icon = (ImageView) view.findViewById(R.id.img_back_icon);
    }

}
