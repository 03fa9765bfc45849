/*
 * Maps numeric gender codes to title string resources, with a reverse lookup from displayed title
 * text back to the code.
 */
package com.renribex.mobile.models;

import android.content.Context;
import android.text.TextUtils;

import com.renribex.mobile.R;

public enum THYGender {
    /**
     * The resource id -1 marks "no title"; the lookups below rely on it.
     */
    UNDEFINED(0, -1),
    FEMALE(1, R.string.title_mrs),
    MALE(2, R.string.title_mr);

    private int genderCode;
    private int genderTextResId;

    THYGender(int genderCode, int genderTextResId) {
        this.genderCode = genderCode;
        this.genderTextResId = genderTextResId;
    }

    public final int getGenderCode() {
        return genderCode;
    }

    public final int getGenderTextResId() {
        return genderTextResId;
    }

    /**
     * Scans the values linearly. For example, code 2 returns the title_mr resource, while any
     * unknown code returns -1, the same result as UNDEFINED.
     */
    public static int getResByCode(final int code) {
        for (THYGender item : values()) {
            if (code == item.genderCode) {
                return item.genderTextResId;
            }
        }
        return -1;
    }

    /**
     * Compares the text against each localized title and skips the -1 entry so getString is never
     * called with it; null, empty or unmatched text returns 0.
     */
    public static int getCodeByText(Context context, String genderText) {
        if (!TextUtils.isEmpty(genderText)) {
            for (THYGender item : values()) {
                if (-1 != item.genderTextResId && TextUtils.equals(genderText, context.getString(item.genderTextResId))) {
                    return item.genderCode;
                }
            }
            return UNDEFINED.getGenderCode();
        } else {
            return UNDEFINED.getGenderCode();
        }
    }
}
