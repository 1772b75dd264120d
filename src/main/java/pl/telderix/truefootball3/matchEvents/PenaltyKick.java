/*
 * Resolves a penalty kick when the object is constructed and leaves only the commentary for later.
 * The constructor picks a taker and turns the taker's shooting and technique and the defending
 * goalkeeper's goalkeeping into a goal chance. It rolls that chance and adds a Goal, OffTheBar,
 * KeeperSave, KeeperReflect or ShotMissed event to the MatchActivity's event list, changing
 * ratings on a miss. run() then shows the penalty commentary in four steps: one at once and three
 * delayed through the activity's handler, so the outcome is fixed before any commentary appears.
 */
package pl.telderix.truefootball3.matchEvents;

import android.content.Context;
import android.graphics.Color;

import java.util.Random;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.activities.MatchActivity;
import pl.telderix.truefootball3.enums.ActionType;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.Team;

public class PenaltyKick extends MatchEvent{
	
	boolean goal;
	Player attackingPlayer, defendingPlayer;
	Team defendingTeam;

	public PenaltyKick(Team attackingTeam, Team defendingTeam, Context context, SeverityOfBallLoss sobl, DensityInPenaltyArea dipa, ActionType at) {
		// Five commentary-speed units, longer than the three units over which run() posts its
		// delayed messages.
		delay = ((MatchActivity)context).getCommentarySpeed()*5;
		this.team = attackingTeam;		
		// This pick is only used in the first reason line in run(); the kick itself is taken by
		// player, chosen below.
		attackingPlayer = getGoalScorer(attackingTeam);
		player = attackingTeam.getTactics().getPenaltyKickTaker(attackingTeam.getLineup());
		// Falls back to a random attacking player when the tactics give no taker, or when the
		// chosen one is injured, unavailable, has a selection value above 10 or is no longer in
		// the team's player list.
		if (player==null || player.isInjured() || player.isUnavailable() || player.getSelection()>10 || !attackingTeam.getPlayers().contains(player)) {
           player = getRandomPlayer(attackingTeam);
		}
		// Only named in the second reason line in run().
		defendingPlayer = getPlayerForCard(defendingTeam);
		this.defendingTeam = defendingTeam;
		this.context = context;
		Random random = new Random();
		int k = random.nextInt(100);
		/* pierwsze losowanie odpowiada za zdobycie bramki */
		int p = 90;
		if (((player.getShooting()+player.getTechnique())/2)>90) {
			p = (int) (p*1.2);
		} else if (((player.getShooting()+player.getTechnique())/2)>75) {
			p = (int) (p*1.12);
		} else if (((player.getShooting()+player.getTechnique())/2)>60) {
			p = (int) (p*1.07);
		} else if (((player.getShooting()+player.getTechnique())/2)>40) {
			p = (int) (p*1.0);
		} else if (((player.getShooting()+player.getTechnique())/2)>25) {
			p = (int) (p*0.93);
		} else if (((player.getShooting()+player.getTechnique())/2)>10) {
			p = (int) (p*0.82);
		} else {
			p = (int) (p*0.75);
		}
		// The first entry of the defending lineup is read as the goalkeeper. A rating above 60
		// lowers the chance and 60 or less raises it; for example, goalkeeping 70 turns 100 into
		// (int)(100*0.95) = 95.
		Player goalkeeper = defendingTeam.getLineup().get(0);
		if (goalkeeper.getGoalkeeping()>80) {
           p = (int) (p*0.85);
		} else if (goalkeeper.getGoalkeeping()>60) {
          p = (int) (p*0.95);
		} else if (goalkeeper.getGoalkeeping()>40) {
	      p = (int) (p*1.1);
	    } else if (goalkeeper.getGoalkeeping()>20) {
	      p = (int) (p*1.2);
	    } else {
	      p = (int) (p*1.3);
		}
		// The cap always leaves at least a 2% miss. An average of 95 gives 108, a keeper at 10
		// then gives (int)(108*1.3) = 140, and this line cuts it to 98.
		if (p>98) p = 98;
		// k is uniform in 0..99, so k < p scores with p percent probability; a goal changes no
		// rating here.
		if (k<p) {
			((MatchActivity)context).getEvents().add(new Goal(player, null, team, defendingTeam, context, true, false));					
		} else {
			((MatchActivity)context).changePlayerRating(player, (float) -1.4, true);
			// druga grupa losowań odpowiada za wystąpienie obron i poprzeczki
			k = random.nextInt(100);
			// A fresh draw splits the miss: 5% off the bar, 35% KeeperSave with +2.0 to the
			// goalkeeper's rating, 40% KeeperReflect with +1.5, and 20% ShotMissed.
			if (k<5) {
				((MatchActivity)context).getEvents().add(new OffTheBar(team, defendingTeam, context, sobl, dipa, at));
			} else if (k<40) {
				((MatchActivity)context).changePlayerRating(getGoalkeeper(defendingTeam), (float) 2.0, false);
				((MatchActivity)context).getEvents().add(new KeeperSave(defendingTeam, team, context, sobl, dipa, at));
			} else if (k<80) {
				((MatchActivity)context).changePlayerRating(getGoalkeeper(defendingTeam), (float) 1.5, false);
				((MatchActivity)context).getEvents().add(new KeeperReflect(defendingTeam, team, context, sobl, dipa, at));
			} else if (k<100) {
				((MatchActivity)context).getEvents().add(new ShotMissed(context));
			}
		}
	}	
	
