package com.renribex.mobile.util;

import android.content.Context;

import com.renribex.mobile.models.THYFfpInfo;

import java.util.concurrent.TimeUnit;

public final class FfpHelper {

    private FfpHelper() {
    }

    /**
     * Keeps the card info for offline use together with the time it was fetched online.
     */
    public static void saveOfflineInfo(Context context, THYFfpInfo ffpInfo) {
        SharedPreferenceUtil.getInstance();
        SharedPreferenceUtil.putObject(context, "offline_ffp_info", ffpInfo);
        // The time is written after the object, on every save.
        SharedPreferenceUtil.putLong("offline_ffp_info_time", System.currentTimeMillis());
    }

    /**
     * True once more than qrOfflineDuration hours have passed since the info was last saved, or
     * when it was never saved.
     */
    public static boolean isOfflineDurationExpired(int qrOfflineDuration) {
        SharedPreferenceUtil.getInstance();
        long savedAt = SharedPreferenceUtil.getLong("offline_ffp_info_time");
        // 0 means never saved. 24 hours is 86,400,000 ms, and exactly that age does not count as
        // expired yet.
        return savedAt == 0 || System.currentTimeMillis() - savedAt > TimeUnit.HOURS.toMillis(qrOfflineDuration);
    }
}
