package com.dorvomex.sdk.maps.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dorvomex.sdk.maps.implementation.JavaScriptMapView;

public class LLDialogFragment
{
    public static class StartUberDialogFragment extends DialogFragment
    {

        /**
         * All dialog inputs are static, so every instance shares the values set by the last add*
         * calls, and, apart from the activity, they outlive any one dialog.
         */
        static Activity activity = null;
        static String uberAccountId;
        private static JavaScriptMapView.StartRequestActivity startRequestActivity;
        private static String bodyText;
        private static String titleText;
        private static String positiveText;
        private static String negativeText;

        /**
         * Must be called before the dialog is shown; onCreateDialog reads these four strings as
         * they are at that moment.
         */
        public static void addSomeString(
            String bodyText,
            String titleText,
            String positiveText,
            String negativeText
        ){
            StartUberDialogFragment.bodyText = bodyText;
            StartUberDialogFragment.titleText = titleText;
            StartUberDialogFragment.positiveText = positiveText;
            StartUberDialogFragment.negativeText = negativeText;
        }

        public static void addUberAccountId(String _uberAccountId){
            uberAccountId = _uberAccountId;
        }

        public static void addStartRequestActivityObject(JavaScriptMapView.StartRequestActivity _startRequestActivity){
            startRequestActivity = _startRequestActivity;
        }

        /**
         * The positive button launches through getActivity(); this stored activity is dropped when
         * the dialog is created so it is not kept past its lifetime.
         */
        public static void addActivity(Activity _activity)
        {
            activity = _activity;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the Builder class for convenient dialog construction
            activity = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(bodyText)
                   .setTitle(titleText)
                   .setCancelable(true)
                   .setPositiveButton(
                       positiveText,
                       new DialogInterface.OnClickListener()
                       {
                           @Override
                           public void onClick(DialogInterface dialog, int id)
                           {
                               // The account id is appended as is, so a null id becomes the text
                               // "null" in the link.
                               String uri = "https://m.uber.com/sign-up?client_id=" + uberAccountId;
                               Intent i = new Intent(Intent.ACTION_VIEW);
                               i.setData(Uri.parse(uri));
                               getActivity().startActivity(i);
                           }
                       })
                   .setNegativeButton(
                       negativeText,
                         new DialogInterface.OnClickListener()
                         {
                             @Override
                             public void onClick(DialogInterface dialog, int id)
                             {
                                 // The dialog is also cancelable by back or outside touch, which
                                 // skips this listener.
                                 dialog.dismiss();
                             }
                         });

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }
}
