// Stand-in for the old support library's Fragment, which Glide 3 names (the app's fragments are AndroidX).
package android.support.v4.app;

public class Fragment {
}
