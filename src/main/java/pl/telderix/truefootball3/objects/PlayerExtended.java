/*
 * Extends the base player with a Psychic state, a form Shape and ten byte attributes, each kept in
 * 1 to 99 by its change method. The two constructors build one from an existing Player or from a
 * YouthPlayer joining a team. Both copy the base fields first and then fill the attributes from
 * the inherited calculate methods. Morale is not stored here but read from and written to the
 * Psychic object. Random helpers move the shape one step at a time and may injure the player,
 * posting an inbox message when they do.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.Random;

import pl.telderix.truefootball3.enums.Shape;
import pl.telderix.truefootball3.helpers.MessageHelper;

public class PlayerExtended extends Player implements Serializable {

    private static final long serialVersionUID = 4660278147376292107L;

    /**
     * Each player gets a separate Psychic. getMorale, setMorale and changeMorale all go through
     * it, so replacing it with setPsychic also replaces the morale.
     */
    Psychic psychic = new Psychic();
    /**
     * Every new player starts at AVERAGE, and updateShape moves it from there.
     */
    Shape shape = Shape.AVERAGE;
    /**
     * The change methods keep these ten attributes in 1 to 99, but the setters accept any byte.
     */
    byte charisma;
    byte goalkeeping;
    byte tackling;
    byte strength;
    byte heading;
    byte passing;
    byte crossing;
    byte technique;
    byte agility;
    byte shooting;

    public PlayerExtended() {
        super();
    }

    /**
     * Copies every base field from the given player, then computes the ten attributes last, once
     * the copied fields are in place; each calculate call is given null.
     */
    public PlayerExtended(Player player) {
        this.team = player.getTeam();
        this.nationality = player.getNationality();
        this.name = player.getName();
        this.age = player.getAge();
        this.firstPosition = player.getFirstPosition();
        this.secondPosition = player.getSecondPosition();
        this.condition = player.getCondition();
        this.skill = player.getSkill();
        this.selection = player.getSelection();
        this.injury = player.getInjury();
        this.suspension = player.getSuspension();
        this.unavailable = player.isUnavailable();
        this.currentContract = player.getCurrentContract();
        this.edited = player.isEdited();
        this.charisma = calculateCharisma(null);
        this.goalkeeping = calculateGoalkeeping(null);
        this.tackling = calculateTackling(null);
        this.strength = calculateStrength(null);
        this.heading = calculateHeading(null);
        this.passing = calculatePassing(null);
        this.crossing = calculateCrossing(null);
        this.technique = calculateTechnique(null);
        this.agility = calculateAgility(null);
        this.shooting = calculateShooting(null);
    }

    /**
     * secondPosition, injury and suspension are not assigned here, so they keep whatever the
     * inherited constructor leaves. The team comes from the argument, not from the youth player.
     */
    public PlayerExtended(YouthPlayer youthPlayer, Team team) {
        this.team = team;
        this.nationality = youthPlayer.getNationality();
        this.name = youthPlayer.getName();
        this.age = youthPlayer.getAge();
        this.firstPosition = youthPlayer.getPosition();
        // A promoted youth starts with condition 100 and selection -1, and is marked as neither
        // unavailable nor edited.
        this.condition = 100;
        this.skill = youthPlayer.getSkill();
        this.selection = -1;
        this.unavailable = false;
        this.currentContract = youthPlayer.getCurrentContract();
        this.edited = false;
        this.charisma = calculateCharisma(null);
        this.goalkeeping = calculateGoalkeeping(null);
        this.tackling = calculateTackling(null);
        this.strength = calculateStrength(null);
        this.heading = calculateHeading(null);
        this.passing = calculatePassing(null);
        this.crossing = calculateCrossing(null);
        this.technique = calculateTechnique(null);
        this.agility = calculateAgility(null);
        this.shooting = calculateShooting(null);
    }

    public Psychic getPsychic() {
        return psychic;
    }

    public void setPsychic(Psychic psychic) {
        this.psychic = psychic;
    }

    /**
     * Adds a signed change and clamps the result into 1 to 99. For example, 95 plus 10 gives 105,
     * which is cut to 99, and 3 minus 5 gives -2, which is raised to 1. The nine methods below
     * follow the same pattern for their own attribute.
     */
    public void changeSkill(int change) {
        this.skill += change;
        if (this.skill > 99) {
            this.skill = 99;
        }
        if (this.skill < 1) {
            this.skill = 1;
        }
    }

    public void changeShooting(int change) {
        this.shooting += change;
        if (this.shooting > 99) {
            this.shooting = 99;
        }
        if (this.shooting < 1) {
            this.shooting = 1;
        }
    }

    public void changeTackling(int change) {
        this.tackling += change;
        if (this.tackling > 99) {
            this.tackling = 99;
        }
        if (this.tackling < 1) {
            this.tackling = 1;
        }
    }

    public void changeAgility(int change) {
        this.agility += change;
        if (this.agility > 99) {
            this.agility = 99;
        }
        if (this.agility < 1) {
            this.agility = 1;
        }
    }

    public void changeTechnique(int change) {
        this.technique += change;
        if (this.technique > 99) {
            this.technique = 99;
        }
        if (this.technique < 1) {
            this.technique = 1;
        }
    }

    public void changeCrossing(int change) {
        this.crossing += change;
        if (this.crossing > 99) {
            this.crossing = 99;
        }
        if (this.crossing < 1) {
            this.crossing = 1;
        }
    }

    public void changeHeading(int change) {
        this.heading += change;
        if (this.heading > 99) {
            this.heading = 99;
        }
        if (this.heading < 1) {
            this.heading = 1;
        }
    }

    public void changeGoalkeeping(int change) {
        this.goalkeeping += change;
        if (this.goalkeeping > 99) {
            this.goalkeeping = 99;
        }
        if (this.goalkeeping < 1) {
            this.goalkeeping = 1;
        }
    }

    public void changePassing(int change) {
        this.passing += change;
        if (this.passing > 99) {
            this.passing = 99;
        }
        if (this.passing < 1) {
            this.passing = 1;
        }
    }

    public void changeStrength(int change) {
        this.strength += change;
        if (this.strength > 99) {
            this.strength = 99;
        }
        if (this.strength < 1) {
            this.strength = 1;
        }
    }

    public void changeCharisma(int change) {
        this.charisma += change;
        if (this.charisma > 99) {
            this.charisma = 99;
        }
        if (this.charisma < 1) {
            this.charisma = 1;
        }
    }

    /**
     * Moves the shape by -1, 0 or +1 positions in Shape order, wrapping round at either end.
     * nextInt(3) - 1 gives the step, and the added 10 keeps the sum positive before the modulus:
     * from ordinal 0 with a step of -1, (0 + 10 - 1) % 5 = 4, the last position. The modulus and
     * the values() index assume Shape has exactly five constants.
     */
    public void updateShape() {
        Random r = new Random();
        int currentShape = this.shape.ordinal();
        currentShape = (currentShape + 10 + r.nextInt(3) - 1) % 5;
        this.shape = Shape.values()[currentShape];
    }

    /**
     * Draws once in [0, bound) and injures only on a 0, so the chance is 1 in bound, where bound =
     * (int) (1000 * (0.2 + 0.01 * physiotherapistLevel)). Level 0 gives 200 and level 10 gives
     * 300, so a higher physiotherapist level lowers the risk. A level of -20 or below makes the
     * bound zero or negative, and nextInt then throws IllegalArgumentException.
     */
    public void possiblyInjure(Time time, Inbox inbox, boolean isDuringExercise, byte physiotherapistLevel, byte medicalLevel, Random r) {
        double k = 1000.0;
        int rr = r.nextInt((int) (k * (0.2 + 0.01 * physiotherapistLevel)));
        if (rr == 0) {
            this.injure(time, inbox, isDuringExercise, medicalLevel);
        }
    }

    /**
     * Replaces any existing injury with a new one built from medicalLevel, then posts a message
     * with the current date, the injury and the name. isDuringExercise is passed only to the
     * message builder.
     */
    private void injure(Time time, Inbox inbox, boolean isDuringExercise, byte medicalLevel) {
        this.injury = new Injury(medicalLevel);
        inbox.addMessage(MessageHelper.buildInjuryMessage(isDuringExercise, time.getCurrentDateString(), this.injury, this.getName()));
    }

    @Override
    public byte getMorale() {
        return this.psychic.getMorale();
    }

    public void setMorale(byte morale) {
        this.psychic.setMorale(morale);
    }

    /**
     * Adds the change and keeps morale in 0 to 100. For example, 95 plus 10 is capped to 100 by
     * Math.min, and 20 minus 30 gives -10, which the second check raises to 0.
     */
    public void changeMorale(byte change) {
        this.psychic.setMorale((byte) Math.min(100, this.psychic.getMorale() + change));
        if (this.psychic.getMorale() > 100) {
            this.psychic.setMorale((byte) 100);
        }
        if (this.psychic.getMorale() < 0) {
            this.psychic.setMorale((byte) 0);
        }
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    @Override
    public byte getCharisma() {
        return charisma;
    }

    public void setCharisma(byte charisma) {
        this.charisma = charisma;
    }

    @Override
    public byte getGoalkeeping() {
        return goalkeeping;
    }

    public void setGoalkeeping(byte goalkeeping) {
        this.goalkeeping = goalkeeping;
    }

    @Override
    public byte getTackling() {
        return tackling;
    }

    public void setTackling(byte tackling) {
        this.tackling = tackling;
    }

    @Override
    public byte getStrength() {
        return strength;
    }

    public void setStrength(byte strength) {
        this.strength = strength;
    }

    @Override
    public byte getHeading() {
        return heading;
    }

    public void setHeading(byte heading) {
        this.heading = heading;
    }

    @Override
    public byte getPassing() {
        return passing;
    }

    public void setPassing(byte passing) {
        this.passing = passing;
    }

    @Override
    public byte getCrossing() {
        return crossing;
    }

    public void setCrossing(byte crossing) {
        this.crossing = crossing;
    }

    @Override
    public byte getTechnique() {
        return technique;
    }

    public void setTechnique(byte technique) {
        this.technique = technique;
    }

    @Override
    public byte getAgility() {
        return agility;
    }

    public void setAgility(byte agility) {
        this.agility = agility;
    }

    @Override
    public byte getShooting() {
        return shooting;
    }

    public void setShooting(byte shooting) {
        this.shooting = shooting;
    }
}
