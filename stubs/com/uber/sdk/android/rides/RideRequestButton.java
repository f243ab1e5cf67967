// Stand-in for the rides SDK's RideRequestButton (the app only declares a field of this type).
package com.uber.sdk.android.rides;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RideRequestButton extends FrameLayout {
    public RideRequestButton(Context context) {
        super(context);
    }

    public RideRequestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RideRequestButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
