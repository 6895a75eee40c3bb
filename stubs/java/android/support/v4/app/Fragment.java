// Stand-in for the old support library's Fragment (not served): Glide 3.7's `with(...)` overloads name it, so
// javac needs the type and Glide's `instanceof` checks load it. Nothing in the app uses it.
package android.support.v4.app;

public class Fragment {
}
