/*
 * EditText that takes the shared StartActivity.defaultFont typeface, whether created in code or
 * inflated from an XML layout.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import pl.telderix.truefootball3.activities.StartActivity;

public class CustomFontEditText extends EditText {

    public CustomFontEditText(Context context) {
        super(context);
        setFonts();

    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    /**
     * The font is read once per construction, so reassigning the static field later leaves
     * existing fields unchanged.
     */
    private void setFonts() {
        setTypeface(StartActivity.defaultFont);
    }

}
