/*
 * Manages the press: the journalists, their average relations with the user, and a single pending
 * interview question. nextDay counts the pending question's days down and replaces one journalist
 * each 31 December. When confidence is below 5, it also has a 1-in-20 chance to post a bad-article
 * message.
 */
package pl.telderix.truefootball3.objects;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.telderix.truefootball3.generators.PeopleGenerator;
import pl.telderix.truefootball3.helpers.MessageHelper;

public class Media implements Serializable {
	private static final long serialVersionUID = 966979505983043032L;
	List<InterviewQuestion> pastQuestions = new ArrayList<InterviewQuestion>();
	List<Journalist> journalists;
	InterviewQuestion currentInterviewQuestion;
	
	public Media(List<Journalist> journalists) {
		super();
		this.journalists = journalists;
	}
	
	public void nextDay(Time time, Context context, Team chosenTeam, World world, Inbox inbox) {
		if (currentInterviewQuestion != null)
			currentInterviewQuestion.setDaysToAsk(currentInterviewQuestion.getDaysToAsk()-1);
		
		// substring(5) drops the first five characters of the date string, leaving the month and
		// day to compare with 12.31.
		if (time.getCurrentDateString().substring(5).equals("12.31")) {
			//replace a random journalist
			PeopleGenerator peg = new PeopleGenerator(context);
			Random random = new Random();
			// nextInt(6) picks one of the first six positions, so the list must hold at least six
			// journalists.
			journalists.set(random.nextInt(6), peg.generateOneJournalist(chosenTeam.getCountry()));
		}
		
		int confidence = getConfidence();
		if (confidence < 5) {
			int chance = 20;
			Random random = new Random();
			int k = random.nextInt(chance);
			if (k == 0)
				inbox.addMessage(MessageHelper.buildBadArticleInMedia(time.getCurrentDateString()));
		}
	}
	
	public boolean isInterviewQuestion() {
		if (currentInterviewQuestion != null)
			return true;
		return false;
	}
	
	/**
	 * A new question is built only when none is pending; otherwise the call is ignored.
	 */
	public void buildQuestion(int questionId, Object object) {
		if (currentInterviewQuestion == null)
			currentInterviewQuestion = new InterviewQuestion(questionId, object);
	}
	
	public byte getConfidence() {
		int confidence = 0;
		for (Journalist j : journalists)
			confidence += j.getRelationsWithUser();
		// The sum is divided by 6, so six journalists at 50 give 300 / 6 = 50; an empty list
		// yields 0.
		if (!journalists.isEmpty())
			confidence /= 6;
		return (byte) confidence;
	}
	
	public List<Journalist> getJournalists() {
		return journalists;
	}
	public void setJournalists(List<Journalist> journalists) {
		this.journalists = journalists;
	}
	public List<InterviewQuestion> getPastQuestions() {
		return pastQuestions;
	}
	public void setPastQuestions(List<InterviewQuestion> pastQuestions) {
		this.pastQuestions = pastQuestions;
	}
	public InterviewQuestion getCurrentInterviewQuestion() {
		return currentInterviewQuestion;
	}
	public void setCurrentInterviewQuestion(
			InterviewQuestion currentInterviewQuestion) {
		this.currentInterviewQuestion = currentInterviewQuestion;
	}
}
