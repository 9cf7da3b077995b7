/*
 * Stand-in for the EasyProtector library, which no registry serves: only the emulator check that
 * this app calls, read from the device's build values.
 */
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class EasyProtectorLib {
	public interface EmulatorCheckCallback {
		void findEmulator(String emulatorInfo);
	}

	private static final String[] SIGNS = {"generic", "emulator", "goldfish", "ranchu", "sdk_gphone", "google_sdk", "genymotion", "vbox"};

	/**
	 * Hands the build values that show an emulator's sign to the callback and returns whether any did.
	 */
	public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
		StringBuilder found = new StringBuilder();
		for (String value : new String[]{Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.BRAND, Build.DEVICE, Build.PRODUCT, Build.HARDWARE}) {
			String lower = String.valueOf(value).toLowerCase(Locale.ROOT);
			for (String sign : SIGNS) {
				if (lower.contains(sign)) {
					found.append(value).append(';');
					break;
				}
			}
		}
		if (callback != null) {
			callback.findEmulator(found.toString());
		}
		return found.length() > 0;
	}
}
