/*
 * Turns numeric weather condition codes into drawable and string resources and fills one daily
 * forecast row view. getWeatherIconRes and getWeatherDescription are independent lookups over
 * largely the same code set. bindDailyWeather does no code lookup of its own: it takes an icon the
 * caller has already resolved. Its only outside state is the temperature flag it reads from
 * SharedPreferenceUtil on every call.
 */
package com.renribex.mobile.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYDailyWeather;

/**
 * Holds only static methods and declares no fields, so nothing is kept between calls.
 */
public final class THYWeatherUtil {

    // Maps a weather condition code to its icon; unknown codes fall back to the cloudy icon.
    public static int getWeatherIconRes(int weatherCode, boolean isItToday) {
        // Stays in place whenever no case matches. For example, code 119 appears in neither switch
        // below, so it yields R.drawable.cloudy for both flag values, even though
        // getWeatherDescription gives 119 its own label.
        int resId = R.drawable.cloudy;
        // The flag changes the icon only for codes that have a separate night drawable: 113, 116,
        // 176, 263, 299, 305, 323, 335, 353, 356, 362, 368 and 374. Overcast, fog, rain, snow,
        // sleet and thunder codes resolve the same way in both branches.
        if (isItToday) {
            switch (weatherCode) {
                case 113:
                    resId = R.drawable.sunny;
                    break;
                case 116:
                    resId = R.drawable.partly_cloudy;
                    break;
                case 122:
                    resId = R.drawable.overcast;
                    break;
                case 143:
                case 248:
                case 260:
                    resId = R.drawable.fog;
                    break;
                // Stacked labels share one icon, and the order of labels inside a group (302 and
                // 314 before 293) has no effect on the result.
                case 185:
                case 266:
                case 281:
                case 284:
                case 302:
                case 314:
                case 293:
                case 296:
                case 311:
                    resId = R.drawable.rain;
                    break;
                case 200:
                    resId = R.drawable.thunder_storm;
                    break;
                case 230:
                case 338:
                    resId = R.drawable.heavy_snow;
                    break;
                // 176, 263, 299, 356 and the separate case 353 below all end at
                // R.drawable.rain_showers, so 353 behaves as a fifth member of this group.
                case 176:
                case 263:
                case 299:
                case 356:
                    resId = R.drawable.rain_showers;
                    break;
                case 305:
                    resId = R.drawable.heavy_rain_showers;
                    break;
                case 353:
                    resId = R.drawable.rain_showers;
                    break;
                case 308:
                case 359:
                    resId = R.drawable.heavy_rain;
                    break;
                case 182:
                case 317:
                case 320:
                case 350:
                case 377:
                    resId = R.drawable.sleet;
                    break;
                case 362:
                case 374:
                    resId = R.drawable.sleet_showers;
                    break;
                case 179:
                case 227:
                case 332:
                case 371:
                case 326:
                case 329:
                    resId = R.drawable.snow;
                    break;
                case 323:
                case 368:
                    resId = R.drawable.snow_showers;
                    break;
                case 335:
                    resId = R.drawable.heavy_snow_showers;
                    break;
                case 392:
                case 395:
                    resId = R.drawable.snow_thunder;
                    break;
                // 200 and 389 both give thunder_storm, while 386 gets the plain thunder icon and
                // 392/395 get snow_thunder.
                case 386:
                    resId = R.drawable.thunder;
                    break;
                case 389:
                    resId = R.drawable.thunder_storm;
                    break;
            }
        } else {
            // Uses the same case labels as the branch above, and only the drawables for the
            // night-variant codes differ. A code added to just one switch therefore falls back to
            // cloudy for the other flag value.
            switch (weatherCode) {
                // The same code 113 that shows sunny in the branch above shows R.drawable.clear
                // here.
                case 113:
                    resId = R.drawable.clear;
                    break;
                case 116:
                    resId = R.drawable.partly_cloudy_night;
                    break;
                case 122:
                    resId = R.drawable.overcast;
                    break;
                case 143:
                case 248:
                case 260:
                    resId = R.drawable.fog;
                    break;
                case 185:
                case 266:
                case 281:
                case 284:
                case 302:
                case 314:
                case 293:
                case 296:
                case 311:
                    resId = R.drawable.rain;
                    break;
                case 200:
                    resId = R.drawable.thunder_storm;
                    break;
                case 230:
                case 338:
                    resId = R.drawable.heavy_snow;
                    break;
                case 176:
                case 263:
                case 299:
                case 356:
                    resId = R.drawable.rain_showers_night;
                    break;
                case 305:
                    resId = R.drawable.heavy_rain_showers_night;
                    break;
                case 353:
                    resId = R.drawable.rain_showers_night;
                    break;
                case 308:
                case 359:
                    resId = R.drawable.heavy_rain;
                    break;
                case 182:
                case 317:
                case 320:
                case 350:
                case 377:
                    resId = R.drawable.sleet;
                    break;
                case 362:
                case 374:
                    resId = R.drawable.sleet_showers_night;
                    break;
                case 179:
                case 227:
                case 332:
                case 371:
                case 326:
                case 329:
                    resId = R.drawable.snow;
                    break;
                case 323:
                case 368:
                    resId = R.drawable.snow_showers_night;
                    break;
                case 335:
                    resId = R.drawable.heavy_snow_showers_night;
                    break;
                case 392:
                case 395:
                    resId = R.drawable.snow_thunder;
                    break;
                case 386:
                    resId = R.drawable.thunder;
                    break;
                case 389:
                    resId = R.drawable.thunder_storm;
                    break;
            }
        }

        return resId;
    }

