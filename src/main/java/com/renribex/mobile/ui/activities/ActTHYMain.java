/*
 * Hosts the main screen: it sets up a custom action bar and the main fragment, then requests init
 * data and reacts to the result. The init result arriving in onResponse drives everything else. It
 * shows a one-time server message or the update dialog. It requests phone codes, card prefixes and
 * default promotions only when shared preferences hold no copy, and requests sunset/sunrise data
 * when none is held. Separate listener classes store each result through cacheResponse, under the
 * same keys hasCachedResponse checks, and a sessionExpired intent flag triggers a fresh init
 * request on restart or on a new intent.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.THYShowToastErrorResponse;
import com.renribex.mobile.network.request.model.THYRequestModelSunsetSunrise;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelDefaultPromotions;
import com.renribex.mobile.network.response.THYResponseInit;
import com.renribex.mobile.network.response.common.THYResponseFqtvCardPrefixes;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;
import com.renribex.mobile.network.response.promotions.THYResponseDefaultPromotions;
import com.renribex.mobile.ui.fragments.FragTHYMain;
import com.renribex.mobile.util.InitMessageHelper;
import com.renribex.mobile.util.LocationUtil;
import com.renribex.mobile.util.PrintLogErrorResponse;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.SunsetSunriseUtil;
import com.renribex.mobile.util.THYVersionUtil;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Main page of the application.
 */
public class ActTHYMain extends ActTHYSlidingMenu implements MTSBaseRequest.MTSResponseListener {

    /**
     * Passed to highlightItem and unhighlightItem as this screen's key; it is highlighted in
     * onCreate and onResume and unhighlighted in onStop.
     */
    private static final String tag = ActTHYMain.class.getSimpleName();
    /**
     * Latest init response; it is saved across recreation so the update dialog can be shown again
     * after restore.
     */
    private THYResponseInit initResponse;

    /**
     * Package-private so DefaultPromotionsResponseListener can call refreshPromotions on it.
     */
    FragTHYMain mainFragment;

    private ActionBar actionBar;

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the activities above it
     * removed and receives onNewIntent instead of being recreated.
     */
    public static Intent createIntent(final Context context) {
        Intent intent = new Intent(context, ActTHYMain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system brings an existing task to the front, this new instance ends here,
        // before inflating a layout or sending any request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                != 0) {
            finish();
            return;
        }
        setContentView(R.layout.layout_act_thy_main);
        actionBar = getActionBar();
        actionBar.setCustomView(R.layout.layout_actionbar_main);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        ((ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_main_icon)).setOnClickListener(iconClickListener);

        // Reuses the fragment stored under "fragMain" by onSaveInstanceState; a fresh instance is
        // built only when there is no saved state.
        if (savedInstanceState != null) {
            mainFragment = (FragTHYMain) getSupportFragmentManager().getFragment(savedInstanceState, "fragMain");
        } else {
            mainFragment = FragTHYMain.newInstance12();
        }

        highlightItem(tag);
        FragTHYMain fragment = mainFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        // Runs on every creation, including after a restore, so init data is always refetched.
        fetchInitialData();
    }

    private View.OnClickListener iconClickListener = new MainMenuIconClickListener(this);

    /**
     * Clears the network stack's request cache first so the init request is not answered from a
     * stored copy; the result is handled in onResponse, and failures are only logged.
     */
    private void fetchInitialData() {
        MTSNetworkStack.getInstance().getRequestQueue().getCache().clear();
        RequestManager.requestInit(this, new PrintLogErrorResponse());
    }

