/*
 * Empty Activity holding one static int, changNum, shared across the process.
 */
package com.tm.mihuan.aActivity;

import android.app.Activity;

public class MainActivity extends Activity {
	public static int changNum;
}
