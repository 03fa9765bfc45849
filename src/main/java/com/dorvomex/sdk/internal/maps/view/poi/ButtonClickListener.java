/*
 * Routes taps on POI popup buttons to the listeners held by the owning PoiButtonsView. The
 * callback is chosen by the kind of object stored under the button-definition view tag.
 */
package com.dorvomex.sdk.internal.maps.view.poi;

import android.view.View;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.maps.view.MapView;

import java.util.List;

class ButtonClickListener implements View.OnClickListener {

    final PoiButtonsView buttonsView;

    ButtonClickListener(PoiButtonsView buttonsView) {
        this.buttonsView = buttonsView;
    }

    @Override
    public void onClick(View v) {
        // A single ButtonDefinition marks an extra button and a List marks the menu button. Any
        // other tag, including null, is ignored.
        final Object tag = v.getTag(R.id.ll_poi_view_button_definition);
        if (tag instanceof MapView.ExtraButtonsForPoiPopupHandler.ButtonDefinition) {
            if (buttonsView.extraButtonClickedListener != null) {
                buttonsView.extraButtonClickedListener.onExtraButtonForPoiPopupClicked(buttonsView.poi, (MapView.ExtraButtonsForPoiPopupHandler.ButtonDefinition) tag);
            }
        } else if (tag instanceof List) {
            if (buttonsView.menuButtonClickedListener != null) {
                // Each MenuButtonDefinition in the list fires the listener once with the same POI,
                // so a list of three definitions gives three callbacks; other elements are
                // skipped.
                for (Object td : (List<?>) tag) {
                    if (td instanceof MapView.MenuButtonHandler.MenuButtonDefinition) {
                        buttonsView.menuButtonClickedListener.onMenuButtonClicked(buttonsView.poi, (MapView.MenuButtonHandler.MenuButtonDefinition) td);
                    }
                }
            }
        }
    }

}
