package app.transport;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.tellerex.prm.ui.HomeActivity;

public abstract class ToolbarActivity extends d.h_2 {

    public void setupToolbar() {
        ((d.w_2) super.w()).g(2, 2);
        super.w().c(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever it is, goes to HomeActivity. CLEAR_TOP returns to an existing
        // HomeActivity rather than stacking a second one.
        Intent i = new Intent(this, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        return true;
    }


    @Override
    public d.a_2 w() {
        return super.w();
    }
}
