/*
 * Builds randomly generated footballers for teams, taking each player's nationality from
 * league-weighted chances in the bundled database and his names from per-country name lists cached
 * in two maps. generatePlayers fills each team that has fewer than 14 players with a fixed 24-man
 * squad, then overwrites squad members with edited player stubs, matching by position first.
 * generateOnePlayer makes a single player the same way. Both public entry points copy and open the
 * database, fill the name caches for every country in the league's nationality list, call
 * generatePlayer, and close the database. generatePlayer reads only the caches, so a direct call
 * needs them already filled for the nationalities passed.
 */
package pl.telderix.truefootball3.generators;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.activities.NewGameActivity;
import pl.telderix.truefootball3.enums.Position;
import pl.telderix.truefootball3.enums.Shape;
import pl.telderix.truefootball3.helpers.DataBaseHelper;
import pl.telderix.truefootball3.helpers.NameHelper;
import pl.telderix.truefootball3.helpers.PositionHelper;
import pl.telderix.truefootball3.objects.Competition;
import pl.telderix.truefootball3.objects.Competitions;
import pl.telderix.truefootball3.objects.Continent;
import pl.telderix.truefootball3.objects.Country;
import pl.telderix.truefootball3.objects.EditedData;
import pl.telderix.truefootball3.objects.Name;
import pl.telderix.truefootball3.objects.NationChance;
import pl.telderix.truefootball3.objects.Player;
import pl.telderix.truefootball3.objects.PlayerExtended;
import pl.telderix.truefootball3.objects.PlayerStub;
import pl.telderix.truefootball3.objects.Team;
import pl.telderix.truefootball3.objects.Time;
import pl.telderix.truefootball3.objects.World;

public class PlayerGenerator {
    Context context;
    /**
     * Opened and closed inside each public generating method rather than held open between calls.
     */
    DataBaseHelper dbh;
    /**
     * Shared source for ages, skills, positions and extended attributes; some helpers below create
     * their own Random instead.
     */
    Random random;

    /**
     * Name cache keyed by country code and kept for the generator's lifetime, so a country is
     * queried at most once across calls; lastNames is filled in the same step, so both maps hold
     * the same keys.
     */
    HashMap<String, List<Name>> firstNames = new HashMap<>();
    HashMap<String, List<Name>> lastNames = new HashMap<>();


    public PlayerGenerator(Context context) {
        this.context = context;
        dbh = new DataBaseHelper(context);
        random = new Random();
    }

    /**
     * Returns null for a null team before touching the database. A failed database copy is only
     * printed and opening still goes ahead; extended makes the result a PlayerExtended with the
     * extra attributes.
     */
    public Player generateOnePlayer(Time time, Team team, Position position, boolean extended) {
        if(team == null) return null;
        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        dbh.open();
        Player player;

        List<NationChance> nationalities = new ArrayList<>();

        // Weighted nationality list for the team's league; its country codes decide which name
        // lists must be cached before generatePlayer runs.
        nationalities = dbh.getNationalityChances(team.getLeagueId());

        for (NationChance nc : nationalities) {
            String countryCode = nc.getCountryCode();

            if (firstNames.get(countryCode) == null) {
                firstNames.put(countryCode, dbh.getFirstNames(countryCode));
                lastNames.put(countryCode, dbh.getLastNames(countryCode));
            }
        }

        player = generatePlayer(team, time, position, nationalities, extended);

        dbh.close();
        return player;
    }

