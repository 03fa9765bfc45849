/*
 * Lets the member look up lost baggage by reference number and last name, and passes the server's
 * answer to the host activity. The search button starts disabled and works only while both fields
 * hold text, because the shared text watcher turns it on and off. A search can start from that
 * button or from Enter in the reference field; it shows a loading dialog and sends a request
 * tagged with FragTHYBase.class. The response listener calls resultListener, taken from the
 * activity in onAttach, while onStop dismisses the dialog and cancels requests with that tag.
 */
package com.renribex.mobile.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.THYRequestModelLostBaggage;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.interfaces.BaggageSearchResultListener;

public class FragTHYLostBaggage extends FragTHYBase implements View.OnClickListener {

    EditText referenceNumberField;
    EditText lastNameField;
    Button searchButton;
    BaggageSearchResultListener resultListener;
    DialogLoading loadingDialog;

    private View view;
    private static final String TAG = FragTHYLostBaggage.class.getSimpleName();

    public static FragTHYLostBaggage newInstance() {
        FragTHYLostBaggage fragment = new FragTHYLostBaggage();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FragTHYLostBaggage() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_frag_lost_baggage, container, false);
        searchButton = (Button) view.findViewById(R.id.btn_search);
        // The button starts off and stays off until the text watcher sees both fields filled.
        disableSearchButton();
        referenceNumberField = (EditText) view.findViewById(R.id.rtv_reference_number);
        lastNameField = (EditText) view.findViewById(R.id.rtv_last_name);

        // The key listener is set on the reference field only, so Enter in the last-name field
        // does not start a search.
        view.findViewById(R.id.rtv_reference_number).setOnKeyListener(new LostBaggageReferenceKeyListener(this));

        addTextWatcher(referenceNumberField);
        addTextWatcher(lastNameField);

        // Hides the reference-number area in the action bar; the result fragment makes it visible
        // again once it has a number to show.
        getActivity().getActionBar().getCustomView().findViewById(R.id.rl_ref_no).setVisibility(View.INVISIBLE);

        return view;
    }

    private void addTextWatcher(EditText field) {
        field.addTextChangedListener(new LostBaggageFieldsTextWatcher(this));
    }

    /**
     * Removes the click listener as well as disabling the button, so a click cannot reach onClick;
     * the text watcher restores both.
     */
    final void disableSearchButton() {
        searchButton.setOnClickListener(null);
        searchButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                searchBaggage();
                break;
        }

    }

    /**
     * Each call opens a new loading dialog and stores it in loadingDialog, which both the response
     * and error listeners dismiss.
     */
    final void searchBaggage() {
        loadingDialog = new DialogLoading(getActivity());
        loadingDialog.show();
        THYRequestModelLostBaggage requestModel = new THYRequestModelLostBaggage(
                referenceNumberField.getText().toString(),
                lastNameField.getText().toString()
        );
        // The FragTHYBase.class tag is the one onStop passes to cancelAll.
        RequestManager.requestLostBaggage(getActivity(), new LostBaggageResponseListener(this),
                new LostBaggageErrorListener(this), requestModel, FragTHYBase.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadingDialog is null until the first search, hence the check.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Cancelling here means no response or error listener runs for this fragment after it
        // stops.
        MTSNetworkStack.getInstance().getRequestQueue().cancelAll(FragTHYBase.class);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // If the cast fails, resultListener stays null, and the response listener would then
            // fail when it reports a result.
            resultListener = (BaggageSearchResultListener) activity;
        } catch (ClassCastException e) {
            // the listener stays unset when the activity does not implement it
        }
    }
}
