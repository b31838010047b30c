/*
 * Holds the data for one puzzle piece: its role (type), picture, sound and question-background
 * values, its position, and optional icon, text and runnable settings that drawing code reads
 * back. Pieces pair up through setSetted and removeSetted, which flip the isSetted flag on both
 * pieces together. Text drawing uses a Paint built lazily by the text setters. setText replaces
 * that Paint, so call setText before setTextColor.
 */
package com.telrelor.gameviews;

import android.graphics.Paint;
import android.graphics.Typeface;

public class PuzzleData{
	/**
	 * Values meant for type. The constructors store whatever int they are given without checking
	 * it.
	 */
	public static final int MAIN_PICTURE = 0;
	public static final int TRANSPARENT_PICTURE = 1;
	public static final int MASK = 2;
	public static final int HINT = 3;
	int type;
	private int x;
	private int y;
	int picture = 0;
	/**
	 * The piece linked by setSetted. removeSetted dereferences it, so it must be non-null by then.
	 */
	PuzzleData settedParent;
	int questionBackground;
	int sound;
	int groupNo;
	boolean isSetted;
	boolean isSettedWrongPlace;
	/**
	 * Stays -1 until setLastSettedGroup stores a group number.
	 */
	int lastSettedGroup = -1;
	boolean isSelected;
	private Runnable runnable;
	private boolean isRunnableSetted;
	private int backgroundX;
	private int backgroundY;
	private int textX = 0;
	private int textY = 0;
	private int scaleX = 0;
	private int scaleY = 0;
	private int iconX = 0;
	private int iconY;
	private int iconHorizontalCount = 1;
	private int iconVerticalCount = 1;
	int textColor;
	private int textSize = 8;
	private int iconWidth = 40;
	private int iconHeight = 40;
	private int iconCount = 1;
	private int pictureWidth = 10;
	private int pictureHeight = 10;
	boolean isPictureDimensionSetted = false;
	boolean isIconSetted = false;
	int icon;
	Paint paint;
	boolean isTextSetted = false;
	Typeface typeface;
	String text;
	/**
	 * The only gravity values kept. setGravity maps anything else to CUSTOM.
	 */
	static final int CUSTOM = 0;
	static final int CENTER = 1;
	int gravity = 0;
	public PuzzleData(int type,int picture){
		this.type = type;
		this.picture = picture;
		
	}
	public PuzzleData(int type,int picture,int sound){
		this.type = type;
		this.picture = picture;
		this.sound = sound;
	}
	public PuzzleData(int type,int questionBackground,int picture,int sound){
		this.type = type;
		this.questionBackground = questionBackground;
		this.picture = picture;
		this.sound = sound;
	}
	/**
	 * A null runnable leaves isRunnableSetted false, so callers can test that flag instead of
	 * checking getRunnable for null.
	 */
	public PuzzleData(int type,int picture,Runnable runnable){
		this.type = type;
		this.picture = picture;
		if(runnable != null)
		{
			this.runnable = runnable;
			isRunnableSetted = true;
		}
	}
	public Runnable getRunnable() {
		return runnable;
	}
	public boolean isRunnableSetted() {
		return isRunnableSetted;
	}
	/**
	 * The flag tells explicit dimensions apart from the 10 by 10 defaults.
	 */
	public void setPictureDimension(int pictureWidth, int pictureHeight) {
		this.pictureWidth = pictureWidth;
		this.pictureHeight = pictureHeight;
		isPictureDimensionSetted = true;
	}
	public int getPictureWidth() {
		return pictureWidth;
	}
	public int getPictureHeight() {
		return pictureHeight;
	}
	
	public int getIconWidth() {
		return iconWidth;
	}
	public int getIconHeight() {
		return iconHeight;
	}
	
	

	public int getIconCount() {
		return iconCount;
	}
	public int getIconX() {
		return iconX;
	}
	public void setIconX(int iconX) {
		this.iconX = iconX;
	}
	
	public int getIconY() {
		return iconY;
	}
	public void setIconY(int iconY) {
		this.iconY = iconY;
	}
	public void setIconDimension(int iconWidth, int iconHeight) {
		this.iconWidth = iconWidth;
		this.iconHeight = iconHeight;
	}
	/**
	 * Defaults to a 1 by 1 grid.
	 */
	public void setIconMatrix(int iconHorizontalCount, int iconVerticalCount) {
		this.iconHorizontalCount = iconHorizontalCount;
		this.iconVerticalCount = iconVerticalCount;
	}
	public int getIconHorizontalCount() {
		return iconHorizontalCount;
	}

