/*
 * Shows one boarding pass passed in through fragment arguments and offers two ways to send it on.
 * newInstance packs the pass, a generate flag and an index into a Bundle, and onCreate reads them
 * back. onCreateView inflates the layout, binds the views, fills them from the pass and wires the
 * buttons. The info button swaps short airport names for detail rows, and the SMS panel collects a
 * country code and a phone number for sendBoardingPass, whose result comes back through onResponse
 * or onError. The share button draws the layout into a bitmap, saves it to a file and opens a
 * chooser that mixes email, MMS and Gmail targets.
 */
package com.renribex.mobile.ui.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.canelmas.let.AskPermission;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYBoardingPass;
import com.renribex.mobile.models.THYCountryPhoneCode;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelSendBoardingPass;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;
import com.renribex.mobile.ui.dialogs.CountryPhoneCodesDialogFragment;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FileUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own response and error listener for the send-by-SMS request, so the callbacks run
 * against this instance's views.
 */
public class FragTHYBoardingPass extends FragTHYBase implements MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener {

    /**
     * When false the short airport names are visible; when true the city/country and detail-name
     * rows are visible instead. It flips on every click of the info button.
     */
    boolean infoToggled = false;
    /**
     * Holds the selected country code, which the code-picker dialog writes in; sendBoardingPass
     * strips a leading "+" from it before use.
     */
    TextView phonePrefix;
    private EditText phoneNumber;
    private Button shareSmsButton;
    private THYBoardingPass boardingPass;
    private NetworkImageView airlineLogo;
    private TextView departureAirportCode;
    TextView departureAirportNameDetail;
    TextView departureAirportName;
    TextView departureCityCountry;
    private TextView departureTime;
    private TextView departureDate;
    private TextView arrivalAirportCode;
    TextView arrivalAirportNameDetail;
    TextView arrivalAirportName;
    TextView arrivalCityCountry;
    private TextView boardingTime;
    private TextView cabin;
    private TextView gate;
    private TextView terminal;
    private ImageView barcodeImage;
    private TextView passNote;
    private TextView boardingDate;

    /**
     * Passed unchanged, together with boardPassIndex, into the send request model.
     */
    private boolean fromGenerate;

    private int boardPassIndex;

    public FragTHYBoardingPass() {
    }

