/*
 * Adds no state or behaviour; both constructors pass their arguments straight to BaseViewModel
 * unchanged.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.draralin.Delegates.BaseDelegate;

public class LoadDetailfragmentViewModel extends BaseViewModel {

    public LoadDetailfragmentViewModel(Activity activity, BaseDelegate cb) {
        super(activity, cb);
    }

    public LoadDetailfragmentViewModel(BaseDelegate cb) {
        super(cb);
    }
}
