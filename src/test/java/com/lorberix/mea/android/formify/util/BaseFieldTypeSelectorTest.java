/*
 * Checks that the application's Gson picks the concrete BaseField subclass from each JSON object's
 * "type" value and fills in that subclass's own fields. It also checks that an unknown type stops
 * the parse.
 */
package com.lorberix.mea.android.formify.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.lorberix.mea.android.formify.enums.DatePickerType;
import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.fields.ComboBoxField;
import com.lorberix.mea.android.formify.fields.DatePickerField;
import com.lorberix.mea.android.formify.fields.DescriptionField;
import com.lorberix.mea.android.formify.fields.TextBoxField;
import com.renribex.mobile.core.THYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFieldTypeSelectorTest {

    /**
     * The instance is taken from THYApplication, so the tests exercise the same Gson the app
     * parses with.
     */
    private final Gson gson = THYApplication.getInstance().getGson();

    @Test
    public void theAppGsonPicksTheFieldClassFromItsType() {
        BaseField[] fields = gson.fromJson("[{\"type\":\"TextBoxField\",\"name\":\"surname\",\"maxCharacter\":20},"
                + "{\"type\":\"ComboBoxField\",\"name\":\"nationality\"},"
                + "{\"type\":\"DatePickerField\",\"name\":\"birthDate\",\"pickerType\":\"DATE\",\"dateFormat\":\"dd.MM.yyyy\"},"
                + "{\"type\":\"DescriptionField\",\"title\":\"Passport\",\"color\":\"#FF0000\"}]", BaseField[].class);

        // Each cast would throw ClassCastException if the wrong subclass were created, so the
        // casts check the type as well as the values.
        assertEquals(20, ((TextBoxField) fields[0]).getMaxCharacter());
        assertTrue(fields[1] instanceof ComboBoxField);
        // The pickerType value "DATE" has to arrive as DatePickerType.DATE through
        // getDatePickerType.
        assertEquals(DatePickerType.DATE, ((DatePickerField) fields[2]).getDatePickerType());
        assertEquals("#FF0000", ((DescriptionField) fields[3]).getColor());
    }

    @Test
    public void anUnknownTypeFailsTheParse() {
        try {
            // A type with no matching field class must throw IllegalArgumentException. Reaching
            // fail() means it was parsed without an error.
            gson.fromJson("{\"type\":\"SliderField\"}", BaseField.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