    /**
     * Only teams holding fewer than 14 players are filled, and only those count toward progress;
     * the chosen team's players are built extended, all others plain.
     */
    public void generatePlayers(List<Team> teams, Time time, Team chosenTeam, NewGameActivity.InitNewGameProgressTask task, EditedData editedData, boolean useEditedData) {

        try {
            dbh.copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int teamsDone = 0;

        dbh.open();

        List<NationChance> nationalities;
        HashMap<String, List<NationChance>> nationalitiesMap = new HashMap<>();
        for (Team team : teams) {
            if (team.getPlayers().size() >= 14) continue;
            List<PlayerStub> customPlayers = new ArrayList<>();

            // Edited stubs are looked up by the team's original name and, when present, the list
            // from editedData itself is used and changed below.
            if (useEditedData && editedData.getEditedPlayers().get(team.getOriginalName()) != null)
                customPlayers = editedData.getEditedPlayers().get(team.getOriginalName());
            List<PlayerStub> toRemove = new ArrayList<>();

            // edited ages are relative to 2016; players older than 40 are dropped
            for(PlayerStub playerStub : customPlayers){
                // Shifts a stored age by the years between 2016 and the game's current year; for
                // example, a stub aged 30 in a 2019 game becomes 33. The new age is written back
                // into the stub.
                playerStub.setAge((byte) (playerStub.getAge() + time.getCalendar().get(Calendar.YEAR) - 2016));

                if(playerStub.getAge() > 40){
                    toRemove.add(playerStub);
                }
            }

            // Removal runs after the age loop because removing inside a for-each over the same
            // list would throw ConcurrentModificationException; stubs leave the editedData list,
            // not a copy.
            for(PlayerStub playerStub : toRemove){
                customPlayers.remove(playerStub);
            }

            nationalities = new ArrayList<>();

            // Nationality lists are cached per league for this call, so the database query and
            // name loading run only the first time a league appears.
            if (nationalitiesMap.get(team.getLeagueId()) != null) nationalities = nationalitiesMap.get(team.getLeagueId());
            else {
                nationalities = dbh.getNationalityChances(team.getLeagueId());

                nationalitiesMap.put(team.getLeagueId(), nationalities);

                for (NationChance nc : nationalities) {
                    String countryCode = nc.getCountryCode();

                    if (firstNames.get(countryCode) == null) {
                        firstNames.put(countryCode, dbh.getFirstNames(countryCode));
                        lastNames.put(countryCode, dbh.getLastNames(countryCode));
                    }
                }
            }

            // Each filled team gets these 24 players in this order: 3 GK, 2 LB, 3 CB, 2 RB, LM, 2
            // DM, 2 CM, 2 AM, RM, 4 CF, LW, RW. A team that already had 13 players ends with 37.
            // Because each position is specific, it stays the player's first position.
            team.getPlayers().add(generatePlayer(team, time, Position.GK, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.GK, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.GK, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.LB, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.LB, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CB, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CB, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CB, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.RB, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.RB, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.LM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.DM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.DM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.AM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.AM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.RM, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CF, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CF, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CF, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.CF, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.LW, nationalities, team == chosenTeam));
            team.getPlayers().add(generatePlayer(team, time, Position.RW, nationalities, team == chosenTeam));

            // Each stub replaces the first unedited player whose first position equals the stub's;
            // failing that, the first unedited player of any position; failing both, a new player
            // is appended. Edited players are never overwritten, so with more than 24 stubs the
            // extras are added.
            for (PlayerStub ps : customPlayers) {
                boolean foundAnEdited = false;
                int i;
                for (i = 0; i < team.getPlayers().size(); i++) {
                    Player p = team.getPlayers().get(i);

                    // Enum positions are compared by identity. The isEdited check stops a later
                    // stub from replacing one placed earlier.
                    if (p.getFirstPosition() == ps.getPosition() && !p.isEdited()) {
                        team.getPlayers().set(i, generateCustomPlayer(time, p, ps, team == chosenTeam));
                        foundAnEdited = true;
                        break;
                    }
                }

                if (!foundAnEdited) {
                    for (i = 0; i < team.getPlayers().size(); i++) {
                        Player p = team.getPlayers().get(i);
                        if (!p.isEdited()) {
                            team.getPlayers().set(i, generateCustomPlayer(time, p, ps, team == chosenTeam));
                            foundAnEdited = true;
                            break;
                        }
                    }
                }

                if (!foundAnEdited) {
                    // Only the team of this generated player is carried into the custom player;
                    // its random nationality, name and skill are discarded.
                    Player p = generatePlayer(team, time, Position.F, nationalities, team == chosenTeam);

                    p = generateCustomPlayer(time, p, ps, team == chosenTeam);

                    team.getPlayers().add(p);
                }
            }

            teamsDone++;
            // Reports progress about 15 times over the run. With 60 teams the divisor is 4, so a
            // tick follows every fourth filled team; with fewer than 30 teams the divisor is 1 and
            // each team ticks.
            if(task != null && teamsDone % Math.max(1, teams.size() / 15) == 0){
                task.doProgress(1);
            }
        }
        dbh.close();
    }

    /**
     * Order matters: nationality is needed before the names, and skill and second position must be
     * set before the contract is built. A null position gives one uniformly random position and no
     * second one.
     */
    public Player generatePlayer(Team team, Time time, Position position, List<NationChance> nationalities, boolean extended){
        Player player;

        if (extended) player = new PlayerExtended();
        else player = new Player();

        player.setNationality(getRandomNationality(nationalities));
        player.setName(NameHelper.getRandomFirstName(firstNames, player.getNationality()) + " " + NameHelper.getRandomLastName(lastNames, player.getNationality()));
        player.setTeam(team);
        player.setAge(generateAge());
        if (position == null) player.setFirstPosition(getRandomPosition());
        else {
            List<Position> positions = generatePositions(position);
            player.setFirstPosition(positions.get(0));
            if (positions.size() > 1) player.setSecondPosition(positions.get(1));
        }
        // The team's float skill is scaled and randomised by calculateSkill, so squad quality
        // follows the team rating.
        player.setSkill(calculateSkill(team.getSkill()));

        if (extended) {
            addMoreAttributes((PlayerExtended) player);
        }

        // The contract call receives 2 when the player has a second position and 1 otherwise.
        player.setCurrentContract(time.generateContract(player.getSkill(), player.getSecondPosition() != null ? 2 : 1));

        return player;
    }

    /**
     * Copies every player field from the stub; only the team comes from the player being replaced.
     * Extended attributes are still random, and the edited flag keeps later stubs from replacing
     * this player.
     */
    Player generateCustomPlayer(Time time, Player beforeEditing, PlayerStub playerStub, boolean extended) {
        Player player;

        if (extended) player = new PlayerExtended();
        else player = new Player();

        player.setNationality(playerStub.getNationality());
        player.setName(playerStub.getName());
        player.setTeam(beforeEditing.getTeam());
        player.setAge(playerStub.getAge());
        player.setFirstPosition(playerStub.getPosition());
        player.setSecondPosition(playerStub.getSecondPosition());
        player.setSkill(playerStub.getSkill());

        if (extended) {
            addMoreAttributes((PlayerExtended) player);
        }

        player.setCurrentContract(time.generateContract(player.getSkill(), player.getSecondPosition() != null ? 2 : 1));

        player.setEdited(true);

        return player;
    }

    /**
     * Shape is set first; each attribute is then computed by the player object from the shared
     * Random.
     */
    void addMoreAttributes(PlayerExtended player) {
        player.setShape(generateShape());
        player.setCharisma(player.calculateCharisma(random));
        player.setAgility(player.calculateAgility(random));
        player.setCrossing(player.calculateCrossing(random));
        player.setGoalkeeping(player.calculateGoalkeeping(random));
        player.setHeading(player.calculateHeading(random));
        player.setPassing(player.calculatePassing(random));
        player.setShooting(player.calculateShooting(random));
        player.setStrength(player.calculateStrength(random));
        player.setTackling(player.calculateTackling(random));
        player.setTechnique(player.calculateTechnique(random));
    }

    /**
     * Averages two uniform draws, 18–34 and 16–32, with integer division, giving ages 17–33 that
     * cluster near 25; for example, 20 and 31 give 25.
     */
    byte generateAge(){

        byte age1 = (byte) (random.nextInt(17) + 18);
        byte age2 = (byte) (random.nextInt(17) + 16);

        byte age = (byte) ((age1 + age2) / 2);

        return age;
    }

    /**
     * Team skill 3.5 gives base 35, which lies at or under 40, so the result is 35 − 10 + (0–19) +
     * 8, that is 33–52. Bases above 40 change only at exact steps 45, 50, …, 100. For step i the
     * result is base − 12 + (0–23) + (7 − i), so 45 becomes 40–63. Other bases pass through
     * unchanged. The loop continues after a match, so a result landing on a later step is shifted
     * again.
     */
    byte calculateSkill(float skill) {
        int baseSkill = (int) (skill*10);

        if(baseSkill <= 40) baseSkill = (baseSkill - 10 + random.nextInt(20) + 8);
        else{
            for(int i = 0; i < 12; i++){
                if(baseSkill == (i*5+45)) baseSkill = (baseSkill - 12 + random.nextInt(24) + (7-i));
            }
        }

        // Any result above 97 is redrawn as 94–97, and anything under 1 is raised to 1; a team
        // skill of 0 gives −2 to 17 before that floor.
        if(baseSkill > 97) baseSkill = (byte) (random.nextInt(4) + 94);

        if(baseSkill < 1) baseSkill = 1;

        return (byte) baseSkill;
    }

    /**
     * Weighted pick over cumulative chances. With chances 70, 20 and 10, r lies in 0–99, and r =
     * 75 passes 70 but not 90, so it returns the second code. An empty list or a zero total makes
     * nextInt(0) throw IllegalArgumentException.
     */
    String getRandomNationality(List<NationChance> nationalities) {
        Random random = new Random();

        int sum = 0;
        for (NationChance nc : nationalities)
            sum += nc.getChance();

        int r = random.nextInt(sum);
        sum = 0;
        for (NationChance nc : nationalities) {
            sum += nc.getChance();
            if (r < sum)
                return nc.getCountryCode();
        }

        return null;
    }

    /**
     * Returns the code with the strictly highest chance, so ties go to the earlier entry; an empty
     * list or no chance above 0 gives null.
     */
    String getFirstNationality(List<NationChance> nationalities) {

        int maxChance = 0;
        String maxCountry = null;
        for (NationChance nc : nationalities) {
            if (maxChance < nc.getChance()) {
                maxChance = nc.getChance();
                maxCountry = nc.getCountryCode();
            }
        }
        return maxCountry;
    }

    Shape generateShape() {
        // Each of the five shapes has equal odds; the default branch matches no value nextInt(5)
        // can return.
        int k = new Random().nextInt(5);
        Shape shape;
        switch (k) {
            case 0:
                shape = Shape.VERY_GOOD;
                break;
            case 1:
                shape = Shape.GOOD;
                break;
            case 2:
                shape = Shape.AVERAGE;
                break;
            case 3:
                shape = Shape.BAD;
                break;
            case 4:
                shape = Shape.VERY_BAD;
                break;
            default:
                shape = Shape.AVERAGE;
                break;
        }
        return shape;
    }

    /**
     * Value grows piecewise-linearly by 5-point skill bands, then drops by 1.66% per year past 18
     * and rises for younger ages. Skill 60, age 28 and 2 positions gives 60×40−2150 = 250, then
     * 250 − 0.166×250 = 208.5, then ×1.2 = 250.2, returned as 250. More than two positions applies
     * both multipliers, ×1.92. Results below 1 become 1.
     */
    int calculateValue(int baseSkill, int positions, int age) {
        double value = 0;
        if (baseSkill < 10) value = 1;
        else if (baseSkill < 15) value = 1 * (0.2 * baseSkill) - 1;
        else if (baseSkill < 20) value = 1 * (0.6 * baseSkill) - 7;
        else if (baseSkill < 25) value = baseSkill * 1 - 15;
        else if (baseSkill < 30) value = baseSkill * 2 - 40;
        else if (baseSkill < 35) value = baseSkill * 3 - 70;
        else if (baseSkill < 40) value = baseSkill * 4 - 105;
        else if (baseSkill < 45) value = baseSkill * 4 - 105;
        else if (baseSkill < 50) value = baseSkill * 5 - 150;
        else if (baseSkill < 55) value = baseSkill * 10 - 400;
        else if (baseSkill < 60) value = baseSkill * 20 - 950;
        else if (baseSkill < 65) value = baseSkill * 40 - 2150;
        else if (baseSkill < 70) value = baseSkill * 50 - 2800;
        else if (baseSkill < 75) value = baseSkill * 60 - 3500;
        else if (baseSkill < 80) value = baseSkill * 800 - 59000;
        else if (baseSkill < 85) value = baseSkill * 1000 - 75000;
        else if (baseSkill < 90) value = baseSkill * 2000 - 160000;
        else if (baseSkill < 95) value = baseSkill * 5000 - 430000;
        else value = baseSkill * 6000 - 525000;

        double k = 0.0166*(age-18);

        value -= k*value;

        if (positions > 2) value *= 1.6;
        if (positions > 1) value *= 1.2;

        if (value < 1) value = 1;

        return (int) value;
    }

    List<Position> generatePositions(Position position) {
        ArrayList<Position> positions = new ArrayList<>();

        // Group positions B, M and F are first turned into one uniformly chosen member of the
        // group, since all their weights are 1; each call to getSimilarPositions builds a fresh
        // map.
        if (position == Position.B || position == Position.M || position == Position.F) {
            position = getSimilarPositions(position).keySet().toArray(new Position[getSimilarPositions(position).keySet().size()])[random.nextInt(getSimilarPositions(position).keySet().size())];
        }

        positions.add(position);

        // Non-goalkeepers have an even chance of a draw for 0, 1 or 2 extra positions. That gives
        // no extras two-thirds of the time and one or two extras one-sixth each.
        if (position != Position.GK) {
            if (random.nextInt(2) == 0) {
                byte otherPositions = (byte) random.nextInt(3);

                if (otherPositions > 0) {
                    HashMap<Position, Byte> similarPositions = getSimilarPositions(position);

                    // Each round takes the highest-weighted remaining position and removes it, so
                    // extras never repeat. Ties go to whichever the HashMap yields first. Every
                    // specific non-GK position has at least three entries with weights of at least
                    // 1, so a position is always found.
                    for (int i = 0; i < otherPositions; i++) {
                        Position mostSimilarPosition = null;
                        byte similarity = 0;
                        for (Position p : similarPositions.keySet()) {
                            if (similarity < similarPositions.get(p)) {
                                similarity = similarPositions.get(p);
                                mostSimilarPosition = p;
                            }
                        }

                        similarPositions.keySet().remove(mostSimilarPosition);

                        positions.add(mostSimilarPosition);
                    }
                }
            }
        }

        return positions;
    }

    /**
     * Uniform over every position PositionHelper lists, drawn with a fresh Random.
     */
    Position getRandomPosition() {
        List<Position> allPositions = PositionHelper.getAllPositions();

        Random random = new Random();

        return allPositions.get(random.nextInt(allPositions.size()));
    }

    /**
     * Weights run 1–3, and higher means closer. Some weights are drawn at random (1–2 or 1–3), so
     * the best extra position can vary between calls. Group cases list their members at weight 1,
     * and GK yields an empty map.
     */
    HashMap<Position, Byte> getSimilarPositions(Position position) {
        HashMap<Position, Byte> similarPositions = new HashMap<>();

        switch (position) {
            case GK:
                break;
            case B:
                similarPositions.put(Position.LWB, (byte) 1);
                similarPositions.put(Position.LB, (byte) 1);
                similarPositions.put(Position.CB, (byte) 1);
                similarPositions.put(Position.SW, (byte) 1);
                similarPositions.put(Position.RB, (byte) 1);
                similarPositions.put(Position.RWB, (byte) 1);
                break;
            case M:
                similarPositions.put(Position.LM, (byte) 1);
                similarPositions.put(Position.DM, (byte) 1);
                similarPositions.put(Position.CM, (byte) 1);
                similarPositions.put(Position.AM, (byte) 1);
                similarPositions.put(Position.RM, (byte) 1);
                break;
            case F:
                similarPositions.put(Position.LW, (byte) 1);
                similarPositions.put(Position.CF, (byte) 1);
                similarPositions.put(Position.RW, (byte) 1);
                break;
            case LB:
                similarPositions.put(Position.LWB, (byte) 3);
                similarPositions.put(Position.RB, (byte) 2);
                similarPositions.put(Position.LM, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.CB, (byte) 1);
                break;
            case LWB:
                similarPositions.put(Position.LB, (byte) 3);
                similarPositions.put(Position.LM, (byte) 2);
                similarPositions.put(Position.RWB, (byte) (random.nextInt(2) + 1));
                break;
            case CB:
                similarPositions.put(Position.SW, (byte) 3);
                similarPositions.put(Position.LB, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.RB, (byte) (random.nextInt(2) + 1));
                break;
            case SW:
                similarPositions.put(Position.CB, (byte) 3);
                similarPositions.put(Position.LB, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.RB, (byte) (random.nextInt(2) + 1));
                break;
            case RWB:
                similarPositions.put(Position.RB, (byte) 3);
                similarPositions.put(Position.RM, (byte) 2);
                similarPositions.put(Position.LWB, (byte) (random.nextInt(2) + 1));
                break;
            case RB:
                similarPositions.put(Position.RWB, (byte) 3);
                similarPositions.put(Position.LB, (byte) 2);
                similarPositions.put(Position.RM, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.CB, (byte) 1);
                break;
            case LM:
                similarPositions.put(Position.LWB, (byte) 2);
                similarPositions.put(Position.LW, (byte) 2);
                similarPositions.put(Position.RM, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.CM, (byte) 1);
                break;
            case LW:
                similarPositions.put(Position.LM, (byte) 3);
                similarPositions.put(Position.RW, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.CF, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.LWB, (byte) 1);
                break;
            case CM:
                similarPositions.put(Position.AM, (byte) (random.nextInt(3) + 1));
                similarPositions.put(Position.DM, (byte) (random.nextInt(3) + 1));
                similarPositions.put(Position.CF, (byte) 1);
                similarPositions.put(Position.CB, (byte) 1);
                break;
            case AM:
                similarPositions.put(Position.CM, (byte) (random.nextInt(3) + 1));
                similarPositions.put(Position.CF, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.DM, (byte) 1);
                break;
            case DM:
                similarPositions.put(Position.CM, (byte) (random.nextInt(3) + 1));
                similarPositions.put(Position.CB, (byte) (random.nextInt(3) + 1));
                similarPositions.put(Position.AM, (byte) 1);
                break;
            case RM:
                similarPositions.put(Position.RWB, (byte) 2);
                similarPositions.put(Position.RW, (byte) 2);
                similarPositions.put(Position.LM, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.CM, (byte) 1);
                break;
            case RW:
                similarPositions.put(Position.RM, (byte) 3);
                similarPositions.put(Position.LW, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.CF, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.RWB, (byte) 1);
                break;
            case CF:
                similarPositions.put(Position.LW, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.RW, (byte) (random.nextInt(2) + 1));
                similarPositions.put(Position.AM, (byte) (random.nextInt(2) + 1));
                break;
            default:
                break;
        }

        return similarPositions;
    }

    /**
     * Writes age, nationality, first position and contract dates to the debug log under a
     * name(team) tag; the player's team and current contract must be non-null.
     */
    void toString(Player p) {
        Log.d(p.getName() + "(" + p.getTeam().getName() + ")", p.getAge() + "");
        Log.d(p.getName() + "(" + p.getTeam().getName() + ")", "" + p.getNationality());
        Log.d(p.getName() + "(" + p.getTeam().getName() + ")", "" + p.getFirstPosition());
        Log.d(p.getName() + "(" + p.getTeam().getName() + ")", "" + p.getCurrentContract().getStartDate());
        Log.d(p.getName() + "(" + p.getTeam().getName() + ")", "" + p.getCurrentContract().getEndDate());
    }

    /**
     * Collects teams in current competitions first, then world teams flagged isGenerateTeams.
     * Duplicates are dropped through List.contains, so team equality decides them, with a linear
     * scan per team.
     */
    public List<Team> getTeamsToGeneratePlayers(Competitions competitions, World world){
        List<Team> result = new ArrayList<>();

        for (Competition competition : competitions.getCurrentCompetitions().values()) {

            for(Team team : competition.getTeams()){
                if (!result.contains(team)) result.add(team);
            }
        }
        for (Continent continent : world.getContinents()) {
            for (Country country : continent.getCountries()) {
                for(List<Team> teams : country.getTeamGroups().values()){
                    for(Team team : teams){
                        if(team.isGenerateTeams() && !result.contains(team)) result.add(team);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the live cache, so another generator given it through setFirstNames shares the
     * loaded names instead of querying again.
     */
    public HashMap<String, List<Name>> getFirstNames() {
        return firstNames;
    }

    /**
     * Replaces the cache outright; later loads add countries to the map supplied here.
     */
    public void setFirstNames(HashMap<String, List<Name>> firstNames) {
        this.firstNames = firstNames;
    }

    public HashMap<String, List<Name>> getLastNames() {
        return lastNames;
    }

    public void setLastNames(HashMap<String, List<Name>> lastNames) {
        this.lastNames = lastNames;
    }
}
