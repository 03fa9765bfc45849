/*
 * A full-screen dialog that fetches installment options over the network and lets the user pick an
 * institution and an installment count on two linked wheels. The constructor shows the progress
 * container and starts the request, with this dialog as both the response listener and the error
 * listener. On a usable response, onResponse fills the institution wheel and adds listeners so
 * that a change of institution rebuilds the installment wheel through updateInstallmentWheel,
 * which also records both chosen indices. The isScrolling flag, set from the institution wheel's
 * scroll callbacks, defers that rebuild until a scroll ends. OK reports the indices and the full
 * list; OK and cancel both cancel requests by TAG and dismiss.
 */
package com.renribex.mobile.ui.dialogs.bankinstallmentOption;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYInstallmentOptions;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.THYResponseInstallmentOptions;
import com.renribex.mobile.ui.adapters.InstallmentInstitutionPickerAdapter;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.util.ErrorDialogUtil;

import java.util.ArrayList;

public class DialogTHYInstallmentOption extends DialogTHYFullscreenAnimated implements OnWheelScrollListener, MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener {

    /**
     * Passed when the request starts and again to cancelAll.
     */
    private static final String TAG = DialogTHYInstallmentOption.class.getSimpleName();

    @BindView(R.id.bp_installment_progress_container)
    LinearLayout llProgressBarContainer;

    @BindView(R.id.bp_installment_options_container)
    LinearLayout llInstallmentOptionsContainer;

    @BindView(R.id.bp_installment_institution_picker)
    AbstractWheel institutionPicker;

    @BindView(R.id.bp_installment_number)
    AbstractWheel installmentNumberPicker;

    /**
     * Null until a non-empty response arrives; onClickOkay checks this before reporting.
     */
    ArrayList<THYInstallmentOptions> installmentOptions;
    /**
     * Index into the current institution's installments array; it is also 0 when that array is
     * empty.
     */
    int installmentIndex;
    /**
     * Read from the institution wheel at each rebuild, not from the index argument.
     */
    private int institutionIndex;

    private InstallmentOptionSelectionListener selectionListener;
    /**
     * Set only by the institution wheel's scroll callbacks, yet it also blocks installment-wheel
     * updates while the institution wheel spins.
     */
    boolean isScrolling;

    public DialogTHYInstallmentOption(final Context context, final InstallmentOptionSelectionListener listener, final THYBaseRequest request) {
        super(context);
        setContentView(R.layout.layout_dialog_installment_option);
        ButterKnife.bind(this);
        selectionListener = listener;
        llProgressBarContainer.setVisibility(View.GONE);
        llProgressBarContainer.setVisibility(View.VISIBLE);
        // Results come back to this dialog through its two listener interfaces.
        RequestManager.executeRequest(context, request, this, this, TAG, true);
    }

    @OnClick(R.id.bp_installment_button_ok)
    public void onClickOkay() {
        if (installmentOptions != null) {
            // The two indices are positions in installmentOptions and in that institution's
            // installments array; the listener resolves them itself.
            selectionListener.onInstallmentOptionSelected(institutionIndex, installmentIndex, installmentOptions);
        }
        cancelRequestsAndDismiss();
    }

    @OnClick(R.id.bp_installment_button_cancel)
    public void onClickCancel() {
        cancelRequestsAndDismiss();
    }

    private void cancelRequestsAndDismiss() {
        // Requests are cancelled by the same TAG that was passed when starting them, then the
        // dialog closes.
        MTSNetworkStack.getInstance().cancelAll((Object) TAG);
        dismiss();
    }

    @Override
    public final void onError(MTSError error) {
        // Only an error dialog is shown and this dialog stays open, so cancel remains the way out.
        ErrorDialogUtil.showErrorDialog(getContext(), error.message);
    }


