// Stand-in for the old support library's FragmentActivity, which Glide 3 names (the app's activities are AndroidX).
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
