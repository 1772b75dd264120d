/*
 * Draws a horizontal bar split into two coloured parts whose boundary follows a percentage value.
 * Callers set the two colours and the value through the setters, and onDraw reads them each time
 * it paints.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class PossessionBar extends View {

	int firstColor, secondColor, value;
	Paint paint = new Paint();

	public PossessionBar(Context context) {
		super(context);
	}

	public PossessionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PossessionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Example: width 200 and value 60 give w = 120, so the first colour fills 0 to 115 and the
	 * second fills 125 to 200.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// split point from the percentage value; both parts leave a 5px gap around it
		int w = (int) (canvas.getWidth() * (0.01 * value));
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(firstColor);
		canvas.drawRect(new Rect(0, 0, w - 5, canvas.getHeight()), paint);
		paint.setColor(secondColor);
		canvas.drawRect(new Rect(w + 5, 0, canvas.getWidth(), canvas.getHeight()), paint);
		super.onDraw(canvas);
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setFirstColor(int firstColor) {
		this.firstColor = firstColor;
	}

	public void setSecondColor(int secondColor) {
		this.secondColor = secondColor;
	}
}
