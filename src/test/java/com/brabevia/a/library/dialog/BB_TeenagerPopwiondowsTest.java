/*
 * Checks that the teenager popup shows as soon as it is built on QingShaoNianActivity's content
 * view, and that know_tv and open_tv both dismiss it while only open_tv runs the callback given to
 * setOhterLoginOnclick.
 */
package com.brabevia.a.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.brabevia.a.library.R;
import com.tm.mihuan.view.activity.user.qingshaonian.QingShaoNianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BB_TeenagerPopwiondowsTest {

	@Test
	public void knowDismissesAndOpenRunsTheCallback() {
		Activity activity = Robolectric.buildActivity(QingShaoNianActivity.class).setup().get();
		View parent = activity.findViewById(android.R.id.content);
		// A one-slot array, so the lambdas can bump a count they capture.
		int[] opened = {0};

		BB_TeenagerPopwiondows popup = new BB_TeenagerPopwiondows(activity, parent);
		popup.setOhterLoginOnclick(() -> opened[0]++);
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.know_tv).performClick();
		assertFalse(popup.isShowing());
		assertEquals(0, opened[0]);

		// The first popup is already dismissed, so a fresh one is needed for the open_tv path.
		popup = new BB_TeenagerPopwiondows(activity, parent);
		popup.setOhterLoginOnclick(() -> opened[0]++);
		popup.getContentView().findViewById(R.id.open_tv).performClick();
		assertFalse(popup.isShowing());
		assertEquals(1, opened[0]);
	}
}
