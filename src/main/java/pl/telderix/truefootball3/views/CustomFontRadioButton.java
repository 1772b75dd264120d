/*
 * RadioButton that takes the shared StartActivity.defaultFont typeface, whether created in code or
 * inflated from an XML layout.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import pl.telderix.truefootball3.activities.StartActivity;

public class CustomFontRadioButton extends RadioButton {

    public CustomFontRadioButton(Context context) {
        super(context);
        setFonts();

    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    /**
     * Copies the static font at construction time, so later reassignments of it don't reach radio
     * buttons already built.
     */
    private void setFonts() {
        setTypeface(StartActivity.defaultFont);
    }

}
