/*
 * Base activity offering two ways to set up a support action bar, by string resource id or by
 * literal title; each sets the title and the up arrow together and does nothing when the bar is
 * null.
 */
package co.cytador.cytador.main.base;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity{
    public void setUpActionBar(ActionBar actionBar, int id, boolean isUpEnabled) {
        if (actionBar != null) {
            actionBar.setTitle(id);
            actionBar.setDisplayHomeAsUpEnabled(isUpEnabled);
        }
    }

    public void setUpActionBar(ActionBar actionBar, String title, boolean isUpEnabled) {
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(isUpEnabled);
        }
    }
}
