/*
 * Adds no behaviour of its own to BaseViewModel; both constructors only forward the activity and
 * delegate to it.
 */
package com.draralin.viewmodel;

import android.app.Activity;

import com.draralin.Delegates.BaseDelegate;

public class SplashViewModel extends BaseViewModel {

    public SplashViewModel(Activity activity, BaseDelegate cb) {
        super(activity, cb);
    }

    public SplashViewModel(BaseDelegate delegate) {
        super(delegate);
    }


}
