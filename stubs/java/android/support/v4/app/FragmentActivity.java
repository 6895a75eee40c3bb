// Stand-in for the old support library's FragmentActivity (not served): Glide 3.7's `with(...)` overloads name
// it, so javac needs the type and Glide's `instanceof` checks load it. No activity of the app extends it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
