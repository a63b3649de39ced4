package app.transport;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tellerex.prm.ui.MapActivity;
import com.tellerex.prm.ui.PreferenceActivity;

/**
 * Each callback casts target to one fixed type, so it throws ClassCastException when the listener
 * was built around a different object.
 */
public final class ForwardingListener implements SwipeRefreshLayout.OnRefreshListener, Preference.d_2, v5.r_2.b_2 {
    public final Object target;

    public ForwardingListener(v5.r_2 r2) {
        this.target = r2;
    }

    public ForwardingListener(NewsFragment newsFragment) {
        this.target = newsFragment;
    }

    public ForwardingListener(PreferenceActivity.SettingsFragment settingsFragment) {
        this.target = settingsFragment;
    }

    @Override
    public final void a(v5.r_2 r2) {
        // EventListener.Factory: the listener is target itself, nothing to call back.
    }



    @Override
    public final void onRefresh() {
        ((NewsFragment) target).updateList();
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        return ((PreferenceActivity.SettingsFragment) target).onPreferenceChange(preference, obj);
    }
}
