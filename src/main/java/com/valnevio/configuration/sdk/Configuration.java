/*
 * Merges configuration from several sources into one key/value map, guarded by the syncString
 * lock. The base properties come from the saved copy or af.properties, or from client and
 * affiliate ids given by the caller. Saved referral parameters are laid over them, or content
 * provider rows when no usable referral set exists, and then saved remote parameters except the id
 * keys. The client, affiliate and app ids are mirrored into property fields. They are saved as
 * last-used values after each load, or restored from those values when the provider denied access.
 */
package com.valnevio.configuration.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Singleton that merges configuration from af.properties or its saved copy, saved install referral
 * parameters, the Valnevio content provider and locally saved remote parameters. Shared state is
 * guarded by syncString.
 */
public class Configuration {

	private static final String TAG = "Configuration";
	private static final String PREFERENCES_NAME = "valnevio_config_sdk";

	/**
	 * The merged map that getParameter reads; initialize builds it, and setLoadedConfiguration
	 * replaces it whole.
	 */
	private HashMap<String, String> parameters = new HashMap<>();
	/**
	 * Snapshot of parameters taken just before saved remote values are added, so its key names
	 * exclude keys that exist only remotely; it stays null until an initialize call reaches
	 * loadAndSaveFromSources.
	 */
	private HashMap<String, String> persistentParameters;
	private static boolean isLoggingEnabled = false;
	/**
	 * Epoch milliseconds of the last saved configuration; 0 means none, and it reads 0 until the
	 * constructor's background task has run.
	 */
	private long lastUpdateTime;

	/**
	 * Set when the provider query throws SecurityException; loadAndSaveFromSources then restores
	 * the last-used ids instead of saving the current ones.
	 */
	boolean accessDeniedContentProvider;

	private static final String PREF_LAST_UPDATE_TIME = "pref_last_update_time";
	private static final String PREF_LAST_USED_CLIENT_ID = "pref_last_used_client_id";
	private static final String PREF_LAST_USED_AFFILIATE_ID = "pref_last_used_affiliate_id";
	private static final String PREF_LAST_USED_APP_ID = "pref_last_used_app_id";
	private static final String PREF_LAST_VERSION_CODE = "pref_last_version_code";
	private static final String REFERRAL_PARAMETERS = "referral_params";
	static final String REMOTE_PARAMETERS = "parameters";

	/**
	 * Every method here locks this one static monitor, so the static setReferralParameters is
	 * serialized with instance loads; nested locking works because Java monitors are reentrant.
	 */
	private static final String syncString = "syncString";

	private SharedPreferences preferences;
	@SuppressLint("StaticFieldLeak")
	private static Configuration instance;
	private Context context;
	private String propertyClientId;
	private String propertyAffiliateId;
	private String propertyAppId;
	private Handler backgroundHandler;
	/**
	 * A HandlerThread that has quit cannot be started again, so closeBackgroundHandler puts a
	 * fresh, unstarted one here.
	 */
	private HandlerThread backgroundHandlerThread = new HandlerThread("backgroundHandlerThread");

	static final String PARAM_AFFILIATE_ID = "affiliateId";
	static final String PARAM_DOMAIN = "domain";
	static final String PARAM_APP_ID = "appId";
	static final String PARAM_CLIENT_ID = "clientId";
	static final String PARAM_CLIENT_ID_OLD = "clientID";
	static final String PARAM_USER_ID = "userId";
	static final String PARAM_CHROME = "chrome";
	static final String PARAM_CHROME_HOMEPAGE = "chromeHomepage";


	/**
	 * Reading the stored update time runs off the calling thread, so a caller of getLastUpdateTime
	 * right after construction may still see 0.
	 */
	private Configuration() {
		context = ValnevioConfigurationSdk.getContext();
		preferences = context.getSharedPreferences(PREFERENCES_NAME, 0);
		getBackgroundHandler().post(() -> {
			synchronized (syncString) {
				lastUpdateTime = preferences.getLong(PREF_LAST_UPDATE_TIME, 0);
				closeBackgroundHandler();
			}
		});
	}

	/**
	 * The thread is started lazily; getLooper blocks until it is running, so the Handler always
	 * gets a live looper.
	 */
	private Handler getBackgroundHandler() {
		if (backgroundHandler == null) {
			backgroundHandlerThread.start();
			backgroundHandler = new Handler(backgroundHandlerThread.getLooper());
		}
		return backgroundHandler;
	}

