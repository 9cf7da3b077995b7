/*
 * Runs the teenager-mode flow in Robolectric: launch the first screen, open the password screen
 * from tv_kefu, key in digits, then check preferences, static flags and the next started activity.
 * turnOn seeds the preferences before a launch, so the first screen starts with the mode on.
 */
package com.tm.mihuan.view.activity.user.qingshaonian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevia.a.library.YAMainActivity;
import com.tm.mihuan.R;
import com.tm.mihuan.Start;
import com.tm.mihuan.aActivity.MainActivity;
import com.tm.mihuan.common.AppContext;
import com.tm.mihuan.utils.Tools;
import com.tm.mihuan.view.activity.login.Change_Login_Activity;
import com.tm.mihuan.view.fragment.main.fristchild.Fragment_Frist_Child;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QingShaoNianTest {
	/**
	 * Tools always opens the one "mihuan" file, so writes and reads through this context meet in
	 * the same preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The tv_kefu text shows the mode on both screens: "开启青少年模式" (turn on) while off, "关闭青少年模式"
	 * (turn off) while on.
	 */
	private static String label(Activity activity) {
		return ((TextView) activity.findViewById(R.id.tv_kefu)).getText().toString();
	}

	/** The password screen as the first screen's tv_kefu opens it, with the given digits keyed in. */
	private QingShaoNianPsdActivity passwordScreen(Activity first, String digits) {
		first.findViewById(R.id.tv_kefu).performClick();
		// The click only records the Intent; building the screen from it keeps any extras the
		// first screen added, and setup() resumes it so setText below runs its watchers.
		Intent next = shadowOf(first).getNextStartedActivity();
		QingShaoNianPsdActivity screen = Robolectric.buildActivity(QingShaoNianPsdActivity.class, next).setup().get();
		((EditText) screen.findViewById(R.id.passwordView)).setText(digits);
		return screen;
	}

	/**
	 * Seeds the mode as on: 1 under isOpenQingShaoNian and the password under qingShaoNianPsd.
	 */
	private void turnOn(String password) {
		Tools.setSharedPreferencesValues(app, "isOpenQingShaoNian", 1);
		Tools.setSharedPreferencesValues(app, "qingShaoNianPsd", password);
	}

	@Test
	public void startsIntoTeenagerModeScreenWithModeOff() throws Exception {
		Activity activity = Start.launch().get();
		assertEquals(QingShaoNianActivity.class, activity.getClass());
		assertTrue(activity.getApplication() instanceof AppContext);
		assertEquals("开启青少年模式", label(activity));
	}

	@Test
	public void leavesOnlyWhileModeIsOff() throws Exception {
		Activity activity = Start.launch().get();
		// With the mode off, the back icon and the back key both finish the screen; each needs its
		// own launch.
		activity.findViewById(R.id.iv_back).performClick();
		assertTrue(activity.isFinishing());
		activity = Start.launch().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());

		// With the mode on, the icon keeps the screen open and toasts "无法退出青少年模式" (cannot exit),
		// while the back key still finishes it.
		turnOn("1234");
		activity = Start.launch().get();
		activity.findViewById(R.id.iv_back).performClick();
		assertFalse(activity.isFinishing());
		assertEquals("无法退出青少年模式", ShadowToast.getTextOfLatestToast());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void labelOpensPasswordScreen() throws Exception {
		Activity activity = Start.launch().get();
		activity.findViewById(R.id.tv_kefu).performClick();
		assertEquals(QingShaoNianPsdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void turnsModeOnOnlyWithAFinishedEntry() throws Exception {
		ActivityController<? extends Activity> first = Start.launch();
		// pause() lets resume() at the end be a real lifecycle step; "123" is one digit short of
		// four.
		QingShaoNianPsdActivity screen = passwordScreen(first.pause().get(), "123");
		screen.findViewById(R.id.tv_kefu).performClick();
		// A short entry toasts "请输入密码" (please enter password), leaves the mode at 0 and keeps the
		// screen open.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Tools.getSharedPreferencesValues(app, "isOpenQingShaoNian", 0));
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.passwordView)).append("4");
		// append makes "1234", so the same click now stores mode 1 and that password.
		screen.findViewById(R.id.tv_kefu).performClick();
		assertEquals(1, Tools.getSharedPreferencesValues(app, "isOpenQingShaoNian", 0));
		assertEquals("1234", Tools.getSharedPreferencesValues(app, "qingShaoNianPsd"));
		assertTrue(screen.isFinishing());
		assertEquals("关闭青少年模式", label(first.resume().get()));
	}

	@Test
	public void turnsModeOffOnlyWithTheStoredPassword() throws Exception {
		turnOn("1234");
		Activity first = Start.launch().get();
		QingShaoNianPsdActivity screen = passwordScreen(first, "4321");
		assertEquals("关闭青少年模式", label(screen));
		// "4321" differs from the stored "1234", so expect "密码错误" (wrong password) and the mode
		// still at 1.
		screen.findViewById(R.id.tv_kefu).performClick();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Tools.getSharedPreferencesValues(app, "isOpenQingShaoNian", 0));
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.passwordView)).setText("1234");
		screen.findViewById(R.id.tv_kefu).performClick();
		assertEquals(0, Tools.getSharedPreferencesValues(app, "isOpenQingShaoNian", 0));
		// The String getter defaults to "", so this holds whether the password was cleared or
		// removed.
		assertEquals("", Tools.getSharedPreferencesValues(app, "qingShaoNianPsd"));
		assertEquals(YAMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void turningModeOffWithMkfLeadsByLoginState() throws Exception {
		// With is_mkf at 1 the target follows login state; with no token stored,
		// Change_Login_Activity is expected.
		Tools.setSharedPreferencesValues(app, "is_mkf", 1);
		turnOn("1234");
		QingShaoNianPsdActivity screen = passwordScreen(Start.launch().get(), "1234");
		screen.findViewById(R.id.tv_kefu).performClick();
		assertEquals(Change_Login_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());

		// "t" is non-empty, so Login_Activity.isLogin reports logged in for this pass.
		Tools.setSharedPreferencesValues(app, "token", "t");
		// Preset so the later checks for 0 and true show that the turn-off changed both.
		MainActivity.changNum = 3;
		Fragment_Frist_Child.refresh = false;
		// The first pass cleared the mode, so it is seeded again.
		turnOn("1234");
		screen = passwordScreen(Start.launch().get(), "1234");
		screen.findViewById(R.id.tv_kefu).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, MainActivity.changNum);
		assertTrue(Fragment_Frist_Child.refresh);
		assertTrue(screen.isFinishing());
	}
}
