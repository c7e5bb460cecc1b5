package co.cytador.cytador.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import co.cytador.cytador.R;
import co.cytador.cytador.main.general.LocationLockActivity;

import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

/**
 * Utilities to handle common errors across the whole app.
 * e.g. making sure there is an internet connection or that
 * the location is switched on.
 */
public class ErrorHandlerUtil {
    /**
     * Checks to see if there is a internet connection
     * @param context
     * @return boolean. If there is/isn't.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection still being set up counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Calls isOnline and, if offline, shows an indefinite snackbar
     * with a retry action.
     * @param context
     */
    public static void checkOnline(final Context context, final @StringRes int message, final View container) {
        // Nothing is shown while online.
        if (!ErrorHandlerUtil.isOnline(context)) {
            Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.try_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry re-runs the whole check. If still offline, a new indefinite
                            // snackbar appears, repeating until connectivity returns.
                            ErrorHandlerUtil.checkOnline(context, message, container);
                        }
                    }).show();
        }
    }

    /**
     * Uses saripaar to handle a list of errors and set the input
     * box to red alongside it.
     * @param errors {@link java.util.List}  Retrieved from saripaar
     * @param activity {@link Activity}
     */
    public static void validateError(List<ValidationError> errors, Activity activity) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(activity);
            // Only EditText views get the inline error; errors on any other view are not shown.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }

    /**
     * From context, gets the system location manager and
     * checks to see whether location settings are on.
     * @param context Context
     * @return Is location on or not.
     */
    public static boolean isLocationOn(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as off.
        return service.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * If location is off, redirect to LocationLockActivity.
     * @param context Context
     * @param activity Activity
     */
    public static void checkLocation(Context context, Activity activity) {
        if (!isLocationOn(context)) {
            Intent intent = new Intent(activity, LocationLockActivity.class);
            // NEW_TASK is needed because the start goes through context, which may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Loops every 3 seconds to check to see if location is on.
     * @param handler Handler
     * @param context Context
     * @param activity Activity
     */
    public static void loopLocationCheck(final Handler handler,
                                         final Context context,
                                         final Activity activity) {
        // The first check runs after 3000 ms, not immediately. Each run reposts itself, so checks
        // continue until the handler's callbacks are removed. While location stays off, every tick
        // starts LocationLockActivity again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkLocation(context, activity);
                handler.postDelayed(this, 3000);
            }
        }, 3000);
    }
}
