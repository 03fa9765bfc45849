/*
 * Stores a sunrise and sunset response, then re-themes the given sliding menu for day or night.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.THYResponseSunsetSunrise;
import com.renribex.mobile.util.SunsetSunriseUtil;

class SunsetSunriseResponseListener implements MTSBaseRequest.MTSResponseListener
{
    private ActTHYSlidingMenu menu;

    SunsetSunriseResponseListener(ActTHYSlidingMenu menu)
    {
        this.menu = menu;
    }

    @Override
    public final void onResponse(Object object)
    {
        // Stored first so that the isDayTime check inside applyDayNightTheme sees the new data.
        SunsetSunriseUtil.setResponse((THYResponseSunsetSunrise) object);
        menu.applyDayNightTheme();
    }
}
