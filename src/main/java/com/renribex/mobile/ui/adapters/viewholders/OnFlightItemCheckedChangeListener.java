/*
 * Reports a checkbox's new state along with the row position it belongs to.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.widget.CheckBox;

public interface OnFlightItemCheckedChangeListener{
    void onCheckedChanged2(CheckBox checkBox,boolean isChecked, int position);
}
