/*
 * Builds all of its content in the constructor. It first makes sure the analysed team has players,
 * then has AI choose the team's league lineup, then writes the formation, four tactical settings
 * and that lineup as one block of text. The label for each tactical setting is taken from a string
 * array at the enum value's ordinal. Each array must therefore list its entries in the same order
 * as the enum is declared. The caller still has to call show().
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.generators.PlayerGenerator;
import pl.telderix.truefootball3.objects.AI;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Tactics;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.TeamAnalysis;
import pl.telderix.truefootball3.objects.UserData;

/**
 * Result of a finished opponent analysis: the analysed team's tactics and the lineup it would
 * field in a league match.
 */
public class AnalysisResultDialog extends Dialog {

	public AnalysisResultDialog(Context context, UserData ud, TeamAnalysis teamAnalysis) {
		super(context);
		// Window features must be requested before setContentView; Android throws if a feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_analysis_result);
		// Removes the default dialog background so only the layout's own drawing shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Team team = teamAnalysis.getAnalyzedTeam();
		((TextView) findViewById(R.id.teamName)).setText(team.getName());

		// Players are generated only the first time the team is looked at, as for its squad view.
		if (team.getPlayers() == null || team.getPlayers().isEmpty()) {
			// The generator takes a list of teams, so the single team is wrapped in a one-item
			// list.
			List<Team> teamsWithoutPlayers = new ArrayList<>();
			teamsWithoutPlayers.add(team);
			new PlayerGenerator(context).generatePlayers(teamsWithoutPlayers, ud.getTime(), ud.getChosenTeam(), null, ud.getWorld().getEditedData(), ud.isUseEditedData());
		}
		// The lineup is chosen again each time the dialog opens, from the team's current players,
		// for a league match.
		AI.selectStartingLineup(team, CompetitionType.LEAGUE);

		Tactics tactics = team.getTactics();
		StringBuilder content = new StringBuilder();
		content.append(context.getString(R.string.formation)).append(": ").append(tactics.getFormation().getName()).append("\n");
		// Example: Gameplay.NORMAL has ordinal 2, so the third entry of R.array.gameplays is
		// shown.
		content.append(context.getString(R.string.analysis_gameplay)).append(": ").append(context.getResources().getStringArray(R.array.gameplays)[tactics.getGameplay().ordinal()]).append("\n");
		content.append(context.getString(R.string.analysis_pressing)).append(": ").append(context.getResources().getStringArray(R.array.pressings)[tactics.getPressing().ordinal()]).append("\n");
		content.append(context.getString(R.string.analysis_time_wasting)).append(": ").append(context.getResources().getStringArray(R.array.timeWastings)[tactics.getTimeWasting().ordinal()]).append("\n");
		content.append(context.getString(R.string.analysis_offside_traps)).append(": ").append(context.getResources().getStringArray(R.array.offsideTraps)[tactics.getOffsideTraps().ordinal()]).append("\n\n");

		content.append(context.getString(R.string.analysis_expected_lineup)).append(":\n");
		Position[] positions = tactics.getFormation().getPositions();
		// Each player's selection is used as an index into the formation's positions and must lie
		// within that array; the skill printed is the player's skill for that position, as in "CB
		// name (74)".
		for (Player p : team.getLineup()) {
			Position position = positions[p.getSelection()];
			content.append(position.name()).append("  ").append(p.getName()).append(" (").append(p.getSkill(position)).append(")\n");
		}
		((TextView) findViewById(R.id.content)).setText(content.toString().trim());

		((Button) findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
