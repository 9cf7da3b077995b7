/*
 * Numeric, masked text field capped at four digits, whose watcher reports every edit to one
 * listener and signals completion each time the text reaches four digits.
 */
package com.tm.mihuan.view.activity.user.qingshaonian;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry of a 4-digit password: reports each change, and the password once all digits are in.
 */
public class PasswordView extends EditText {
	public interface OnInputListener {
		void onInput(String password, int length);

		void onFinish(String password);
	}

	private static final int LENGTH = 4;

	private OnInputListener onInputListener;

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The filter trims longer input, so pasting "12345" leaves "1234" and the length never
		// passes four.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Edits made before a listener is set are dropped, not replayed later.
				if (onInputListener == null) {
					return;
				}
				String password = s.toString();
				onInputListener.onInput(password, password.length());
				// Deleting to three digits and retyping to four calls onFinish again; setText with
				// four digits calls it too.
				if (password.length() == LENGTH) {
					onInputListener.onFinish(password);
				}
			}
		});
	}

	public void setOnInputListener(OnInputListener onInputListener) {
		this.onInputListener = onInputListener;
	}
}
