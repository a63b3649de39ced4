/*
 * Base for screens that host one fragment in root_container below a toolbar with an up arrow.
 * Subclasses supply the fragment through createFragment. The intent's data and extras become that
 * fragment's arguments.
 */
package app.transport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tellerex.prm.R;

public abstract class SinglePaneActivity extends ToolbarActivity {

    public androidx.fragment.app.Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_singlepane_empty);
        setupToolbar();

        // A fragment restored into root_container after recreation is kept; otherwise one is
        // created and added.
        fragment = getSupportFragmentManager().findFragmentById(R.id.root_container);
        if (fragment == null) {

            // If createFragment returns null, nothing is added and the container stays empty.
            fragment = createFragment();

            if (fragment != null) {
                Intent intent = getIntent();

                // The URI goes under "_uri" first, and the extras are copied after it. So an extra
                // that is also keyed "_uri" overwrites the URI.
                Bundle args = new Bundle();

                if (intent != null) {
                    Uri data = intent.getData();
                    if (data != null) {
                        args.putParcelable("_uri", data);
                    }
                    if (intent.getExtras() != null) {
                        args.putAll(intent.getExtras());
                    }
                }
                fragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // A raw transaction adds the fragment into root_container without a tag and is
                // committed without being added to the back stack.
                androidx.fragment.app.BackStackRecord fragmentTransaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
                fragmentTransaction.doAddOp(R.id.root_container, fragment, null, FragmentTransaction.OP_ADD);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including home/up, acts as back here. This replaces ToolbarActivity's
        // jump to HomeActivity.
        onBackPressed();
        return true;

    }

    public abstract ToolbarFragment createFragment();
}
