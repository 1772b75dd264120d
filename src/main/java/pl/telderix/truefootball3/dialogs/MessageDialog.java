/*
 * Displays one inbox message and lets the user step through the shared message list without
 * closing the dialog. The left and right buttons move the current message to the next or previous
 * list index. They also mark it read in the message, the MailAdapter and the activity's unread
 * counter, and then re-render. showMessage() builds everything from the current message. It looks
 * up the author's name and face, fills localized parameters into the content string resources, and
 * sets which navigation and action buttons show.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MainActivity;
import pl.telderix.truefootball3.adapters.MailAdapter;
import pl.telderix.truefootball3.helpers.ResourceHelper;
import pl.telderix.truefootball3.objects.Message;
import pl.telderix.truefootball3.objects.UserData;

public class MessageDialog extends Dialog {
    /**
     * The message on screen; the navigation listeners replace it, and showMessage() always renders
     * whatever it points at.
     */
    Message m;
    /**
     * The list being browsed; navigation finds the current position with indexOf on each click, so
     * the list order decides what "next" means.
     */
    List<Message> msgs;
    /**
     * Used by the action button to switch fragments; it requires the opening context to be a
     * MainActivity.
     */
    MainActivity mainActivity;
    UserData ud;

    /**
     * Everything that showMessage() reads is assigned before the first call to it, so the initial
     * render sees a complete state.
     */
    public MessageDialog(Context context, Message message, List<Message> msgs, final MailAdapter mailAdapter, UserData ud) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_message);
        this.ud = ud;
        m = message;
        this.msgs = msgs;
        mainActivity = (MainActivity) context;
        showMessage();

        Button left = (Button) findViewById(R.id.leftButton);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left moves towards the end of the list: from index 2 in a list of 5 it shows
                // index 3, and at index 4 nothing happens.
                int index = MessageDialog.this.msgs.indexOf(m);
                if (index < MessageDialog.this.msgs.size() - 1) {
                    // The adapter's selection and read flag are updated at the same index as the
                    // shown message, so the inbox list stays in step with the dialog.
                    mailAdapter.setSelectedPosition((index + 1));
                    m = MessageDialog.this.msgs.get(index + 1);
                    m.setRead(true);
                    mailAdapter.setRead(index + 1);
                    ((MainActivity) context).updateNumberOfUnreadMessages();
                    showMessage();

                }
            }
        });

        Button right = (Button) findViewById(R.id.rightButton);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Right moves towards the start of the list: from index 3 it shows index 2, and at
                // index 0 the click is ignored.
                int index = MessageDialog.this.msgs.indexOf(m);
                if (index > 0) {
                    mailAdapter.setSelectedPosition((index - 1));
                    m = MessageDialog.this.msgs.get(index - 1);
                    m.setRead(true);
                    mailAdapter.setRead(index - 1);
                    ((MainActivity) context).updateNumberOfUnreadMessages();
                    showMessage();
                }
            }
        });
    }

    /**
     * Rebuilds the whole view from m; it is called once from the constructor and again after every
     * navigation step.
     */
    void showMessage() {
        TextView date = (TextView) findViewById(R.id.date);
        TextView from = (TextView) findViewById(R.id.from);
        TextView from2 = (TextView) findViewById(R.id.from2);
        TextView content = (TextView) findViewById(R.id.content);
        Button action = (Button) findViewById(R.id.actionButton);
        ImageView face = (ImageView) findViewById(R.id.face);
        date.setText(m.getDate());

        // Press articles have no author, so both author lines are hidden and a fixed press image
        // is used.
        if (m.isPressArticle()) {
            from.setVisibility(View.GONE);
            from2.setVisibility(View.GONE);
            face.setBackgroundResource(R.drawable.press_article_big);
        } else {
            from.setVisibility(View.VISIBLE);
            from2.setVisibility(View.VISIBLE);

            String nameAndSurname;
            try {
                // The author id is used as a string resource name. getIdentifier returns 0 when no
                // resource matches, and getString(0) then throws the NotFoundException caught
                // below.
                int resId = getContext().getResources().getIdentifier(m.getAuthorId(), "string", getContext().getPackageName());
                nameAndSurname = getContext().getString(resId);
            } catch (Resources.NotFoundException e) {
                // no string resource for this author id, show the id itself
                nameAndSurname = m.getAuthorId();
            }
            from.setText(nameAndSurname);

            // Only the ids "chairman" and "assistant" get faces, picked from the country of the
            // user's chosen team; every other author gets the anonymous face.
            if (m.getAuthorId().equals("chairman"))
                face.setBackgroundResource(ResourceHelper.getChairmanFaceResource(ud.getChosenTeam().getCountry()));
            else if (m.getAuthorId().equals("assistant"))
                face.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
            else
                face.setBackgroundResource(R.drawable.anonymous);
        }

        // Each content id adds one formatted paragraph, and the paragraphs are joined with no
        // separator.
        String _content = "";
        for (int i = 0; i < m.getContentIds().size(); i++) {
            String cid = m.getContentIds().get(i);
            List<String> params = new ArrayList<String>();
            // The parameters are copied so that replacing them with localized text never changes
            // the message's stored parameters.
            params.addAll(m.getContentParams().get(i));
            for (int j = 0; j < params.size(); j++) {
                String str = params.get(j);
                // Each parameter is first tried as a lowercase string resource name; English
                // casing rules keep the conversion independent of the device locale.
                String resName = str.toLowerCase(new Locale("en"));

                int localized_str_resId = getContext().getResources().getIdentifier(resName, "string", getContext().getPackageName());
                if (localized_str_resId != 0) {
                    try {
                        String localized_str = getContext().getString(localized_str_resId);
                        params.set(j, localized_str);
                    } catch (Exception e) {
                    }
                } else {
                    // Only when the lowercase name has no resource is the uppercase form tried.
                    // Parameters with neither form, such as plain numbers, stay unchanged.
                    resName = str.toUpperCase(new Locale("en"));

                    localized_str_resId = getContext().getResources().getIdentifier(resName, "string", getContext().getPackageName());
                    if (localized_str_resId != 0) {
                        try {
                            String localized_str = getContext().getString(localized_str_resId);
                            params.set(j, localized_str);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // The branch is chosen by parameter count: 0 parameters use the raw string, and 1 to 8
            // parameters are passed to String.format in order. For example, 2 parameters use the
            // third branch and fill %1$s and %2$s, or two plain %s, of the string cid.
            if (params.size() < 1)
                _content = _content + getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName()));
            else if (params.size() < 2)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0));
            else if (params.size() < 3)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0), params.get(1));
            else if (params.size() < 4)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2));
            else if (params.size() < 5)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3));
            else if (params.size() < 6)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4));
            else if (params.size() < 7)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5));
            else if (params.size() < 8)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6));
            else if (params.size() < 9)
                _content = _content + String.format(getContext().getString(getContext().getResources().getIdentifier(cid, "string", getContext().getPackageName())), params.get(0), params.get(1), params.get(2), params.get(3), params.get(4), params.get(5), params.get(6), params.get(7));
        }
        content.setText(_content);

        final Button left = (Button) findViewById(R.id.leftButton);
        Button right = (Button) findViewById(R.id.rightButton);
        int index = msgs.indexOf(m);
        // Left is disabled on the last message and right on the first, matching the bounds the
        // click handlers check.
        if (index == msgs.size() - 1)
            left.setEnabled(false);
        else
            left.setEnabled(true);
        if (index == 0)
            right.setEnabled(false);
        else
            right.setEnabled(true);
        // With a single message there is nowhere to move, so the whole navigation row is hidden.
        if (msgs.size() == 1) {
            LinearLayout buttons = (LinearLayout) findViewById(R.id.buttons);
            buttons.setVisibility(View.GONE);
        }

        // A button id names both the button's label resource and the fragment that
        // MainActivity.goToFragment opens.
        if (m.getButtonId() != null) {
            action.setVisibility(View.VISIBLE);
            action.setText(getContext().getResources().getString(getContext().getResources().getIdentifier(m.getButtonId(), "string", getContext().getPackageName())));
            // The listener is set again on every render, replacing the previous one, so a click
            // always acts on the message shown at that moment.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainActivity.goToFragment(m.getButtonId());
                    dismiss();
                }
            });
        } else
            action.setVisibility(View.GONE);
    }
}
