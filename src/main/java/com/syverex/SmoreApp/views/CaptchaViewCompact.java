/*
 * Inflates a layout holding a CaptchaView and an input field, shows a random four-digit code in
 * the picture and checks the typed answer against it. Every constructor calls init, so a code
 * exists as soon as the view is built.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;

import java.util.Locale;

public class CaptchaViewCompact extends LinearLayout {
	private String currentValue;

	public CaptchaViewCompact(Context context) {
		super(context);
		init();
	}

	public CaptchaViewCompact(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CaptchaViewCompact(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public CaptchaViewCompact(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		layoutInflater.inflate(R.layout.captcha_compact_view, this, true);
		randomize();
	}

	public void randomize() {
		// Values run from 0 to 9999. "%04d" pads them, so 42 shows as "0042", and Locale.ENGLISH
		// keeps the digits ASCII whatever the device locale.
		final int value = (int) Math.floor(Math.random() * 10000);
		((CaptchaView) findViewById(R.id.dialog_captcha_picture)).setText(currentValue = String.format(Locale.ENGLISH, "%04d", value));
		invalidate();
	}

	/**
	 * Surrounding whitespace is trimmed, so "0042 " passes, while "42" fails because the padding
	 * is part of the code.
	 */
	public boolean isValid() {
		String input = ((TextView) findViewById(R.id.dialog_captcha_input)).getText().toString().trim();
		return input.equalsIgnoreCase(currentValue);
	}
}
