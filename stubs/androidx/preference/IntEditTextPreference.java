// Stand-in for an EditTextPreference that stores its value as an int (the XML tag IntEditTextPreference).
package androidx.preference;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class IntEditTextPreference extends EditTextPreference {

    public IntEditTextPreference(Context context) {
        super(context);
    }

    @Override
    public void setText(String text) {
        int number;
        try {
            number = Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return;
        }
        mText = String.valueOf(number);
        persistInt(number);
        notifyChanged();
    }

    @Override
    public void onSetInitialValue(boolean useDefault, Object defaultValue) {
        setText(useDefault ? String.valueOf(defaultValue) : String.valueOf(getSharedPreferences().getInt(key, 0)));
    }

    @Override
    public void configure(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
