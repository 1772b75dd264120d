/*
 * Holds one team's tactical setup: team-wide settings and eleven IndividualOrders, one per lineup
 * slot, which the constructor fills from one of two fixed presets chosen by the formation's name.
 * The player-selection methods pair lineup.get(i) with individualOrders[i] for i from 0 to 10.
 * They skip unavailable or injured players and return a random player holding a given set-piece
 * role, or null if none does. The three getParametersAfter methods count fit players ordered into
 * the penalty area and map that count, and whether slot 0 is involved, to a SeverityOfBallLoss and
 * a DensityInPenaltyArea.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.Captain;
import pl.telderix.truefootball3.enums.CloseFreeKicks;
import pl.telderix.truefootball3.enums.CornerKicks;
import pl.telderix.truefootball3.enums.DensityInPenaltyArea;
import pl.telderix.truefootball3.enums.Diving;
import pl.telderix.truefootball3.enums.Dribbling;
import pl.telderix.truefootball3.enums.FarFreeKicks;
import pl.telderix.truefootball3.enums.Gameplay;
import pl.telderix.truefootball3.enums.OffsideTraps;
import pl.telderix.truefootball3.enums.Passes;
import pl.telderix.truefootball3.enums.PenaltyKicks;
import pl.telderix.truefootball3.enums.Pressing;
import pl.telderix.truefootball3.enums.SeverityOfBallLoss;
import pl.telderix.truefootball3.enums.Shots;
import pl.telderix.truefootball3.enums.Tackling;
import pl.telderix.truefootball3.enums.TimeWasting;

/**
 * Because the class is Serializable, the orders array and every enum field are written with the
 * object, so IndividualOrders and Formation must also be serializable for that to succeed.
 */
public class Tactics implements Serializable {
	
	/**
	 * Fixed so that Tactics objects serialized earlier still deserialize after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = -4068658343776185501L;
	
	// Definiowanie domyslnych taktyk
	public static Tactics AI_TACTICS_451 = new Tactics(Formation.REGULAR_451);
	/**
	 * These four presets are built once at class load. The AI and user variants are separate
	 * objects, so editing a user preset through its setters leaves the matching AI preset
	 * untouched, though each preset is shared by every caller reading the static field.
	 */
	public static Tactics AI_TACTICS_442 = new Tactics(Formation.OFFENSIVE_442);
	public static Tactics USER_TACTICS_451 = new Tactics(Formation.REGULAR_451);
	public static Tactics USER_TACTICS_442 = new Tactics(Formation.OFFENSIVE_442);

	// Definiowanie pol klasy
	int aggression;
	/**
	 * Neither this nor aggression is set by the constructor, so both start at 0 until their
	 * setters are called.
	 */
	int concentration;
	/**
	 * Index i applies to lineup.get(i) in every selection and counting method, so a lineup must be
	 * ordered to match this array. Index 0 is the slot the counting methods treat as the
	 * goalkeeper.
	 */
	IndividualOrders[] individualOrders = new IndividualOrders[11];
	
	/**
	 * Set only by the constructor's preset branch or setFormation. No method here reads it for its
	 * logic, and replacing it does not rebuild individualOrders.
	 */
	Formation formation;
	Gameplay gameplay;
	Pressing pressing;
	TimeWasting timeWasting;
	OffsideTraps offsideTraps;
	
