/*
 * Runs the daily training simulation for a team and tracks the lifecycle of a single training
 * camp. nextDay first moves a planned camp into currentCamp on its begin date and clears it on its
 * end date, then gives every player of the team one training draw through train. train rolls
 * whether anything happens, picks an improvement or a decline using the weights in
 * TrainingSettings, applies the change to the player and logs each change in a capped
 * TrainingResult list. Camp start dates are offered only where the calendar from Friendlies leaves
 * a long enough run of consecutive days.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.Position;

public class Training
implements Serializable {
    private static final long serialVersionUID = 7376844234651470058L;
    /**
     * A single static instance held by the class itself; being public and non-final, any code can
     * replace or mutate it for all its readers.
     */
    public static Training AI_TRAINING = new Training();
    /**
     * Begin and end dates are matched by exact string equality against Time.getCurrentDateString,
     * so they must use that same format; a date that never comes up leaves the camp state
     * unchanged.
     */
    String campBeginDate;
    String campEndDate;
    /**
     * Camp waiting for its begin date; nextDay moves it into currentCamp and nulls this field.
     */
    CampPlace campPlanned;
    /**
     * Non-null exactly while a camp is running; isOnCamp tests it and train reads the camp weather
     * from it.
     */
    CampPlace currentCamp;
    List<TrainingResult> trainingResults = new ArrayList<TrainingResult>();
    TrainingSettings trainingSettings = new TrainingSettings();

    public void nextDay(Team chosenTeam, ClubStaff clubstaff, Time time) {
        // The begin check runs before the end check, so a camp whose begin and end dates are equal
        // starts and ends in the same call, leaving currentCamp null before training runs.
        if (this.campBeginDate != null && time.getCurrentDateString().equals(this.campBeginDate)) {
            this.currentCamp = this.campPlanned;
            this.campPlanned = null;
        }
        if (this.campEndDate != null && time.getCurrentDateString().equals(this.campEndDate)) {
            // Ending clears currentCamp and both dates, so a later camp needs fresh dates and a
            // new campPlanned.
            this.currentCamp = null;
            this.campBeginDate = null;
            this.campEndDate = null;
        }
        // Training runs after the camp transitions, so the first camp day already uses the camp
        // weather and the end day no longer does.
        this.updateTrainingResults(chosenTeam, clubstaff, time);
    }

    void updateTrainingResults(Team chosenTeam, ClubStaff clubstaff, Time time) {
        @SuppressWarnings("unused")
		Random rnd = new Random();
        // Each player is cast to PlayerExtended; a Player of another runtime type throws
        // ClassCastException here and stops training for the remaining players that day.
        for (Player player : chosenTeam.getPlayers()) {
            this.train((PlayerExtended)player, clubstaff, time);
        }
    }

    /**
     * Daily draw for one player: a 1-in-probabilityTraining roll decides whether training has any
     * effect at all, then outfield players and goalkeepers take separate paths before the overall
     * skill is clamped to 1..99.
     */
    void train(PlayerExtended player, ClubStaff clubstaff, Time time) {
        if (player.getGoalkeeping() < 0) {
            player.setGoalkeeping((byte)99);
        }
        // Keeps goalkeeping at most 99 before this day's change.
        if (player.getGoalkeeping() > 99) {
            player.setGoalkeeping((byte)99);
        }
        Random rnd = new Random();
        int sumTraining = 0;
        // A roll size, not a percentage: the chance of a training event is 1 in this number, so
        // higher potential picks a smaller number and trains more often; potential 30 or lower
        // keeps 30.
        int probabilityTraining = 30;
        if (player.getPotential() > 95) {
            probabilityTraining = 2;
        } else if (player.getPotential() > 90) {
            probabilityTraining = 4;
        } else if (player.getPotential() > 80) {
            probabilityTraining = 7;
        } else if (player.getPotential() > 70) {
            probabilityTraining = 10;
        } else if (player.getPotential() > 60) {
            probabilityTraining = 14;
        } else if (player.getPotential() > 50) {
            probabilityTraining = 18;
        } else if (player.getPotential() > 40) {
            probabilityTraining = 21;
        } else if (player.getPotential() > 30) {
            probabilityTraining = 24;
        }
        // Older players get a bigger roll, less so for high potential. Integer division truncates:
        // potential 85 (base 7) at age 24 adds (24-16)/4 = 2 for a 1-in-9 daily chance; ages below
        // 16 can lower the roll.
        if (player.getPotential() > 90) {
            probabilityTraining += (player.getAge() - 16) / 5;
        } else if (player.getPotential() > 80) {
            probabilityTraining += (player.getAge() - 16) / 4;
        } else if (player.getPotential() > 70) {
            probabilityTraining += (player.getAge() - 16) / 3;
        } else {
            probabilityTraining += (player.getAge() - 16) / 2;
        }
        // The cap keeps even old, low-potential players at a chance of at least 1 in 50.
        if (probabilityTraining > 50) {
            probabilityTraining = 50;
        }
        int campModifier = 0;
        if (this.isOnCamp()) {
            // Camp weather lowers the roll by 4 per weather unit and also becomes the campModifier
            // that widens every TrainingSettings band; e.g. roll 20 with weather 2 becomes 12. The
            // cast truncates a fractional result toward zero.
            probabilityTraining = (int)((float)probabilityTraining - 4.0f * this.currentCamp.getWeather());
            campModifier = (int)this.currentCamp.getWeather();
            // The floor keeps the nextInt bound positive and limits the chance to at most 1 in 5,
            // on or off camp.
            if (probabilityTraining < 5) {
                probabilityTraining = 5;
            }
        } else if (probabilityTraining < 5) {
            probabilityTraining = 5;
        }
        // One roll serves both branches below; zero means this player trains today, and the
        // outfield and goalkeeper branches exclude each other by position.
        int trainingRoll = rnd.nextInt(probabilityTraining);
        if (trainingRoll == 0 && player.getFirstPosition() != Position.GK) {
            // sumTraining is the improvement weight; because bool is never negative,
            // nextInt(sumTraining) below is only reached when sumTraining is positive.
            sumTraining = this.trainingSettings.getSum(campModifier);
            String trainingType = "";
            String trainedStat = "";
            // Denominator of the improve-or-decline odds: improving has a chance of sumTraining
            // out of trainingTypeRand, so high potential (a smaller value) improves more often.
            // Potential 10 or lower keeps 60.
            int trainingTypeRand = 60;
            if (player.getPotential() > 95) {
                trainingTypeRand = 25;
            } else if (player.getPotential() > 90) {
                trainingTypeRand = 31;
            } else if (player.getPotential() > 80) {
                trainingTypeRand = 37;
            } else if (player.getPotential() > 70) {
                trainingTypeRand = 43;
            } else if (player.getPotential() > 60) {
                trainingTypeRand = 49;
            } else if (player.getPotential() > 50) {
                trainingTypeRand = 55;
            } else if (player.getPotential() > 40) {
                trainingTypeRand = 59;
            } else if (player.getPotential() > 30) {
                trainingTypeRand = 65;
            } else if (player.getPotential() > 20) {
                trainingTypeRand = 70;
            } else if (player.getPotential() > 10) {
                trainingTypeRand = 75;
            }
            // Age adds a third of the years past 16. With default settings (sum 30), potential 85
            // and age 25: 37 + 3 = 40, so bool 0..29 improves, a 75% chance; if sumTraining
            // reaches trainingTypeRand every event is an improvement.
            trainingTypeRand += (player.getAge() - 16) / 3;
            int bool = rnd.nextInt(trainingTypeRand);
            int changeStat = 0;
            if (bool < sumTraining) {
                trainingType = this.trainingSettings.getParameter(rnd.nextInt(sumTraining), campModifier);
                changeStat = 1;
            } else {
                // Decline path: the category comes from the reversed weights, which favour
                // categories set low in TrainingSettings, and the stat drops by one.
                trainingType = this.trainingSettings.getReversedParameter(rnd.nextInt(this.trainingSettings.getReversedSum(campModifier)), campModifier);
                changeStat = -1;
            }
            // Each category maps to one of its stats with equal chance, and mental always yields
            // charisma. An unmatched category leaves trainedStat empty, which matches no case in
            // the switch, so no stat changes, though the result is still logged below with an
            // empty stat name.
            if (trainingType.equals("ballPossession")) {
                int stat = rnd.nextInt(3);
                if (stat == 0) {
                    trainedStat = "passing";
                }
                if (stat == 1) {
                    trainedStat = "technique";
                }
                if (stat == 2) {
                    trainedStat = "crossing";
                }
            } else if (trainingType.equals("setPieces")) {
                int stat = rnd.nextInt(3);
                if (stat == 0) {
                    trainedStat = "shooting";
                }
                if (stat == 1) {
                    trainedStat = "technique";
                }
                if (stat == 2) {
                    trainedStat = "crossing";
                }
            } else if (trainingType.equals("fitness")) {
                int stat = rnd.nextInt(2);
                if (stat == 0) {
                    trainedStat = "agility";
                }
                if (stat == 1) {
                    trainedStat = "strength";
                }
            } else if (trainingType.equals("defending")) {
                int stat = rnd.nextInt(3);
                if (stat == 0) {
                    trainedStat = "tackling";
                }
                if (stat == 1) {
                    trainedStat = "heading";
                }
                if (stat == 2) {
                    trainedStat = "strength";
                }
            } else if (trainingType.equals("attacking")) {
                int stat = rnd.nextInt(3);
                if (stat == 0) {
                    trainedStat = "technique";
                }
                if (stat == 1) {
                    trainedStat = "heading";
                }
                if (stat == 2) {
                    trainedStat = "shooting";
                }
            } else if (trainingType.equals("mental")) {
                trainedStat = "charisma";
            }
            switch (trainedStat) {
                case "technique": {
                    player.changeTechnique(changeStat);
                    break;
                }
                case "strength": {
                    player.changeStrength(changeStat);
                    break;
                }
                case "tackling": {
                    player.changeTackling(changeStat);
                    break;
                }
                case "shooting": {
                    player.changeShooting(changeStat);
                    break;
                }
                case "passing": {
                    player.changePassing(changeStat);
                    break;
                }
                case "heading": {
                    player.changeHeading(changeStat);
                    break;
                }
                case "crossing": {
                    player.changeCrossing(changeStat);
                    break;
                }
                case "charisma": {
                    player.changeCharisma(changeStat);
                    break;
                }
                case "agility": {
                    player.changeAgility(changeStat);
                    break;
                }
            }
            // Logs the stat change, then with a 1-in-4 chance moves the overall skill by the same
            // amount and logs that as "overall".
            if (player.getFirstPosition() != Position.GK || trainedStat.equals("charisma") || trainedStat.equals("passing") || trainedStat.equals("strength")) {
                this.addTrainingResult(new TrainingResult(player.getName(), trainedStat, time.getCurrentDateString(), (byte)changeStat));
                if (rnd.nextInt(4) == 0) {
                    player.changeSkill(changeStat);
                    this.addTrainingResult(new TrainingResult(player.getName(), "overall", time.getCurrentDateString(), (byte)changeStat));
                }
            }
        }
        // Goalkeepers skip the settings-driven draw; their change depends only on the staff's
        // goalkeeping training level.
        if (trainingRoll == 0 && player.getFirstPosition() == Position.GK) {
            int bool = rnd.nextInt(100);
            int changeStat = 0;
            // The chance of improving is the level out of 100: level 70 improves when nextInt(100)
            // gives 0..69; level 0 always declines and 100 or more always improves.
            changeStat = clubstaff.getGoalkeepingTrainingLevel() > bool ? 1 : -1;
            player.changeGoalkeeping(changeStat);
            this.addTrainingResult(new TrainingResult(player.getName(), "goalkeeping", time.getCurrentDateString(), (byte)changeStat));
            // Unlike outfield players, the overall skill follows here with a 3-in-4 chance (any
            // roll but 0), set directly rather than through changeSkill.
            if (rnd.nextInt(4) != 0) {
                player.setSkill((byte)(player.getSkill() + changeStat));
                this.addTrainingResult(new TrainingResult(player.getName(), "overall", time.getCurrentDateString(), (byte)changeStat));
            }
        }
        // Clamps overall skill to 1..99 after either branch, also for players who did not train
        // today.
        if (player.getSkill() > 99) {
            player.setSkill((byte)99);
        }
        if (player.getSkill() < 1) {
            player.setSkill((byte)1);
        }
    }

    /**
     * Trims from the front until at most 500 entries remain, then appends, so the log holds at
     * most 501 entries when filled only here and drops the oldest first; a larger list stored
     * through setTrainingResults is cut down on the next add.
     */
    public void addTrainingResult(TrainingResult trainingResult) {
        while (this.trainingResults.size() > 500) {
            this.trainingResults.remove(0);
        }
        this.trainingResults.add(trainingResult);
    }

    /**
     * True when at least one start date qualifies; the full date search is recomputed on each
     * call.
     */
    public boolean canGoOnCamp(Friendlies friendlies, Competitions competitions, Team chosenTeam, Time time) {
        return !this.getPossibleCampStartDates(friendlies, competitions, chosenTeam, time).isEmpty();
    }

    /**
     * Takes the dates returned by Friendlies.getAvailableDatesForFriendlyMatches and keeps those
     * followed by at least five consecutive listed days, so a camp needs six listed days in a row
     * counting the start.
     */
    public List<String> getPossibleCampStartDates(Friendlies friendlies, Competitions competitions, Team chosenTeam, Time time) {
        List<String> startDates = new ArrayList<String>();
        List<String> potentialAvailableDates = friendlies.getAvailableDatesForFriendlyMatches(competitions, chosenTeam, null, time, 30);
        for (String potentialAvailableDate : potentialAvailableDates) {
            // Example: if the list holds days 1..7 in a row, day 1 has six following days and day
            // 2 has five, so both qualify, while day 3 has four and is skipped.
            if (this.getPossibleCampEndDates(time, potentialAvailableDate, potentialAvailableDates).size() < 5) continue;
            startDates.add(potentialAvailableDate);
        }
        return startDates;
    }

    /**
     * Walks forward one day at a time with Time.getDayAfterDate while the next day is in dates,
     * returning the unbroken run after date in order; it is empty when the very next day is
     * missing. The start date itself is not included and need not be in dates.
     */
    public List<String> getPossibleCampEndDates(Time time, String date, List<String> dates) {
        ArrayList<String> endDates = new ArrayList<String>();
        while (true) {
            String day;
            if (dates.contains(day = time.getDayAfterDate(date))) {
                endDates.add(day);
                date = day;
                continue;
            }
            break;
        }
        return endDates;
    }

    public TrainingSettings getTrainingSettings() {
        return this.trainingSettings;
    }

    public void setTrainingSettings(TrainingSettings trainingSettings) {
        this.trainingSettings = trainingSettings;
    }

    /**
     * Returns the live list, so changes made by callers bypass the trim in addTrainingResult.
     */
    public List<TrainingResult> getTrainingResults() {
        return this.trainingResults;
    }

    public void setTrainingResults(List<TrainingResult> trainingResults) {
        this.trainingResults = trainingResults;
    }

    /**
     * True until nextDay reaches campBeginDate, which nulls campPlanned.
     */
    public boolean isCampPlanned() {
        if (this.campPlanned != null) {
            return true;
        }
        return false;
    }

    public boolean isOnCamp() {
        if (this.currentCamp != null) {
            return true;
        }
        return false;
    }

    public CampPlace getCampPlanned() {
        return this.campPlanned;
    }

    public void setCampPlanned(CampPlace campPlanned) {
        this.campPlanned = campPlanned;
    }

    public CampPlace getCurrentCamp() {
        return this.currentCamp;
    }

    public void setCurrentCamp(CampPlace currentCamp) {
        this.currentCamp = currentCamp;
    }

    public String getCampBeginDate() {
        return this.campBeginDate;
    }

    public void setCampBeginDate(String campBeginDate) {
        this.campBeginDate = campBeginDate;
    }

    public String getCampEndDate() {
        return this.campEndDate;
    }

    public void setCampEndDate(String campEndDate) {
        this.campEndDate = campEndDate;
    }
}
