/*
 * Sets up the app's shared services when the process starts and keeps the chosen UI language
 * applied. onCreate registers Crashlytics and builds an image cache and a Gson instance, then
 * passes both to the network stack. It then clears three encrypted preference entries, reapplies
 * the stored language and registers the FCM token. The language lives in the private "app_lang"
 * preferences file: getLanguage reads it and setLanguage writes it.
 */
package com.renribex.mobile.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.lorberix.android.network.converter.MTSGsonConverter;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSImageCache;
import com.lorberix.commons.lib.utils.MTSDeviceUtil;
import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.util.BaseFieldTypeSelector;
import com.renribex.mobile.util.GAScreenTracker;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.tkpushframework.FCMManager;
import com.renribex.tkpushframework.PushEventListener;

import io.fabric.sdk.android.Fabric;
import io.gsonfire.GsonFireBuilder;

import java.util.Locale;

public class THYApplication extends Application {

	private MTSImageCache imageCache;
	private Gson gson;
	private boolean initialized = false;

	private static THYApplication instance;

	public static THYApplication getInstance() {
		if (instance == null) {
			instance = new THYApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance returns this running application from here on.
		instance = this;
		Fabric.with(this, new Crashlytics());
		imageCache = new MTSImageCache(MTSImageCache.getDefaultCacheSize());
		// The type selector lets Gson pick the concrete BaseField subclass while deserializing;
		// this same Gson is returned by getGson and wrapped by the network converter.
		gson = new GsonFireBuilder()
				.registerTypeSelector(BaseField.class, new BaseFieldTypeSelector()).createGsonBuilder().create();
		MTSGsonConverter gsonConverter = new MTSGsonConverter(gson);
		MTSNetworkStack.Builder builder = new MTSNetworkStack.Builder(this).setConverter(gsonConverter).setUrlPropertyFile("url.properties")
				.setImageCache(imageCache).setLoggingEnabled(false);
		MTSNetworkStack.initialize(builder);

		preloadCache("default_campaigns");
		preloadCache("milesStatus");
		preloadCache("member_profile");
		// Reapplies the persisted language, or the current locale's language when none is stored,
		// and saves it back.
		setLanguage(getLanguage());
		initialized = false;

		String versionName = MTSDeviceUtil.getVersionName(this);
		FCMManager.getInstance(getApplicationContext()).saveFCMToken(versionName, new PushEventListener() {
			@Override
			public void onEventSubscriptionSuccess() {

			}

			@Override
			public void onEventSubscriptionFailure(String errorCode, String errorMessage) {
				// Token registration failures are reported to analytics; the success callback does
				// nothing.
				GAScreenTracker.trackError(errorCode, errorMessage, null);
			}
		});

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Drops the request queue's cache to free memory; onTrimMemory does the same at every trim
		// level.
		MTSNetworkStack.getInstance().getRequestQueue().getCache().clear();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		MTSNetworkStack.getInstance().getRequestQueue().getCache().clear();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The stored language is forced back only when the new configuration's language differs,
		// so a system locale change does not replace the app's choice.
		if (!getLanguage().equals(newConfig.locale.getLanguage())) {
			setLanguage(getLanguage());
		}
	}

	private void preloadCache(final String key) {
		SharedPreferenceUtil.getInstance();
		SharedPreferenceUtil.removeEncryptedString(getApplicationContext(), key);
	}

	public final Gson getGson() {
		return gson;
	}

	/**
	 * Gets the language stored preferences or the current language if no language is stored.
	 *
	 * @return the stored language string or current language
	 */
	public final String getLanguage() {
		final SharedPreferences prefs = getSharedPreferences("app_lang", MODE_PRIVATE);
		// The second argument is the fallback, so with nothing stored the current resources
		// locale's language, such as "en", is returned.
		return prefs.getString("app_lang", getApplicationContext().getResources().getConfiguration().locale.getLanguage());
	}

	/**
	 * Sets the language, persists it to preferences and updates the configuration.
	 *
	 * @param language the language to set
	 */
	public final void setLanguage(String language) {

		SharedPreferences prefs = getSharedPreferences("app_lang", MODE_PRIVATE);
		// commit writes synchronously, so a getLanguage call right after this sees the new value.
		prefs.edit().putString("app_lang", language).commit();

		Locale locale = new Locale(language);
		Locale.setDefault(locale);

		Configuration configuration = new Configuration();
		configuration.locale = locale;
		getApplicationContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

		super.onConfigurationChanged(configuration);
	}

	public final boolean isInitialized() {
		return initialized;
	}

	public final void setInitialized(boolean initialized) {
		this.initialized = true;
	}
}
