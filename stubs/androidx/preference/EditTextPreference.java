// Stand-in for androidx.preference.EditTextPreference.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class EditTextPreference extends Preference {

    public String mText;

    public EditTextPreference(Context context) {
        super(context);
    }

    /**
     * Dependents are not told here; the library's EditTextPreference disables them while the text
     * is empty.
     */
    public void setText(String text) {
        mText = text;
        persistString(text);
        notifyChanged();
    }

    @Override
    public void onSetInitialValue(boolean useDefault, Object defaultValue) {
        setText(useDefault ? String.valueOf(defaultValue) : getSharedPreferences().getString(key, null));
    }

    public void configure(EditText editText) {
    }

    @Override
    public void onClick() {
        final EditText editText = new EditText(context);
        configure(editText);
        editText.setText(mText);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = editText.getText().toString();
                    if (callChangeListener(text)) {
                        setText(text);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
