/*
 * Represents a serializable football player: name, nationality, age, two positions, a 1–99 skill,
 * condition, injury, suspension, contract and team. Every calculateX method computes a derived
 * attribute from skill and firstPosition plus a variation from getRandomNumber. Each matching getX
 * passes a null Random, so the variation comes from a hash of the name and the same player always
 * gets the same value. The class also prices the player from skill and age, and gives a reduced
 * skill for positions other than the first. Morale and temperament come from PlayerExtended's
 * psychic data when the object is that subclass.
 */
package pl.telderix.truefootball3.objects;

import android.content.res.Resources;

import java.io.Serializable;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Set;

import pl.telderix.truefootball3.enums.CompetitionType;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Shape;
import pl.telderix.truefootball3.enums.SuspensionType;
import pl.telderix.truefootball3.helpers.PositionHelper;

public class Player implements Serializable {

	/**
	 * Fixed serial version, so saved player objects can still be read back after the class is
	 * rebuilt.
	 */
	private static final long serialVersionUID = 2639422008254737569L;

	String name;
	String nationality;
	byte age;
	Position firstPosition;
	Position secondPosition;
	/**
	 * Condition starts full; recover keeps it at 100 or below.
	 */
	byte condition = 100;
	byte skill;
	byte selection = -1;
	Injury injury;
	Suspension suspension;
	boolean unavailable = false;
	Contract currentContract;
	boolean edited;
	Team team;
	
	public int getPotential() {
		// Squares the code-point sum of the name and keeps the last two digits, so potential is
		// 0..99 and fixed per name; e.g. a hash of 163 gives 26569 % 100 = 69.
		return (int)(hash(name)*hash(name)%100);
	}
	
	public int getPotentialAge() {
		// Subtracts three points per year above 16 and adds three per year below it, with a floor
		// of 1; e.g. potential 69 at age 20 gives 69 - 12 = 57.
		return Math.max(1, getPotential() - (age*3-48));
	}
	
	public Shape getShape() {
		return Shape.AVERAGE;
	}
	
	public String getShortName() {
		Player p = this;
		String name = "";
		boolean koreanOrChinese = false;
		// A name with no space is returned as it is.
		if (p.getName().indexOf(" ") == -1)
			return p.getName();
		if (!p.getNationality().equals("KOR") && !p.getNationality().equals("PRK") && !p.getNationality().equals("CHN")) {
			try {
				// Splitting on runs of whitespace keeps the remaining names intact; e.g. "John
				// Paul Smith" becomes "J. Paul Smith".
				String[] splited = p.getName().split("\\s+");
				name = splited[0].charAt(0)+".";
				for (int i = 1; i < splited.length; i++)
					name += " " + splited[i];
			} catch (Exception e) {
				// A name that starts with a space gives an empty first token, and charAt(0) then
				// throws, so the full name is used instead.
				name = p.getName();
			}
		} else {
			koreanOrChinese = true;
		}
		if (koreanOrChinese) {
			// family name first, given names abbreviated
			String[] splited = p.getName().split("\\s+");
			// Family name stays whole and at most two following names become initials; e.g. "Kim
			// Min Jae" becomes "Kim M. J.".
			name = splited[0];
			if (splited.length > 1)
				name += " " + splited[1].charAt(0) + ".";
			if (splited.length > 2)
				name += " " + splited[2].charAt(0) + ".";
		}
		return name;
	}
	
	public Team getTeam(Transfers transfers) {
		// Matches by reference in the loan list and returns the team holding the player on loan,
		// or null when the player is not on loan.
		for (ContractWithPlayer cwp : transfers.getPlayersOnLoan()) {
			if (cwp.getPlayer() == this) {
				return cwp.getTeam();
			}
		}
		return null;
	}
	
	public boolean isInjured() {
		return injury != null;
	}
	
	public void heal() {
		// Expects a current injury, since injury is dereferenced without a check; the injury is
		// cleared on the call that brings daysLeft to exactly 0.
		injury.setDaysLeft(injury.getDaysLeft()-1);
		if (injury.getDaysLeft() == 0) {
			injury = null;
		}
	}
	
