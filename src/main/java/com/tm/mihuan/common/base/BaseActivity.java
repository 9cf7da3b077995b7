/*
 * Template for screens: subclasses supply a layout id and their setup, and onCreate calls them in
 * that order.
 */
package com.tm.mihuan.common.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

	public abstract int addContentView();

	public abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(addContentView());
		// Binding needs the views inflated just above.
		ButterKnife.bind(this);
		initData();
	}
}