    /**
     * The Bundle keys must match those read in onCreate. onCreateView dereferences boardingPass
     * with no null check, so the fragment has to be built through this factory.
     */
    public static FragTHYBoardingPass newInstance(THYBoardingPass boardingPass, boolean fromGenerate, int boardPassIndex) {

        FragTHYBoardingPass fragTHYBoardingPass = new FragTHYBoardingPass();
        Bundle args = new Bundle();
        args.putParcelable("boardingPass", boardingPass);
        args.putBoolean("fromGenerate", fromGenerate);
        args.putInt("boardPassIndex", boardPassIndex);
        fragTHYBoardingPass.setArguments(args);

        return fragTHYBoardingPass;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and boardingPass stays null.
        if (getArguments() != null) {
            boardingPass = getArguments().getParcelable("boardingPass");
            fromGenerate = getArguments().getBoolean("fromGenerate");
            boardPassIndex = getArguments().getInt("boardPassIndex");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // bindViews must run right after inflation, because every setText below goes through the
        // fields it assigns.
        rootView = inflater.inflate(R.layout.layout_frag_thy_boarding_pass, container, false);
        bindViews();
        departureCityCountry.setText(boardingPass.getDepartureCityName() + ", " + boardingPass.getDepartureCountryName());
        departureAirportCode.setText(boardingPass.getDepartureAirportCode());
        departureAirportName.setText(boardingPass.getDepartureAirportName());
        departureAirportNameDetail.setText(boardingPass.getDepartureAirportName());
        arrivalCityCountry.setText(boardingPass.getArrivalCityName() + "," + boardingPass.getArrivalCountryName());
        arrivalAirportCode.setText(boardingPass.getArrivalAirportCode());
        arrivalAirportName.setText(boardingPass.getArrivalAirportName());
        arrivalAirportNameDetail.setText(boardingPass.getArrivalAirportName());
        boardingTime.setText(boardingPass.getBoardingTime());
        // getBoardingDate must not be null here, since isEmpty is called on it directly; an empty
        // date leaves the field blank.
        if (!boardingPass.getBoardingDate().isEmpty()) {
            boardingDate.setText(boardingPass.getBoardingDate());
        } else {
            boardingDate.setText("");
        }
        cabin.setText(boardingPass.getCabin());
        // NetworkImageView fetches the logo asynchronously through the shared Volley ImageLoader,
        // so the image can appear after the view is shown.
        airlineLogo.setImageUrl(boardingPass.getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
        departureDate.setText(boardingPass.getDepartureDate());
        departureTime.setText(boardingPass.getDepartureTime());
        ((TextView) rootView.findViewById(R.id.tv_seat_number)).setText(boardingPass.getSeatNumber());
        ((TextView) rootView.findViewById(R.id.tv_flight_number)).setText(boardingPass.getFlightNumber());
        gate.setText(boardingPass.getGate());
        terminal.setText(boardingPass.getTerminal());

        // An empty or null note leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(boardingPass.getBoardingPassNote())) {
            passNote.setText(boardingPass.getBoardingPassNote());
        }

        // The tier row appears only when tier info exists. The number is optional: with tier
        // "Elite" and no number, the format string receives "Elite" and "".
        if (TextUtils.isEmpty(boardingPass.getFqtvTierInfo())) {
            rootView.findViewById(R.id.ll_frequent_flyer_tier_info).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_frequent_flyer_tier_info).setVisibility(View.VISIBLE);
            String fqtvInfoText;
            if (!TextUtils.isEmpty(boardingPass.getFqtvNumber())) {
                fqtvInfoText = getString(R.string.ci_frequent_flyer_tier_info, boardingPass.getFqtvTierInfo(), boardingPass.getFqtvNumber());
            } else {
                fqtvInfoText = getString(R.string.ci_frequent_flyer_tier_info, boardingPass.getFqtvTierInfo(), "");
            }
            ((TextView) rootView.findViewById(R.id.tv_frequent_flyer_tier_info)).setText(fqtvInfoText);
        }

        // The barcode arrives as Base64-encoded image bytes. Invalid Base64 throws
        // IllegalArgumentException, and bytes that are not an image make decodeByteArray return
        // null, which leaves the ImageView empty.
        byte[] decodedString = Base64.decode(boardingPass.getBarcodeData(), Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        barcodeImage.setImageBitmap(decodedByte);

        ((TextView) rootView.findViewById(R.id.tv_passenger)).setText(boardingPass.getFirstName() + " " + boardingPass.getLastName());

        // Declared final so the click listener can change its drawable to match the toggle state.
        final ImageButton infoButton = (ImageButton) rootView.findViewById(R.id.ib_info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Switching back to the short view shows the plain airport names and a blue icon.
                if (infoToggled) {
                    infoToggled = false;
                    departureAirportName.setVisibility(View.VISIBLE);
                    departureCityCountry.setVisibility(View.GONE);
                    departureAirportNameDetail.setVisibility(View.GONE);
                    arrivalAirportName.setVisibility(View.VISIBLE);
                    arrivalCityCountry.setVisibility(View.GONE);
                    arrivalAirportNameDetail.setVisibility(View.GONE);
                    infoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_info_blue));
                } else {
                    // Switching to the detail view also hides the SMS panel. Switching back does
                    // not show it again.
                    infoToggled = true;
                    departureAirportName.setVisibility(View.GONE);
                    departureCityCountry.setVisibility(View.VISIBLE);
                    departureAirportNameDetail.setVisibility(View.VISIBLE);
                    arrivalAirportName.setVisibility(View.GONE);
                    arrivalCityCountry.setVisibility(View.VISIBLE);
                    arrivalAirportNameDetail.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_sms).setVisibility(View.GONE);
                    infoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_info_grey));
                }
            }
        });

        // Kept as a field because onResponse calls performClick on it to toggle the SMS panel.
        shareSmsButton = (Button) rootView.findViewById(R.id.btn_share_sms);
        shareSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each click toggles the SMS panel between shown and gone.
                if (rootView.findViewById(R.id.ll_sms).getVisibility() == View.GONE) {
                    rootView.findViewById(R.id.ll_sms).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.ll_sms).setVisibility(View.GONE);
                }

            }
        });

        ((Button) rootView.findViewById(R.id.btn_send_link)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                sendBoardingPass();
            }
        });

        ((ImageButton) rootView.findViewById(R.id.ibtn_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Runs the method carrying the storage-permission annotation, not
                // saveLayoutAsImage directly.
                onShareButtonClick();
            }
        });

        return rootView;
    }

    /**
     * Shared by onCreateView, createContentView and the static saveLayoutAsImage, which reads it
     * from the fragment instance it is given.
     */
    View rootView;

    /**
     * Reuses an existing rootView and detaches it from its old parent first. Android rejects
     * adding a view that already has a parent. This path only rebinds the views; it does not fill
     * them with boarding-pass data.
     */
    @Override
    protected final View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_frag_thy_boarding_pass, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        bindViews();

        return rootView;
    }

    /**
     * Looks up every view field from rootView and sets up the country-code picker. rootView must
     * already be inflated.
     */
    private void bindViews() {
        airlineLogo = (NetworkImageView) rootView.findViewById(R.id.iv_airline_logo);
        departureAirportCode = (TextView) rootView.findViewById(R.id.tv_departure_airport_code);
        departureAirportNameDetail = (TextView) rootView.findViewById(R.id.tv_departure_airport_name_detail);
        departureAirportName = (TextView) rootView.findViewById(R.id.tv_departure_airport_name);
        departureCityCountry = (TextView) rootView.findViewById(R.id.tv_departure_city_country);
        departureTime = (TextView) rootView.findViewById(R.id.tv_departure_time);
        departureDate = (TextView) rootView.findViewById(R.id.tv_departure_date);
        arrivalAirportNameDetail = (TextView) rootView.findViewById(R.id.tv_arrival_airport_name_detail);
        arrivalAirportCode = (TextView) rootView.findViewById(R.id.tv_arrival_airport_code);
        arrivalAirportName = (TextView) rootView.findViewById(R.id.tv_arrival_airport_name);
        arrivalCityCountry = (TextView) rootView.findViewById(R.id.tv_arrival_city_country);
        boardingTime = (TextView) rootView.findViewById(R.id.tv_boarding);
        boardingDate = (TextView) rootView.findViewById(R.id.tv_boarding_date);
        cabin = (TextView) rootView.findViewById(R.id.tv_cabin);
        gate = (TextView) rootView.findViewById(R.id.tv_gate);
        terminal = (TextView) rootView.findViewById(R.id.tv_terminal);
        barcodeImage = (ImageView) rootView.findViewById(R.id.iv_barcode);
        passNote = (TextView) rootView.findViewById(R.id.frag_thy_boarding_pass_pass_note);
        phonePrefix = (TextView) rootView.findViewById(R.id.tv_phone_prefix);
        phoneNumber = (EditText) rootView.findViewById(R.id.et_phone);

        // Reads the phone codes cached in shared preferences under "country_phone_codes". If
        // nothing is cached, empty lists are used so the picker still opens, just with no entries.
        THYResponsePhoneCodes responsePhoneCodes = (THYResponsePhoneCodes) SharedPreferenceUtil.getInstance().getObject(getActivity(), "country_phone_codes", THYResponsePhoneCodes.class);
        ArrayList<THYCountryPhoneCode> otherCodes;
        ArrayList<THYCountryPhoneCode> freqCodes;
        if (responsePhoneCodes != null) {
            otherCodes = responsePhoneCodes.otherCodes;
            freqCodes = responsePhoneCodes.frequentCountryPhoneCodes;
        } else {
            otherCodes = new ArrayList<>();
            freqCodes = new ArrayList<>();
        }
        // Final copies let the anonymous listener capture whichever lists were chosen above.
        final ArrayList<THYCountryPhoneCode> finalOtherCodes = otherCodes;
        final ArrayList<THYCountryPhoneCode> finalfreqCodes = freqCodes;
        phonePrefix.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // A new dialog is built on each tap of the prefix, always with the lists captured
                // when bindViews ran.
                final CountryPhoneCodesDialogFragment phoneCodesDialogFragment = new CountryPhoneCodesDialogFragment(getActivity(), finalfreqCodes, finalOtherCodes);

                phoneCodesDialogFragment.show();

                // The tapped row's tag carries the code text, which replaces the prefix before the
                // dialog closes; a row with no tag would throw on toString.
                phoneCodesDialogFragment.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        phonePrefix.setText(v.getTag().toString());
                        phoneCodesDialogFragment.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Builds a chooser whose base intent is an email intent. MMS and Gmail apps are added as extra
     * labeled targets, each carrying the saved image.
     */
    private void shareImage(File file) {
        String extraText = getString(R.string.app_name);
        String subject = getActivity().getString(R.string.ci_share_subject);
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        emailIntent.setType("message/rfc822");
        // sendIntent is never launched; it only serves to query which activities accept image/png.
        PackageManager pm = getActivity().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");


        Intent openInChooser = Intent.createChooser(emailIntent, subject);

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;

            // A package whose name contains "android.email" becomes the base intent's target and
            // gets the file attached; with several matches, the last one found wins.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
                emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            } else if (packageName.contains("mms") || packageName.contains("android.gm")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/png");
                // MMS gets only the text. Gmail also gets the subject and is switched to the
                // rfc822 type.
                if (packageName.contains("mms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, extraText);
                } else if (packageName.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_TEXT, extraText);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.setType("message/rfc822");
                }
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));

            }
        }


        // EXTRA_INITIAL_INTENTS puts the labeled MMS/Gmail intents ahead of the chooser's resolved
        // email targets.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
        startActivity(openInChooser);
    }

    /**
     * Joins the prefix and the typed number into one digit string. For example, prefix "+90" and
     * number "5551234567" become "905551234567", sent with fromGenerate and boardPassIndex.
     */
    final void sendBoardingPass() {
        String phoneCode = phonePrefix.getText().toString();
        if (phoneCode.startsWith("+")) {
            phoneCode = phoneCode.substring(1);
        }

        THYRequestModelSendBoardingPass currentRequestModel = new THYRequestModelSendBoardingPass(phoneCode + phoneNumber.getText().toString(), fromGenerate, boardPassIndex);

        // The toast appears before the request is queued, so it shows even if the request later
        // fails.
        Toast.makeText(getActivity(), getString(R.string.ci_message_is_sending), Toast.LENGTH_SHORT).show();
        // This fragment serves as both the response listener and the error listener;
        // FragTHYBase.class is passed as given.
        RequestManager.requestSendBoardingPass(getActivity(), this, this, currentRequestModel, FragTHYBase.class);
    }

    @Override
    public final void onResponse(final Object baseModel) {

        // Assumes every response is a THYBaseResponseModel; any other type throws
        // ClassCastException.
        THYBaseResponseModel responseModel = (THYBaseResponseModel) baseModel;
        // A non-null event shows the server's message and toggles the SMS panel through the share
        // button. Otherwise a fixed "sent" confirmation appears.
        if (responseModel.event != null) {
            Toast.makeText(getActivity(), responseModel.message, Toast.LENGTH_SHORT).show();
            shareSmsButton.performClick();
        } else {
            Toast.makeText(getActivity(), getString(R.string.ci_pass_sent), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Carries the AskPermission annotation for WRITE_EXTERNAL_STORAGE, since the layout is saved
     * as a file before sharing.
     */
    @AskPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onShareButtonClick() {
        saveLayoutAsImage(this);
    }

    /**
     * Static, so it reaches the layout and shareImage only through the fragment passed in.
     */
    final static void saveLayoutAsImage(FragTHYBoardingPass pass) {

        FragmentActivity activity = pass.getActivity();
        LinearLayout viewRoot = (LinearLayout) pass.rootView.findViewById(R.id.linearlayout);

        // Uses the layout's measured size. Before the first measure pass the size is 0, and
        // createBitmap throws IllegalArgumentException for a zero width or height.
        Bitmap altbitmap = Bitmap.createBitmap(viewRoot.getMeasuredWidth(), viewRoot.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas alt2 = new Canvas(altbitmap);
        // Lays the view out at the origin so draw renders it starting at the canvas's top-left
        // corner.
        viewRoot.layout(0, 0, viewRoot.getMeasuredWidth(), viewRoot.getMeasuredHeight());
        viewRoot.draw(alt2);
        // The bitmap is saved under the name "flight_desc". A null result means nothing was saved,
        // and sharing is skipped.
        File cacheFile = FileUtil.saveBitmapToStorage(activity, altbitmap, "flight_desc");

        if (cacheFile != null) {
            pass.shareImage(cacheFile);
        }
    }

    /**
     * Any request failure only shows the error's message in a dialog. The SMS panel and the typed
     * number are left as they were.
     */
    @Override
    public final void onError(final MTSError mtsError) {
        ErrorDialogUtil.showErrorDialog(getActivity(), mtsError.message);
    }
}
