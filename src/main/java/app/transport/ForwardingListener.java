/*
 * Adapts one target object to whichever of three callback interfaces the caller needs: an OkHttp
 * EventListener factory, a swipe-to-refresh listener for NewsFragment, or a preference change
 * listener for the settings fragment. Each constructor supplies one target. Only the matching
 * method may be called, since the others cast target to a different type and would throw
 * ClassCastException.
 */
package app.transport;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tellerex.prm.ui.PreferenceActivity;

import okhttp3.Call;
import okhttp3.EventListener;

public final class ForwardingListener implements SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceChangeListener, EventListener.Factory {
    public final Object target;

    public ForwardingListener(EventListener eventListener) {
        this.target = eventListener;
    }

    public ForwardingListener(NewsFragment newsFragment) {
        this.target = newsFragment;
    }

    public ForwardingListener(PreferenceActivity.SettingsFragment settingsFragment) {
        this.target = settingsFragment;
    }

    @Override
    public final EventListener create(Call call) {
        // EventListener.asFactory(): every call gets target itself as its listener.
        return (EventListener) target;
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
