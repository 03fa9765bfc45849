package com.renribex.mobile.ui.dialogs.bankinstallmentOption;

import com.renribex.mobile.models.THYInstallmentOptions;

import java.util.ArrayList;

/**
 * Receives the banking card installment option selected in {@link DialogTHYInstallmentOption}.
 */
public interface InstallmentOptionSelectionListener {

    /**
     * The indices point into installmentOptions: the first selects the institution, the second an
     * entry in its installments.
     */
    void onInstallmentOptionSelected(int institutionPickerIndex, int installmentPickerIndex, ArrayList<THYInstallmentOptions> installmentOptions);

}