    public byte calculateCharisma(Random random) {
    	// Gives 1..98 with a Random; with null it gives the name-derived value, so getCharisma is
    	// constant for a player.
    	byte attribute = (byte) getRandomNumber(random, 99);
    	return attribute;
    }
    
    public byte getCharisma() {
    	return calculateCharisma(null);
    }
    
    public byte calculateMorale(Random random) {
    	byte attribute = (byte) getRandomNumber(random, 99);
    	return attribute;
    }
    
    public byte getTemperament() {
        if (this instanceof PlayerExtended) {
            PlayerExtended pe = (PlayerExtended)this;
            return pe.getPsychic().getTemperament();
        } else {
            // Plain players have no temperament and report -1.
            return -1;
        }
    }

    public byte getMorale() {
        if (this instanceof PlayerExtended) {
            PlayerExtended pe = (PlayerExtended)this;
            return pe.getPsychic().getMorale();
        } else
            return calculateMorale(null);

    }
    
    public byte getMorale(int matches) {
        // The factor falls by 0.05 per match from 1.25, so 0 matches gives x1.25, 5 matches x1.0
        // and 25 matches 0; e.g. base 40 with 0 matches gives 50. Past 25 matches the factor turns
        // negative.
        return (byte)((float)(-0.05*(matches)+1.25)*calculateMorale(null));
    }
	
	public void worsen(int howMuch) {
		// Skill floor is 1 after any drop.
		skill -= howMuch;
		if (skill < 1)
			skill = 1;
	}
	
	public void improveOrWorsen() {
		Random rand = new Random();
		// A new Random each call gives a change of -2..+2, and skill is then clamped to 1..99.
		int change = rand.nextInt(5)-2;
		skill += change;
		if (skill < 1)
			skill = 1;
		if (skill > 99)
			skill = 99;
	}
	