    @Override
    protected void onStop() {
        unhighlightItem(tag);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        highlightItem(tag);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the intent the activity was started with; a true sessionExpired flag refetches
        // init data.
        boolean sessionExpired = getIntent().getBooleanExtra("sessionExpired", false);
        if (sessionExpired) {
            fetchInitialData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing instance (see createIntent) with sessionExpired set
        // refetches init data and calls refreshProfileSection on the parent class.
        boolean sessionExpired = intent.getBooleanExtra("sessionExpired", false);
        if (sessionExpired) {
            fetchInitialData();
            super.refreshProfileSection();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only an init response that has already arrived is saved; the fragment is always stored
        // under the key onCreate reads back.
        if (initResponse != null) {
            outState.putParcelable("initResponse", initResponse);
        }
        getSupportFragmentManager().putFragment(outState, "fragMain", mainFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Null when no init response had arrived before the state was saved, and then no dialog is
        // shown.
        initResponse = savedInstanceState.getParcelable("initResponse");
        if (initResponse != null) {
            THYVersionUtil.showUpdateDialog(this, initResponse);
        }
    }

    @Override
    public final void onResponse(final Object object) {
        // Assumes every object delivered here is a THYResponseInit.
        final THYResponseInit response = (THYResponseInit) object;
        initResponse = response;

        // The server message is shown only while the helper's shared flag is unset. The dialog
        // cannot be cancelled and its button opens the update dialog, so the update check follows
        // the message instead of running alongside it.
        if (response.getInitMessage() != null && !InitMessageHelper.getInstance().isInitialized()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (!TextUtils.isEmpty(response.getInitMessage().getHeader())) {
                builder.setTitle(response.getInitMessage().getHeader());
            }
            builder.setMessage(response.getInitMessage().getText())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new InitMessageDialogClickListener(this, response)).show();
            InitMessageHelper.getInstance().setInitialized(true);
        } else {
            THYVersionUtil.showUpdateDialog(this, response);
        }

        // Each lookup below reads shared preferences under the key its listener writes, so after
        // one successful fetch, later init responses skip that request.
        final boolean isCountryPhoneCodesCached = hasCachedResponse("country_phone_codes", THYResponsePhoneCodes.class);
        if (!isCountryPhoneCodesCached) {
            RequestManager.requestPhoneCodes(this, new PhoneCodesResponseListener(this), new PrintLogErrorResponse());
        }

        final boolean isFqtvCardPrefixesCached = hasCachedResponse("fqtv_card_prefixes", THYResponseFqtvCardPrefixes.class);
        if (!isFqtvCardPrefixesCached) {
            RequestManager.requestFqtvCardPrefixes(this, new FqtvCardPrefixesResponseListener(this), new PrintLogErrorResponse());
        }

        final boolean isDefaultCampaignsCached = hasCachedResponse("default_campaigns", THYResponseDefaultPromotions.class);
        if (!isDefaultCampaignsCached) {
            // Promotions are requested for the SIM's country code. The date is taken before
            // sending, so the stored timestamp marks the request time, not the arrival time, and
            // errors show a toast.
            final String countryCode = LocationUtil.getSimCountryCode(getApplicationContext());
            final Date requestDate = new Date();
            THYRequestModelDefaultPromotions requestModel = new THYRequestModelDefaultPromotions();
            requestModel.countryCode = countryCode;
            RequestManager.requestDefaultPromotions(this, new DefaultPromotionsResponseListener(this, requestDate), requestModel,
                    new THYShowToastErrorResponse(getApplicationContext()), FragTHYMain.class);
        }

        // Fetches sunset/sunrise times for the last known location and the default time zone's
        // short standard-time name, and errors go to a no-op listener. When a response is already
        // held, the day or night theme is applied at once.
        if (SunsetSunriseUtil.getResponse() == null) {
            THYRequestModelSunsetSunrise sunsetSunriseRequestModel = new THYRequestModelSunsetSunrise();
            LatLng latLng = LocationUtil.getLastKnownLatLng(this);
            sunsetSunriseRequestModel.latitude = String.valueOf(latLng.latitude);
            sunsetSunriseRequestModel.longitude = String.valueOf(latLng.longitude);
            sunsetSunriseRequestModel.timeZone = String.valueOf(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault()));
            RequestManager.requestSunsetSunrise(this, new SunsetSunriseResponseListener(this), new NoOpErrorListener(this),
                    sunsetSunriseRequestModel, this);
        } else {
            applyDayNightTheme();
        }
    }

    /**
     * True when shared preferences return a non-null object of the given type under the key.
     */
    private boolean hasCachedResponse(String key, Class type) {
        return SharedPreferenceUtil.getInstance().getObject(getApplicationContext(), key, type) != null;
    }

    /**
     * Package-private so the response listeners can store their results under the keys
     * hasCachedResponse checks.
     */
    final void cacheResponse(String key, Object object) {
        SharedPreferenceUtil.getInstance();
        SharedPreferenceUtil.putObject(getApplicationContext(), key, object);
    }
}
