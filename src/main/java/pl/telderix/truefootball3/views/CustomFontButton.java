/*
 * Button that takes the shared StartActivity.defaultFont typeface, whether built in code or
 * inflated from XML.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import pl.telderix.truefootball3.activities.StartActivity;

public class CustomFontButton extends Button {

    public CustomFontButton(Context context) {
        super(context);
        setFonts();

    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFonts();
    }

    /**
     * Reads the static font only at construction; later changes to it don't restyle existing
     * buttons.
     */
    private void setFonts() {
        setTypeface(StartActivity.defaultFont);
    }

}
