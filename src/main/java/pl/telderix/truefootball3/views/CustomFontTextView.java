/*
 * TextView that takes the shared StartActivity.defaultFont typeface, whether created in code or
 * inflated from an XML layout.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import pl.telderix.truefootball3.activities.StartActivity;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        setFonts();

    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    /**
     * The static font is applied only here at construction; changing it afterwards leaves existing
     * text views as they were.
     */
    private void setFonts() {
        setTypeface(StartActivity.defaultFont);
    }

}
