/*
 * Supplies form pages: a list of keyed page entries and the FormifyPage at a given position.
 */
package com.lorberix.mea.android.formify.util;

import com.lorberix.mea.android.formify.models.FormifyPage;
import com.lorberix.mea.android.formify.models.StringKeyListValuePair;

import java.util.ArrayList;

public interface FormPageController {

    public ArrayList<StringKeyListValuePair> getPages();

    public FormifyPage getPage(int position);
}
