// Stand-in for androidx.preference.PreferenceFragmentCompat (minified name b_2).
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

public abstract class b_2 extends Fragment {

    /** mPreferenceManager. */
    public e_2 b0;
    /** mHavePrefs. */
    public boolean d0;
    /** mInitDone. */
    public boolean e0;
    /** mHandler: message 1 binds the screen to the list. */
    public final Handler g0 = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            bindPreferences();
        }
        return true;
    });
    public ListView listView;
    public final List<Preference> rows = new ArrayList<>();

    /** onCreatePreferences. */
    public abstract void I0(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b0 = new e_2(requireContext());
        I0(savedInstanceState, null);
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
        if (d0) {
            bindPreferences();
        }
        e0 = true;
    }

    /** findPreference. */
    public Preference f(String key) {
        return b0 == null || b0.g == null ? null : b0.g.G(key);
    }

    public void bindPreferences() {
        g0.removeMessages(1);
        if (listView == null || b0.g == null) {
            return;
        }
        rows.clear();
        addRows(b0.g);
        b0.adapter = new BaseAdapter() {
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
        listView.setAdapter(b0.adapter);
    }

    public void addRows(PreferenceGroup group) {
        for (int n = 0; n < group.I(); n++) {
            Preference p = group.H(n);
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
            box.setChecked(((CheckBoxPreference) p).R);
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
