package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.commons.lib.utils.MTSDeviceUtil;
import com.renribex.mobile.R;

/**
 * About page opened from the settings menu; shows the installed app version. Back returns to the
 * settings, which set their action bar up again on resume.
 */
public class FragTHYAbout extends FragTHYBase implements View.OnClickListener {

    /**
     * The arguments bundle stays empty; the page takes no parameters.
     */
    public static FragTHYAbout newInstance() {
        FragTHYAbout fragTHYAbout = new FragTHYAbout();
        Bundle arguments = new Bundle();
        fragTHYAbout.setArguments(arguments);
        return fragTHYAbout;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_frag_thy_about, container, false);
        // The host activity must provide an action bar, because the result is used directly.
        ActionBar actionBar = getActivity().getActionBar();
        // Custom display must be on, or the custom layout set next is not shown.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.layout_actionbar_add_edit);
        // Back taps reach this fragment's onClick, which calls the activity's onBackPressed like
        // the system key does.
        actionBar.getCustomView().findViewById(R.id.actionbar_back_button).setOnClickListener(this);
        ((MTSTextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).setText(getString(R.string.s_about));
        // The shared action bar layout also carries the add, edit and ok buttons of the saved
        // passengers screen; none of them applies here.
        actionBar.getCustomView().findViewById(R.id.actionbar_add).setVisibility(View.GONE);
        actionBar.getCustomView().findViewById(R.id.actionbar_edit).setVisibility(View.GONE);
        actionBar.getCustomView().findViewById(R.id.actionbar_ok).setVisibility(View.GONE);

        ((MTSTextView) rootView.findViewById(R.id.about_version)).setText(MTSDeviceUtil.getVersionName(getActivity()));
        return rootView;
    }

    @Override
    public void onClick(View v) {
        getActivity().onBackPressed();
    }
}
