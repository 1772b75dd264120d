/*
 * A tile-shaped button that inflates an image-and-text layout into itself and reads its text, icon
 * and a no-background flag from TileButton XML attributes. Clicks are routed to the inner main
 * layout, and enabling or disabling changes only the text colour.
 */
package pl.telderix.truefootball3.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.telderix.truefootball3.R;

public class TileButton extends LinearLayout{

	ImageView tileButtonImageView;
	TextView tileButtonTextView;

	public TileButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	void init(AttributeSet attrs){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater != null){
			inflater.inflate(R.layout.view_tile_button, this);
		}
		tileButtonTextView = (TextView) findViewById(R.id.tile_button_text_view);
		tileButtonImageView = (ImageView) findViewById(R.id.tile_button_image_view);
		// Attributes are then read by position in the TileButton styleable: 0 text, 1 drawable, 2
		// no-background flag, which defaults to false.
		TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TileButton, 0, 0);
		try{
			final String tileText = typedArray.getString(0);
			final Drawable tileDrawable = typedArray.getDrawable(1);
			final Boolean noBackground = typedArray.getBoolean(2, false);
			tileButtonTextView.setText(tileText);
			// A long single word has no space to wrap at, so it is squeezed to 90% width; a
			// 17-letter word is scaled, a two-word 20-character label is not.
			if(tileText != null && tileText.length() > 16 && tileText.contains(" ") == false){
				tileButtonTextView.setTextScaleX(0.9f);
			}
			tileButtonImageView.setImageDrawable(tileDrawable);
			// Resource id 0 clears the background of the inner layout.
			if(noBackground) findViewById(R.id.tile_button_main_layout).setBackgroundResource(0);
		} finally {
			// Recycling in finally returns the TypedArray even if one of the setters above throws.
			typedArray.recycle();
		}
	}

	/**
	 * The listener goes on the inner main layout, which fills the tile, so taps on its content
	 * reach it instead of this outer view.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		findViewById(R.id.tile_button_main_layout).setOnClickListener(onClickListener);
	}

	public void setTileText(String tileText) {
		tileButtonTextView.setText(tileText);
	}

	public void setTileDrawableResource(int tileDrawableResource) {
		tileButtonImageView.setImageResource(tileDrawableResource);
	}

	public void setTileDrawable(Drawable tileDrawable) {
		tileButtonImageView.setImageDrawable(tileDrawable);
	}

	/**
	 * Only the text colour changes, white when enabled and grey otherwise; super.setEnabled is not
	 * called, so the view's enabled state is left as it was.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if(enabled){
			tileButtonTextView.setTextColor(Color.WHITE);
		}
		else{
			tileButtonTextView.setTextColor(Color.GRAY);
		}
	}
}