	/**
	 * The reset runs on the main looper; quitSafely lets tasks already queued on the thread finish
	 * before its looper stops.
	 */
	private void closeBackgroundHandler() {
		new Handler(Looper.getMainLooper()).post(() -> {
			backgroundHandler = null;
			backgroundHandlerThread.quitSafely();
			backgroundHandlerThread = new HandlerThread("backgroundHandlerThread");
		});
	}

	/**
	 * Created lazily on first call; ValnevioConfigurationSdk must already hold a context.
	 */
	static Configuration getInstance() {
		if (instance == null) {
			synchronized (Configuration.class) {
				if (instance == null)
					instance = new Configuration();
			}
		}
		return instance;
	}

	@SuppressLint("ApplySharedPref")
	boolean initialize(boolean resetParameters) {
		// A reset clears every key in this preferences file, including the saved asset copy,
		// referral parameters, remote parameters, last-used ids and version code. This returns
		// false only when base properties fail, because the referral and provider step always
		// reports true.
		synchronized (syncString) {
			if (resetParameters) {
				preferences.edit().clear().commit();
			}
			if (loadPropertiesFromSources())
				return loadAndSaveFromSources();
		}
		return false;
	}

	@SuppressLint("ApplySharedPref")
	boolean initialize(boolean resetParameters, String clientId, String affiliate) {
		// As in initialize(boolean), the clear runs before the loading below, so it cannot wipe
		// what that loading saves.
		synchronized (syncString) {
			if (resetParameters) {
				preferences.edit().clear().commit();
			}
			if (loadPropertiesFromSourcesWithUserInput(clientId, affiliate))
				return loadAndSaveFromSources();
		}
		return false;
	}

	/**
	 * The order matters: the snapshot comes before the remote overlay, and the overlay skips id
	 * keys, so ids come only from base, referral or provider data.
	 */
	private boolean loadAndSaveFromSources() {
		persistentParameters = new HashMap<>(parameters);
		loadLocallySavedRemoteProperties();

		if (accessDeniedContentProvider) {
			loadLastUsedMandatoryParameters();
		} else {
			saveActiveMandatoryParameters();
		}
		return true;
	}

	public String getPropertyAffiliateId() {
		return propertyAffiliateId;
	}

	private void setPropertyAffiliateId(String affiliateId) {
		this.propertyAffiliateId = affiliateId;
	}

	public String getPropertyClientId() {
		return propertyClientId;
	}

	private void setPropertyClientId(String clientId) {
		this.propertyClientId = clientId;
	}

	public String getPropertyAppId() {
		return propertyAppId;
	}

	private void setPropertyAppId(String appId) {
		this.propertyAppId = appId;
	}

	public static boolean isLoggingEnabled() {
		return isLoggingEnabled;
	}

	static void setLoggingEnabled(boolean value) {
		isLoggingEnabled = value;
	}

	long getLastUpdateTime() {
		return lastUpdateTime;
	}

	void resetLastUpdateTime() {
		synchronized (syncString) {
			// apply writes asynchronously, while the field updates at once.
			lastUpdateTime = System.currentTimeMillis();
			SharedPreferences.Editor where = preferences.edit();
			where.putLong(PREF_LAST_UPDATE_TIME, lastUpdateTime);
			where.apply();
		}
	}

	void clearLastUpdateTime() {
		synchronized (syncString) {
			lastUpdateTime = 0;
			SharedPreferences.Editor where = preferences.edit();
			where.remove(PREF_LAST_UPDATE_TIME);
			where.apply();
		}
	}

	/**
	 * A key mapped to null, which loadLastUsedMandatoryParameters can store, also yields the
	 * default.
	 */
	String getParameter(String key, String defaultValue) {
		String value = parameters.get(key);
		return (value != null) ? value : defaultValue;
	}

	List<String> getAllParameterNames() {
		// Returns a copy, so changes by the caller do not touch the map.
		return new ArrayList<>(parameters.keySet());
	}

