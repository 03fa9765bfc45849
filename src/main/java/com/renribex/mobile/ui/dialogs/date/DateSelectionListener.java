/*
 * Callback that receives a chosen date tagged with its DateType.
 */
package com.renribex.mobile.ui.dialogs.date;

import com.renribex.mobile.util.DateType;

import java.util.Date;

public interface DateSelectionListener {

    void onDateSelected(DateType dateType, Date date);
}
