// Stand-in for androidx.preference.PreferenceFragmentCompat.
package androidx.preference;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which shows preferences in a RecyclerView with its own item layouts, this
 * stub lists them in a ListView whose rows are built in code from the screen and its categories.
 */
public abstract class PreferenceFragmentCompat extends Fragment {

    public PreferenceManager mPreferenceManager;
    public boolean mHavePrefs;
    public boolean mInitDone;
    /** Message 1 binds the screen to the list. */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            bindPreferences();
        }
        return true;
    });
    public ListView listView;
    public final List<Preference> rows = new ArrayList<>();

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new PreferenceManager(requireContext());
        // The root key is always null here, where the library reads it from the fragment's
        // arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setId(android.R.id.list);
        listView.setOnItemClickListener((parent, view, position, id) -> rows.get(position).performClick());
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mHavePrefs) {
            bindPreferences();
        }
        mInitDone = true;
    }

    public Preference findPreference(String key) {
        return mPreferenceManager == null || mPreferenceManager.mPreferenceScreen == null ? null : mPreferenceManager.mPreferenceScreen.findPreference(key);
    }

    public void bindPreferences() {
        mHandler.removeMessages(1);
        if (listView == null || mPreferenceManager.mPreferenceScreen == null) {
            return;
        }
        rows.clear();
        addRows(mPreferenceManager.mPreferenceScreen);
        mPreferenceManager.adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return rows.size();
            }

            @Override
            public Object getItem(int position) {
                return rows.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                return rows.get(position).isEnabled();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return rowView(parent.getContext(), rows.get(position));
            }
        };
        listView.setAdapter(mPreferenceManager.adapter);
    }

    public void addRows(PreferenceGroup group) {
        for (int n = 0; n < group.getPreferenceCount(); n++) {
            Preference p = group.getPreference(n);
            rows.add(p);
            if (p instanceof PreferenceCategory) {
                addRows((PreferenceCategory) p);
            }
        }
    }

    /** A row: title and summary, with the state of a check box. */
    public View rowView(Context context, Preference p) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(context);
        title.setText(p.title);
        title.setTextAppearance(p instanceof PreferenceCategory
                ? android.R.style.TextAppearance_Small : android.R.style.TextAppearance_Medium);
        texts.addView(title);
        if (p.summary != null && p.summary.length() > 0) {
            TextView summary = new TextView(context);
            summary.setText(p.summary);
            texts.addView(summary);
        }
        if (p instanceof CheckBoxPreference) {
            CheckBox box = new CheckBox(context);
            box.setChecked(((CheckBoxPreference) p).mChecked);
            box.setClickable(false);
            box.setFocusable(false);
            row.addView(box);
        }
        boolean enabled = p.isEnabled() || p instanceof PreferenceCategory;
        title.setEnabled(enabled);
        for (int n = 0; n < texts.getChildCount(); n++) {
            texts.getChildAt(n).setEnabled(enabled);
        }
        return row;
    }
}
