/*
 * Builds a fullscreen dialog that describes one player: identity, team and contract, attributes
 * coloured by value, temperament, per-competition season stats, and any injury or suspension. The
 * constructor fills everything once from the player and the application-wide UserData. Only morale
 * and character are refreshed later, after the player options dialog closes or through
 * updateMorale. Whether the player counts as owned by the user's team decides whether the extended
 * section is shown and which team the season stats are counted for. Two arrow buttons step a
 * ViewFlipper between pages, and showView sets the heading to match the page.
 */
package pl.telderix.truefootball3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.Locale;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.adapters.SquadAdapter;
import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.MatchEventType;
import pl.telderix.truefootball3.enums.SuspensionType;
import pl.telderix.truefootball3.helpers.ColorHelper;
import pl.telderix.truefootball3.helpers.MoneyHelper;
import pl.telderix.truefootball3.helpers.StringHelper;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.Match;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.UserData;

public class PlayerInfoDialog extends Dialog {

	/**
	 * The player and the morale and character views are fields so that showCharacter and
	 * updateMorale can refresh them after construction.
	 */
	Player player;
	TextView character;
	TextView morale;
	/**
	 * The flipper and the arrow buttons are fields because the click listeners and the
	 * enable/disable helpers use them after the constructor returns.
	 */
	ViewFlipper playerInfoVF;
	Button leftButton;
	Button rightButton;

