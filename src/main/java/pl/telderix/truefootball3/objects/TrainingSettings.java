/*
 * Holds six training category weights, each defaulting to 5, and turns them into weighted random
 * category picks for Training.train. getSum and getParameter draw the category that improves, with
 * every weight raised by the camp modifier; getReversedSum and getReversedParameter draw the
 * category that declines, weighting each as 10 minus its setting plus twice the modifier, so the
 * two draws favour opposite settings. Each sum equals the total width of the bands its picker
 * walks, so the caller draws rand with nextInt of the matching sum.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class TrainingSettings
implements Serializable {
    private static final long serialVersionUID = 6957531014279589315L;
    byte ballPossession = 5;
    byte setPieces = 5;
    byte fitness = 5;
    byte defending = 5;
    byte attacking = 5;
    byte mental = 5;

    public int getSum(int campModifier) {
        // Each of the six categories gets campModifier added, hence six times the modifier.
        return this.ballPossession + this.setPieces + this.fitness + this.defending + this.attacking + this.mental + campModifier * 6;
    }

    /**
     * Walks cumulative bands of width setting plus campModifier in fixed order and returns the
     * first whose running total exceeds rand. With defaults and no camp the bands are 5 wide: rand
     * 0..4 gives ballPossession, 5..9 setPieces, up to 25..29 mental. A rand past every band also
     * returns mental.
     */
    public String getParameter(int rand, int campModifier) {
        int i;
        String parameter = "mental";
        i = 0;
        if ((i += (this.ballPossession + campModifier)) > rand) {
            parameter = "ballPossession";
        } else if ((i += (this.setPieces + campModifier)) > rand) {
            parameter = "setPieces";
        } else if ((i += (this.fitness + campModifier)) > rand) {
            parameter = "fitness";
        } else if ((i += (this.defending + campModifier)) > rand) {
            parameter = "defending";
        } else if ((i += (this.attacking + campModifier)) > rand) {
            parameter = "attacking";
        } else if ((i += (this.mental + campModifier)) <= rand) {
            parameter = "mental";
        }
        return parameter;
    }

    /**
     * 60 minus the settings total plus 12 per camp point; defaults with no camp give 30.
     */
    public int getReversedSum(int campModifier) {
        return 60 - this.ballPossession - this.setPieces - this.fitness - this.defending - this.attacking - this.mental + campModifier * 12;
    }

    /**
     * Same band walk with width campModifier*2 + 10 minus the setting, so a category set low is
     * likelier to decline. With no camp, ballPossession 9 and the rest 5, the first band is 0..0
     * and setPieces covers 1..5. Widths stay non-negative only while each setting is at most 10
     * plus twice campModifier.
     */
    public String getReversedParameter(int rand, int campModifier) {
        int i;
        String parameter = "mental";
        i = 0;
        if ((i += (campModifier * 2 + 10 - this.ballPossession)) > rand) {
            parameter = "ballPossession";
        } else if ((i += (campModifier * 2 + 10 - this.setPieces)) > rand) {
            parameter = "setPieces";
        } else if ((i += (campModifier * 2 + 10 - this.fitness)) > rand) {
            parameter = "fitness";
        } else if ((i += (campModifier * 2 + 10 - this.defending)) > rand) {
            parameter = "defending";
        } else if ((i += (campModifier * 2 + 10 - this.attacking)) > rand) {
            parameter = "attacking";
        } else if ((i += (campModifier * 2 + 10 - this.mental)) <= rand) {
            parameter = "mental";
        }
        return parameter;
    }

    public byte getBallPossession() {
        return this.ballPossession;
    }

    public void setBallPossession(byte ballPossession) {
        this.ballPossession = ballPossession;
    }

    public byte getSetPieces() {
        return this.setPieces;
    }

    public void setSetPieces(byte setPieces) {
        this.setPieces = setPieces;
    }

    public byte getFitness() {
        return this.fitness;
    }

    public void setFitness(byte fitness) {
        this.fitness = fitness;
    }

    public byte getDefending() {
        return this.defending;
    }

    public void setDefending(byte defending) {
        this.defending = defending;
    }

    public byte getAttacking() {
        return this.attacking;
    }

    public void setAttacking(byte attacking) {
        this.attacking = attacking;
    }

    public byte getMental() {
        return this.mental;
    }

    public void setMental(byte mental) {
        this.mental = mental;
    }
}