	List<String> getPersistentParameterNames() {
		return new ArrayList<>(persistentParameters.keySet());
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	boolean loadPropertiesFromSources() {
		synchronized (syncString) {
			// The referral and provider result is always true, so only a failure of the asset
			// defaults makes this return false.
			if (loadDefaultsFromAssets())
				return loadFromSavedReferalAndContentProvider();
			Log.d(TAG, "loadAssets failed");
		}
		return false;
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	boolean loadPropertiesFromSourcesWithUserInput(String clientId, String affiliateId) {
		synchronized (syncString) {
			// If either id is empty, both caller values are ignored and the asset defaults are
			// used. Otherwise the ids go into the property fields and into the saved copy, which
			// later loadDefaultsFromAssets calls read back.
			if (clientId.equals(StringUtils.EMPTY) || affiliateId.equals(StringUtils.EMPTY)) {
				if (!loadDefaultsFromAssets())
					return false;
			} else {
				Properties props = PropertiesReader.getPropertiesFRomSharedPreferences(context, preferences);
				try {
					props.setProperty(PARAM_APP_ID, context.getPackageName());
					props.setProperty(PARAM_CLIENT_ID, clientId);
					props.setProperty(PARAM_AFFILIATE_ID, affiliateId);

					setPropertyAppId(context.getPackageName());
					setPropertyClientId(clientId);
					setPropertyAffiliateId(affiliateId);

					PropertiesReader.writePropertiesToPreferences(props, preferences);
				} catch (Exception e) {
					SdkUtils.generateFatalException("Valnevio Configuration SDK unable to read af.properties in assets folder.");
					return false;
				}
			}
			return loadFromSavedReferalAndContentProvider();
		}
	}

	/**
	 * A valid saved referral set wins, and the provider is asked only without one; every path
	 * returns true.
	 */
	private boolean loadFromSavedReferalAndContentProvider() {
		synchronized (syncString) {
			if (!loadLocallySavedReferralProperties()) {
				if (loadFromContentProvider()) {
					Log.d(TAG, "Content provider configuration available");
					return true;
				}
			} else {
				Log.d(TAG, "Referral properties available");
				return true;
			}
		}
		return true;
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	boolean loadFromContentProvider() {
		synchronized (syncString) {
			Uri uri = Uri.parse("content://com.valnevio.configuration.airfindconfigprovider.provider/configproperties");
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, null, null, null, null);
			} catch (SecurityException e) {
				// Other exceptions leave the cursor null and the flag unchanged, so the method
				// returns false.
				accessDeniedContentProvider = true;
				Log.e(TAG, "Unable to access Valnevio Content Provider", e);
			} catch (Exception e) {
				Log.e(TAG, "Valnevio Content Provider unknown error", e);
			}
			if (cursor != null) {
				HashMap<String, String> map = new HashMap<>();
				while (cursor.moveToNext()) {
					String key = cursor.getString(cursor.getColumnIndexOrThrow(("name")));
					// Rows named clientID are stored as clientId, so both spellings end up on one
					// key.
					if (PARAM_CLIENT_ID_OLD.equals(key)) key = PARAM_CLIENT_ID;
					String value = cursor.getString(cursor.getColumnIndexOrThrow(("value")));
					map.put(key, value);
				}
				cursor.close();
				// Rows without a non-empty client id are discarded, and parameters stay as they
				// were.
				if (verifyMandatoryParameters(map)) {
					// Both spellings are cleared first, so parameters does not keep an older
					// clientID beside the provider's clientId.
					parameters.remove(PARAM_CLIENT_ID);
					parameters.remove(PARAM_CLIENT_ID_OLD);
					parameters.putAll(map);
					getMandatoryParametersFromMap();
					return true;
				}
			}
		}
		return false;
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	boolean loadDefaultsFromAssets() {
		synchronized (syncString) {
			// props is null when the asset could not be opened or read.
			Properties props = PropertiesReader.getPropertiesFromAssets(context, preferences);
			return props != null && checkProperties(props);
		}
	}

	/**
	 * checkProperties loads the properties into parameters first, then requires non-empty client
	 * and app ids; the affiliate id is optional.
	 */
	private boolean checkProperties(Properties properties) {
		// Get properties from assets
		readParametersFromProperties(properties, true);

		if (StringUtils.isNullOrEmpty(getPropertyClientId())) {
			SdkUtils.generateFatalException("Valnevio Configuration SDK is not configured correctly. " +
					String.format("Please specify \"%s\" in your af.properties file in assets folder.", PARAM_CLIENT_ID));
			return false;
		}
		if (StringUtils.isNullOrEmpty(getPropertyAppId())) {
			SdkUtils.generateFatalException("Valnevio Configuration SDK is not configured correctly. " +
					String.format("Please specify \"%s\" in your af.properties file in assets folder.", PARAM_APP_ID));
			return false;
		}
		return true;
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	boolean verifyMandatoryParameters(Map<String, String> parameters) {
		return !StringUtils.isNullOrEmpty(parameters.get(PARAM_CLIENT_ID_OLD))
				|| !StringUtils.isNullOrEmpty(parameters.get(PARAM_CLIENT_ID));
	}

	/**
	 * Only the map and its saved copy change; the property id fields keep their values from the
	 * last initialize.
	 */
	synchronized void setLoadedConfiguration(Map<String, String> configuration) {
		parameters.clear();
		parameters.putAll(configuration);

		synchronized (syncString) {
			SharedPreferences.Editor where = preferences.edit();
			savePropertiesLocally(where);
			lastUpdateTime = System.currentTimeMillis();
			where.putLong(PREF_LAST_UPDATE_TIME, lastUpdateTime);
			where.apply();
		}
	}

	/**
	 * Entries are written as key=value, and readers split at the first '=', so "domain=a=b" reads
	 * back as key domain with value a=b.
	 */
	private void savePropertiesLocally(SharedPreferences.Editor where) {
		// Convert key/value to string set
		Set<String> propertiesSetToSave = new HashSet<>();
		for (String key : parameters.keySet()) {
			propertiesSetToSave.add(key + "=" + parameters.get(key));
		}
		synchronized (syncString) {
			// Put properties into SharedPreferences
			where.putStringSet(REMOTE_PARAMETERS, propertiesSetToSave);
		}
	}

	// Write referral parameters only once
	static void setReferralParameters(Context context, Set<String> params) {
		// The method is static, so it works before getInstance. Only the first set is kept until
		// preferences are cleared, and each entry should be "key=value" for
		// loadLocallySavedReferralProperties to split it.
		synchronized (syncString) {
			SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, 0);
			if (!sharedPreferences.contains(REFERRAL_PARAMETERS)) {
				SharedPreferences.Editor preferences = sharedPreferences.edit();
				preferences.putStringSet(REFERRAL_PARAMETERS, params);
				preferences.apply();
			}
		}
	}

	/**
	 * Load all previously saved properties from shared preferences
	 */
	private void loadLocallySavedRemoteProperties() {
		synchronized (syncString) {
			Set<String> savedProps = preferences.getStringSet(REMOTE_PARAMETERS, new HashSet<>());
			for (String prop : savedProps) {
				int indexEquals = prop.indexOf("=");
				String key = prop.substring(0, indexEquals);
				// Id keys are skipped, so saved remote values cannot override the ids chosen from
				// base, referral or provider data.
				boolean isMandatory = PARAM_CLIENT_ID.equals(key) || PARAM_CLIENT_ID_OLD.equals(key) || PARAM_AFFILIATE_ID.equals(key) || PARAM_APP_ID.equals(key);
				if (!isMandatory) {
					String value = prop.substring(indexEquals + 1, prop.length());
					parameters.put(key, value);
				}
			}
		}
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	boolean loadLocallySavedReferralProperties() {
		synchronized (syncString) {
			// The null default tells a set never saved apart from a saved empty one; only a set
			// never saved starts the install-referrer request.
			Set<String> savedProps = preferences.getStringSet(REFERRAL_PARAMETERS, null);
			if (savedProps != null) {
				HashMap<String, String> params = new HashMap<>();
				for (String prop : savedProps) {
					int indexEquals = prop.indexOf("=");
					params.put(prop.substring(0, indexEquals), prop.substring(indexEquals + 1, prop.length()));
				}
				// A saved set without a client id returns false without asking the install
				// referrer again, so the content provider is tried instead.
				if (verifyMandatoryParameters(params)) {
					parameters.putAll(params);
					getMandatoryParametersFromMap();
					return true;
				}
			} else {
				try {
					accessInstallReferrer();
				} catch (Exception e) {
					Log.e(TAG, "accessInstallReferrer");
				}
			}
		}
		return false;
	}

	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	void accessInstallReferrer() {
		// The referrer library is called only when ClassChecker reports it available.
		if (ClassChecker.isInstallReferrerAvailable()) {
			InstallReferrerWrapper.getInstance().accessInstallReferrer(context);
		}
	}

	public void setReferralListener(IInstalReferrerListener listener) {
		if (ClassChecker.isInstallReferrerAvailable()) {
			InstallReferrerWrapper.getInstance().setListener(listener);
		} else {
			// Without the library, the listener is told it is ready at once, on the caller's
			// thread.
			listener.onReady();
		}
	}

	// Copies the given properties into the parameters; appId is taken only from asset properties
	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	void readParametersFromProperties(Properties properties, boolean isAssetsProperties) {
		synchronized (syncString) {
			try {
				// Both spellings are removed first, so a client id from an earlier source does not
				// survive when these properties lack one.
				parameters.remove(PARAM_CLIENT_ID);
				parameters.remove(PARAM_CLIENT_ID_OLD);

				for (Object o : properties.keySet()) {
					String key = (String) o;
					String value = properties.getProperty(key);
					if (!PARAM_APP_ID.equals(key) || isAssetsProperties) {
						parameters.put(key, value);
					}
				}
				if (isAssetsProperties) {
					setPropertyAppId(parameters.get(PARAM_APP_ID));
				}
				getMandatoryParametersFromMap();
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	private void getMandatoryParametersFromMap() {
		synchronized (syncString) {
			// clientId wins over clientID, and each falls back to the current field. For example,
			// with map {clientID=a} and field x, the first call sets a and the second keeps a. The
			// affiliate id is copied as is and may become null.
			setPropertyClientId(getParameter(PARAM_CLIENT_ID_OLD, getPropertyClientId()));
			setPropertyClientId(getParameter(PARAM_CLIENT_ID, getPropertyClientId()));
			setPropertyAffiliateId(parameters.get(PARAM_AFFILIATE_ID));
		}
	}

	/**
	 * These values are stored so that a later load whose provider access is denied can restore
	 * them.
	 */
	private void saveActiveMandatoryParameters() {
		synchronized (syncString) {
			SharedPreferences.Editor where = preferences.edit();
			where.putString(PREF_LAST_USED_CLIENT_ID, getPropertyClientId());
			where.putString(PREF_LAST_USED_AFFILIATE_ID, getPropertyAffiliateId());
			where.putString(PREF_LAST_USED_APP_ID, getPropertyAppId());
			where.apply();
		}
	}

	private void loadLastUsedMandatoryParameters() {
		synchronized (syncString) {
			// Stored values win over the current fields, which serve only as defaults; writing
			// them back into parameters makes getParameter return them too.
			setPropertyClientId(preferences.getString(PREF_LAST_USED_CLIENT_ID, getPropertyClientId()));
			setPropertyAffiliateId(preferences.getString(PREF_LAST_USED_AFFILIATE_ID, getPropertyAffiliateId()));
			setPropertyAppId(preferences.getString(PREF_LAST_USED_APP_ID, getPropertyAppId()));
			parameters.put(PARAM_CLIENT_ID, getPropertyClientId());
			parameters.put(PARAM_AFFILIATE_ID, getPropertyAffiliateId());
			parameters.put(PARAM_APP_ID, getPropertyAppId());
		}
	}

	/**
	 * commit stores the new code synchronously, so this returns true once per version change. For
	 * example, with 0 stored and version 42, it saves 42 and returns true; the next call returns
	 * false. With nothing stored and version 0, it returns false.
	 */
	public boolean shouldUpdateConfigurationDueToAppUpdate() {
		synchronized (syncString) {
			int lastPackedVersionCode = preferences.getInt(PREF_LAST_VERSION_CODE, 0);
			int packedVersionCode = getVersionCode();
			if (lastPackedVersionCode == packedVersionCode) return false;
			preferences.edit().putInt(PREF_LAST_VERSION_CODE, packedVersionCode).commit();
		}
		return true;
	}

	/**
	 * Any failure of the package lookup yields 0.
	 */
	private int getVersionCode() {
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception ignored) {
		}
		return version;
	}
}
