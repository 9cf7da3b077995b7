package com.tm.mihuan.view.activity.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tm.mihuan.utils.Tools;

public class Login_Activity extends Activity {

	/**
	 * Logged in once a login has stored its "token".
	 */
	public static boolean isLogin(Context context) {
		return !TextUtils.isEmpty(Tools.getSharedPreferencesValues(context, "token"));
	}
}
