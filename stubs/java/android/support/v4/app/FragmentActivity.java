// Stand-in for the support library's v4 FragmentActivity (android.support.v4.app, not served
// here): an Activity whose fragments are the framework's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