	public int getIconVerticalCount() {
		return iconVerticalCount;
	}
	public void setIcon(int icon){
		this.icon = icon;
		isIconSetted = true;
	}
	public int getIcon(){
		return icon;
	}
	public boolean isIconSetted() {
		return isIconSetted;
	}
	public void setIconCount(int iconCount){
		this.iconCount = iconCount;
	}
	/**
	 * Any other value falls back to CUSTOM. For example, setGravity(5) stores 0.
	 */
	public void setGravity(int gravity){
		if(gravity == CUSTOM || gravity == CENTER)
			this.gravity = gravity;
		else
			this.gravity = CUSTOM;
	}
	public int getTextSize() {
		return textSize;
	}
	
	public int getTextColor() {
		return textColor;
	}
	/**
	 * Creates the Paint if none exists and colours it. A later setText builds a new Paint, which
	 * drops this colour.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		if(paint == null)
			paint = new Paint();
		paint.setColor(textColor);
	}
	public Paint getPaint() {
		return paint;
	}
	/**
	 * The size goes to both the field and any existing Paint. setText reads textSize, so a size
	 * set beforehand also carries over to the new Paint.
	 */
	public void setTextSize(int textSize) {
		if(paint == null)
			paint = new Paint();
		paint.setTextSize(textSize);
		this.textSize = textSize;
	}
	public void setTextXY(int textX,int textY){
		this.textX = textX;
		this.textY = textY;
	}
	public int getTextY() {
		return textY;
	}
	public int getTextX() {
		return textX;
	}
	/**
	 * Always replaces paint with a fresh anti-aliased one at the current textSize. Any colour or
	 * typeface set earlier is lost.
	 */
	public void setText(String str){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		text = str;
		isTextSetted = true;
	}
	/**
	 * Like setText(String), and also applies the typeface to the new Paint and keeps it for
	 * getTypeface.
	 */
	public void setText(String string,Typeface type){
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTypeface(type);
		typeface = type;
		text = string;
		isTextSetted = true;
	}
	public String getText() {
		return text;
	}
	public Typeface getTypeface() {
		return typeface;
	}
	
	public int getSound() {
		return sound;
	}
	public void setSound(int sound) {
		this.sound = sound;
	}
	public int getLastSettedGroup() {
		return lastSettedGroup;
	}
	public void setLastSettedGroup(int lastSettedGroup) {
		this.lastSettedGroup = lastSettedGroup;
	}
	public int getBackgroundX() {
		return backgroundX;
	}
	public void setBackgroundX(int backgroundX) {
		this.backgroundX = backgroundX;
	}
	public int getBackgroundY() {
		return backgroundY;
	}
	public void setBackgroundY(int backgroundY) {
		this.backgroundY = backgroundY;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public int getScaleX() {
		return scaleX;
	}
	public void setScaleX(int scaleX) {
		this.scaleX = scaleX;
	}
	public int getScaleY() {
		return scaleY;
	}
	public void setScaleY(int scaleY) {
		this.scaleY = scaleY;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getGroup() {
		return groupNo;
	}
	public void setGroup(int targetGroup) {
		this.groupNo = targetGroup;
	}
	public int getQuestionBackground() {
		return questionBackground;
	}
	public void setQuestionBackground(int questionBackground) {
		this.questionBackground = questionBackground;
	}
	public int getPicture() {
		return picture;
	}
	public void setPicture(int picture) {
		this.picture = picture;
	}
	public boolean isSetted() {
		return isSetted;
	}
	/**
	 * Must follow setSetted, otherwise settedParent is null here. Clears the flag on both the
	 * linked piece and this one.
	 */
	public void removeSetted() {
		settedParent.setSeted(false);
		this.isSetted = false;
	}
	/**
	 * Lets the other piece's setSetted or removeSetted change only the flag, without linking back
	 * to this piece.
	 */
	protected void setSeted(boolean state) {
		this.isSetted = state;
	}
	/**
	 * Links this piece to the given one and marks both as set. Only this piece holds the link.
	 */
	public void setSetted(PuzzleData child) {
		settedParent = child;
		settedParent.setSeted(true);
		this.isSetted = true;
	}
	public boolean isSettedWrongPlace() {
		return isSettedWrongPlace;
	}
	public void setSettedWrongPlace(boolean isSettedWrongPlace) {
		this.isSettedWrongPlace = isSettedWrongPlace;
	}

	

	
}
