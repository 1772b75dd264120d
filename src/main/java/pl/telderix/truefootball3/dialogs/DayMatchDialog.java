/*
 * Shows one match's date, competition, team names, emblems and score. showMatch fills the text
 * views and calls showEmblem for each side. showEmblem looks for a user-supplied PNG, then a JPG,
 * named after the team's original name in the app's storage folder. If neither exists, it falls
 * back to a bundled drawable named by the team's emblem file name.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Team;

public class DayMatchDialog extends Dialog {

    Match match;

    public DayMatchDialog(Context context, Match match) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Quitar título
        setContentView(R.layout.dialog_day_match);
        this.match = match;
        showMatch();
    }

    void showMatch(){
        TextView date = (TextView) findViewById(R.id.date);

        TextView competition = (TextView) findViewById(R.id.competition);

        TextView homeTeam = (TextView) findViewById(R.id.homeTeam);
        TextView awayTeam = (TextView) findViewById(R.id.awayTeam);
        TextView result = (TextView) findViewById(R.id.result);

        ImageView homeEmblem = (ImageView) findViewById(R.id.homeEmblem);
        ImageView awayEmblem = (ImageView) findViewById(R.id.awayEmblem);

        date.setText(match.getDate());
        // A match with no competition hides the competition line instead of leaving it blank.
        if(match.getCompetition() != null)
            competition.setText(StringHelper.getNameForCompetition(match.getCompetition().getCompetitionInfo().getId(), getContext()));
        else
            competition.setVisibility(View.GONE);
        homeTeam.setText(match.getHomeTeam().getName());
        awayTeam.setText(match.getAwayTeam().getName());
        showEmblem(homeEmblem, match.getHomeTeam());
        showEmblem(awayEmblem, match.getAwayTeam());
        // A home score of -1 means the match has no result yet and shows "-:-"; scores of 2 and 1
        // show "2:1".
        if(match.getHomeGoals() != -1)
            result.setText(match.getHomeGoals() + ":" + match.getAwayGoals());
        else
            result.setText("-:-");
    }

    private void showEmblem(ImageView imageView, Team team) {
        // When external storage is mounted, emblems are read from a subfolder of the app's
        // external files directory; otherwise from its internal files directory.
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File folder;

        if(isSDPresent) {
            folder = new File(getContext().getExternalFilesDir(null), "True Football 3");
        } else {
            folder = getContext().getFilesDir();
        }
        File emblemFilePng = new File(folder, team.getOriginalName() + ".png");
        File emblemFileJpg = new File(folder, team.getOriginalName() + ".jpg");
        // A PNG is preferred when both image files exist.
        if(emblemFilePng.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(emblemFilePng.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        }
        else if(emblemFileJpg.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(emblemFileJpg.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        }
        else {
            // Looks up the drawable by name at run time; getIdentifier returns 0 when no resource
            // has that name.
            int resId = getContext().getResources().getIdentifier(team.getEmblemFileName(), "drawable", getContext().getPackageName());
            imageView.setImageResource(resId);
        }
    }
}
