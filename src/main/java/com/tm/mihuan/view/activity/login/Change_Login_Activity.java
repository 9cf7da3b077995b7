/*
 * Empty Activity that tests expect when is_mkf is set without a token.
 */
package com.tm.mihuan.view.activity.login;

import android.app.Activity;

public class Change_Login_Activity extends Activity {
}
