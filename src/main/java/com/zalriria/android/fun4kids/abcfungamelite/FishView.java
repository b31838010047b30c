/*
 * Custom view that draws the swimming fish with the current letter painted on it and reports taps
 * on the fish. setFish decodes the Child's picture resource into a mutable copy plus a copy from
 * Graphics.flipBitmap, and writes the text onto both. setText and setTf must be called before
 * setFish, because their values are used there. onDraw picks the bitmap from fishDirection, which
 * the owning activity switches as the fish bounces. A touch-down inside the fish's rectangle posts
 * the Runnable given through setRunnable.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordalio.android.tools.Graphics;

import java.io.IOException;
import java.io.InputStream;

public class FishView extends View {

	Bitmap bubblePicture;
	Child fish;
	Context con;
	Runnable runnable;
	Child bubble;
	String text;
	Typeface tf;
	Bitmap leftFishPicture, rightFishPicture;
	/**
	 * 0 draws leftFishPicture; any other value draws rightFishPicture.
	 */
	int fishDirection = 0;
	Handler handler = new Handler();

	public FishView(Context context) {
		super(context);

	}

	public FishView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public FishView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
public void setRunnable(Runnable runnable){
	this.runnable = runnable;
}
	public void setTf(Typeface tf) {
		this.tf = tf;
	}

	public int getFishDirection() {
		return fishDirection;
	}

	public void setFishDirection(int fishDirection) {
		this.fishDirection = fishDirection;
	}

	public Child getFish() {
		return fish;
	}

	public void setFish(Context con, Child fish) {
		this.con = con;
		this.fish = fish;
		InputStream is = con.getResources().openRawResource(fish.picture);
		leftFishPicture = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		// decodeStream returns an immutable bitmap by default, and a Canvas can only draw on a
		// mutable one, hence the ARGB_8888 copies.
		leftFishPicture = leftFishPicture.copy(Bitmap.Config.ARGB_8888, true);
		rightFishPicture = Graphics.flipBitmap(leftFishPicture);
		rightFishPicture = rightFishPicture
				.copy(Bitmap.Config.ARGB_8888, true);

		// put title into left fish
		Canvas canvas = new Canvas(leftFishPicture);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(tf);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(95);
		paint.setStrokeWidth(20);
		// Text baseline at y 100, at x 160 on the left-facing bitmap and x 170 on the right-facing
		// one. The same Paint is reused below.
		canvas.drawText(text, 160, 100, paint);

		// put title into right fish
		Canvas canvasRight = new Canvas(rightFishPicture);
		canvasRight.drawText(text, 170, 100, paint);
	}

	public void setText(String letter) {
		this.text = letter;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until setFish has supplied a fish.
		if (fish != null)
			if (fishDirection == 0)
				canvas.drawBitmap(leftFishPicture, fish.getX(), fish.getY(),
						null);
			else
				canvas.drawBitmap(rightFishPicture, fish.getX(), fish.getY(),
						null);
	}

	public void setFishPicture(Bitmap fishPicture) {
		this.leftFishPicture = fishPicture;
	}

	public Bitmap getFishPicture() {
		return leftFishPicture;
	}

	public boolean isThereAnyObjectOnClickedPlace(float x, float y) {
		float pictureX = fish.getX();
		float pictureY = fish.getY();
		// The hit box uses the left bitmap's size in either direction, with inclusive bounds. For
		// example, a 300-pixel-wide picture at x 150 accepts x from 150 to 450.
		float pictureWidth = leftFishPicture.getWidth();
		float pictureHeight = leftFishPicture.getHeight();

		return (x >= pictureX && x <= pictureX + pictureWidth && y >= pictureY && y <= pictureY
				+ pictureHeight);
	}

	@Override
	/**
	 * Listener method to fire events by x and y values of touch.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// find clicked location
			float x = ev.getX();
			float y = ev.getY();
			// find if the fish is in given clicked location
			if (isThereAnyObjectOnClickedPlace(x, y)) {
				// Posted rather than run directly, so it runs after this touch event has been
				// handled.
				handler.post(runnable);
			}
			break;
		}

		// Returning false leaves the event unconsumed, so this view gets no later events of the
		// same gesture.
		return false;
	}

}
