/*
 * Holds the full set of game-state objects in one Serializable container so they can be written
 * and read together through Java object serialization. copyData fills every field from a UserData
 * instance, and the getter and setter pairs expose the same fields afterwards, so copyData must
 * run before the object is written or the fields stay at their defaults. No field is transient, so
 * writing an instance serializes the whole object graph reachable from these fields, and each
 * object in it must itself be Serializable or the write fails with NotSerializableException.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDataSerializable implements Serializable {

	/**
	 * Java compares this number with the one stored in a serialized stream when reading it back;
	 * if they differ, deserialization fails with InvalidClassException, so changing it makes data
	 * written earlier unreadable.
	 */
	private static final long serialVersionUID = 3195285957832235143L;

	Team chosenTeam;
	
	Match currentMatch;
	boolean gameOver;
	
	Time time;
	
	World world;
	
	Youth youth;
	
	Sponsorships sponsorships;
	
	Transfers transfers;
	
	Jobs jobs;
	
	Friendlies friendlies;
	
	Inbox inbox;
	
	Training training;
	
	Finances finances;
	
	Stadium stadium;
	
	History currentHistory;
	/**
	 * Starts as an empty list, but copyData replaces it with whatever UserData returns, so after a
	 * copy it can be any list or null; the same holds for trophies below.
	 */
	List<History> pastHistories = new ArrayList<History>();
	
	List<Trophy> trophies = new ArrayList<Trophy>();
	
	Competitions competitions;
	
	MatchFixing matchFixing;
	
	Supporters supporters;
	
	Media media;
	
	Chairman chairman;
	
	ClubStaff clubStaff;
	
	AI ai;
	
	/**
	 * Filled from UserData like the other fields; nothing in this class reads or checks it.
	 */
	String gameVersion;
	
	boolean useEditedData;
	
	/**
	 * Raw List, so any element type can be stored here, but each element still has to be
	 * Serializable for the object to be written.
	 */
	List extras;
	
	/**
	 * Overwrites every field with the value from the matching UserData getter, including the
	 * pre-initialised lists. The objects are not copied here, so these fields refer to the same
	 * instances the getters return, and later changes made through either object show in both
	 * unless those getters themselves return copies. A null argument fails with
	 * NullPointerException at the first getter call, before any field changes.
	 */
	public void copyData(UserData ud) {
		chosenTeam = ud.getChosenTeam();
		currentMatch = ud.getCurrentMatch();
		gameOver = ud.isGameOver();
		time = ud.getTime();
		world = ud.getWorld();
		youth = ud.getYouth();
		sponsorships = ud.getSponsorships();
		transfers = ud.getTransfers();
		jobs = ud.getJobs();
		friendlies = ud.getFriendlies();
		inbox = ud.getInbox();
		training = ud.getTraining();
		finances = ud.getFinances();
		stadium = ud.getStadium();
		currentHistory = ud.getCurrentHistory();
		pastHistories = ud.getPastHistories();
		trophies = ud.getTrophies();
		competitions = ud.getCompetitions();
		matchFixing = ud.getMatchFixing();
		supporters = ud.getSupporters();
		media = ud.getMedia();
		chairman = ud.getChairman();
		clubStaff = ud.getClubStaff();
		ai = ud.getAi();
		useEditedData = ud.isUseEditedData();
		extras = ud.getExtras();
		gameVersion = ud.getGameVersion();
	}


	public Team getChosenTeam() {
		return chosenTeam;
	}


	public void setChosenTeam(Team chosenTeam) {
		this.chosenTeam = chosenTeam;
	}


	public Match getCurrentMatch() {
		return currentMatch;
	}


	public void setCurrentMatch(Match currentMatch) {
		this.currentMatch = currentMatch;
	}


	public boolean isGameOver() {
		return gameOver;
	}


	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
	}


	public Time getTime() {
		return time;
	}


	public void setTime(Time time) {
		this.time = time;
	}


	public World getWorld() {
		return world;
	}


	public void setWorld(World world) {
		this.world = world;
	}


	public Youth getYouth() {
		return youth;
	}


	public void setYouth(Youth youth) {
		this.youth = youth;
	}


	public Sponsorships getSponsorships() {
		return sponsorships;
	}


	public void setSponsorships(Sponsorships sponsorships) {
		this.sponsorships = sponsorships;
	}


	public Transfers getTransfers() {
		return transfers;
	}


	public void setTransfers(Transfers transfers) {
		this.transfers = transfers;
	}


	public Jobs getJobs() {
		return jobs;
	}


	public void setJobs(Jobs jobs) {
		this.jobs = jobs;
	}


	public Friendlies getFriendlies() {
		return friendlies;
	}


	public void setFriendlies(Friendlies friendlies) {
		this.friendlies = friendlies;
	}


	public Inbox getInbox() {
		return inbox;
	}


	public void setInbox(Inbox inbox) {
		this.inbox = inbox;
	}


	public Training getTraining() {
		return training;
	}


	public void setTraining(Training training) {
		this.training = training;
	}


	public Finances getFinances() {
		return finances;
	}


	public void setFinances(Finances finances) {
		this.finances = finances;
	}


	public Stadium getStadium() {
		return stadium;
	}


	public void setStadium(Stadium stadium) {
		this.stadium = stadium;
	}


	public History getCurrentHistory() {
		return currentHistory;
	}


	public void setCurrentHistory(History currentHistory) {
		this.currentHistory = currentHistory;
	}


	/**
	 * Returns the stored list itself, so changes the caller makes to it change this object's
	 * state.
	 */
	public List<History> getPastHistories() {
		return pastHistories;
	}


	public void setPastHistories(List<History> pastHistories) {
		this.pastHistories = pastHistories;
	}


	public List<Trophy> getTrophies() {
		return trophies;
	}


	public void setTrophies(List<Trophy> trophies) {
		this.trophies = trophies;
	}


	public Competitions getCompetitions() {
		return competitions;
	}


	public void setCompetitions(Competitions competitions) {
		this.competitions = competitions;
	}


	public MatchFixing getMatchFixing() {
		return matchFixing;
	}


	public void setMatchFixing(MatchFixing matchFixing) {
		this.matchFixing = matchFixing;
	}


	public Supporters getSupporters() {
		return supporters;
	}


	public void setSupporters(Supporters supporters) {
		this.supporters = supporters;
	}


	public Media getMedia() {
		return media;
	}


	public void setMedia(Media media) {
		this.media = media;
	}


	public Chairman getChairman() {
		return chairman;
	}


	public void setChairman(Chairman chairman) {
		this.chairman = chairman;
	}


	public ClubStaff getClubStaff() {
		return clubStaff;
	}


	public void setClubStaff(ClubStaff clubStaff) {
		this.clubStaff = clubStaff;
	}


	public AI getAi() {
		return ai;
	}


	public void setAi(AI ai) {
		this.ai = ai;
	}


	public String getGameVersion() {
		return gameVersion;
	}


	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}


	public boolean isUseEditedData() {
		return useEditedData;
	}


	public void setUseEditedData(boolean useEditedData) {
		this.useEditedData = useEditedData;
	}


	public List getExtras() {
		return extras;
	}


	public void setExtras(List extras) {
		this.extras = extras;
	}
}
