/*
 * Works as a small menu with sort, clear and multi-release actions, and does not perform any of
 * them itself. Tapping a button stores that button and dismisses the dialog, and the caller then
 * reads getClickedButton to decide what to do. The field stays null unless a button was tapped,
 * and setClickedButton lets the owner reset it.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.R;

public class TeamOptionsDialog extends Dialog
{
    Button clickedButton;

    public TeamOptionsDialog(Context context)
    {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_team_options);

        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, 
            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button sort = (Button)findViewById(R.id.sort);
        Button clear = (Button)findViewById(R.id.clear);
        Button multiRelease = (Button)findViewById(R.id.multiRelease);

        List<Button> buttons = new ArrayList<>();
        buttons.add(sort);
        buttons.add(clear);
        buttons.add(multiRelease);

        // Each listener captures its own final button, so the stored reference identifies exactly
        // which of the three was tapped.
        for(final Button button : buttons)
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before dismiss so that a dismiss listener can already read the
                    // choice.
                    clickedButton = button;
                    dismiss();
                }
            });
        }
    }

    public Button getClickedButton() {
        return clickedButton;
    }

    public void setClickedButton(Button clickedButton) {
        this.clickedButton = clickedButton;
    }
}
