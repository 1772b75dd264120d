/*
 * Queues an interview question as an id plus an associated object, with a countdown of days before
 * it is asked that starts at 2.
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

public class InterviewQuestion implements Serializable {

	private static final long serialVersionUID = 1243427705530120599L;
	int questionId;
	/**
	 * Typed as Object, so readers must cast it to whatever type goes with the questionId.
	 */
	Object object;
	int daysToAsk;

	public InterviewQuestion(int questionId, Object object) {
		this.questionId = questionId;
		this.object = object;
		daysToAsk = 2;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public int getDaysToAsk() {
		return daysToAsk;
	}

	public void setDaysToAsk(int daysToAsk) {
		this.daysToAsk = daysToAsk;
	}
}
