package com.telrelor.gameviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordalio.android.tools.Graphics;

import java.util.Random;

/**
 * Connect-the-dots board. The dots are labelled from the start dot along the array, wrapping, and
 * the child joins them in label order; after the last label the shape closes back to the start
 * dot. Points are given for an 800x480 frame and scaled by setScale.
 */
public class ConnectTheDotsView extends View {
	/**
	 * Radius of a plain dot mark.
	 */
	private static final int DOT_RADIUS = 6;

	private float scale = 1.0f;
	private Point[] dots = new Point[0];
	private int startDot;
	/**
	 * Label of the last reached dot; the start dot has label 0.
	 */
	private int dotCounter;
	private boolean isGameFinished;
	private int wrongTouches;

	private String[] dotTexts = new String[0];
	private int textPaddingX, textPaddingY;
	private int dotsPaddingX, dotsPaddingY;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Bitmap firstPicture, lastPicture, cluePicture, mainPicture;
	private boolean isPictureVisible;

	private boolean isRandomStartPointActive;
	private boolean isLasticActive;
	/**
	 * The finger's position while it is down, or null; the lastic line follows it.
	 */
	private Point finger;

	private boolean isClueActive;
	private int clueWrongTouches;
	private int clueDots;

	private Runnable trueAction, falseAction;
	private Random generator = new Random();

	public ConnectTheDotsView(Context context) {
		super(context);
		init();
	}

	public ConnectTheDotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ConnectTheDotsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		linePaint.setStrokeWidth(4);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Applies to the dots and the main picture set after this call.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * texts[k] is drawn beside the dot with label k, so it needs an entry for every dot.
	 */
	public void setDotTexts(String[] texts) {
		dotTexts = texts;
	}

	public void setDotTextSize(int size) {
		textPaint.setTextSize(size);
	}

	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
	}

	/**
	 * Colour of the labels, the lines and the plain dot marks.
	 */
	public void setColor(int color) {
		textPaint.setColor(color);
		linePaint.setColor(color);
	}

	public void setTextPadding(int x, int y) {
		textPaddingX = x;
		textPaddingY = y;
	}

	public void setDotsPadding(int x, int y) {
		dotsPaddingX = x;
		dotsPaddingY = y;
	}

	/**
	 * The first picture's width is also how far from a dot a touch still reaches it.
	 */
	public void setDotsBackgrounds(int first, int last) {
		firstPicture = BitmapFactory.decodeResource(getResources(), first);
		lastPicture = BitmapFactory.decodeResource(getResources(), last);
	}

	public void setClueBackground(int clue) {
		cluePicture = BitmapFactory.decodeResource(getResources(), clue);
	}

	public void setRandomStartPointActive(boolean active) {
		isRandomStartPointActive = active;
	}

	public void setLasticActive(boolean active) {
		isLasticActive = active;
	}

	public void setTrueAction(Runnable action) {
		trueAction = action;
	}

	public void setFalseAction(Runnable action) {
		falseAction = action;
	}

	/**
	 * Starts a new puzzle. The given points are not changed. A random start never falls on the
	 * last point, like the start tables of ConnectTheDotsActivity.
	 */
	public void setDots(Point[] points) {
		dots = new Point[points.length];
		for (int i = 0; i < points.length; i++) {
			dots[i] = Graphics.scalePoint(points[i], scale);
		}
		startDot = isRandomStartPointActive ? generator.nextInt(points.length - 1) : 0;
		dotCounter = 0;
		isGameFinished = false;
		wrongTouches = 0;
		finger = null;
		isPictureVisible = false;
		invalidate();
	}

	public void setMainPicture(int picture) {
		mainPicture = Graphics.scalePicture(getContext(), picture, scale);
		invalidate();
	}

	public void setPictureVisible(boolean visible) {
		isPictureVisible = visible;
		invalidate();
	}

	/**
	 * While active, after wrongTaps wrong touches since the last right one, the next dots dots
	 * are drawn on the clue picture until the next right touch.
	 */
	public void setClue(boolean active, int wrongTaps, int dots) {
		isClueActive = active;
		clueWrongTouches = wrongTaps;
		clueDots = dots;
		invalidate();
	}

	/**
	 * Label of the last reached dot: 0 at the start, dots - 1 when the game is finished.
	 */
	public int getDotCounter() {
		return dotCounter;
	}

	public boolean getIsGameFinished() {
		return isGameFinished;
	}

	private Point dotOfLabel(int label) {
		return dots[(startDot + label) % dots.length];
	}

	/**
	 * Label of the nearest dot within reach of (x, y), or -1. The reach is the width of the dot
	 * picture, about a finger tip.
	 */
	private int labelAt(float x, float y) {
		float radius = firstPicture.getWidth();
		int found = -1;
		float nearest = radius * radius;
		for (int label = 0; label < dots.length; label++) {
			Point p = dotOfLabel(label);
			float dx = p.x - x;
			float dy = p.y - y;
			if (dx * dx + dy * dy <= nearest) {
				nearest = dx * dx + dy * dy;
				found = label;
			}
		}
		return found;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isGameFinished) {
			return true;
		}
		int label = labelAt(event.getX(), event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (label == dotCounter + 1) {
				reachNextDot();
			}
			else if (label != -1 && label != dotCounter) {
				wrongTouches++;
				falseAction.run();
			}
			finger = new Point((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (label == dotCounter + 1) {
				reachNextDot();
			}
			finger = new Point((int) event.getX(), (int) event.getY());
			break;
		default:
			finger = null;
			break;
		}
		invalidate();
		return true;
	}

	/**
	 * The game is finished before the true action runs, so the action can see it.
	 */
	private void reachNextDot() {
		dotCounter++;
		wrongTouches = 0;
		if (dotCounter == dots.length - 1) {
			isGameFinished = true;
		}
		trueAction.run();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int label = 1; label <= dotCounter; label++) {
			drawLine(canvas, dotOfLabel(label - 1), dotOfLabel(label));
		}
		if (isGameFinished) {
			drawLine(canvas, dotOfLabel(dotCounter), dotOfLabel(0));
		}
		else if (isLasticActive && finger != null) {
			drawLine(canvas, dotOfLabel(dotCounter), finger);
		}
		boolean showClue = isClueActive && wrongTouches >= clueWrongTouches;
		for (int label = 0; label < dots.length; label++) {
			Point p = dotOfLabel(label);
			Bitmap picture = null;
			if (showClue && label > dotCounter && label <= dotCounter + clueDots) {
				picture = cluePicture;
			}
			else if (label == 0) {
				picture = firstPicture;
			}
			else if (label == dots.length - 1) {
				picture = lastPicture;
			}
			if (picture != null) {
				canvas.drawBitmap(picture, p.x + dotsPaddingX, p.y + dotsPaddingY, null);
			}
			else {
				canvas.drawCircle(p.x, p.y, DOT_RADIUS, textPaint);
			}
			canvas.drawText(dotTexts[label], p.x + textPaddingX, p.y + textPaddingY, textPaint);
		}
		if (isPictureVisible) {
			canvas.drawBitmap(mainPicture, 0, 0, null);
		}
	}

	private void drawLine(Canvas canvas, Point from, Point to) {
		canvas.drawLine(from.x, from.y, to.x, to.y, linePaint);
	}
}