	/**
	 * Sets white text and shows the announcement at once, then posts three messages at one, two
	 * and three commentary-speed units. Each runnable builds its own strings and Random when it
	 * fires.
	 */
	@Override
	public void run() {		
		((MatchActivity)context).getCommentaryTV().setTextColor(Color.WHITE);
		/* penalty kick for attacking team */		
		((MatchActivity)context).setCommentary(context.getResources().getString(R.string.penaltyKick));						
		((MatchActivity)context).getHandler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		      // Picks one of two reasons at even odds: one names attackingPlayer with the
		      // attacking team, the other defendingPlayer with the defending team.
		      String[] commentaries = {String.format(context.getResources().getString(R.string.penaltyKickReason1), attackingPlayer.getName(), team.getName()), String.format(context.getResources().getString(R.string.penaltyKickReason2), defendingPlayer.getName(), defendingTeam.getName())};
		      Random random = new Random();
		      ((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
		    }
		}, ((MatchActivity)context).getCommentarySpeed());		
		((MatchActivity)context).getHandler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		      // One of eight build-up lines, chosen uniformly, with no names filled in.
		      String[] commentaries = {context.getResources().getString(R.string.penaltyKickAction1), context.getResources().getString(R.string.penaltyKickAction2), context.getResources().getString(R.string.penaltyKickAction3), context.getResources().getString(R.string.penaltyKickAction4), context.getResources().getString(R.string.penaltyKickAction5), context.getResources().getString(R.string.penaltyKickAction6), context.getResources().getString(R.string.penaltyKickAction7), context.getResources().getString(R.string.penaltyKickAction8)};
		      Random random = new Random();
		      ((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
		    }
		}, ((MatchActivity)context).getCommentarySpeed()*2);		
		((MatchActivity)context).getHandler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		      // The last line names the taker, the same player whose skills set the goal chance in
		      // the constructor.
		      String[] commentaries = {String.format(context.getResources().getString(R.string.penaltyKickExecution1), player.getName()), String.format(context.getResources().getString(R.string.penaltyKickExecution2), player.getName()), String.format(context.getResources().getString(R.string.penaltyKickExecution3), player.getName()), String.format(context.getResources().getString(R.string.penaltyKickExecution4), player.getName()), String.format(context.getResources().getString(R.string.penaltyKickExecution5), player.getName()), String.format(context.getResources().getString(R.string.penaltyKickExecution6), player.getName())};
		      Random random = new Random();
		      ((MatchActivity)context).setCommentary(commentaries[random.nextInt(commentaries.length)]);
		    }
		}, ((MatchActivity)context).getCommentarySpeed()*3);
	}
}