    @Override
    public final void onResponse(Object response) {

        THYResponseInstallmentOptions installmentOptionsResponse = (THYResponseInstallmentOptions) response;
        // This check comes first, so a null or empty list shows the generic error even when a
        // message is present; a non-empty message with a list is also shown as an error.
        if (MTSListUtils.isNullOrEmpty(installmentOptionsResponse.getInstallmentOptions())) {
            ErrorDialogUtil.showErrorDialog(getContext(), getContext().getString(R.string.error_occurred));
        } else if (!TextUtils.isEmpty(installmentOptionsResponse.getMessage())) {
            ErrorDialogUtil.showErrorDialog(getContext(), installmentOptionsResponse.message);
        } else {
            installmentOptions = installmentOptionsResponse.getInstallmentOptions();
            llProgressBarContainer.setVisibility(View.GONE);
            // Found by id because this container is not a bound field.
            ButterKnife.findById(this, R.id.bp_institution_selection_container).setVisibility(View.VISIBLE);

            final InstallmentInstitutionPickerAdapter adapter = new InstallmentInstitutionPickerAdapter(getContext());
            adapter.setInstitutions(installmentOptions);
            institutionPicker.setViewAdapter(adapter);
            // Both wheels show as many rows as the institution adapter reports.
            institutionPicker.setVisibleItems(adapter.getVisibleItemCount());
            installmentNumberPicker.setVisibleItems(adapter.getVisibleItemCount());
            // Fills the installment wheel for institution 0 before either listener exists, so this
            // first fill does not pass through them.
            updateInstallmentWheel(installmentNumberPicker, installmentOptions, 0);
            installmentNumberPicker.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(AbstractWheel wheel, int oldValue, int index) {
                    // Changes fired during an institution scroll are not recorded, because the
                    // installment wheel is rebuilt once the scroll finishes.
                    if (!isScrolling) {
                        installmentIndex = installmentNumberPicker.getCurrentItem();
                    }
                }
            });

            institutionPicker.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(AbstractWheel wheel, int oldValue, int index) {
                    if (!isScrolling) {
                        // Rebuilds only on changes made outside a scroll; scroll-driven changes
                        // are handled once in onScrollingFinished.
                        updateInstallmentWheel(installmentNumberPicker, installmentOptions, index);
                    }
                }
            });

            institutionPicker.addScrollingListener(this);
            // Runs after the listeners are attached, so any change it causes goes through the
            // institution listener.
            institutionPicker.setCurrentItem(0);
        }
    }

    @Override
    public final void onScrollingStarted(AbstractWheel wheel) {
        isScrolling = true;
    }

    @Override
    public final void onScrollingFinished(AbstractWheel wheel) {
        isScrolling = false;
        // Rebuilds for the final position only. For example, a scroll from institution 0 to 3
        // ignores the change events for positions passed on the way and then loads institution 3's
        // installments.
        updateInstallmentWheel(installmentNumberPicker, installmentOptions, institutionPicker.getCurrentItem());
    }

    /**
     * institutionIndex must lie within installmentOptions, or get throws
     * IndexOutOfBoundsException.
     */
    final void updateInstallmentWheel(final AbstractWheel installmentPicker, final ArrayList<THYInstallmentOptions> installmentOptions, final int institutionIndex) {
        installmentPicker.setViewAdapter(new ArrayWheelAdapter<>(getContext(), installmentOptions.get(institutionIndex).getInstallments(), R.layout.layout_installment_option_adapter_item, R.id.installment_number));
        // Resetting to the first entry keeps installmentIndex valid for the new array. For
        // example, index 4 on an institution with 6 options would point past the end of one with
        // 3.
        installmentPicker.setCurrentItem(0);
        if (installmentOptions.get(institutionIndex).getInstallments().length > 0) {
            this.installmentIndex = installmentPicker.getCurrentItem();
            installmentPicker.setVisibility(View.VISIBLE);
            llInstallmentOptionsContainer.setVisibility(View.VISIBLE);
        } else {
            // With no installments, the wheel and its container are hidden and installmentIndex
            // falls back to 0.
            this.installmentIndex = 0;
            installmentPicker.setVisibility(View.GONE);
            llInstallmentOptionsContainer.setVisibility(View.GONE);
        }
        this.institutionIndex = institutionPicker.getCurrentItem();
    }
}
