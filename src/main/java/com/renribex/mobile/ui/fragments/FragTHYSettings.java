/*
 * Settings menu screen in which each item opens another fragment, a web view activity, a language
 * dialog or the store page. createContentView inflates the layout once and reuses it on later
 * calls, wires the items to onClick and shows the stored temperature unit. setupActionBar runs
 * there and again in onResume, putting this screen's action bar back. The action bar icon forwards
 * clicks to the listener given through setBackClickListener and does nothing when none was set. A
 * language change clears the "default_campaigns" entry and starts ActTHYMain.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorberix.commons.lib.utils.MTSAppRaterUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.activities.ActTHYMain;
import com.renribex.mobile.ui.activities.ActTHYWebView;
import com.renribex.mobile.ui.dialogs.settings.DialogTHYLanguage;
import com.renribex.mobile.ui.views.CustomTextView;
import com.renribex.mobile.ui.views.THYTempratureView;
import com.renribex.mobile.util.SharedPreferenceUtil;

public class FragTHYSettings extends FragTHYBase implements View.OnClickListener {
    private static final String BACK_STACK_TAG = FragTHYSettings.class.getSimpleName();
    /**
     * Set from outside through setBackClickListener; it may stay null.
     */
    View.OnClickListener backClickListener;
    private ActionBar actionBar;
    private View rootView;
    /**
     * intent and extras are shared by the three web view items and overwritten on each click.
     */
    private Intent intent;
    private Bundle extras;

    public static FragTHYSettings newInstance() {
        FragTHYSettings fragTHYSettings = new FragTHYSettings();
        Bundle arguments = new Bundle();
        fragTHYSettings.setArguments(arguments);
        return fragTHYSettings;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Child screens opened from here set their own action bar custom view, so this screen's
        // view is set again on resume.
        setupActionBar();
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is created again; the listeners below are reattached
        // to the same views each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_frag_thy_settings, container, false);
        }
        setupActionBar();
        CustomTextView language = (CustomTextView) rootView.findViewById(R.id.s_language);
        language.setClickable(true);
        language.setOnClickListener(this);
        CustomTextView about = (CustomTextView) rootView.findViewById(R.id.s_about);
        about.setClickable(true);
        about.setOnClickListener(this);
        CustomTextView termsConditions = (CustomTextView) rootView.findViewById(R.id.s_terms_and_conditions);
        termsConditions.setClickable(true);
        termsConditions.setOnClickListener(this);
        CustomTextView privacyPolicy = (CustomTextView) rootView.findViewById(R.id.s_privacy_policy);
        privacyPolicy.setClickable(true);
        privacyPolicy.setOnClickListener(this);
        CustomTextView savedPassengers = (CustomTextView) rootView.findViewById(R.id.s_saved_passengers);
        savedPassengers.setClickable(true);
        savedPassengers.setOnClickListener(this);
        CustomTextView favAirports = (CustomTextView) rootView.findViewById(R.id.s_fav_airports);
        favAirports.setOnClickListener(this);


        CustomTextView appRate = (CustomTextView) rootView.findViewById(R.id.btn_rate_us);
        appRate.setOnClickListener(this);

        CustomTextView contactUs = (CustomTextView) rootView.findViewById(R.id.s_contact_us);
        contactUs.setClickable(true);
        contactUs.setOnClickListener(this);
        THYTempratureView viewGroup = (THYTempratureView) rootView.findViewById(R.id.temprature_selector);
        // The boolean stored under "is_temprature_celcius" selects the temperature unit the
        // selector shows.
        viewGroup.setTemprature(SharedPreferenceUtil.getInstance().getBoolean("is_temprature_celcius"));
        return rootView;
    }

    /**
     * Replaces the custom view with the main layout, shows custom content only, colours its
     * background and hooks the icon to backClickListener. Each call sets a new custom view, so the
     * icon listener has to be attached again.
     */
    private void setupActionBar() {
        actionBar = getActivity().getActionBar();
        actionBar.setCustomView(R.layout.layout_actionbar_main);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((RelativeLayout) actionBar.getCustomView()).setBackgroundColor(getResources().getColor(R.color.c_00a8d6));
        ImageView menuArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_main_icon);
        menuArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
            }
        });
    }

    public final void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s_language:
                // languageListener, declared below, handles the change the dialog reports.
                DialogTHYLanguage dialogTHYLanguage = new DialogTHYLanguage(getActivity());
                dialogTHYLanguage.setLanguageChangeListener(languageListener);
                dialogTHYLanguage.show();
                break;
            case R.id.s_about:
                showFragment(FragTHYAbout.newInstance());
                break;
            case R.id.s_terms_and_conditions:
                intent = new Intent(getActivity(), ActTHYWebView.class);
                extras = new Bundle();
                // The three web view items differ only in the string resource passed under
                // "content".
                extras.putSerializable("content", getString(R.string.bp_terms_link));
                intent.putExtras(extras);
                startActivity(intent);
                break;
            case R.id.s_privacy_policy:
                intent = new Intent(getActivity(), ActTHYWebView.class);
                extras = new Bundle();
                extras.putSerializable("content", getString(R.string.ci_privacy_policy));
                intent.putExtras(extras);
                startActivity(intent);
                break;
            case R.id.s_saved_passengers:
                showFragment(FragTHYSavedPassengers.newInstance());
                break;
            case R.id.s_fav_airports:
                showFragment(new FragTHYSettingsFavoriteAirports());
                break;
            case R.id.s_contact_us:
                intent = new Intent(getActivity(), ActTHYWebView.class);
                extras = new Bundle();
                extras.putSerializable("content", getString(R.string.ci_contact_us));
                intent.putExtras(extras);
                startActivity(intent);
                break;
            case R.id.btn_rate_us:
                // ACTION_VIEW on the market URI that MTSAppRaterUtil builds opens the app's store
                // page.
                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, MTSAppRaterUtil.getMarketUri(getActivity())));
                break;
        }
    }

    private void showFragment(final Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Removes this fragment while the replacement takes android.R.id.content, and records a
        // back stack entry so back returns here.
        transaction.remove(this);
        transaction.replace(android.R.id.content, fragment);
        transaction.addToBackStack(BACK_STACK_TAG);
        transaction.commit();
    }

    /**
     * Declared as a field, so it exists before any click on the language item.
     */
    private DialogTHYLanguage.LanguageChangeListener languageListener = new DialogTHYLanguage.LanguageChangeListener() {
        @Override
        public void onLanguageChanged() {
            // Clears the encrypted "default_campaigns" entry, then starts ActTHYMain with
            // FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities above an existing ActTHYMain
            // in the task.
            SharedPreferenceUtil.getInstance().removeEncryptedString(getActivity(), "default_campaigns");
            Intent intent = new Intent(getActivity(), ActTHYMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };
}
