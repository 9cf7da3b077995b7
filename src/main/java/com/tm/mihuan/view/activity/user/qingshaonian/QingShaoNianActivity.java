/*
 * Screen that reflects and guards the "isOpenQingShaoNian" preference flag: tv_kefu opens
 * QingShaoNianPsdActivity to change it, and both back paths depend on whether the flag is nonzero.
 */
package com.tm.mihuan.view.activity.user.qingshaonian;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tm.mihuan.R;
import com.tm.mihuan.common.base.BaseActivity;
import com.tm.mihuan.utils.Tools;

public class QingShaoNianActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.iv_back)
	ImageView iv_back;

	@BindView(R.id.tv_kefu)
	TextView tv_kefu;

	@Override
	public void initData() {
		iv_back.setOnClickListener(this);
		tv_kefu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				// A nonzero flag keeps the screen open when the back arrow is tapped; only a flag
				// of 0 lets it finish.
				if (Tools.getSharedPreferencesValues(QingShaoNianActivity.this, "isOpenQingShaoNian", 0) != 0) {
					Toast.makeText(QingShaoNianActivity.this, "无法退出青少年模式", Toast.LENGTH_SHORT).show();
				} else {
					finish();
				}
				break;
			case R.id.tv_kefu:
				startActivity(new Intent(QingShaoNianActivity.this, QingShaoNianPsdActivity.class));
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The label is set on every resume rather than in initData, so it catches up after
		// QingShaoNianPsdActivity changes the flag and finishes.
		if (Tools.getSharedPreferencesValues(QingShaoNianActivity.this, "isOpenQingShaoNian", 0) != 0) {
			tv_kefu.setText("关闭青少年模式");
		} else {
			tv_kefu.setText("开启青少年模式");
		}
	}

	@Override
	public int addContentView() {
		return R.layout.aa_qingshaonianfragment;
	}

	/**
	 * 拦截返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the flag set, the hardware back key closes every activity in this task via
			// finishAffinity; either way, returning true consumes the key.
			if (Tools.getSharedPreferencesValues(QingShaoNianActivity.this, "isOpenQingShaoNian", 0) != 0) {
				finishAffinity();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
