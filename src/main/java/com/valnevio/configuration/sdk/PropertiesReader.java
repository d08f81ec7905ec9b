/*
 * Supplies the SDK's base properties and keeps a copy of them in preferences, so later runs skip
 * the asset. The saved copy is read first, then whitelisted keys from the saved remote parameters,
 * then af.properties from assets. Whatever is found is written back as the copy, a comma-joined
 * list of "key|value" entries.
 */
package com.valnevio.configuration.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

class PropertiesReader {
	public static final String SAVED_ASSETS = "savedAssets";

	static Properties getPropertiesFRomSharedPreferences(Context context, SharedPreferences preferences) {
		Properties properties = new Properties();
		// A saved empty string parses to empty Properties rather than null, so it is returned and
		// getPropertiesFromAssets goes on to read the asset.
		Properties readProperties = readPropertiesFromPreferences(preferences);
		if (readProperties != null)
			return readProperties;

		readProperties = parseSharedRemoteParameters(preferences);
		if (readProperties != null) {
			writePropertiesToPreferences(readProperties, preferences);
			return readProperties;
		}

		return properties;
	}
	static Properties getPropertiesFromAssets(Context context, SharedPreferences preferences) {
		Properties properties = getPropertiesFRomSharedPreferences(context, preferences);
		// The asset is read only when no saved properties exist, and its contents become the saved
		// copy.
		if (properties.size() <= 0) {
			try {
				InputStream inputStream = context.getAssets().open("af.properties");
				if (inputStream != null) {
					properties.load(inputStream);
				}
				writePropertiesToPreferences(properties, preferences);
			} catch (FileNotFoundException fnfe) {
				SdkUtils.generateFatalException("Valnevio Configuration SDK is not configured. Please specify properties file af.properties in assets folder.");
				return null;
			} catch (Exception exc) {
				SdkUtils.generateFatalException("Valnevio Configuration SDK unable to read af.properties in assets folder.");
				return null;
			}
		}
		return properties;
	}

	private static Properties parseSharedRemoteParameters(SharedPreferences preferences) {
		Set<String> sharedProperties = preferences.getStringSet(Configuration.REMOTE_PARAMETERS, new HashSet<>());
		Properties properties = new Properties();
		for (String prop : sharedProperties) {
			int indexEquals = prop.indexOf("=");
			String key = prop.substring(0, indexEquals);
			String value = prop.substring(indexEquals + 1, prop.length());

			// Only these six keys are taken from the saved remote parameters.
			if (key.equals(Configuration.PARAM_CLIENT_ID)
					|| key.equals(Configuration.PARAM_AFFILIATE_ID)
					|| key.equals(Configuration.PARAM_APP_ID)
					|| key.equals(Configuration.PARAM_DOMAIN)
					|| key.equals(Configuration.PARAM_CHROME)
					|| key.equals(Configuration.PARAM_CHROME_HOMEPAGE)) {
				properties.setProperty(key, value);
			}
		}
		// null tells the caller that nothing matched, so it falls back to an empty set.
		return properties.size() == 0 ? null : properties;
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	static void writePropertiesToPreferences(Properties properties, SharedPreferences preferences) {
		List<String> values = new ArrayList<>();
		for (Object key : properties.keySet())
			values.add(String.valueOf(key) + "|" + properties.get(key));
		String commaSeparatedProperties = TextUtils.join(",", values);
		preferences.edit().putString(SAVED_ASSETS, commaSeparatedProperties).apply();
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	static Properties readPropertiesFromPreferences(SharedPreferences preferences) {
		String str = preferences.getString(SAVED_ASSETS, null);
		if (str == null)
			return null;
		Properties properties = new Properties();
		String[] values = str.split(",");
		for (String value : values) {
			String[] keyValue = value.split("\\|");
			// Entries that do not split into exactly two parts are skipped. Examples are
			// "domain|", whose trailing empty part split drops, and any value containing '|'.
			if (keyValue.length == 2)
				properties.setProperty(keyValue[0], keyValue[1]);
		}
		return properties;
	}
}
