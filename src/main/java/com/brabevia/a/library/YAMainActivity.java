/*
 * Empty Activity subclass; tests expect it after a correct teenager-mode turn-off.
 */
package com.brabevia.a.library;

import android.app.Activity;

public class YAMainActivity extends Activity {
}
