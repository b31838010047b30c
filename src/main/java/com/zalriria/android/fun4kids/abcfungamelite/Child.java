/*
 * Holds the state of one game piece: its kind, picture, sound and group, its position and
 * background position, scale values and placement flags. setSetted links the piece to the Child it
 * was placed on and marks both as set, and removeSetted clears both flags again. Most other
 * members are plain getters and setters.
 */
package com.zalriria.android.fun4kids.abcfungamelite;

public class Child {

	/**
	 * Values for type; the constructors accept any int and do not check it against these.
	 */
	static final int QUESTION = 0, QUESTION_OPTION = 1, DRAGABLE_ANSWER = 2,
			OTHER = 3;
	int type, picture, groupNo, sound;

	/**
	 * Stays -1 until setLastSettedGroup stores a group.
	 */
	int lastSettedGroup = -1;

	private int x, y, backgroundX, backgroundY;
	boolean isSettedWrongPlace, isSetted, isSelected;
	int questionBackground;

	/**
	 * Both stay 0 until set.
	 */
	int scaleX = 0, scaleY = 0;

	/**
	 * The piece this one was placed on, assigned by setSetted and used by removeSetted.
	 */
	Child settedParent;

	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

	public Child(int type, int picture) {
		this.type = type;
		this.picture = picture;

	}

	public Child(int type, int picture, int sound) {
		this.type = type;
		this.picture = picture;
		this.sound = sound;

	}

	public Child(int type, int background, int picture, int sound) {
		this.type = type;
		this.questionBackground = background;
		this.picture = picture;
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
	 * Needs an earlier setSetted call; with settedParent still null this throws a
	 * NullPointerException. The link to settedParent is kept after both flags are cleared.
	 */
	public void removeSetted() {
		settedParent.setSeted(false);
		isSetted = false;
	}

	/**
	 * Changes only this piece's flag, unlike setSetted, which also links and flags the parent.
	 */
	protected void setSeted(boolean isSetted) {
		this.isSetted = isSetted;
	}

	/**
	 * Replaces any earlier parent without clearing that parent's flag.
	 */
	public void setSetted(Child settedParent) {
		this.settedParent = settedParent;
		this.settedParent.setSeted(true);
		this.isSetted = true;
	}

	public boolean isSettedWrongPlace() {
		return isSettedWrongPlace;
	}

	public void setSettedWrongPlace(boolean isSettedWrongPlace) {
		this.isSettedWrongPlace = isSettedWrongPlace;
	}

}
