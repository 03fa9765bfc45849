/*
 * Builds a name-to-field lookup for a page's fields and returns null for a null page. On duplicate
 * names the later field wins, because HashMap.put overwrites.
 */
package com.lorberix.mea.android.formify.util;

import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.models.FormifyPage;

import java.util.HashMap;
import java.util.Map;

public final class FormFieldUtil {

    public static Map<String, BaseField> indexFieldsByKey(FormifyPage formifyPage){
        if(formifyPage   == null ){
            return null;
        }

        Map<String, BaseField> fieldsByKey = new HashMap<>();
        for(BaseField field : formifyPage.getFields()){
            fieldsByKey.put(field.getName(), field);
        }

        return fieldsByKey;
    }

}