    /**
     * Returns one label regardless of day or night. The Context is touched only when a case
     * matches, so getWeatherDescription(null, 999) returns "-" without throwing, while a matching
     * code with a null Context throws.
     */
    public static String getWeatherDescription(Context context, int weatherCode) {
        // Returned unchanged for any code outside the switch, including 0 and negative values.
        String description = "-";

        // The grouping here differs from the icon lookup in places: 119 has a label but no icon
        // case, and 143 reads as mist while its icon is fog.
        switch (weatherCode) {
            case 113:
                description = context.getResources().getString(R.string.w_sunny);
                break;
            case 116:
                description = context.getResources().getString(R.string.w_partly_cloudy);
                break;
            case 119:
                description = context.getResources().getString(R.string.w_cloudy);
                break;
            case 122:
                description = context.getResources().getString(R.string.w_overcast);
                break;
            case 143:
                description = context.getResources().getString(R.string.w_mist);
                break;
            case 176:
            case 263:
                description = context.getResources().getString(R.string.w_rain_showers);
                break;
            case 179:
            case 227:
            case 332:
            case 371:
            case 326:
            case 329:
                description = context.getResources().getString(R.string.w_snow);
                break;
            case 182:
            case 317:
            case 320:
            case 350:
            case 377:
                description = context.getResources().getString(R.string.w_sleet);
                break;
            // Rain codes are spread over three case groups (185/266/281, 284/302/314 and
            // 293/296/311) that all return R.string.w_rain, which matches the single rain group in
            // the icon lookup.
            case 185:
            case 266:
            case 281:
                description = context.getResources().getString(R.string.w_rain);
                break;
            case 200:
                description = context.getResources().getString(R.string.w_thunder_storm);
                break;
            case 230:
            case 338:
                description = context.getResources().getString(R.string.w_heavy_snow);
                break;
            case 248:
            case 260:
                description = context.getResources().getString(R.string.w_fog);
                break;
            case 284:
            case 302:
            case 314:
                description = context.getResources().getString(R.string.w_rain);
                break;
            case 293:
            case 296:
            case 311:
                description = context.getResources().getString(R.string.w_rain);
                break;
            case 305:
                description = context.getResources().getString(R.string.w_heavy_rain_shower);
                break;
            case 308:
            case 359:
                description = context.getResources().getString(R.string.w_heavy_rain);
                break;
            case 335:
                description = context.getResources().getString(R.string.w_heavy_snow_shower);
                break;
            // 353 joins 299 and 356 here, and 176/263 above use the same w_rain_showers string, so
            // all five shower codes read alike.
            case 353:
            case 299:
            case 356:
                description = context.getResources().getString(R.string.w_rain_showers);
                break;
            case 362:
            case 374:
                description = context.getResources().getString(R.string.w_sleet_showers);
                break;
            case 323:
            case 368:
                description = context.getResources().getString(R.string.w_snow_showers);
                break;
            case 392:
            case 395:
                description = context.getResources().getString(R.string.w_snow_thunder);
                break;
            case 386:
                description = context.getResources().getString(R.string.w_thunder);
                break;
            case 389:
                description = context.getResources().getString(R.string.w_thunder_storm);
                break;
        }

        return description;
    }

    /**
     * The view must contain tv_day, iw_weather and tv_degree. If one is missing, findViewById
     * returns null and the following set call throws NullPointerException. dailyWeather must also
     * be non-null.
     */
    public static void bindDailyWeather(View view, THYDailyWeather dailyWeather, Drawable icon) {
        TextView tvDate = (TextView) view.findViewById(R.id.tv_day);

        // A display name, when set, wins over the short day name. The short form is used only when
        // getDisplayDayName() returns null, so an empty display name still replaces it.
        if (dailyWeather.getDisplayDayName() == null) {
            tvDate.setText(dailyWeather.getDayInShort());
        } else {
            tvDate.setText(dailyWeather.getDisplayDayName());
        }

        ImageView iwWeather = (ImageView) view.findViewById(R.id.iw_weather);
        // The drawable is set exactly as supplied, and a null icon clears the image.
        iwWeather.setImageDrawable(icon);

        TextView tvDegree = (TextView) view.findViewById(R.id.tv_degree);
        // The stored boolean chooses which unit pair is shown. Either pair is written as max then
        // min joined by a slash, so max 24 and min 15 give "24/15".
        if (SharedPreferenceUtil.getInstance().getBoolean("is_temprature_celcius")) {
            tvDegree.setText(dailyWeather.getMaxTempF() + "/" + dailyWeather.getMinTempF());
        } else{
            tvDegree.setText(dailyWeather.getMaxTempC() + "/" + dailyWeather.getMinTempC());
        }
    }
}