	// Konstruktor, ustawia pola klasy na wartosci domyslne w zaleznosci od wybranej formacji
	public Tactics(Formation f) {
		
		// Presets are chosen by comparing the formation's name string, not the Formation instance.
		// A name matching neither branch leaves formation, the four enum settings and all eleven
		// order slots null.
		if(f.getName().equals("4-5-1")) {
			
			// Stores the shared constant even when f is a different Formation object with the same
			// name.
			formation = Formation.REGULAR_451;
			gameplay = Gameplay.NORMAL;
			pressing = Pressing.NORMAL;
			timeWasting = TimeWasting.NEVER;
			offsideTraps = OffsideTraps.NEVER;
			
			// Slot 0 stays away from every set piece, so with these defaults it can raise the
			// goalkeeper flag in the counting methods only by being the taker.
			individualOrders[0] = new IndividualOrders(Shots.NEVER, 
					   			  Dribbling.NEVER, 
					   			  Tackling.NORMAL, 
					   			  Passes.LONG_PASSES, 
					   			  CornerKicks.STAY_AWAY, 
					   			  FarFreeKicks.STAY_AWAY, 
					   			  CloseFreeKicks.STAY_AWAY, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			individualOrders[1] = new IndividualOrders(Shots.NEVER, 
					   			  Dribbling.NEVER, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.STAY_AWAY, 
					   			  FarFreeKicks.STAY_AWAY, 
					   			  CloseFreeKicks.STAY_AWAY, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			// In this preset slot 2 is the only one with Captain.YES. It joins the area for
			// corners and far free kicks but not for close ones.
			individualOrders[2] = new IndividualOrders(Shots.NEVER, 
					   			  Dribbling.NEVER, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.PENALTY_AREA, 
					   			  FarFreeKicks.PENALTY_AREA, 
					   			  CloseFreeKicks.STAY_AWAY, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.YES,  
					   			  Diving.NEVER);
			individualOrders[3] = new IndividualOrders(Shots.NEVER, 
					   			  Dribbling.NEVER, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.PENALTY_AREA, 
					   			  FarFreeKicks.PENALTY_AREA, 
					   			  CloseFreeKicks.STAY_AWAY, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			individualOrders[4] = new IndividualOrders(Shots.NEVER, 
					   			  Dribbling.NEVER, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.STAY_AWAY, 
					   			  FarFreeKicks.STAY_AWAY, 
					   			  CloseFreeKicks.STAY_AWAY, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			individualOrders[5] = new IndividualOrders(Shots.SOMETIMES, 
					   			  Dribbling.NEVER, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.STAY_AWAY, 
					   			  FarFreeKicks.STAY_AWAY, 
					   			  CloseFreeKicks.STAY_AWAY, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			individualOrders[6] = new IndividualOrders(Shots.SOMETIMES, 
					   			  Dribbling.SOMETIMES, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.PENALTY_AREA, 
					   			  FarFreeKicks.PENALTY_AREA, 
					   			  CloseFreeKicks.PENALTY_AREA, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			individualOrders[7] = new IndividualOrders(Shots.OFTEN, 
					   			  Dribbling.SOMETIMES, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.STAY_AWAY, 
					   			  FarFreeKicks.STAY_AWAY, 
					   			  CloseFreeKicks.PENALTY_AREA, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			// Slot 8 is the only slot with EXECUTE for penalties, corners and both kinds of free
			// kick. With these defaults every taker method therefore returns this player, or null
			// if the player is unavailable or injured.
			individualOrders[8] = new IndividualOrders(Shots.OFTEN, 
					   			  Dribbling.OFTEN, 
					   			  Tackling.NORMAL, 
					   			  Passes.MIXED, 
					   			  CornerKicks.EXECUTE, 
					   			  FarFreeKicks.EXECUTE, 
					   			  CloseFreeKicks.EXECUTE, 
					   			  PenaltyKicks.EXECUTE, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			individualOrders[9] = new IndividualOrders(Shots.SOMETIMES, 
					   			  Dribbling.OFTEN, 
					   			  Tackling.NORMAL, 
					   			  Passes.SHORT_PASSES, 
					   			  CornerKicks.PENALTY_AREA, 
					   			  FarFreeKicks.PENALTY_AREA, 
					   			  CloseFreeKicks.PENALTY_AREA, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			// Slots 2, 3, 6, 9 and 10 go to the area for corners and far free kicks. When all are
			// fit that is a count of five, giving QUITE_SEVERE and QUITE_HIGH. Slots 6, 7, 9 and
			// 10 go for close free kicks, a count of four giving NOT_VERY_SEVERE and
			// NOT_VERY_HIGH.
			individualOrders[10] = new IndividualOrders(Shots.OFTEN, 
					   			  Dribbling.OFTEN, 
					   			  Tackling.NORMAL, 
					   			  Passes.SHORT_PASSES, 
					   			  CornerKicks.PENALTY_AREA, 
					   			  FarFreeKicks.PENALTY_AREA, 
					   			  CloseFreeKicks.PENALTY_AREA, 
					   			  PenaltyKicks.STAY_AWAY, 
					   			  Captain.NO,  
					   			  Diving.NEVER);
			
		} else if(f.getName().equals("4-4-2 (2)")) {
			
			// The 4-4-2 branch uses the same team-wide defaults. Its orders differ from the 4-5-1
			// ones only in shooting and dribbling for slots 5, 6, 8 and 9.
			formation = Formation.OFFENSIVE_442;
			gameplay = Gameplay.NORMAL;
			pressing = Pressing.NORMAL;
			timeWasting = TimeWasting.NEVER;
			offsideTraps = OffsideTraps.NEVER;
			
			individualOrders[0] = new IndividualOrders(Shots.NEVER, 
		   			  Dribbling.NEVER, 
		   			  Tackling.NORMAL, 
		   			  Passes.LONG_PASSES, 
		   			  CornerKicks.STAY_AWAY, 
		   			  FarFreeKicks.STAY_AWAY, 
		   			  CloseFreeKicks.STAY_AWAY, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[1] = new IndividualOrders(Shots.NEVER, 
		   			  Dribbling.NEVER, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.STAY_AWAY, 
		   			  FarFreeKicks.STAY_AWAY, 
		   			  CloseFreeKicks.STAY_AWAY, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[2] = new IndividualOrders(Shots.NEVER, 
		   			  Dribbling.NEVER, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.PENALTY_AREA, 
		   			  FarFreeKicks.PENALTY_AREA, 
		   			  CloseFreeKicks.STAY_AWAY, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.YES,  
		   			  Diving.NEVER);
			individualOrders[3] = new IndividualOrders(Shots.NEVER, 
		   			  Dribbling.NEVER, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.PENALTY_AREA, 
		   			  FarFreeKicks.PENALTY_AREA, 
		   			  CloseFreeKicks.STAY_AWAY, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[4] = new IndividualOrders(Shots.NEVER, 
		   			  Dribbling.NEVER, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.STAY_AWAY, 
		   			  FarFreeKicks.STAY_AWAY, 
		   			  CloseFreeKicks.STAY_AWAY, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[5] = new IndividualOrders(Shots.OFTEN, 
		   			  Dribbling.SOMETIMES, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.STAY_AWAY, 
		   			  FarFreeKicks.STAY_AWAY, 
		   			  CloseFreeKicks.STAY_AWAY, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[6] = new IndividualOrders(Shots.SOMETIMES, 
		   			  Dribbling.NEVER, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.PENALTY_AREA, 
		   			  FarFreeKicks.PENALTY_AREA, 
		   			  CloseFreeKicks.PENALTY_AREA, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[7] = new IndividualOrders(Shots.OFTEN, 
		   			  Dribbling.SOMETIMES, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.STAY_AWAY, 
		   			  FarFreeKicks.STAY_AWAY, 
		   			  CloseFreeKicks.PENALTY_AREA, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			// Slot 8 again holds every EXECUTE order and the penalty-area orders match the 4-5-1
			// preset, so taker choices and set-piece counts come out the same for both formations.
			individualOrders[8] = new IndividualOrders(Shots.SOMETIMES, 
		   			  Dribbling.OFTEN, 
		   			  Tackling.NORMAL, 
		   			  Passes.MIXED, 
		   			  CornerKicks.EXECUTE, 
		   			  FarFreeKicks.EXECUTE, 
		   			  CloseFreeKicks.EXECUTE, 
		   			  PenaltyKicks.EXECUTE, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[9] = new IndividualOrders(Shots.OFTEN, 
		   			  Dribbling.SOMETIMES, 
		   			  Tackling.NORMAL, 
		   			  Passes.SHORT_PASSES, 
		   			  CornerKicks.PENALTY_AREA, 
		   			  FarFreeKicks.PENALTY_AREA, 
		   			  CloseFreeKicks.PENALTY_AREA, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			individualOrders[10] = new IndividualOrders(Shots.OFTEN, 
		   			  Dribbling.OFTEN, 
		   			  Tackling.NORMAL, 
		   			  Passes.SHORT_PASSES, 
		   			  CornerKicks.PENALTY_AREA, 
		   			  FarFreeKicks.PENALTY_AREA, 
		   			  CloseFreeKicks.PENALTY_AREA, 
		   			  PenaltyKicks.STAY_AWAY, 
		   			  Captain.NO,  
		   			  Diving.NEVER);
			
		}
		
	}
	
	// Metoda zwracajaca wykonawce rzutow karnych
	public Player getPenaltyKickTaker(List<Player> lineup) {
		
		// Collects the fit players whose slot has PenaltyKicks.EXECUTE and picks one of them. If
		// slots 8 and 9 both had EXECUTE and slot 9 were injured, only slot 8 would be listed and
		// returned every time. A null result means no eligible taker, and callers must handle it.
		List<Player> potentialTakers = new ArrayList<Player>();
		
		// Reads exactly eleven slots. A lineup shorter than eleven throws
		// IndexOutOfBoundsException, and entries past index 10 are never considered.
		for(int i=0;i<11;i++) {
			// Eligibility depends on both the player's flags and the order at the same index, so a
			// player carries the orders of whichever slot they currently occupy.
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getPenaltyKicks() == PenaltyKicks.EXECUTE)
				potentialTakers.add(lineup.get(i));
		}

		// A new Random is made on each call. The pick is uniform over the eligible list, so with
		// two eligible takers each is returned about half the time.
		Random random = new Random();
		// The isEmpty guard avoids nextInt(0), which would throw IllegalArgumentException.
		return potentialTakers.isEmpty() ? null : potentialTakers.get(random.nextInt(potentialTakers.size()));
		
	}
	
	// Metoda zwracajaca wykonawce rzutow wolnych (bliskich)
	public Player getCloseFreeKickTaker(List<Player> lineup) {
		
		// Same filter-then-random-pick pattern, keyed on the close free kick order EXECUTE.
		List<Player> potentialTakers = new ArrayList<Player>();
		
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getCloseFreeKicks() == CloseFreeKicks.EXECUTE)
				potentialTakers.add(lineup.get(i));
		}

		Random random = new Random();
		return potentialTakers.isEmpty() ? null : potentialTakers.get(random.nextInt(potentialTakers.size()));
		
	}

	// Metoda zwracajaca zawodnika ktory jest ustawiony w polu karnym podczas wykonywania rzutu wolnego (bliskiego)
	public Player getCloseFreeKickPenaltyAreaPlayer(List<Player> lineup) {
		
		// Picks one fit player whose close free kick order is PENALTY_AREA. With the presets and
		// all players fit, that is one of slots 6, 7, 9 and 10.
		List<Player> potentialPlayers = new ArrayList<Player>();
		
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getCloseFreeKicks() == CloseFreeKicks.PENALTY_AREA)
				potentialPlayers.add(lineup.get(i));
		}

		Random random = new Random();
		return potentialPlayers.isEmpty() ? null : potentialPlayers.get(random.nextInt(potentialPlayers.size()));
		
	}
	
	// Metoda zwracajaca wykonawce rzutow wolnych (dalekich)
	public Player getFarFreeKickTaker(List<Player> lineup) {
		
		// Same pattern keyed on FarFreeKicks.EXECUTE; with the presets only slot 8 qualifies.
		List<Player> potentialTakers = new ArrayList<Player>();
		
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getFarFreeKicks() == FarFreeKicks.EXECUTE)
				potentialTakers.add(lineup.get(i));
		}

		Random random = new Random();
		return potentialTakers.isEmpty() ? null : potentialTakers.get(random.nextInt(potentialTakers.size()));
		
	}

	// Metoda zwracajaca zawodnika ktory jest ustawiony w polu karnym podczas wykonywania rzutu wolnego (dalekiego)
	public Player getFarFreeKickPenaltyAreaPlayer(List<Player> lineup) {
		
		// Picks among fit players with FarFreeKicks.PENALTY_AREA; with the presets these are slots
		// 2, 3, 6, 9 and 10.
		List<Player> potentialPlayers = new ArrayList<Player>();
		
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getFarFreeKicks() == FarFreeKicks.PENALTY_AREA)
				potentialPlayers.add(lineup.get(i));
		}

		Random random = new Random();
		return potentialPlayers.isEmpty() ? null : potentialPlayers.get(random.nextInt(potentialPlayers.size()));
		
	}
	
	// Metoda zwracajaca wykonawce rzutow roznych
	public Player getCornerKickTaker(List<Player> lineup) {
		
		// Same pattern keyed on CornerKicks.EXECUTE.
		List<Player> potentialTakers = new ArrayList<Player>();
		
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getCornerKicks() == CornerKicks.EXECUTE)
				potentialTakers.add(lineup.get(i));
		}

		Random random = new Random();
		return potentialTakers.isEmpty() ? null : potentialTakers.get(random.nextInt(potentialTakers.size()));
		
	}
	
	// Metoda zwracajaca zawodnika ktory jest ustawiony w polu karnym podczas wykonywania rzutu roznego
	public Player getCornerKickPenaltyAreaPlayer(List<Player> lineup) {
		
		// Picks among fit players with CornerKicks.PENALTY_AREA, the same five preset slots as for
		// far free kicks.
		List<Player> potentialPlayers = new ArrayList<Player>();
		
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getCornerKicks() == CornerKicks.PENALTY_AREA)
				potentialPlayers.add(lineup.get(i));
		}

		Random random = new Random();
		return potentialPlayers.isEmpty() ? null : potentialPlayers.get(random.nextInt(potentialPlayers.size()));
		
	}
	
	// Metoda zwraca obiekt listy: [0] - SeverityOfBallLoss, [1] - DensityInPenaltyArea
	public List<Object> getParametersAfterCloseFreeKick(List<Player> lineup, Player taker) {

		// The result is an untyped Object list, so callers cast index 0 and index 1 back to their
		// enum types. Adding or reordering entries would break those casts.
		List<Object> result = new ArrayList<Object>();
		
		boolean goalkeeperInPenaltyArea = false;
		
		// This is a reference comparison, so the flag is set only when taker is the very object at
		// slot 0. The taker is not added to playersInPenaltyArea by this check.
		if(taker == lineup.get(0))
			goalkeeperInPenaltyArea = true;
		
		// Only fit players whose own close free kick order is PENALTY_AREA are counted; a taker
		// with EXECUTE is not. The count therefore ranges from 0 to 11.
		int playersInPenaltyArea = 0;
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getCloseFreeKicks() == CloseFreeKicks.PENALTY_AREA) {
				playersInPenaltyArea++;
				// Slot 0 being in the area sets the same flag as slot 0 taking the kick, and the
				// severity ladder reads only the flag.
				if(i == 0)
					goalkeeperInPenaltyArea = true;
			}
		}
		
		SeverityOfBallLoss sobl;
		// The ladder is checked top-down and the first match wins. Since && binds tighter than ||,
		// the second test is (flag and count >= 5) or count >= 9. For example, 10 with the flag
		// gives INCREDIBLY_SEVERE and 10 without gives VERY_SEVERE. A count of 6 gives VERY_SEVERE
		// with the flag but QUITE_SEVERE without it, and 2 gives NOT_SEVERE.
		if(goalkeeperInPenaltyArea && playersInPenaltyArea >= 10)
			sobl = SeverityOfBallLoss.INCREDIBLY_SEVERE;
		else if(goalkeeperInPenaltyArea && playersInPenaltyArea >= 5 || playersInPenaltyArea >= 9)
			sobl = SeverityOfBallLoss.VERY_SEVERE;
		else if(playersInPenaltyArea >= 7)
			sobl = SeverityOfBallLoss.SEVERE;
		else if(playersInPenaltyArea >= 5)
			sobl = SeverityOfBallLoss.QUITE_SEVERE;
		else if(playersInPenaltyArea >= 3)
			sobl = SeverityOfBallLoss.NOT_VERY_SEVERE;
		else
			sobl = SeverityOfBallLoss.NOT_SEVERE;
		
		DensityInPenaltyArea dipa;
		// Density ignores the flag and depends on the count alone: 10 to 11 is INCREDIBLY_HIGH, 8
		// to 9 VERY_HIGH, 6 to 7 HIGH, 5 QUITE_HIGH, 4 NOT_VERY_HIGH, and 0 to 3 NOT_HIGH.
		if(playersInPenaltyArea >= 10)
			dipa = DensityInPenaltyArea.INCREDIBLY_HIGH;
		else if(playersInPenaltyArea >= 8)
			dipa = DensityInPenaltyArea.VERY_HIGH;
		else if(playersInPenaltyArea >= 6)
			dipa = DensityInPenaltyArea.HIGH;
		else if(playersInPenaltyArea >= 5)
			dipa = DensityInPenaltyArea.QUITE_HIGH;
		else if(playersInPenaltyArea >= 4)
			dipa = DensityInPenaltyArea.NOT_VERY_HIGH;
		else
			dipa = DensityInPenaltyArea.NOT_HIGH;
		
		result.add(sobl);
		result.add(dipa);
		
		return result;
	}
	
	// Metoda zwraca obiekt listy: [0] - SeverityOfBallLoss, [1] - DensityInPenaltyArea
	public List<Object> getParametersAfterFarFreeKick(List<Player> lineup, Player taker) {

		// Same computation as the close free kick version, but reading far free kick orders. With
		// the presets and all players fit the count is five. If slot 0 takes the kick, the flag
		// lifts severity from QUITE_SEVERE to VERY_SEVERE while density stays QUITE_HIGH.
		List<Object> result = new ArrayList<Object>();
		
		boolean goalkeeperInPenaltyArea = false;
		
		if(taker == lineup.get(0))
			goalkeeperInPenaltyArea = true;
		
		int playersInPenaltyArea = 0;
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getFarFreeKicks() == FarFreeKicks.PENALTY_AREA) {
				// Counts only PENALTY_AREA orders, so the EXECUTE holder in slot 8 is left out of
				// the preset count of five.
				playersInPenaltyArea++;
				if(i == 0)
					goalkeeperInPenaltyArea = true;
			}
		}
		
		SeverityOfBallLoss sobl;
		// Same ladder as above. For example, 9 players without the flag still reach VERY_SEVERE
		// through the count >= 9 test.
		if(goalkeeperInPenaltyArea && playersInPenaltyArea >= 10)
			sobl = SeverityOfBallLoss.INCREDIBLY_SEVERE;
		else if(goalkeeperInPenaltyArea && playersInPenaltyArea >= 5 || playersInPenaltyArea >= 9)
			sobl = SeverityOfBallLoss.VERY_SEVERE;
		else if(playersInPenaltyArea >= 7)
			sobl = SeverityOfBallLoss.SEVERE;
		else if(playersInPenaltyArea >= 5)
			sobl = SeverityOfBallLoss.QUITE_SEVERE;
		else if(playersInPenaltyArea >= 3)
			sobl = SeverityOfBallLoss.NOT_VERY_SEVERE;
		else
			sobl = SeverityOfBallLoss.NOT_SEVERE;
		
		DensityInPenaltyArea dipa;
		if(playersInPenaltyArea >= 10)
			dipa = DensityInPenaltyArea.INCREDIBLY_HIGH;
		else if(playersInPenaltyArea >= 8)
			dipa = DensityInPenaltyArea.VERY_HIGH;
		else if(playersInPenaltyArea >= 6)
			dipa = DensityInPenaltyArea.HIGH;
		else if(playersInPenaltyArea >= 5)
			dipa = DensityInPenaltyArea.QUITE_HIGH;
		else if(playersInPenaltyArea >= 4)
			dipa = DensityInPenaltyArea.NOT_VERY_HIGH;
		else
			dipa = DensityInPenaltyArea.NOT_HIGH;
		
		result.add(sobl);
		result.add(dipa);
		
		return result;
	}

	// Metoda zwraca obiekt listy: [0] - SeverityOfBallLoss, [1] - DensityInPenaltyArea
	public List<Object> getParametersAfterCornerKick(List<Player> lineup, Player taker) {

		// Same computation keyed on corner orders. The preset counts match the far free kick case,
		// so the defaults give QUITE_SEVERE and QUITE_HIGH.
		List<Object> result = new ArrayList<Object>();
		
		boolean goalkeeperInPenaltyArea = false;
		
		if(taker == lineup.get(0))
			goalkeeperInPenaltyArea = true;
		
		int playersInPenaltyArea = 0;
		for(int i=0;i<11;i++) {
			if(!lineup.get(i).isUnavailable() && 
			   !lineup.get(i).isInjured() &&
			   individualOrders[i].getCornerKicks() == CornerKicks.PENALTY_AREA) {
				playersInPenaltyArea++;
				// Slot 0 joins the count as well as setting the flag, so with slot 0 in the area a
				// count of 5 already reaches VERY_SEVERE.
				if(i == 0)
					goalkeeperInPenaltyArea = true;
			}
		}
		
		SeverityOfBallLoss sobl;
		if(goalkeeperInPenaltyArea && playersInPenaltyArea >= 10)
			sobl = SeverityOfBallLoss.INCREDIBLY_SEVERE;
		else if(goalkeeperInPenaltyArea && playersInPenaltyArea >= 5 || playersInPenaltyArea >= 9)
			sobl = SeverityOfBallLoss.VERY_SEVERE;
		else if(playersInPenaltyArea >= 7)
			sobl = SeverityOfBallLoss.SEVERE;
		else if(playersInPenaltyArea >= 5)
			sobl = SeverityOfBallLoss.QUITE_SEVERE;
		else if(playersInPenaltyArea >= 3)
			sobl = SeverityOfBallLoss.NOT_VERY_SEVERE;
		else
			sobl = SeverityOfBallLoss.NOT_SEVERE;
		
		DensityInPenaltyArea dipa;
		// The thresholds match the other two methods, so changing one ladder without the others
		// makes set pieces with equal counts score differently.
		if(playersInPenaltyArea >= 10)
			dipa = DensityInPenaltyArea.INCREDIBLY_HIGH;
		else if(playersInPenaltyArea >= 8)
			dipa = DensityInPenaltyArea.VERY_HIGH;
		else if(playersInPenaltyArea >= 6)
			dipa = DensityInPenaltyArea.HIGH;
		else if(playersInPenaltyArea >= 5)
			dipa = DensityInPenaltyArea.QUITE_HIGH;
		else if(playersInPenaltyArea >= 4)
			dipa = DensityInPenaltyArea.NOT_VERY_HIGH;
		else
			dipa = DensityInPenaltyArea.NOT_HIGH;
		
		result.add(sobl);
		result.add(dipa);
		
		return result;
	}
	
	public Formation getFormation() {
		return formation;
	}

	/**
	 * Replaces only the field; individualOrders and the other settings keep their current values.
	 */
	public void setFormation(Formation formation) {
		this.formation = formation;
	}
	
	public Gameplay getGameplay() {
		return gameplay;
	}

	/**
	 * Stored as given with no null check.
	 */
	public void setGameplay(Gameplay gameplay) {
		this.gameplay = gameplay;
	}

	public Pressing getPressing() {
		return pressing;
	}

	public void setPressing(Pressing pressing) {
		this.pressing = pressing;
	}

	public TimeWasting getTimeWasting() {
		return timeWasting;
	}

	public void setTimeWasting(TimeWasting timeWasting) {
		this.timeWasting = timeWasting;
	}
	
	public OffsideTraps getOffsideTraps() {
		return offsideTraps;
	}

	public void setOffsideTraps(OffsideTraps offsideTraps) {
		this.offsideTraps = offsideTraps;
	}

	/**
	 * Returns the live array, so writes into it change this Tactics and every later selection
	 * result.
	 */
	public IndividualOrders[] getIndividualOrders() {
		return individualOrders;
	}

	/**
	 * Every selection and counting method reads indices 0 to 10, so the new array needs at least
	 * eleven non-null entries in lineup order.
	 */
	public void setIndividualOrders(IndividualOrders[] individualOrders) {
		this.individualOrders = individualOrders;
	}

	public int getAggression() {
		return aggression;
	}

	/**
	 * Any int is accepted with no range check, and no method here reads the value.
	 */
	public void setAggression(int aggression) {
		this.aggression = aggression;
	}

	public int getConcentration() {
		return concentration;
	}

	/**
	 * Stored as given with no range check, like aggression.
	 */
	public void setConcentration(int concentration) {
		this.concentration = concentration;
	}

}
