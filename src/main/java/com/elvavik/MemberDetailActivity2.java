package com.elvavik;

import android.app.Activity;

public class MemberDetailActivity2 extends Activity {
}
