package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Random;

/**
 * The board of the sliding puzzle: a size x size grid of tiles cut from one of App.puzzle's
 * pictures, one of them blank. EasyTileView, MediumTileView and HardTileView only fix the size.
 * Touch coordinates come from the activity's onTouchEvent, so they are window coordinates.
 */
public abstract class TileView extends View {

	/**
	 * Stored as "blank_first" by the activities. 1 puts the blank's home in the first slot (top
	 * left), 0 in the last one (bottom right).
	 */
	public int mBlankLocation;

	/**
	 * Tiles per row and per column.
	 */
	private final int mSize;

	/**
	 * The board: the tile in each slot, row by row.
	 */
	private Tile[] mTiles;

	/**
	 * Index in App.puzzle of the current picture.
	 */
	private int mImgIndex;
	private Bitmap mBitmap;
	private boolean mSolved;
	private boolean mShowNumbers = true;
	private final Random mRandom = new Random();

	/**
	 * Slot of the grabbed tile, -1 when none is grabbed. mDirX and mDirY point from it towards
	 * the blank, mOffset is how far it has been dragged that way (0 to one slot) and mMaxDrag the
	 * farthest the finger went from the grab point.
	 */
	private int mGrabbed = -1;
	private float mGrabX, mGrabY;
	private int mDirX, mDirY;
	private float mOffset, mMaxDrag;
	private final int mTouchSlop;

	/**
	 * Place of the scaled picture in the view, worked out by measureBoard.
	 */
	private float mBoardLeft, mBoardTop, mTileW, mTileH;

	private final int[] mLocation = new int[2];
	private final Rect mSrc = new Rect();
	private final RectF mDst = new RectF();
	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint mLinePaint = new Paint();
	private final Paint mNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected TileView(Context context, AttributeSet attrs, int size) {
		super(context, attrs);
		mSize = size;

		// The activities send the D-pad keys to this view, so it must be able to take focus,
		// touch mode included.
		setFocusable(true);
		setFocusableInTouchMode(true);

		// The last picture played. newGame(null, ...) moves on to the next one, so a first run
		// starts at the first picture.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		mImgIndex = prefs.getInt("slidingPuzzleIndex", App.puzzle.length - 1);

		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setColor(Color.DKGRAY);
		mNumberPaint.setColor(Color.WHITE);
		mNumberPaint.setShadowLayer(2, 1, 1, Color.BLACK);
	}

	/**
	 * Starts a game. With null tiles it moves on to the next picture and deals a shuffled board;
	 * otherwise it shows the given board on the current picture.
	 *
	 * @param tiles
	 *            a board in slot order, or null
	 * @param blank
	 *            1 when the blank's home is the first slot, 0 when it is the last
	 */
	public void newGame(Tile[] tiles, int blank) {
		mBlankLocation = blank;
		if (tiles == null) {
			mImgIndex = (mImgIndex + 1) % App.puzzle.length;
			mTiles = new Tile[mSize * mSize];
			for (int i = 0; i < mTiles.length; i++) {
				mTiles[i] = new Tile(i);
			}
			shuffle();
		} else {
			mTiles = tiles.clone();
		}
		mBitmap = BitmapFactory.decodeResource(getResources(), App.puzzle[mImgIndex].picture);
		mSolved = false;
		mGrabbed = -1;
		invalidate();
	}

	/**
	 * Mixes the board with random legal moves, so it stays solvable, until it is no longer
	 * solved.
	 */
	private void shuffle() {
		int last = -1;
		for (int i = 0; i < mTiles.length * 30 || allHome(); i++) {
			int d = mRandom.nextInt(4);
			// Directions come in pairs (0 and 1, 2 and 3), so d ^ 1 would undo the last move.
			if (d != (last ^ 1) && slide(d)) {
				last = d;
			}
		}
	}

	public Bitmap getCurrentImage() {
		return mBitmap;
	}

	/**
	 * @return raw id of the current picture's clip, -1 when it has none
	 */
	public int getCurrentSound() {
		return App.puzzle[mImgIndex].sound;
	}

	public int getImgIndex() {
		return mImgIndex;
	}

	public Tile[] getTiles() {
		return mTiles.clone();
	}

	/**
	 * Slides the tile next to the blank in direction d into it.
	 *
	 * @param d
	 *            the way the tile moves: 0 up, 1 down, 2 left, 3 right
	 * @return whether a tile moved
	 */
	public boolean move(int d) {
		boolean moved = slide(d);
		if (moved) {
			invalidate();
		}
		return moved;
	}

	private boolean slide(int d) {
		int blank = blankSlot();
		int row = blank / mSize;
		int col = blank % mSize;
		// The tile that moves up into the blank sits below it, and so on.
		switch (d) {
		case 0:
			row++;
			break;
		case 1:
			row--;
			break;
		case 2:
			col++;
			break;
		case 3:
			col--;
			break;
		default:
			return false;
		}
		if (row < 0 || row >= mSize || col < 0 || col >= mSize) {
			return false;
		}
		swap(blank, row * mSize + col);
		return true;
	}

