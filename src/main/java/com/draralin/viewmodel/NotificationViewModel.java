/*
 * Gives a notification screen a view model with only the base class behaviour; both constructors
 * pass their arguments straight to BaseViewModel.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.draralin.Delegates.BaseDelegate;

public class NotificationViewModel extends BaseViewModel {

    public NotificationViewModel(Activity activity, BaseDelegate baseDelegate) {
        super(activity, baseDelegate);
    }

    public NotificationViewModel(BaseDelegate baseDelegate) {
        super(baseDelegate);
    }
}
