/*
 * A Dialog subclass that has fields for a team and for save and delete buttons; its constructor
 * only calls the Dialog constructor.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import pl.telderix.truefootball3.objects.Team;

public class EditRivalsDialog extends Dialog {

    Team team;

    Button saveButton;
    Button deleteButton;

    public EditRivalsDialog(Context context) {
        super(context);

    }
}
