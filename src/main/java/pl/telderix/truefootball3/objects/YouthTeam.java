/*
 * Holds one youth squad with its trainer, funding level and a log of recent training changes. The
 * constructor links the trainer back to this team and sets the age limit from the type. Each
 * trainPlayers call, made daily through Youth.nextDay, gives every player a chance to gain a skill
 * point, based on the overall level from trainer experience and funding, the age group and the
 * player's potential. A player who does not gain gets a smaller chance to lose a point, and every
 * change is logged.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.enums.YouthTeamType;

public class YouthTeam implements Serializable {

	private static final long serialVersionUID = -2767450496444990705L;

	List<YouthPlayer> youthPlayers = new ArrayList<YouthPlayer>();
	
	List<TrainingResult> trainingResults = new ArrayList<TrainingResult>();
	
	byte ageLimit;
	
	/**
	 * Starts at 50 and feeds both getOverallLevel and getFinancing.
	 */
	byte currentFinancing = 50;
	
	YouthTeamType type;
	
	YouthTrainer trainer;
	
	public YouthTeam(YouthTeamType type, YouthTrainer youthTrainer) {
		this.type = type;
		trainer = youthTrainer;
		
		// The trainer passed in must be non-null, since the back-reference is set on it here.
		trainer.setYouthTeam(this);
		
		switch (type) {
			case U10: ageLimit = 10; break;
			case U11: ageLimit = 11; break;
			case U12: ageLimit = 12; break;
			case U13: ageLimit = 13; break;
			case U15: ageLimit = 15; break;
			case U17: ageLimit = 17; break;
			case U19: ageLimit = 19; break;
			case U21: ageLimit = 21; break;
			case U7:  ageLimit = 7;  break;
			case U8:  ageLimit = 8;  break;
			case U9:  ageLimit = 9;  break;
		}
	}
	
	public void trainPlayers(Time time) {
		for (YouthPlayer youthPlayer : youthPlayers) {
			train(youthPlayer, time);
		}
	}
	
	private void train(YouthPlayer youthPlayer, Time time) {
		float m = 1;
			
		// m - growth speed, depending on the youth team's age group
		switch (type) {
			case U10: m = 0.0082f; break;
			case U11: m = 0.0082f; break;
			case U12: m = 0.0109f; break;
			case U13: m = 0.0191f; break;
			case U15: m = 0.0410f; break;
			case U17: m = 0.0493f; break;
			case U19: m = 0.0547f; break;
			case U21: m = 0.0493f; break;
			case U7: m = 0.0054f; break;
			case U8: m = 0.0054f; break;
			case U9: m = 0.0082f; break;
		}
		
		// Example: level 57, U19 (m = 0.0547) and potential 80 give 0.57 × 0.0547 × 0.8 ≈ 0.025,
		// about a 2.5% chance per call.
		float chanceForImproving = 
				(getOverallLevel() / 100.0f) *
				m * 
				(youthPlayer.getPotential() / 100.0f);
		
		Random random = new Random();
		if (random.nextDouble() < chanceForImproving) {
			youthPlayer.changeSkill(1);
			addTrainingResult(new TrainingResult(youthPlayer.getName(), "overall", time.getCurrentDateString(), (byte)1));
		} else {
			// Tried only when there was no gain. Potential 80 gives 0.01 × 0.2 = 0.002, and
			// potential 100 gives 0, so such a player never gets worse.
			float chanceForWorsening = 0.01f * (1.0f - (youthPlayer.getPotential() / 100.0f));
			
			if (random.nextDouble() < chanceForWorsening) {
				youthPlayer.changeSkill(-1);
				addTrainingResult(new TrainingResult(youthPlayer.getName(), "overall", time.getCurrentDateString(), (byte)-1));
			}
		}
	}
	
	public void addTrainingResult(TrainingResult trainingResult) {
		// Removes the oldest entries first, so the list holds at most 100 results after the add.
		while (trainingResults.size() > 99) {
			trainingResults.remove(0);
		}
		trainingResults.add(trainingResult);
	}
	
	public byte getOverallLevel() {
		if (trainer == null) {
			return 0;
		}
		// Weights trainer experience three to one against funding, then clamps the result to 0–99.
		// For example, experience 60 and funding 50 give (180 + 50) / 4 = 57. A team without a
		// trainer has level 0, so none of its players can improve.
		int level = (int) ((trainer.getExperience() * 3 + currentFinancing) / 4);
		
		if (level < 0) {
			level = 0;
		}
		if (level > 99) {
			level = 99;
		}
		return (byte) level;
	}
	
	public long getFinancing() {
		// The cost grows by 0.1 per funding point up to 50 and by 0.4 per point above that, and
		// the two parts meet near 5. For example, 50 costs 5, 51 costs 5 (from 5.4) and 100 costs
		// 25; each result is truncated toward zero.
		return currentFinancing <= 50 ? 
				(long) (currentFinancing * 0.1) : 
				(long) (currentFinancing * 0.4 - 15);
	}

	public List<YouthPlayer> getYouthPlayers() {
		return youthPlayers;
	}

	public byte getAgeLimit() {
		return ageLimit;
	}

	public void setAgeLimit(byte ageLimit) {
		this.ageLimit = ageLimit;
	}
	
	public YouthTeamType getType() {
		return type;
	}

	public void setType(YouthTeamType type) {
		this.type = type;
	}

	public void setYouthPlayers(List<YouthPlayer> youthPlayers) {
		this.youthPlayers = youthPlayers;
	}

	public YouthTrainer getTrainer() {
		return trainer;
	}

	public void setTrainer(YouthTrainer trainer) {
		this.trainer = trainer;
	}

	public byte getCurrentFinancing() {
		return currentFinancing;
	}

	public void setCurrentFinancing(byte currentFinancing) {
		this.currentFinancing = currentFinancing;
	}

	public List<TrainingResult> getTrainingResults() {
		return trainingResults;
	}

	public void setTrainingResults(List<TrainingResult> trainingResults) {
		this.trainingResults = trainingResults;
	}
}
