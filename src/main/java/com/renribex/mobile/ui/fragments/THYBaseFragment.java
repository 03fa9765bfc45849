/*
 * Base fragment that sets up the shared lifecycle: onCreate injects arguments, restores saved
 * state and records a screen view under the class's simple name. onCreateView inflates
 * getLayoutId, runs the beforeBindViews hook, binds views, then calls initViews. onDestroyView
 * unbinds, and onDestroy cancels network requests tied to this fragment. Runtime permission
 * results go to Let; a rationale request retries at once and denials are ignored. Subclasses also
 * get a lazily created loading dialog and error-dialog helpers.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.canelmas.let.DeniedPermission;
import com.canelmas.let.Let;
import com.canelmas.let.RuntimePermissionListener;
import com.canelmas.let.RuntimePermissionRequest;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.mea.android.utils.MTSKeyboardUtil;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.GAScreenTracker;

import icepick.Icepick;

import java.util.List;

public abstract class THYBaseFragment extends Fragment implements RuntimePermissionListener {

    private DialogLoading loadingDialog;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView so that subclasses' argument fields are set by
        // the time initViews reads them.
        FragmentArgs.inject(this);
        Icepick.restoreInstanceState(this, savedInstanceState);

        GAScreenTracker.trackScreen(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        // The hook runs before binding, so bound view fields are still null inside it.
        beforeBindViews();
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStop() {
        MTSKeyboardUtil.hideKeyboard(getActivity());
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        // The unbinder is created in onCreateView, so every onCreateView and onDestroyView cycle
        // binds and clears the fields once.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Passes this fragment to the shared queue's cancelAll, so requests tagged with it stop
        // once the fragment is gone.
        MTSNetworkStack.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    protected void beforeBindViews() {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Let.handle(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onShowPermissionRationale(List<String> permissions, RuntimePermissionRequest request) {
        // No rationale is shown to the user; the permission request is re-issued at once.
        request.retry();
    }

    @Override
    public void onPermissionDenied(List<DeniedPermission> permissions) {
    }

    final void showLoading() {
        // Created once on first use and then reused; the isShowing check stops a second show while
        // it is already visible.
        if (loadingDialog == null) {
            loadingDialog = new DialogLoading(getActivity());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    final void showErrorMessage(String message) {
        ErrorDialogUtil.showErrorDialog(getActivity(), message);
    }

    final void showErrorResId(int resId) {
        ErrorDialogUtil.showErrorDialog(getActivity(), getString(resId));
    }

}
