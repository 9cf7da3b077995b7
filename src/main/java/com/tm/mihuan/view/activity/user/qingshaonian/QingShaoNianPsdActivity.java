/*
 * Password screen that switches the "isOpenQingShaoNian" flag on or off. PasswordView reports a
 * completed entry through onFinish, which stores it in psd. When the flag is 0, tapping tv_kefu
 * saves psd as "qingShaoNianPsd" and sets the flag to 1. When the flag is already set, it compares
 * psd with the saved value, and on a match clears both and continues through startMain.
 */
package com.tm.mihuan.view.activity.user.qingshaonian;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lahm.library.EasyProtectorLib;
import com.tm.mihuan.R;
import com.tm.mihuan.aActivity.MainActivity;
import com.tm.mihuan.common.AppContext;
import com.tm.mihuan.common.base.BaseActivity;
import com.tm.mihuan.utils.Tools;
import com.tm.mihuan.view.activity.login.Change_Login_Activity;
import com.tm.mihuan.view.activity.login.Login_Activity;
import com.tm.mihuan.view.fragment.main.fristchild.Fragment_Frist_Child;
import com.brabevia.a.library.YAMainActivity;

public class QingShaoNianPsdActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.iv_back)
	ImageView iv_back;

	@BindView(R.id.tv_kefu)
	TextView tv_kefu;

	@BindView(R.id.passwordView)
	PasswordView passwordView;

	/**
	 * Stays null until onFinish delivers a finished entry, which is what the null check in onClick
	 * relies on.
	 */
	private String psd;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_kefu:
				if (psd != null) {
					// A flag of 0 means the first finished entry becomes the password, with no
					// confirmation step.
					if (Tools.getSharedPreferencesValues(QingShaoNianPsdActivity.this, "isOpenQingShaoNian", 0) == 0) {
						Tools.setSharedPreferencesValues(QingShaoNianPsdActivity.this, "isOpenQingShaoNian", 1);
						Tools.setSharedPreferencesValues(QingShaoNianPsdActivity.this, "qingShaoNianPsd", psd);
						finish();
					} else {
						// psd must equal the stored password exactly; the flag is reset to 0 and
						// the stored password emptied before moving on.
						if (Tools.getSharedPreferencesValues(QingShaoNianPsdActivity.this, "qingShaoNianPsd").equals(psd)) {
							Tools.setSharedPreferencesValues(QingShaoNianPsdActivity.this, "isOpenQingShaoNian", 0);
							Tools.setSharedPreferencesValues(QingShaoNianPsdActivity.this, "qingShaoNianPsd", "");
							startMain();


						} else {
							Toast.makeText(QingShaoNianPsdActivity.this, "密码错误", Toast.LENGTH_SHORT).show();

						}


					}
				} else {
					Toast.makeText(QingShaoNianPsdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}

				break;
		}
	}

	@Override
	public void initData() {

		iv_back.setOnClickListener(this);
		tv_kefu.setOnClickListener(this);

		passwordView.setOnInputListener(new PasswordView.OnInputListener() {
			@Override
			public void onInput(String password, int length) {

			}

			@Override
			public void onFinish(String password) {
				// Only onFinish updates psd, so partial input never counts, and a later finished
				// entry overwrites an earlier one.
				if (password != null) {
					psd = password;

				}
			}
		});

		// The label changes only when the flag is set; otherwise the layout's own text stays.
		if (Tools.getSharedPreferencesValues(QingShaoNianPsdActivity.this, "isOpenQingShaoNian", 0) != 0) {
			tv_kefu.setText("关闭青少年模式");
		}
	}

	@Override
	public int addContentView() {
		return R.layout.aa_qingshaonianpsdfragment;
	}


	private void startMain() {
		Log.e("TAG", "is_mkf==:" + Tools.getSharedPreferencesValues(AppContext.applicationContext, "is_mkf", 0));
		// An is_mkf of 0 goes straight to YAMainActivity; any other value must pass the emulator
		// and login checks before MainActivity starts.
		if (Tools.getSharedPreferencesValues(AppContext.applicationContext, "is_mkf", 0) == 0) {
			startActivity(new Intent(QingShaoNianPsdActivity.this, YAMainActivity.class));
		} else {

			// On an emulator the process ends with System.exit after the toast, so nothing below
			// runs.
			if (EasyProtectorLib.checkIsRunningInEmulator(this, s -> Log.v("this", "emulatorInfo==" + s))) {
				Toast.makeText(this, "请不要使用模拟器", Toast.LENGTH_SHORT).show();
				finish();
				System.exit(0);
			}


			// Without a login, this opens Change_Login_Activity and returns early, skipping the
			// trailing finish.
			if (!Login_Activity.isLogin(this)) {
				startActivity(new Intent(QingShaoNianPsdActivity.this, Change_Login_Activity.class));
				finish();
				return;
			} else {
				MainActivity.changNum = 0;

				Fragment_Frist_Child.refresh = true;
				Intent intent;
				if (Tools.getSharedPreferencesValues(AppContext.applicationContext, "is_mkf", 0) == 0) {
					intent = new Intent(QingShaoNianPsdActivity.this, MainActivity.class);
				} else {
					intent = new Intent(QingShaoNianPsdActivity.this, MainActivity.class);
				}
				startActivity(intent);

			}
		}
		// Reached after either activity launch, closing this screen.
		finish();
	}
}
