/*
 * Shows a full-screen, untitled language picker of flag images, and reports the chosen locale code
 * to the hosting context. The constructor casts the context to ILanguageChooseListener, inflates
 * the layout and then calls init(). init() pairs each flag view with the locale string at the same
 * index. A tap on a flag passes that string to the listener and closes the dialog.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.ILanguageChooseListener;

public class LanguageDialog extends Dialog {
    /**
     * Receives the chosen locale; it is the same object as the constructor's context, so the
     * dialog calls back into the screen that opened it.
     */
    ILanguageChooseListener listener;

    public LanguageDialog(Context context) {
        super(context);
        // The context must implement ILanguageChooseListener, or this cast throws
        // ClassCastException before any layout is set.
        listener = (ILanguageChooseListener) context;
        // Android requires window features to be requested before setContentView, so this call
        // must stay first; init() runs last because findViewById only finds views once the layout
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_language);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
    }

    void init() {
        // The order of additions is significant: position i in this list must match locales[i]
        // below, and both hold 32 entries.
        List<ImageView> imageViews = new ArrayList<ImageView>();
        imageViews.add((ImageView) findViewById(R.id.bulgarian_flag));
        imageViews.add((ImageView) findViewById(R.id.bosnian_flag));
        imageViews.add((ImageView) findViewById(R.id.catalan_flag));
        imageViews.add((ImageView) findViewById(R.id.czech_flag));
        imageViews.add((ImageView) findViewById(R.id.german_flag));
        imageViews.add((ImageView) findViewById(R.id.greek_flag));
        imageViews.add((ImageView) findViewById(R.id.english_flag));
        imageViews.add((ImageView) findViewById(R.id.spanish_flag));
        imageViews.add((ImageView) findViewById(R.id.french_flag));
        imageViews.add((ImageView) findViewById(R.id.croatian_flag));
        imageViews.add((ImageView) findViewById(R.id.hungarian_flag));
        imageViews.add((ImageView) findViewById(R.id.armenian_flag));
        imageViews.add((ImageView) findViewById(R.id.indonesian_flag));
        imageViews.add((ImageView) findViewById(R.id.italian_flag));
        imageViews.add((ImageView) findViewById(R.id.korean_flag));
        imageViews.add((ImageView) findViewById(R.id.lithuanian_flag));
        imageViews.add((ImageView) findViewById(R.id.latvian_flag));
        imageViews.add((ImageView) findViewById(R.id.malay_flag));
        imageViews.add((ImageView) findViewById(R.id.dutch_flag));
        imageViews.add((ImageView) findViewById(R.id.polish_flag));
        imageViews.add((ImageView) findViewById(R.id.portuguese_flag));
        imageViews.add((ImageView) findViewById(R.id.brazilian_flag));
        imageViews.add((ImageView) findViewById(R.id.romanian_flag));
        imageViews.add((ImageView) findViewById(R.id.russian_flag));
        imageViews.add((ImageView) findViewById(R.id.slovak_flag));
        imageViews.add((ImageView) findViewById(R.id.serbian_flag));
        imageViews.add((ImageView) findViewById(R.id.albanian_flag));
        imageViews.add((ImageView) findViewById(R.id.thai_flag));
        imageViews.add((ImageView) findViewById(R.id.turkish_flag));
        imageViews.add((ImageView) findViewById(R.id.ukrainian_flag));
        imageViews.add((ImageView) findViewById(R.id.vietnamese_flag));
        imageViews.add((ImageView) findViewById(R.id.chinese_flag));

        // Parallel to imageViews by index. For example, english_flag is the seventh view added
        // (index 6), and locales[6] is "en".
        final String[] locales = new String[]{"bg", "bs", "ca", "cs", "de", "el", "en", "es", "fr", "hr", "hu", "hy", "in", "it", "ko", "lt", "lv", "ms", "nl", "pl", "pt_PT", "pt_BR", "ro", "ru", "sk", "sr", "sq", "th", "tr", "ua", "vi", "zh"};

        for (int i = 0; i < imageViews.size(); i++) {
            // A final copy of the loop index lets each anonymous listener keep its own flag's
            // position; the loop variable itself cannot be captured.
            final int position = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is notified before dismiss(), so it gets the code while the
                    // dialog is still showing.
                    listener.onLanguageChosen(locales[position]);
                    dismiss();
                }
            });
        }
    }
}
