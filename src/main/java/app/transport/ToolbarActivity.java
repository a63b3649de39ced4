/*
 * Base activity that gives screens an up-enabled action bar. Any menu selection brings the user
 * back to HomeActivity.
 */
package app.transport;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.prm.ui.HomeActivity;

public abstract class ToolbarActivity extends AppCompatActivity {

    /**
     * Call this only after setContentView, with a theme that provides an action bar. Otherwise
     * getSupportActionBar returns null and this throws.
     */
    public void setupToolbar() {
        super.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing HomeActivity in the task instead of
        // stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        return true;
    }


    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }
}
