/*
 * Base activity that attaches a left-hand sliding menu drawer to the screens built on it, themes
 * the drawer for day or night, and keeps the loyalty profile header in step with stored data.
 * onCreate builds the drawer and two maps that link activity simple class names to each row's
 * marker icon and label. highlightItem, unhighlightItem and applyDayNightTheme work through those
 * maps. refreshProfileSection rereads the stored member profile and miles status on create and on
 * every resume. onDrawerItemClick starts the tapped row's screen, and for two rows it first waits
 * on a network check or on DorvoMex initialisation. Back presses close an open drawer before any
 * fragment hooks run.
 */
package com.renribex.mobile.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvomex.sdk.configuration.DorvoMex;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.commons.lib.utils.MTSTypefaceUtil;
import com.renribex.mobile.R;
import com.renribex.mobile.models.MilesAndSmilesCardType;
import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMilesStatus;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseValidateAwardTicket;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.KeyboardUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.SunsetSunriseUtil;

import icepick.Icepick;

import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class ActTHYSlidingMenu extends THYBaseFragmentActivity
{
    /**
     * Light weight marks a row that is not current; regularTypeface marks the current one. Both
     * are loaded once in onCreate and reused by every highlight call.
     */
    private Typeface                     lightTypeface;
    private Typeface                     regularTypeface;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so there is at most one
     * loading dialog per activity.
     */
    private DialogLoading                loadingDialog;
    /**
     * Protected so subclasses can open, close or query the drawer. It is set in onCreate, and
     * every other method here assumes onCreate has already run.
     */
    protected MenuDrawer                 menuDrawer;
    /**
     * Keys are activity simple class names, and several keys share one view. For example,
     * ActTHYBooking and ActTHYBookingPayment both map to the book-a-flight icon, so highlighting
     * either one marks the same row.
     */
    private HashMap<String, ImageView>   menuIcons  = new HashMap<String, ImageView>();
    /**
     * Label counterpart of menuIcons, with the same keys and the same shared rows.
     */
    private HashMap<String, MTSTextView> menuLabels = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restores Icepick-managed state before the drawer is built; savedInstanceState is null on
        // first launch.
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
        // Attaches the drawer behind the content on the left edge. The menu layout set next must
        // be in place before any of the row lookups below.
        menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, 1);
        menuDrawer.setMenuView(R.layout.layout_slidingmenu);

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        // The drawer width is 84% of the display width, truncated. On a 1080 px wide display, 1080
        // × 0.84 = 907.2, which becomes 907 px. The size is read only once, here.
        menuDrawer.setMenuSize((int) (size.x * 0.84f));
        menuDrawer.setDropShadowSize(0);
        menuDrawer.setDropShadowEnabled(false);
        // No drop shadow is drawn; an overlay is drawn over the content while the drawer is
        // showing.
        menuDrawer.setDrawOverlay(true);

        lightTypeface = MTSTypefaceUtil.createTypeface("Roboto-Light.ttf", ActTHYSlidingMenu.this);
        regularTypeface = MTSTypefaceUtil.createTypeface("Roboto-Regular.ttf", ActTHYSlidingMenu.this);

        // When the drawer reaches its open state, a keyboard raised by the screen underneath is
        // dismissed so it does not stay up over the menu.
        menuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
            @Override
            public final void onDrawerStateChange(int oldState, int newState)
            {
                // hide the keyboard once the drawer is open
                if (newState == 8)
                    KeyboardUtil.hideKeyboard(ActTHYSlidingMenu.this);
            }

            @Override
            public final void onDrawerSlide(float openRatio, int offsetPixels)
            {
            }
        });

        // Rows live in the drawer's menu view, not in the activity content, so every lookup goes
        // through this view.
        View menuView = menuDrawer.getMenuView();

        // These keys must match the strings callers pass to highlightItem and unhighlightItem. A
        // screen not listed here has no entry in either map.
        menuIcons.put(ActTHYMain.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_home));
        menuIcons.put(ActTHYAwardTicket.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_awardticket));
        // The payment step shares the award-ticket row, so that row stays marked while paying.
        menuIcons.put(ActTHYAwardTicketPayment.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_awardticket));
        menuIcons.put(ActTHYBooking.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_bookaflight));
        menuIcons.put(ActTHYBookingPayment.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_bookaflight));
        menuIcons.put(ActTHYCheckIn.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_checkin));
        menuIcons.put(ActTHYSettings.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_settings));
        menuIcons.put(ActTHYLostBaggage.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_baggage));
        menuIcons.put(ActTHYFlightStatus.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_flightstatus));
        menuIcons.put(ActTHYPromotionsAllOffers.class.getSimpleName(),
                (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_specialoffers));
        menuIcons.put(ActTHYReservations.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_reservations));
        // ActTHYWebView maps to the hotel row, so any web view screen that highlights itself by
        // class name marks the hotel row.
        menuIcons.put(ActTHYWebView.class.getSimpleName(), (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_hotel));
        menuIcons.put(ActTHYTerminalsList.class.getSimpleName(),
                (ImageView) menuView.findViewById(R.id.slidingmenu_item_iv_terminal_maps));

        // MTSTextView labels
        menuLabels.put(ActTHYMain.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_home));
        menuLabels
                .put(ActTHYAwardTicket.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_awardticket));
        menuLabels.put(ActTHYAwardTicketPayment.class.getSimpleName(),
                (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_awardticket));
        menuLabels.put(ActTHYBooking.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_bookaflight));
        menuLabels.put(ActTHYBookingPayment.class.getSimpleName(),
                (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_bookaflight));
        menuLabels.put(ActTHYCheckIn.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_checkin));
        menuLabels.put(ActTHYSettings.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_settings));
        menuLabels.put(ActTHYLostBaggage.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_baggage));
        menuLabels.put(ActTHYFlightStatus.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_flightstatus));
        menuLabels.put(ActTHYPromotionsAllOffers.class.getSimpleName(),
                (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_specialoffers));
        menuLabels.put(ActTHYReservations.class.getSimpleName(),
                (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_reservations));
        menuLabels.put(ActTHYWebView.class.getSimpleName(), (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_hotel));
        menuLabels.put(ActTHYTerminalsList.class.getSimpleName(),
                (MTSTextView) menuView.findViewById(R.id.tv_slidingmenu_item_terminal_maps));

        // This must run after the icon and label maps are filled, so the background, icons and
        // labels are themed together; SunsetSunriseResponseListener calls it again with fresh data.
        applyDayNightTheme();

        // Below API level 16 the terminal maps row is removed from the menu and cannot be tapped
        // there.
        if (Build.VERSION.SDK_INT < 16)
        {
            final View view = menuView.findViewById(R.id.slidingmenu_item_terminal_maps);
            view.setVisibility(View.GONE);
        }

        // Fills the profile header now. onResume calls this again, including right after this
        // first creation.
        refreshProfileSection();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Rerun on each resume so that a login, logout or miles change saved by another screen
        // shows up when the user returns.
        refreshProfileSection();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Lets Icepick write its managed fields into the bundle that onCreate later restores.
        icepick.Icepick.saveInstanceState(this, outState);
    }

    /**
     * Package-private so SunsetSunriseResponseListener can re-theme the menu when new sunrise and
     * sunset data arrives. SunsetSunriseUtil.isDayTime picks the branch. Each branch sets the menu
     * background, gives every row icon the matching marker drawable and gives every label the
     * matching text colour. Only appearance changes, not visibility or typeface, so the
     * highlighted row is kept.
     */
    final void applyDayNightTheme()
    {
        if (SunsetSunriseUtil.isDayTime())
        {
            menuDrawer.getMenuView().setBackgroundResource(R.drawable.bg_gunduz);

            // Views shared by two keys are set twice with the same drawable, which leaves the same
            // result.
            for (ImageView iv : menuIcons.values())
                iv.setImageResource(R.drawable.selected_item_icon);

            for (MTSTextView tv : menuLabels.values())
                tv.setTextColor(getResources().getColor(R.color.c_206b94));
        }
        else
        {
            menuDrawer.getMenuView().setBackgroundResource(R.drawable.bg_gece);

            for (ImageView iv : menuIcons.values())
                iv.setImageResource(R.drawable.selected_item_gece_icon);

            for (MTSTextView tv : menuLabels.values())
                tv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Rebuilds the profile header and the award-ticket row visibility from SharedPreferenceUtil.
     * The header button opens the miles profile for a logged-in member and the login screen
     * otherwise.
     */
    public final void refreshProfileSection()
    {
        View menuView = menuDrawer.getMenuView();
        // Declared final so the click listener below can capture it. Which screen it targets
        // depends only on whether a profile is stored.
        final Intent intent;
        // The profile is stored under "member_profile". A null result means no logged-in member,
        // which selects the login branch.
        THYMemberProfile memberProfile = (THYMemberProfile) SharedPreferenceUtil.getInstance().getObject(ActTHYSlidingMenu.this,
                "member_profile", THYMemberProfile.class);
        if (memberProfile != null)
        {
            intent = new Intent(this, ActTHYMilesAndSmiles.class);

            ImageView ivMenuIcon = (ImageView) menuView.findViewById(R.id.ms_menu_icon);
            ivMenuIcon.setImageResource(R.drawable.ms);
            menuView.findViewById(R.id.ms_welcome).setVisibility(View.VISIBLE);
            MTSTextView tvMs = (MTSTextView) menuView.findViewById(R.id.tv_ms_name);
            tvMs.setText(memberProfile.getFirstName() + " " + memberProfile.getLastName());

            // The award ticket row is visible only while a member profile is stored, and is hidden
            // in the other branch.
            menuView.findViewById(R.id.slidingmenu_item_awardticket).setVisibility(View.VISIBLE);
        }
        else
        {
            intent = new Intent(this, ActTHYLogin.class);
            menuView.findViewById(R.id.ms_welcome).setVisibility(View.GONE);

            ((ImageView) menuView.findViewById(R.id.ms_menu_icon)).setImageResource(R.drawable.ms);
            menuView.findViewById(R.id.slidingmenu_item_awardticket).setVisibility(View.GONE);
        }

        // Each refresh installs a new listener that replaces the previous one, so the button
        // always follows the most recent profile state.
        menuView.findViewById(R.id.btn_ms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The drawer closes with animation before the next screen starts.
                menuDrawer.closeMenu(true);
                startActivity(intent);
            }
        });

        ImageView ivMsMenuIcon = (ImageView) menuView.findViewById(R.id.ms_menu_icon);

        // The tier icon comes from the separately stored "milesStatus" entry. When that entry is
        // present, it replaces the plain icon set above in whichever branch ran.
        THYResponseMilesStatus milesStatus = (THYResponseMilesStatus) SharedPreferenceUtil.getInstance().getObject(this, "milesStatus", THYResponseMilesStatus.class);
        if (milesStatus != null) {
            // Enum.valueOf needs the stored card type to be exactly a constant name such as
            // "ELITE_PLUS"; any other string throws IllegalArgumentException, and a null one
            // throws NullPointerException.
            Enum<MilesAndSmilesCardType> cardTypeEnum = MilesAndSmilesCardType.valueOf(milesStatus.getCardType());

            switch ((MilesAndSmilesCardType) cardTypeEnum) {
                case CLASSIC:
                    ivMsMenuIcon.setImageResource(R.drawable.ms_classic);
                    break;
                case CLASSIC_PLUS:
                    ivMsMenuIcon.setImageResource(R.drawable.ms_classicplus);
                    break;
                case ELITE:
                    ivMsMenuIcon.setImageResource(R.drawable.ms_elite);
                    break;
                case ELITE_PLUS:
                    ivMsMenuIcon.setImageResource(R.drawable.ms_eliteplus);
                    break;
                // Any other constant keeps the plain icon.
                default:
                    break;
            }
        }
    }

    /**
     * Marks the row for viewId, a simple class name registered in onCreate, by showing its marker
     * icon and switching its label to the regular weight. An unregistered key gets null from both
     * maps, so callers must pass a registered name.
     */
    public final void highlightItem(String viewId)
    {
        ImageView iv = menuIcons.get(viewId);
        iv.setVisibility(View.VISIBLE);

        MTSTextView tv = menuLabels.get(viewId);
        tv.setTypeface(regularTypeface);
    }

    /**
     * Reverse of highlightItem: hides the marker and returns the label to the light weight. The
     * same key rule applies, and for a row shared by two keys the last call wins.
     */
    public final void unhighlightItem(String viewId)
    {
        ImageView iv = menuIcons.get(viewId);
        iv.setVisibility(View.GONE);

        MTSTextView tv = menuLabels.get(viewId);
        tv.setTypeface(lightTypeface);
    }

    /**
     * Dispatches on the tapped row's view id. Most rows call toggleMenu(false) first, which shuts
     * the open drawer without animation. FLAG_ACTIVITY_CLEAR_TOP brings forward an instance of the
     * target activity already in the task and finishes the screens above it.
     * overridePendingTransition(0, 0) turns off the switch animation.
     */
    public void onDrawerItemClick(View v)
    {
        switch (v.getId())
        {
            case R.id.slidingmenu_item_home:
                menuDrawer.toggleMenu(false);
                // Home and check-in both open ActTHYMain; only the extra added in the check-in
                // case tells them apart.
                Intent intentMain = new Intent(this, ActTHYMain.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMain);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_awardticket:
                menuDrawer.toggleMenu(false);

                // The loading dialog stays up until either the response callback or the error
                // callback calls hideLoading.
                showLoading();
                RequestManager.requestValidateAwardTicket(this,
                        new MTSBaseRequest.MTSResponseListener() {
                            @Override
                            public final void onResponse(Object object)
                            {
                                final THYResponseValidateAwardTicket response = (THYResponseValidateAwardTicket) object;
                                hideLoading();

                                // A non-empty message is treated as an error: it is shown in a
                                // dialog and no screen opens.
                                if (!TextUtils.isEmpty(response.getMessage()))
                                {
                                    ErrorDialogUtil.showErrorDialog(ActTHYSlidingMenu.this, response.getMessage());
                                }
                                else
                                {
                                    // If this is not the first award ticket, the screen opens
                                    // straight away. For a first award ticket, the info message is
                                    // shown first and the screen opens when the dialog's button is
                                    // clicked.
                                    if (!response.isFirstAwardTicket())
                                    {
                                        startActivity(ActTHYAwardTicket.newIntent(ActTHYSlidingMenu.this, response));
                                    }
                                    else
                                    {
                                        // response is final so this listener can build the same
                                        // intent later.
                                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                startActivity(ActTHYAwardTicket.newIntent(ActTHYSlidingMenu.this, response));
                                            }
                                        };
                                        ErrorDialogUtil.showErrorDialogWithListener(ActTHYSlidingMenu.this, response.getInfoMessage(),
                                                listener);
                                    }
                                }
                            }
                        }, new NoOpErrorListener(this) {
                    // Overrides the empty NoOpErrorListener callback so that a failed request also
                    // dismisses the loading dialog and shows the error text.
                    @Override
                    public void onError(MTSError error)
                    {
                        hideLoading();
                        ErrorDialogUtil.showErrorDialog(ActTHYSlidingMenu.this, error.message);
                    }
                }, this);
                break;

            case R.id.slidingmenu_item_bookaflight:
                menuDrawer.toggleMenu(false);

                Intent intentBooking = new Intent(this, ActTHYBooking.class);
                intentBooking.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentBooking.putExtra("wizard", true);
                startActivity(intentBooking);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_checkin:
                menuDrawer.toggleMenu(false);

                Intent intentCheckin = new Intent(this, ActTHYMain.class);
                intentCheckin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Carries View.VISIBLE as an int under "checkInFieldVisibility"; this extra is the
                // only difference from the home row.
                intentCheckin.putExtra("checkInFieldVisibility", View.VISIBLE);
                startActivity(intentCheckin);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_reservations:
                menuDrawer.toggleMenu(false);

                Intent intentReservations = new Intent(this, ActTHYReservations.class);
                intentReservations.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentReservations.putExtra("wizard", true);
                startActivity(intentReservations);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_flightstatus:
                menuDrawer.toggleMenu(false);

                Intent intentFlightStatus = new Intent(this, ActTHYFlightStatus.class);
                intentFlightStatus.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentFlightStatus);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_specialoffers:
                // This case and the hotel case start their screen without toggling the drawer
                // first.
                Intent intentSpecialOffers = new Intent(this, ActTHYPromotionsAllOffers.class);
                intentSpecialOffers.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentSpecialOffers.putExtra("wizard", true);
                startActivity(intentSpecialOffers);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_hotel:
                // The address comes from the hotel_url string resource and is handed to
                // ActTHYWebView.createIntent; unlike most rows, no transition flags other than
                // CLEAR_TOP are added.
                Intent intentHotel = ActTHYWebView.createIntent(this, getString(R.string.hotel_url));
                intentHotel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHotel);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_baggage:
                menuDrawer.toggleMenu(false);

                Intent intentBaggage = new Intent(this, ActTHYLostBaggage.class);
                intentBaggage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentBaggage);
                overridePendingTransition(0, 0);
                break;

            case R.id.slidingmenu_item_terminal_maps:
                menuDrawer.toggleMenu(false);
                // The terminal list opens only after DorvoMex reports that it is ready. If
                // initialisation never completes, tapping the row does nothing visible.
                DorvoMex.initialize(getApplicationContext(), "YOUR_DORVOMEX_ACCOUNT_ID",
                        new DorvoMex.OnReadyListener() {
                            @Override
                            public void onReady()
                            {

                                startActivity(ActTHYTerminalsList.createIntent(ActTHYSlidingMenu.this));

                            }
                        });
                break;

            case R.id.slidingmenu_item_settings:
                menuDrawer.toggleMenu(false);

                Intent intentSettings = new Intent(this, ActTHYSettings.class);
                intentSettings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentSettings.putExtra("wizard", true);
                startActivity(intentSettings);
                overridePendingTransition(0, 0);
                break;

            // Taps on views with any other id are ignored.
            default:
                break;
        }
    }

    /**
     * Back first closes the drawer if it is open or opening. Only with the drawer closed does the
     * press go to fragment handling or the default action.
     */
    @Override
    public void onBackPressed()
    {
        int drawerState = menuDrawer.getDrawerState();
        // drawer open or opening
        if (drawerState == 8 || drawerState == 4)
        {
            menuDrawer.closeMenu(true);
        }
        else
        {
            if (isBackHandledByFragments())
            {
                // With a non-empty back stack, the top entry's name is used as a fragment tag.
                // Fragments must be added with an equal tag and back stack name for this lookup to
                // find them. With an empty stack, activeFragment stays null.
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                Fragment activeFragment = null;

                if (backStackEntryCount > 0)
                {
                    activeFragment = getSupportFragmentManager()
                            .findFragmentByTag(
                                    getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1)
                                            .getName());
                }

                // The default back action runs only when the subclass allows leaving; returning
                // false keeps the user where they are.
                if (canLeaveFragment(activeFragment))
                {
                    super.onBackPressed();
                }
            }
            else
            {
                super.onBackPressed();
            }
        }
    }

    /**
     * Subclasses return true to route back presses through canLeaveFragment; the default false
     * gives plain back behaviour.
     */
    protected boolean isBackHandledByFragments()
    {
        return false;
    }

    /**
     * Consulted only when isBackHandledByFragments returns true, and its argument may be null.
     * With this default of false, back does nothing in that mode, so such subclasses override both
     * methods.
     */
    protected boolean canLeaveFragment(Fragment fragment)
    {
        return false;
    }

    protected final void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves a string resource id and shows the text in the shared error dialog.
     */
    final void showErrorDialog(int messageId)
    {
        ErrorDialogUtil.showErrorDialog(this, getString(messageId));
    }

    /**
     * Repeated calls while the dialog is already showing do not stack a second dialog.
     */
    protected final void showLoading()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new DialogLoading(this);
        }

        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Dropping the reference after dismissal makes the next showLoading create a fresh dialog.
     * Calling this when no dialog exists does nothing.
     */
    protected final void hideLoading()
    {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        loadingDialog = null;
    }
}