	public byte calculateGoalkeeping(Random random) {
		byte attribute;
		if (firstPosition == Position.GK) {
			// Goalkeepers get skill-3 plus 1..5, so skill-2..skill+2. Other positions get a small
			// value below skill/7; for skill below 14, range is 1 or less and the result is 1.
			attribute = (byte)(skill-3+getRandomNumber(random, 6) );
		} else {
			attribute = (byte)getRandomNumber(random, skill/7);
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return attribute;
	}
	
	public byte getGoalkeeping() {
		return calculateGoalkeeping(null);
	}

	public byte calculateTackling(Random random) {
		// Base spread: getRandomNumber(random, 20) is 1..19, so the base is skill-9..skill+9
		// before the position factor. Compound *= on an int truncates the product; e.g. CB with
		// base 70 gives 77.
		int attribute = skill-10+getRandomNumber(random, 20);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 1.1;
		}else if (firstPosition == Position.DM) {
			attribute *= 1.05;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 1.0;
		} else if (firstPosition == Position.CM) {
			attribute *= 0.9;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 0.8;
		} else if (firstPosition == Position.GK) {
			attribute *= 0.7;
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 0.8;
		} else {
			// Positions not listed here, such as AM, the wingers and CF, fall to the lowest
			// factor.
			attribute *= 0.6;
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getTackling() {
		return calculateTackling(null);
	}
	
	public byte calculateStrength(Random random) {
		// Spread of skill-14..skill+14 with a Random before the position factor.
		int attribute = skill-15+getRandomNumber(random, 30);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 1.1;
		}else if (firstPosition == Position.DM) {
			attribute *= 0.9;
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 0.75;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 0.7;
		} else if (firstPosition == Position.CM) {
			attribute *= 0.85;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 0.5;
		} else if (firstPosition == Position.GK) {
			attribute *= 0.7;
		} else {
			// Positions not listed here keep a tenth of the base and add a second draw up to that
			// base; e.g. base 60 gives 6 plus 1..59.
			attribute = (int)(0.1*attribute + getRandomNumber(random, attribute));
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getStrength() {
		return calculateStrength(null);
	}
	
	public byte calculateHeading(Random random) {
		// Widest spread of all the attributes so far: skill-17..skill+17 with a Random.
		int attribute = skill-18+getRandomNumber(random, 36);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 1.1;
		}else if (firstPosition == Position.DM) {
			attribute *= 0.8;
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 0.7;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 0.7;
		} else if (firstPosition == Position.CM) {
			attribute *= 0.8;
		} else if (firstPosition == Position.AM) {
			attribute *= 0.8;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 0.7;
		} else if (firstPosition == Position.LW || firstPosition == Position.RW) {
			attribute *= 0.7;
		} else if (firstPosition == Position.CF) {
			attribute *= 0.9;
		} else if (firstPosition == Position.GK) {
			// Goalkeepers keep a tenth, which after the clamp is usually very low but at least 1.
			attribute *= 0.1;
		} else {
			attribute *= 0.7;
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getHeading() {
		return calculateHeading(null);
	}
	
	public byte calculatePassing(Random random) {
		// Central midfielders and DMs get the biggest boost here, and centre-backs and wing-backs
		// the biggest cuts.
		int attribute = skill-16+getRandomNumber(random, 32);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 0.75;
		}else if (firstPosition == Position.DM) {
			attribute *= 1.1;
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 0.85;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 0.7;
		} else if (firstPosition == Position.CM) {
			attribute *= 1.1;
		} else if (firstPosition == Position.AM) {
			attribute *= 1.05;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 1.00;
		} else if (firstPosition == Position.LW || firstPosition == Position.RW) {
			attribute *= 1.05;
		} else if (firstPosition == Position.CF) {
			attribute *= 0.85;
		} else if (firstPosition == Position.GK) {
			attribute *= 0.7;
		} else {
			attribute *= 0.7;
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getPassing() {
		return calculatePassing(null);
	}
	
	public byte calculateCrossing(Random random) {
		// Spread of skill-19..skill+19; wide players are boosted and central defenders scaled to
		// about a third.
		int attribute = skill-20+getRandomNumber(random, 40);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 0.35;
		}else if (firstPosition == Position.DM) {
			attribute *= 0.41;
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 1.0;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 1.1;
		} else if (firstPosition == Position.CM) {
			attribute *= 0.8;
		} else if (firstPosition == Position.AM) {
			attribute *= 0.9;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 1.05;
		} else if (firstPosition == Position.LW || firstPosition == Position.RW) {
			attribute *= 1.1;
		} else if (firstPosition == Position.CF) {
			attribute *= 0.75;
		} else if (firstPosition == Position.GK) {
			attribute *= 0.3;
		} else {
			attribute *= 0.6;
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getCrossing() {
		return calculateCrossing(null);
	}
	
	public byte calculateTechnique(Random random) {
		// Same spread as crossing; wingers are boosted, centre-backs and goalkeepers cut heavily.
		int attribute = skill-20+getRandomNumber(random, 40);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 0.3;
		}else if (firstPosition == Position.DM) {
			attribute *= 0.5;
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 0.6;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 0.7;
		} else if (firstPosition == Position.CM) {
			attribute *= 0.9;
		} else if (firstPosition == Position.AM) {
			attribute *= 1.0;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 0.9;
		} else if (firstPosition == Position.LW || firstPosition == Position.RW) {
			attribute *= 1.1;
		} else if (firstPosition == Position.CF) {
			// Centre-forwards keep 70% of the base plus a third of a second draw; the integer
			// division truncates, e.g. base 60 with a draw of 40 gives 42 + 13 = 55.
			attribute = (int)(attribute*0.7 + getRandomNumber(random, attribute)/3);
		} else if (firstPosition == Position.GK) {
			attribute *= 0.2;
		} else {
			attribute *= 0.5;
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getTechnique() {
		return calculateTechnique(null);
	}
	
	public byte calculateAgility(Random random) {
		// Same base spread as technique, scaled by position.
		int attribute = skill-20+getRandomNumber(random, 40);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 0.6;
		}else if (firstPosition == Position.DM) {
			attribute *= 0.6;
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 0.7;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 0.9;
		} else if (firstPosition == Position.CM) {
			attribute *= 0.7;
		} else if (firstPosition == Position.AM) {
			attribute *= 1.0;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 0.9;
		} else if (firstPosition == Position.LW || firstPosition == Position.RW) {
			attribute *= 1.1;
		} else if (firstPosition == Position.CF) {
			attribute *= 0.9;
		} else if (firstPosition == Position.GK) {
			attribute *= 0.3;
		} else {
			attribute *= 0.65;
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getAgility() {
		return calculateAgility(null);
	}
	
	public byte calculateShooting(Random random) {
		int attribute = skill-20+getRandomNumber(random, 40);
		if (firstPosition == Position.SW || firstPosition == Position.CB) {
			attribute *= 0.3;
		}else if (firstPosition == Position.DM) {
			// DMs keep half the base and add half of a second draw up to that base, which widens
			// their range.
			attribute = (int)(attribute*0.5 + getRandomNumber(random, attribute)/2);
		} else if (firstPosition == Position.LB || firstPosition == Position.RB) {
			attribute *= 0.6;
		} else if (firstPosition == Position.LWB || firstPosition == Position.RWB) {
			attribute *= 0.6;
		} else if (firstPosition == Position.CM) {
			// Same half-plus-draw rule as for DMs.
			attribute = (int)(attribute*0.5 + getRandomNumber(random, attribute)/2);
		} else if (firstPosition == Position.AM) {
			attribute *= 0.95;
		} else if (firstPosition == Position.LM || firstPosition == Position.RM) {
			attribute *= 0.7;
		} else if (firstPosition == Position.LW || firstPosition == Position.RW) {
			attribute *= 0.9;
		} else if (firstPosition == Position.CF) {
			attribute *= 1.1;
		} else if (firstPosition == Position.GK) {
			attribute *= 0.2;
		} else {
			attribute *= 0.65;
		}
		if (attribute > 99)
			attribute = 99;
		if (attribute < 1)
			attribute = 1;
		return (byte) attribute;
	}
	
	public byte getShooting() {
		return calculateShooting(null);
	}

	long hash(String string) {
	    // Sums the code point found at each char index, so anagrams collide; e.g. "Ab" gives 65 +
	    // 98 = 163. Callers pass the name, so a null name throws here.
	    long h = 0;
	    int len = string.length();

	    for (int i = 0; i < len; i++) {
	         h += (long)(string.codePointAt(i));
	    }
	    return h;
	}
	
	public byte calculateHappiness(int month) {
		// Only the low 8 bits of the month-salted hash survive the byte cast, and the value is
		// signed.
		byte hash = (byte)hash(name+month);
		// The product is cut to a byte again before % 99, and Java's remainder keeps the sign, so
		// results run from -98 to 98; e.g. a hash byte of 5 gives 277775, whose byte is 15, so 15.
		return (byte) ((byte)(55555*hash) % 99);
	}
	
	int getRandomNumber(Random random, int range) {
		// Ranges of 1 or less always give 1, which also protects nextInt from a zero or negative
		// bound.
		if (range <= 1)
			return 1;
		if (random != null) {
			if (range < 1)
				return 1;
			// nextInt(range-1) + 1 gives 1..range-1, so the value is never 0 and never reaches
			// range.
			return random.nextInt(range-1) + 1;
		} else {
			// deterministic value derived from the player's name
			long id = hash(name);
			// The hash is cast to int before the remainder. A result of 0 is moved to 1, so the
			// null-Random path also gives 1..range-1 and stays fixed for a given name and range.
			int result = (int)id % range;
			if (result == 0)
				result = 1;
			return result;
		}
	}
	
	public long getValue(double modifier) {
		// Scales the int value and truncates toward zero into a long.
		return (long) (getValue()*modifier);
	}
	
	public int getValue() {
		// Piecewise linear price that steepens sharply from skill 75 up; skill 35 to 44 share one
		// formula. E.g. skill 60 gives 40*60-2150 = 250.
		double price = 1;
		if (skill < 10) {
			price = 1;
		} else if (skill < 15) {
			price = 0.2*skill-1;
		} else if (skill < 20) {
			price = 0.6*skill-7;
		} else if (skill < 25) {
			price = 1*skill-15;
		} else if (skill < 30) {
			price = 2*skill-40;
		} else if (skill < 35) {
			price = 3*skill-70;
		} else if (skill < 40) {
			price = 4*skill-105;
		} else if (skill < 45) {
			price = 4*skill-105;
		} else if (skill < 50) {
			price = 5*skill-150;
		} else if (skill < 55) {
			price = 10*skill-400;
		} else if (skill < 60) {
			price = 20*skill-950;
		} else if (skill < 65) {
			price = 40*skill-2150;
		} else if (skill < 70) {
			price = 50*skill-2800;
		} else if (skill < 75) {
			price = 60*skill-3500;
		} else if (skill < 80) {
			price = 800*skill-59000;
		} else if (skill < 85) {
			price = 1000*skill-75000;
		} else if (skill < 90) {
			price = 2000*skill-160000;
		} else if (skill < 95) {
			price = 5000*skill-430000;
		} else {
			price = 6000*skill-525000;
		}
		// About 1.66% is taken off per year above 18, and players younger than 18 gain value; e.g.
		// age 28 gives 0.166, so 250 becomes 208.5.
		double sub = 0.0166*(age-18);
		price = price - (sub*price);
		// A second position adds 20%; e.g. 208.5 becomes 250.2, returned as 250.
		if (secondPosition != null)
			price *= 1.2;
		// Price never drops below 1, which also absorbs the negative result for very old players.
		if (price < 1)
			price = 1;
		return (int) price;
	}
	
	public boolean isSuspended(CompetitionType cType) {
		boolean suspended = false;
        if (suspension != null) {
        	// ALL blocks every competition type; the other types block only the competition types
        	// they list, and any other pairing leaves the player free.
        	if (suspension.getType() == SuspensionType.ALL)
        		suspended = true;
        	else if (suspension.getType() == SuspensionType.DOMESTIC && (cType == CompetitionType.LEAGUE || cType == CompetitionType.DOMESTIC_CUP || cType == CompetitionType.LEAGUE_PLAYOFF))
        		suspended = true;
        	else if (suspension.getType() == SuspensionType.DOMESTIC_CUPS && cType == CompetitionType.DOMESTIC_CUP)
        		suspended = true;
        	else if (suspension.getType() == SuspensionType.LEAGUE && (cType == CompetitionType.LEAGUE || cType == CompetitionType.LEAGUE_PLAYOFF))
        		suspended = true;
        	else if (suspension.getType() == SuspensionType.INTERNATIONAL && (cType == CompetitionType.CHAMPIONS_CUP || cType == CompetitionType.CONTINENTAL_CUP))
        		suspended = true;
        }
        return suspended;
	}

	public void lowerSuspension(CompetitionType cType) {
		// Only a match in a competition the suspension covers uses up a match; the suspension is
		// cleared once matchesLeft reaches 0.
		if (isSuspended(cType)) {
    		suspension.setMatchesLeft((byte) (suspension.getMatchesLeft()-1));
    		if (suspension.getMatchesLeft() == 0)
    			suspension = null;
    	}
	}
	
	public byte getSkill(Position position) {
		byte calculatedSkill;
		if (firstPosition == position) {
			calculatedSkill = skill;
		} else if (secondPosition == position) {
			// Second position gives about 90% of skill plus a name-based 0..4, capped at skill;
			// integer division comes first, e.g. skill 73 gives 7*9 = 63 plus up to 4.
			calculatedSkill = (byte)Math.min(skill, (skill / 10 * 9)+hash(name)%5);
		} else if (position == Position.GK && firstPosition != Position.GK) {
			// Outfield players placed in goal get a name-fixed 1..8.
			calculatedSkill = (byte)(1 + hash(name)%8);
		} else if (firstPosition != Position.GK) {
			// Similarity level 3, 2 and 1 gives about 80%, 75% and 70% of skill, and anything else
			// gives half, each plus a name-based 0..4 and capped at skill; e.g. skill 73 at level
			// 3 gives 14*4 = 56 plus 0..4.
			byte sim = PositionHelper.arePositionsSimilar(firstPosition, position);
			if (sim == 3)
				calculatedSkill = (byte)Math.min(skill, (skill / 5 * 4)+hash(name)%5);
			else if (sim == 2)
				calculatedSkill = (byte)Math.min(skill, (skill / 4 * 3)+hash(name)%5);
			else if (sim == 1)
				calculatedSkill = (byte)Math.min(skill, (skill / 10 * 7)+hash(name)%5);
			else
				calculatedSkill = (byte)Math.min(skill, (skill / 2)+hash(name)%5);
		} else {
			// Goalkeepers placed outfield get a name-fixed 5..7.
			calculatedSkill = (byte)(5+hash(name)%3);
		}
		return calculatedSkill;
	}
	
	public int getDrawableForShape(Shape shape, Resources res, String packageName) {
    	int id = 0;
    	// Maps the five shapes to drawables named shape0..shape4 by name lookup; getIdentifier
    	// gives 0 when the resource is missing, and a null shape throws in the switch.
    	switch (shape) {
	    	case VERY_BAD:
	    		id = res.getIdentifier("shape0", "drawable", packageName);
	    		break;
	    	case BAD:
	    		id = res.getIdentifier("shape1", "drawable", packageName);
	    		break;
	    	case AVERAGE:
	    		id = res.getIdentifier("shape2", "drawable", packageName);
	    		break;
	    	case GOOD:
	    		id = res.getIdentifier("shape3", "drawable", packageName);
	    		break;
	    	case VERY_GOOD:
	    		id = res.getIdentifier("shape4", "drawable", packageName);
	    		break;
    	}
    	return id;
    }
	
	public void recover(int howMuch) {
		// Adding in an int avoids byte overflow before the cap; e.g. 90 + 20 gives 110, stored as
		// 100.
		int temp = condition+howMuch;
		if (temp > 100)
			condition = 100;
		else
			condition = (byte) temp;
	}
	
	public float getCurrentRating(Competitions competitions, String competitionName) {
        Set<Entry<String, Competition>> entrySet = competitions.getCurrentCompetitions().entrySet();
        float result = 0;
        int counter = 0;
        for (Entry<String, Competition> entry : entrySet) {
            Competition competition = entry.getValue();
            // An empty competitionName averages over every current competition; otherwise only the
            // competition whose info id matches counts.
            if (competitionName.equals("")
            		|| (!competitionName.equals("") &&
            				competitionName.equals(competition.getCompetitionInfo().getId()))) {
            	// Negative ratings, and NaN, which also fails the >= 0 test, are skipped and not
            	// counted.
            	if (!(competition.getRatingForPlayer(this) >= 0))
            		continue;
            	result += competition.getRatingForPlayer(this);
            	counter++;
            }
        }
        // With no counted competition this is 0f / 0, so the result is NaN rather than an
        // exception.
        return result / counter;
    }

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getAge() {
		return age;
	}

	public void setAge(byte age) {
		this.age = age;
	}

	public Position getFirstPosition() {
		return firstPosition;
	}

	public void setFirstPosition(Position firstPosition) {
		this.firstPosition = firstPosition;
	}

	public Position getSecondPosition() {
		return secondPosition;
	}

	public void setSecondPosition(Position secondPosition) {
		this.secondPosition = secondPosition;
	}

	public byte getCondition() {
		return condition;
	}

	public void setCondition(byte condition) {
		this.condition = condition;
	}

	public byte getSkill() {
		return skill;
	}

	public void setSkill(byte skill) {
		this.skill = skill;
	}

	public byte getSelection() {
		return selection;
	}

	public void setSelection(byte selection) {
		this.selection = selection;
	}

	public Injury getInjury() {
		return injury;
	}

	public void setInjury(Injury injury) {
		this.injury = injury;
	}

	public Suspension getSuspension() {
		return suspension;
	}

	public void setSuspension(Suspension suspension) {
		this.suspension = suspension;
	}

	public boolean isUnavailable() {
		return unavailable;
	}

	public void setUnavailable(boolean unavailable) {
		this.unavailable = unavailable;
	}

	public Contract getCurrentContract() {
		return currentContract;
	}

	public void setCurrentContract(Contract currentContract) {
		this.currentContract = currentContract;
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
	}
	
}
