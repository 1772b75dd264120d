/*
 * Maps game values to Android colour ints and drawable ids. getColor turns a 0 to 100 score into a
 * gradient from red through white to green, and getRatingColor feeds it ratings scaled by ten. The
 * position methods sort position codes into goalkeeper, defender, midfielder and forward groups
 * for overlay tints, badge colours and drawables. getTeamColor picks a colour from the start of an
 * emblem file name.
 */
package pl.telderix.truefootball3.helpers;

import android.graphics.Color;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.Position;

public class ColorHelper {

	public static int getColor(byte value) {
		// r stays at 255 up to value 50, where larger results are clamped, and then falls to 0 at
		// 100; 75 gives 255-127=128.
		int r = 255-(value-50)*255/50;
		r = Math.max(0, Math.min(r, 255));
		// g climbs about 5.1 per point and is capped at 255 from value 50 up; 25 gives 127.
		int g = value*2*255/100;
		g = Math.min(g, 255);
		// b peaks at 255 at value 50 and drops to 0 at 0 and at 100, so 0 is red (255,0,0), 50 is
		// white, 100 is green (0,255,0) and 25 gives (255,127,128).
		int b = (int)(255 - Math.abs(value-50)*255/50);
		b = Math.max(0, Math.min(b, 255));;
		return Color.rgb(r, g, b);
	}

	public static int getRatingColor(float value) {
		// The rating is scaled by ten and truncated before the byte cast, so 7.56 becomes 75 and
		// the colour (128,255,128); ratings 0 to 10 cover the full 0 to 100 range.
		return getColor((byte)((int)(value*10)));
	}

	public static int getRedColor() {
		return Color.rgb(255, 85, 0);
	}

	public static int getEditedPlayerColor() {
		return Color.rgb(255, 255, 200);
	}

	public static int getConditionColor(byte condition) {
		// The grey level drops 2 per point below 100 and stops at 155: 100 gives white, 70 gives
		// 195, and 50 or less gives 155.
		int rgb = Math.max(155, 255-(100-condition)*2);
		return Color.rgb(rgb, rgb, rgb);
	}

	public static int getBackgroundColor(String position) {
		int code;
		// Matching is exact and case-sensitive, and position must not be null. The #AARRGGBB
		// strings are black at two alphas: goalkeepers and midfielders get the darker 0x55
		// overlay, defenders and forwards the lighter 0x11, and SUB or any unknown code gets
		// opaque white.
		if (position.equals("GK")) {
			code = Color.parseColor("#55000000");
		} else if (position.equals("LB") ||
				   position.equals("CB") ||
				   position.equals("RB") ||
				   position.equals("SW") ||
				   position.equals("LWB") ||
				   position.equals("RWB")) {
			code = Color.parseColor("#11000000");
		} else if (position.equals("LM") ||
				   position.equals("CM") ||
				   position.equals("RM") ||
				   position.equals("DM") ||
				   position.equals("AM") ||
				   position.equals("LW") ||
				   position.equals("RW")) {
			code = Color.parseColor("#55000000");
		} else if (position.equals("CF")) {
			code = Color.parseColor("#11000000");
		} else if (position.equals("SUB")) {
			code = Color.rgb(255, 255, 255);
		} else {
			code = Color.rgb(255, 255, 255);
		}
		return code;
	}

	public static int getPositionColor(String position) {
		int code;
		// Uses the same grouping as getBackgroundColor, here with one opaque badge colour per
		// group and white for SUB or unknown codes.
		if (position.equals("GK")) {
			code = Color.parseColor("#297b16");
		} else if (position.equals("LB") ||
				   position.equals("CB") ||
				   position.equals("RB") ||
				   position.equals("SW") ||
				   position.equals("LWB") ||
				   position.equals("RWB")) {
			code = Color.parseColor("#949007");
		} else if (position.equals("LM") ||
				   position.equals("CM") ||
				   position.equals("RM") ||
				   position.equals("DM") ||
				   position.equals("AM") ||
				   position.equals("LW") ||
				   position.equals("RW")) {
			code = Color.parseColor("#2093b3");
		} else if (position.equals("CF")) {
			code = Color.parseColor("#b63535");
		} else if (position.equals("SUB")) {
			code = Color.rgb(255, 255, 255);
		} else {
			code = Color.rgb(255, 255, 255);
		}
		return code;
	}

	public static int getPositionResource(String position){
		int code;
		// Groups match the colour methods; SUB and unknown codes return the plain int 1 rather
		// than an R.drawable id.
		if (position.equals("GK")) {
			code = R.drawable.goalkeeper_background;
		} else if (position.equals("LB") ||
				position.equals("CB") ||
				position.equals("RB") ||
				position.equals("SW") ||
				position.equals("LWB") ||
				position.equals("RWB")) {
			code = R.drawable.defender_background;
		} else if (position.equals("LM") ||
				position.equals("CM") ||
				position.equals("RM") ||
				position.equals("DM") ||
				position.equals("AM") ||
				position.equals("LW") ||
				position.equals("RW")) {
			code = R.drawable.midfielder_background;
		} else if (position.equals("CF")) {
			code = R.drawable.forward_background;
		} else if (position.equals("SUB")) {
			code = (byte) 1;
		} else {
			code = (byte) 1;
		}

		return code;
	}

