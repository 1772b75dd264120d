/*
 * Defines a named football formation as an ordered array of positions, plus fifteen shared
 * presets. Each preset lists eleven positions starting with the goalkeeper, and getAllFormations
 * returns all fifteen in a fixed display order. The presets are public, non-final and mutable
 * through the setters, so any change to one is seen by every user of it.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.truefootball3.enums.Position;

/**
 * A Formation read back from serialized data is a new object with no tie to the presets, since the
 * class has no readResolve, so comparing it with a preset by == fails.
 */
public class Formation implements Serializable {
	private static final long serialVersionUID = 632538127913110848L;
	private String name;
	private Position[] positions;
	/**
	 * The name string is the display label and does not always follow the constant's name:
	 * DIAMOND_451 is labelled 4-5-1 (2) and DIAMOND_451_2 is labelled 4-3-2-1.
	 */
	public static Formation REGULAR_442 = new Formation("4-4-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF, Position.CF});
    public static Formation OFFENSIVE_442 = new Formation("4-4-2 (2)", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.LW, Position.CM, Position.CM, Position.RW, Position.CF, Position.CF});
    public static Formation DIAMOND_442 = new Formation("4-1-2-1-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.LM, Position.RM, Position.AM, Position.CF, Position.CF});
    public static Formation REGULAR_532 = new Formation("5-3-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.RM, Position.CF, Position.CF});
    public static Formation DIAMOND_532 = new Formation("5-3-2 (2)", new Position[]{Position.GK, Position.SW, Position.CB, Position.CB, Position.LWB, Position.RWB, Position.LM, Position.CM, Position.RM, Position.CF, Position.CF});
    public static Formation REGULAR_541 = new Formation("5-4-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF});
    public static Formation DIAMOND_541 = new Formation("5-4-1 (2)", new Position[]{Position.GK, Position.SW, Position.CB, Position.CB, Position.LWB, Position.RWB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF});
    public static Formation REGULAR_433 = new Formation("4-3-3", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.LM, Position.CM, Position.RM, Position.LW, Position.RW, Position.CF});
    public static Formation DIAMOND_451 = new Formation("4-5-1 (2)", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.DM, Position.CM, Position.LW, Position.RW, Position.CF});
    public static Formation REGULAR_451 = new Formation("4-5-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.DM, Position.LW, Position.AM, Position.RW, Position.CF});
    public static Formation DIAMOND_451_2 = new Formation("4-3-2-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.CB, Position.RB, Position.DM, Position.DM, Position.DM, Position.LM, Position.RM, Position.CF});
    public static Formation REGULAR_352 = new Formation("3-5-2", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.CM, Position.RM, Position.CF, Position.CF});
    public static Formation REGULAR_343 = new Formation("3-4-3", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.CF, Position.CF, Position.CF});
    public static Formation DIAMOND_343 = new Formation("3-4-3 (2)", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.DM, Position.AM, Position.RM, Position.CF, Position.CF, Position.CF});
    public static Formation REGULAR_3421 = new Formation("3-4-2-1", new Position[]{Position.GK, Position.LB, Position.CB, Position.RB, Position.LM, Position.CM, Position.CM, Position.RM, Position.LW, Position.RW, Position.CF});
    
    /**
     * Leaves name and positions null until the setters are called.
     */
    public Formation() {}
	
	public Formation(String name, Position[] positions) {
		super();
		this.name = name;
		this.positions = positions;
	}
	
	public static List<Formation> getAllFormations() {
		// A new list is built on every call, but it holds the shared preset instances, so editing
		// a returned element edits the preset. The order differs from the declarations:
		// DIAMOND_442 comes before OFFENSIVE_442 and REGULAR_451 before DIAMOND_451.
		List<Formation> list = new ArrayList<Formation>();
		list.add(REGULAR_442);
		list.add(DIAMOND_442);
		list.add(OFFENSIVE_442);
		list.add(REGULAR_532);
		list.add(DIAMOND_532);
		list.add(REGULAR_541);
		list.add(DIAMOND_541);
		list.add(REGULAR_433);
		list.add(REGULAR_451);
		list.add(DIAMOND_451);
		list.add(DIAMOND_451_2);
		list.add(REGULAR_352);
		list.add(REGULAR_343);
		list.add(DIAMOND_343);
		list.add(REGULAR_3421);
    	return list;	
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Position[] getPositions() {
		// Returns the array itself, not a copy, so writing into it changes this formation, and for
		// a preset that reaches every user.
		return positions;
	}

	public void setPositions(Position[] positions) {
		this.positions = positions;
	}
}
