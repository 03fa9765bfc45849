/*
 * Base fragment for these screens: it records a screen view on create, delegates view creation to
 * the createContentView hook, cancels queued network requests tagged with FragTHYBase.class on
 * destroy, and passes permission results to the Let library, retrying at once when a rationale is
 * due and doing nothing on denial.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.canelmas.let.DeniedPermission;
import com.canelmas.let.Let;
import com.canelmas.let.RuntimePermissionListener;
import com.canelmas.let.RuntimePermissionRequest;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.mobile.util.GAScreenTracker;

import java.util.List;

public class FragTHYBase extends Fragment implements RuntimePermissionListener {

    public static FragTHYBase newInstance() {
        final FragTHYBase fragment = new FragTHYBase();
        final Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAScreenTracker.trackScreen(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Subclasses override createContentView; the default returns null, which gives the
        // fragment no view.
        return createContentView(inflater, container, savedInstanceState);
    }

    protected View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return null;
    }

    @Override
    public void onDestroy() {
        // The tag is FragTHYBase.class itself, not the subclass, so only requests tagged with that
        // exact class are cancelled.
        MTSNetworkStack.getInstance().getRequestQueue().cancelAll(FragTHYBase.class);
        super.onDestroy();
    }

    protected final void showToast(final String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Let.handle(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onShowPermissionRationale(List<String> permissionNames, RuntimePermissionRequest runtimePermissionRequest) {
        // The request is retried immediately without showing the user any rationale.
        runtimePermissionRequest.retry();
    }

    @Override
    public void onPermissionDenied(List<DeniedPermission> deniedPermissions) {

    }
}