	public static int getPositionColor(Position position) {
		// Uses the enum's toString, so a constant's name must equal one of the string codes for a
		// group colour to be found; anything else comes back white.
		String posName = position.toString();
		return getPositionColor(posName); 
	}
	
	static String colorDecToHex(int redValue, int greenValue, int blueValue)
	{
	String red = Integer.toHexString(redValue);
	String green = Integer.toHexString(greenValue);
	String blue = Integer.toHexString(blueValue);

	// Integer.toHexString gives one digit below 16, so each channel is padded to two: 255, 8, 0
	// gives #ff0800. Inputs should be 0 to 255, since larger values give extra digits.
	if (red.length() == 1)
	{
	red = "0" + red;
	}
	if (green.length() == 1)
	{
	green = "0" + green;
	}
	if (blue.length() == 1)
	{
	blue = "0" + blue;
	}

	String colorHex = "#" + red + green + blue;

	return colorHex;
	}
	
	public static int getTeamColor(String emblemFileName){
		int color;
		// Checks run in the order written and stop at the first matching prefix, so a name like
		// chelsea_home.png gets blue. None of the listed prefixes begins another, so the order of
		// checks does not change the result. Matching is case-sensitive, and names with no listed
		// prefix get gray.
		if(emblemFileName.startsWith("yellow")){
			color = Color.YELLOW;
		}else if(emblemFileName.startsWith("red")){
			color = Color.RED;
		}else if(emblemFileName.startsWith("green")){
			color = Color.GREEN;
		}else if(emblemFileName.startsWith("blue")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("white")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("black")){
			color = Color.BLACK;
		}else if(emblemFileName.startsWith("ajax")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("anderlecht")){
			color = Color.parseColor("#3b1f8f"); 
		}else if(emblemFileName.startsWith("aston_villa")){
			color = Color.parseColor("#860623"); 
		}else if(emblemFileName.startsWith("basel")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("bate")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("besiktas")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("boca_juniors")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("bordeaux")){
			color = Color.parseColor("#00003f");
		}else if(emblemFileName.startsWith("borussia_mg")){
			color = Color.GREEN;
		}else if(emblemFileName.startsWith("botafogo")){
			color = Color.BLACK;
		}else if(emblemFileName.startsWith("brown")){
			color = Color.parseColor("#f4a460"); 
		}else if(emblemFileName.startsWith("celta")){
			color = Color.parseColor("#bfefff"); 
		}else if(emblemFileName.startsWith("chelsea")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("espanyol")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("feyenoord")){
			color = Color.RED;
		}else if(emblemFileName.startsWith("fiorentina")){
			color = Color.parseColor("#5b0cb3"); 
		}else if(emblemFileName.startsWith("flamengo")){
			color = Color.RED;
		}else if(emblemFileName.startsWith("fluminense")){
			color = Color.parseColor("#7c2939"); 
		}else if(emblemFileName.startsWith("golden")){
			color = Color.parseColor("#ffd700"); 
		}else if(emblemFileName.startsWith("gornik")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("gray")){
			color = Color.GRAY;
		}else if(emblemFileName.startsWith("light_pink")){
			color = Color.parseColor("#9966cc");
		}else if(emblemFileName.startsWith("liverpool")){
			color = Color.RED;
		}else if(emblemFileName.startsWith("malaga")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("manchester_city")){
			color = Color.parseColor("#87c0f5"); 
		}else if(emblemFileName.startsWith("monaco")){
			color = Color.RED;
		}else if(emblemFileName.startsWith("orange")){
			color = Color.parseColor("#FFA500"); 
		}else if(emblemFileName.startsWith("paris")){
			color = Color.parseColor("#000048"); 
		}else if(emblemFileName.startsWith("pink")){
			color = Color.parseColor("#9966cc"); 
		}else if(emblemFileName.startsWith("podbeskidzie")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("purple")){
			color = Color.parseColor("#5b0cb3");
		}else if(emblemFileName.startsWith("rayo")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("reading")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("real")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("river_plate")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("roma")){
			color = Color.parseColor("#8b0000");
		}else if(emblemFileName.startsWith("sampdoria")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("sao_paulo")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("sevilla")){
			color = Color.RED;
		}else if(emblemFileName.startsWith("steaua")){
			color = Color.RED;
		}else if(emblemFileName.startsWith("torino")){
			color = Color.parseColor("#8b0000"); 
		}else if(emblemFileName.startsWith("valencia")){
			color = Color.WHITE;
		}else if(emblemFileName.startsWith("zawisza")){
			color = Color.BLUE;
		}else if(emblemFileName.startsWith("zulte")){
			color = Color.parseColor("#8b0000");
		}else{
			color = Color.GRAY;
		}
		return color;
	}

}
