// Stand-in for the support library's v4 FragmentActivity (android.support, not served here).
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