	/**
	 * Grabs the tile under the point when it is next to the blank.
	 */
	public void grabTile(float x, float y) {
		mGrabbed = -1;
		int slot = slotAt(x, y);
		if (slot == -1) {
			return;
		}
		int blank = blankSlot();
		int dRow = blank / mSize - slot / mSize;
		int dCol = blank % mSize - slot % mSize;
		if (Math.abs(dRow) + Math.abs(dCol) == 1) {
			mGrabbed = slot;
			mDirX = dCol;
			mDirY = dRow;
			mGrabX = x;
			mGrabY = y;
			mOffset = 0;
			mMaxDrag = 0;
		}
	}

	/**
	 * Moves the grabbed tile with the finger, only towards the blank and no further than one slot.
	 */
	public void dragTile(float x, float y) {
		if (mGrabbed == -1) {
			return;
		}
		float dx = x - mGrabX;
		float dy = y - mGrabY;
		mMaxDrag = Math.max(mMaxDrag, Math.max(Math.abs(dx), Math.abs(dy)));
		float along = dx * mDirX + dy * mDirY;
		mOffset = Math.max(0, Math.min(along, slotLength()));
		invalidate();
	}

	/**
	 * Lets go of the grabbed tile. It moves into the blank when it was dragged at least half a
	 * slot or hardly moved at all (a tap), and snaps back otherwise.
	 *
	 * @return whether the tile moved
	 */
	public boolean dropTile(float x, float y) {
		if (mGrabbed == -1) {
			return false;
		}
		dragTile(x, y);
		boolean moved = mOffset >= slotLength() / 2 || mMaxDrag < mTouchSlop;
		if (moved) {
			swap(mGrabbed, blankSlot());
		}
		mGrabbed = -1;
		invalidate();
		return moved;
	}

	/**
	 * @return whether every tile is home; if so the game stays solved until the next newGame
	 */
	public boolean checkSolved() {
		boolean solved = allHome();
		if (solved) {
			mSolved = true;
		}
		return solved;
	}

	public boolean isSolved() {
		return mSolved;
	}

	/**
	 * Re-reads the preferences that change the drawing.
	 */
	public void updateInstantPrefs() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		mShowNumbers = prefs.getBoolean("show_numbers", true);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null) {
			return;
		}
		measureBoard();
		float srcW = mBitmap.getWidth() / (float) mSize;
		float srcH = mBitmap.getHeight() / (float) mSize;
		mNumberPaint.setTextSize(mTileH / 4);
		int blankHome = blankHome();
		for (int slot = 0; slot < mTiles.length; slot++) {
			int home = mTiles[slot].home;
			if (home == blankHome) {
				continue;
			}
			float left = mBoardLeft + slot % mSize * mTileW;
			float top = mBoardTop + slot / mSize * mTileH;
			if (slot == mGrabbed) {
				left += mDirX * mOffset;
				top += mDirY * mOffset;
			}
			mSrc.set(Math.round(home % mSize * srcW), Math.round(home / mSize * srcH),
					Math.round((home % mSize + 1) * srcW), Math.round((home / mSize + 1) * srcH));
			mDst.set(left, top, left + mTileW, top + mTileH);
			canvas.drawBitmap(mBitmap, mSrc, mDst, mBitmapPaint);
			canvas.drawRect(mDst, mLinePaint);
			if (mShowNumbers) {
				// Numbered 1 up to the last tile whichever end the blank belongs at.
				String number = String.valueOf(home + 1 - mBlankLocation);
				canvas.drawText(number, left + mTileW / 10, top + mTileH / 10
						+ mNumberPaint.getTextSize(), mNumberPaint);
			}
		}
	}

	/**
	 * Fits the picture into the view, centred and keeping its shape.
	 */
	private void measureBoard() {
		float scale = Math.min(getWidth() / (float) mBitmap.getWidth(),
				getHeight() / (float) mBitmap.getHeight());
		mTileW = mBitmap.getWidth() * scale / mSize;
		mTileH = mBitmap.getHeight() * scale / mSize;
		mBoardLeft = (getWidth() - mTileW * mSize) / 2;
		mBoardTop = (getHeight() - mTileH * mSize) / 2;
	}

	/**
	 * @return the slot under a point given in window coordinates, -1 when it is off the board
	 */
	private int slotAt(float x, float y) {
		measureBoard();
		getLocationInWindow(mLocation);
		int col = (int) Math.floor((x - mLocation[0] - mBoardLeft) / mTileW);
		int row = (int) Math.floor((y - mLocation[1] - mBoardTop) / mTileH);
		if (col < 0 || col >= mSize || row < 0 || row >= mSize) {
			return -1;
		}
		return row * mSize + col;
	}

	private float slotLength() {
		return mDirX != 0 ? mTileW : mTileH;
	}

	private int blankHome() {
		return mBlankLocation == 1 ? 0 : mSize * mSize - 1;
	}

	private int blankSlot() {
		int blankHome = blankHome();
		for (int i = 0; i < mTiles.length; i++) {
			if (mTiles[i].home == blankHome) {
				return i;
			}
		}
		return -1;
	}

	private boolean allHome() {
		for (int i = 0; i < mTiles.length; i++) {
			if (mTiles[i].home != i) {
				return false;
			}
		}
		return true;
	}

	private void swap(int a, int b) {
		Tile t = mTiles[a];
		mTiles[a] = mTiles[b];
		mTiles[b] = t;
	}
}
