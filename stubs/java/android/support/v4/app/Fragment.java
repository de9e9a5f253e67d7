// Stand-in for the support library's v4 Fragment (android.support.v4.app, not served here): the
// framework Fragment, hosted by the framework's fragment manager of a FragmentActivity.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
