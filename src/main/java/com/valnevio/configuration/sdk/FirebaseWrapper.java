/*
 * Gives the SDK a single shared access point to Firebase Remote Config. initialize must run before
 * fetch or any getter. Before that, fetch returns without calling the listener, and the getters
 * fail on the null field. fetch asks for a fetch and activation, logs each key and value on
 * success, and then notifies the listener whether or not the fetch succeeded.
 */
package com.valnevio.configuration.sdk;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Set;

class FirebaseWrapper {
	private static final String TAG = "FirebaseWrapper";
	final static FirebaseWrapper instance = new FirebaseWrapper();

	static FirebaseWrapper getInstance() {
		return instance;
	}

	private FirebaseRemoteConfig remoteConfig;

	void initialize() {
		remoteConfig = FirebaseRemoteConfig.getInstance();
	}

	boolean isFirebaseInitialized() {
		try {
			// FirebaseApp.getInstance throws when no default app exists, which is reported as
			// false.
			return FirebaseApp.getInstance() != null;
		} catch (Exception e) {
			return false;
		}
	}

	void fetch(int fetchCompletionDelaySeconds, IFirebaseRemoteCompletion listener) {
		if (!isInitialized())
			return;

		remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
			@Override
			public void onComplete(@NonNull Task<Boolean> task) {
				if (task.isSuccessful()) {
					Log.d(TAG, "remote configuration succeeded");
					Set<String> keysSet = remoteConfig.getKeysByPrefix(null);
					for (String key : keysSet) {
						Log.d(TAG + "Remote", "[" + key + "|" + remoteConfig.getString(key) + "]");
					}
				} else {
					Log.d(TAG, "remote configuration failed");
				}
				// The listener runs after success and after failure, so a caller waiting on it is
				// always released once the task completes.
				if (listener != null) {
					listener.onCompleted();
				}
			}
		});
	}

	String getString(String key) {
		return remoteConfig.getString(key);
	}

	boolean getBoolean(String key) {
		return remoteConfig.getBoolean(key);
	}

	double getDouble(String key) {
		return remoteConfig.getDouble(key);
	}

	long getLong(String key) {
		return remoteConfig.getLong(key);
	}

	/**
	 * An empty string counts as absent, and any exception, including a call before initialize,
	 * gives false.
	 */
	boolean isValueAvailable(String key) {
		try {
			return !remoteConfig.getValue(key).asString().isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	boolean isInitialized() {
		return remoteConfig != null;
	}
}
