/*
 * Tracks a chairman's face and confidence; confidence starts at 50 and is kept between 0 and 100
 * by changeConfidence().
 */
package pl.telderix.truefootball3.objects;

import java.io.Serializable;

import pl.telderix.truefootball3.enums.Faces;

public class Chairman implements Serializable {

	private static final long serialVersionUID = -8378083950610040181L;
	
	Faces faces;
	int confidence = 50;
	
	public Chairman(Faces faces) {
		this.faces = faces;		
	}
	
	/**
	 * Clamps after adding: 90 plus 25 gives 100, and 10 minus 30 gives 0. setConfidence() does not
	 * clamp.
	 */
	public void changeConfidence(int change) {
		confidence += change;
		
		if(confidence > 100)
			confidence = 100;
		if(confidence < 0)
			confidence = 0;
	}

	public int getConfidence() {
		return confidence;
	}

	public void setConfidence(int confidence) {
		this.confidence = confidence;
	}
}