	public PlayerInfoDialog(final Context context,
			final SquadAdapter squadAdapter, final int position, final Player player) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_player_info);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

		final SharedPreferences sp = context.getSharedPreferences(
				"tf3Settings", Context.MODE_PRIVATE);

		// Money is scaled by the stored currency modifier and labelled with the stored currency
		// name. These default to 1.0 and EUR when nothing has been saved.
		final float modifier = sp.getFloat("currencyModifier", 1.0f);
		final String currency = sp
				.getString("currencyName", "EUR");

		ImageView nation = (ImageView) findViewById(R.id.nation);
		// The flag is looked up by name as a drawable in the app package. The nationality is
		// lowercased with an English locale so the resource name does not depend on the device
		// language. getIdentifier returns 0 when no drawable has that name.
		nation.setImageResource(context
				.getResources()
				.getIdentifier("pl.telderix.truefootball3:drawable/"
						+ (player.getNationality()).toLowerCase(new Locale(
								"en")), null, null));

		TextView name = (TextView) findViewById(R.id.name);
		TextView team = (TextView) findViewById(R.id.team);
		ImageView teamEmblem = (ImageView) findViewById(R.id.emblem);
		TextView age = (TextView) findViewById(R.id.age);
		TextView value = (TextView) findViewById(R.id.value);
		TextView skill = (TextView) findViewById(R.id.skill);
		TextView preferredPosition = (TextView) findViewById(R.id.preferredPosition);
		TextView secondPosition = (TextView) findViewById(R.id.secondPosition);
		TextView charisma = (TextView) findViewById(R.id.charisma);
		ImageView shape = (ImageView) findViewById(R.id.shapeImage);
		TextView condition = (TextView) findViewById(R.id.condition);
		morale = (TextView) findViewById(R.id.morale);
		character = (TextView) findViewById(R.id.character);

		this.player = player;

		TextView contractEnd = (TextView) findViewById(R.id.contractEnd);
		TextView monthlySalary = (TextView) findViewById(R.id.monthlySalary);

		TextView goalkeeping = (TextView) findViewById(R.id.goalkeeping);
		TextView tackling = (TextView) findViewById(R.id.tackling);
		TextView strength = (TextView) findViewById(R.id.strength);
		TextView heading = (TextView) findViewById(R.id.heading);
		TextView passing = (TextView) findViewById(R.id.passing);
		TextView crossing = (TextView) findViewById(R.id.crossing);
		TextView technique = (TextView) findViewById(R.id.technique);
		TextView agility = (TextView) findViewById(R.id.agility);
		TextView shooting = (TextView) findViewById(R.id.shooting);

		name.setText(player.getName());
		// A player without a team gets dashes and no emblem. A player with a team but no contract
		// keeps whatever the layout already shows in the contract fields.
		if (player.getTeam() != null) {
			team.setText(player.getTeam().getName());
			showEmblem(teamEmblem, player.getTeam());

			if (player.getCurrentContract() != null) {
				contractEnd
						.setText(((UserData) context.getApplicationContext())
								.getTime().getContractEndDate(
										player.getCurrentContract()
												.getEndDate()));
				monthlySalary.setText(MoneyHelper.format(player.getCurrentContract()
						.getMonthSalary(modifier), currency));
			}
		} else {
			team.setText("-");
			teamEmblem.setVisibility(View.GONE);
			contractEnd.setText("-");
			monthlySalary.setText("-");
		}
		age.setText("" + (int) player.getAge());
		value.setText(MoneyHelper.format(player.getValue(modifier), currency));
		skill.setText("" + (int) player.getSkill());
		preferredPosition.setText(player.getFirstPosition().name());
		if (player.getSecondPosition() != null) {
			secondPosition.setText(player.getSecondPosition().name());
		} else {
			secondPosition.setText("-");
		}
		charisma.setText("" + (int) player.getCharisma());
		shape.setImageResource(player.getDrawableForShape(player.getShape(),
				context.getResources(), context.getPackageName()));
		condition.setText("" + (int) player.getCondition() + "%");
		morale.setText("" + (int) player.getMorale());
		showCharacter(player.getTemperament());

		goalkeeping.setText("" + (int) player.getGoalkeeping());
		tackling.setText("" + (int) player.getTackling());
		strength.setText("" + (int) player.getStrength());
		heading.setText("" + (int) player.getHeading());
		passing.setText("" + (int) player.getPassing());
		crossing.setText("" + (int) player.getCrossing());
		technique.setText("" + (int) player.getTechnique());
		agility.setText("" + (int) player.getAgility());
		shooting.setText("" + (int) player.getShooting());

		// Condition uses its own colour scale, and every other value shares ColorHelper.getColor.
		skill.setTextColor(ColorHelper.getColor(player.getSkill()));
		charisma.setTextColor(ColorHelper.getColor(player.getCharisma()));
		condition.setTextColor(ColorHelper.getConditionColor(player
				.getCondition()));
		morale.setTextColor(ColorHelper.getColor(player.getMorale()));

		goalkeeping.setTextColor(ColorHelper.getColor(player.getGoalkeeping()));
		tackling.setTextColor(ColorHelper.getColor(player.getTackling()));
		strength.setTextColor(ColorHelper.getColor(player.getStrength()));
		heading.setTextColor(ColorHelper.getColor(player.getHeading()));
		passing.setTextColor(ColorHelper.getColor(player.getPassing()));
		crossing.setTextColor(ColorHelper.getColor(player.getCrossing()));
		technique.setTextColor(ColorHelper.getColor(player.getTechnique()));
		agility.setTextColor(ColorHelper.getColor(player.getAgility()));
		shooting.setTextColor(ColorHelper.getColor(player.getShooting()));

		final UserData ud = ((UserData) getContext().getApplicationContext());
		Button playerOptions = (Button) findViewById(R.id.playerOptions);
		final PlayerInfoDialog dialog = this;
		playerOptions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The last argument tells the options dialog whether the player belongs to the
				// user's chosen team. On dismiss, morale and temperament are read again from the
				// player so this dialog shows their current values.
				PlayerOptionsDialog pod = new PlayerOptionsDialog(
						PlayerInfoDialog.this, dialog.getContext(),
						squadAdapter, position, player, player.getTeam() == ud
								.getChosenTeam());
				pod.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						morale.setText("" + (int) player.getMorale());
						showCharacter(player.getTemperament());
					}
				});
				pod.show();
			}
		});

		LinearLayout playerExtendedLL = (LinearLayout) findViewById(R.id.playerExtendedLL);

		// players of the chosen team and players loaned to it count as owned
		boolean owned = false;
		if (player.getTeam() == ud.getChosenTeam()) {
			owned = true;
		}
		if (ud.getTransfers().isOnLoan(player)
				&& ud.getTransfers().getLoanContract(player).getTeam() == ud
						.getChosenTeam()) {
			owned = true;
		}

		// The extended section is visible only for owned players.
		if (owned) {
			playerExtendedLL.setVisibility(View.VISIBLE);
		} else {
			playerExtendedLL.setVisibility(View.GONE);
		}

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.playerStatsLL);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A current competition gets a stats row when the relevant team is in either of its two
		// team lists. The relevant team is the chosen team for owned players and the player's own
		// team otherwise. The same team is passed to every stat query, so a player loaned to the
		// user's team shows the numbers earned for that team.
		for (Competition c : ud.getCompetitions().getCurrentCompetitions()
				.values()) {
			if ((owned
					&& (c.getAllTeams().contains(ud.getChosenTeam()) || c
							.getTeams().contains(ud.getChosenTeam())))
					|| (!owned
							&& (c.getAllTeams().contains(player.getTeam()) || c
									.getTeams().contains(player.getTeam())))) {
				// Each row is inflated without a parent and then appended to the stats layout,
				// giving one row per matching competition.
				View competitionStats = inflater.inflate(
						R.layout.list_item_player_season_stats, null);

				TextView nameTV = (TextView) competitionStats
						.findViewById(R.id.name);
				TextView matchesTV = (TextView) competitionStats
						.findViewById(R.id.matches);
				TextView goalsTV = (TextView) competitionStats
						.findViewById(R.id.goals);
				TextView assistsTV = (TextView) competitionStats
						.findViewById(R.id.assists);
				TextView yellowCardsTV = (TextView) competitionStats
						.findViewById(R.id.yellowCards);
				TextView redCardsTV = (TextView) competitionStats
						.findViewById(R.id.redCards);

				nameTV.setText(""
						+ StringHelper.getNameForCompetition(c
								.getCompetitionInfo().getId(), getContext()));
				matchesTV
						.setText(""
								+ c.getPlayerApps(
										player,
										owned ? ud.getChosenTeam() : player
												.getTeam()));
				goalsTV.setText(""
						+ c.getStatsForPlayer(player, owned ? ud
								.getChosenTeam() : player.getTeam(),
								MatchEventType.GOAL));
				assistsTV
						.setText(""
								+ c.getStatsForPlayer(
										player,
										owned ? ud.getChosenTeam() : player
												.getTeam(),
										MatchEventType.ASSIST));
				yellowCardsTV.setText(""
						+ c.getStatsForPlayer(player, owned ? ud.getChosenTeam()
								: player.getTeam(), MatchEventType.YELLOW_CARD));
				redCardsTV.setText(""
						+ c.getStatsForPlayer(player, owned ? ud.getChosenTeam()
								: player.getTeam(), MatchEventType.RED_CARD));

				mainLayout.addView(competitionStats);
			}
		}

		View injuryOrSuspensionLine = findViewById(R.id.injuryOrSuspensionLine);
		TextView injury = (TextView) findViewById(R.id.injury);
		TextView suspension = (TextView) findViewById(R.id.suspension);

		// Suspensions are checked against the competition type of the chosen team's next match,
		// friendlies included. cType stays null when there is no next match or the match has no
		// competition.
		Match match = ud.getCompetitions().getNextMatch(ud.getChosenTeam(),
				ud.getFriendlies());
		CompetitionType cType = null;
		if (match != null && match.getCompetition() != null) {
			cType = match.getCompetition().getCompetitionType();
		}

		// The separator line and both labels are hidden unless the player is injured or suspended
		// for that competition type.
		if (!player.isInjured() && !player.isSuspended(cType)) {
			injuryOrSuspensionLine.setVisibility(View.GONE);
			injury.setVisibility(View.GONE);
			suspension.setVisibility(View.GONE);
		} else {
			injuryOrSuspensionLine.setVisibility(View.VISIBLE);
			if (player.isInjured()) {
				injury.setVisibility(View.VISIBLE);
				// Days left become whole weeks through integer division plus one. For example, 10
				// days gives 10/7+1 = 2, 6 days gives 1, and exactly 7 days also gives 2.
				injury.setText(String.format(context.getResources().getString(
						R.string.injuredFor), "" + (player.getInjury()
						.getDaysLeft() / 7 + 1)));
			} else {
				injury.setVisibility(View.GONE);
			}
			if (player.isSuspended(cType)) {
				suspension.setVisibility(View.VISIBLE);
				suspension.setText(R.string.suspendedFor);
				// The scope of the suspension is appended in brackets. Any other suspension type
				// leaves only the base text.
				if (player.getSuspension().getType() == SuspensionType.DOMESTIC_CUPS) {
					suspension.append(" ("
							+ getContext().getResources().getString(
									R.string.domesticCupsTickets) + ")");
				} else if (player.getSuspension().getType() == SuspensionType.INTERNATIONAL) {
					suspension.append(" ("
							+ getContext().getResources().getString(
									R.string.continentalCupsTickets) + ")");
				} else if (player.getSuspension().getType() == SuspensionType.LEAGUE) {
					suspension.append(" ("
							+ getContext().getResources().getString(
									R.string.leagueTickets) + ")");
				}
			} else {
				suspension.setVisibility(View.GONE);
			}
		}

		// The heading is set for page 0 before the flipper is looked up. This works because
		// showView touches only the heading view.
		showView(0);

		playerInfoVF = (ViewFlipper) findViewById(R.id.playerInfoVF);

		leftButton = (Button) findViewById(R.id.arrowLeft);
		rightButton = (Button) findViewById(R.id.arrowRight);

		// ViewFlipper wraps from the first child to the last and back. The left arrow is therefore
		// disabled on child 0 and the right arrow on the last child, so navigation stops at the
		// ends.
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				playerInfoVF.showPrevious();
				if (playerInfoVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				showView(playerInfoVF.getDisplayedChild());
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playerInfoVF.showNext();
				if (playerInfoVF.getDisplayedChild() == (playerInfoVF
						.getChildCount() - 1)) {
					disableRightButton();
					enableLeftButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				showView(playerInfoVF.getDisplayedChild());
			}
		});

		// This starting state assumes the flipper opens on its first child and has more than one
		// child.
		disableLeftButton();
		enableRightButton();
	}

	/**
	 * A disabled arrow also loses its icon, so it vanishes instead of showing greyed out.
	 */
	void disableLeftButton() {
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		leftButton.setEnabled(false);
	}

	void enableLeftButton() {
		leftButton.setCompoundDrawablesWithIntrinsicBounds(getContext()
				.getResources().getDrawable(R.drawable.arrow_left), null, null,
				null);
		leftButton.setEnabled(true);
	}

	void disableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				null);
		rightButton.setEnabled(false);
	}

	/**
	 * The icon goes in the right-hand drawable slot, mirroring the left button, which uses the
	 * left-hand slot.
	 */
	void enableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getContext().getResources().getDrawable(R.drawable.arrow_right),
				null);
		rightButton.setEnabled(true);
	}

	/**
	 * Page 0 is titled player information and page 1 stats. Any other index leaves the heading
	 * unchanged.
	 */
	void showView(int view) {
		TextView matchTypesTV = (TextView) findViewById(R.id.playerInfo);
		switch (view) {
		case 0:
			matchTypesTV.setText(R.string.playerInformation);
			break;
		case 1:
			matchTypesTV.setText(R.string.stats);
			break;
		default:
			break;
		}
	}

	/**
	 * Temperament is split into five bands of 20. The colour comes from the mirrored value, so a
	 * calmer player gets a higher colour input. For example, temperament 45 falls in 40–59, shows
	 * average and uses colour 50, while 85 shows rebellious with colour 10. Values below 0 or
	 * above 100 change neither the text nor the colour.
	 */
	public void showCharacter(byte temperament) {

		if (temperament >= 0 && temperament < 20) {
			character.setText(R.string.gentle);
			character.setTextColor(ColorHelper.getColor((byte) 90));
		} else if (temperament >= 20 && temperament < 40) {
			character.setText(R.string.calm);
			character.setTextColor(ColorHelper.getColor((byte) 70));
		} else if (temperament >= 40 && temperament < 60) {
			character.setText(R.string.average);
			character.setTextColor(ColorHelper.getColor((byte) 50));
		} else if (temperament >= 60 && temperament < 80) {
			character.setText(R.string.arrogant);
			character.setTextColor(ColorHelper.getColor((byte) 30));
		} else if (temperament >= 80 && temperament <= 100) {
			character.setText(R.string.rebellious);
			character.setTextColor(ColorHelper.getColor((byte) 10));
		}
	}

	/**
	 * Refreshes only the morale text. Its colour stays as the constructor set it.
	 */
	public void updateMorale() {
		morale.setText("" + (int) player.getMorale());
	}

	/**
	 * Looks for a custom emblem named after the team's original name. When external storage is
	 * mounted it searches a "True Football 3" folder under the app's external files directory, and
	 * otherwise the internal files directory. A PNG is preferred over a JPG. When neither file
	 * exists, the emblem comes from the drawable named by getEmblemFileName, and getIdentifier
	 * returns 0 if no drawable matches.
	 */
	private void showEmblem(ImageView imageView, Team team) {
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		File folder;
		if (!isSDPresent) {
			folder = getContext().getFilesDir();
		} else {
			folder = new File(getContext().getExternalFilesDir(null),
					"True Football 3");
		}

		File emblemFilePng = new File(folder, team.getOriginalName() + ".png");
		File emblemFileJpg = new File(folder, team.getOriginalName() + ".jpg");

		if (emblemFilePng.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFilePng
					.getAbsolutePath());
			imageView.setImageBitmap(myBitmap);
		} else if (emblemFileJpg.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(emblemFileJpg
					.getAbsolutePath());
			imageView.setImageBitmap(myBitmap);
		} else {
			int resId = getContext()
					.getResources()
					.getIdentifier(team.getEmblemFileName(), "drawable",
							getContext().getPackageName());
			imageView.setImageResource(resId);
		}
	}
}
