/*
 * Screen that blocks the user while location is off. Resuming starts a Handler loop that checks
 * location every 3 seconds and finishes the activity once it is on; stopping removes all pending
 * callbacks so the loop ends. Back presses are swallowed, so turning location on is the only way
 * out.
 */
package co.cytador.cytador.main.general;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import co.cytador.cytador.R;
import co.cytador.cytador.common.utils.ErrorHandlerUtil;
import co.cytador.cytador.main.base.BaseActivity;

public class LocationLockActivity extends BaseActivity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_lock);
        handler = new Handler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Check if location has been enabled in loop
        loopLocationCheck();

    }
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    //Disabled back button
    @Override
    public void onBackPressed () {
    }
    /**
     * Finishing here is the only exit path, because onBackPressed is empty; the check uses the
     * application context.
     */
    private void handelLocation() {
        Context context = getApplicationContext();
        if (ErrorHandlerUtil.isLocationOn(context)) {
            finish();
        }
    }
    private void loopLocationCheck() {
        final int DELAY = 3000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handelLocation();
                // The runnable reposts itself, so checks run at 3 s, 6 s, 9 s and so on. It keeps
                // reposting even after finish() until onStop clears the handler.
                handler.postDelayed(this, DELAY);
            }
        }, DELAY);
    }
}
