package com.lorberix.mea.android.utils;

public final class R {
    public static final class attr {
        public static final int library_font = 0x7f010122;
        public static final int custom_font  = 0x7f010113;
    }

    public static final class string {
        public static final int locale_en_us = 0x7f070362;
        public static final int locale_tr_tr = 0x7f070363;
    }

    public static final class styleable {
        public static final int[] MTSFonts    = { 0x7f010113 };
        public static final int[] MTSLibraryFonts = { 0x7f010122 };
        public static final int MTSFonts_custom_font = 0;
        public static final int MTSLibraryFonts_library_font = 0;
    }
}
