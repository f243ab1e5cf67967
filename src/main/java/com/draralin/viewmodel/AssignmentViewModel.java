/*
 * A view model that adds nothing to BaseViewModel and only forwards both constructors to it.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.draralin.Delegates.BaseDelegate;

public class AssignmentViewModel extends BaseViewModel {

    public AssignmentViewModel(Activity activity, BaseDelegate cb) {
        super(activity, cb);
    }

    public AssignmentViewModel(BaseDelegate cb) {
        super(cb);
    }
}
