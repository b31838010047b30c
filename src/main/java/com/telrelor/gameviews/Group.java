/*
 * A grouping of puzzle pieces that share a base position. Each group numbers itself from a static
 * counter that all groups share, and it keeps its children in a list that callers address by
 * index.
 */
package com.telrelor.gameviews;

import java.util.ArrayList;
import java.util.List;

public class Group {
	int x = 0;
	int y = 0;
	int groupNo;
	int space = 0;
	/**
	 * Shared by every Group, so group numbers run 0, 1, 2 in construction order across the whole
	 * program and are never reused.
	 */
	static int counter = 0;
	List<PuzzleData> childs;
	public Group(){
		x = 0;
		y = 0;
		childs = new ArrayList<PuzzleData>();
		groupNo = counter;
		counter++;
	}
	public Group(int x,int y){
		this.x = x;
		this.y = y;
		childs = new ArrayList<PuzzleData>();
		groupNo = counter;
		counter++;
	}
	public int getGroupNo() {
		return groupNo;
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
	public int getSpace() {
		return space;
	}
	public void setSpace(int space) {
		this.space = space;
	}
	/**
	 * The returned value is the child's index in childs, which getChild takes. The first child
	 * added gets 0, the second gets 1.
	 */
	public int addChild(int type,int picture,int sound){
		PuzzleData child = new PuzzleData(type,picture,sound);
		childs.add(child);
		return childs.size()-1;
	}
	public int addChild(int type,int picture,Runnable runnable){
		PuzzleData child = new PuzzleData(type,picture,runnable);
		childs.add(child);
		return childs.size()-1;
	}
	public int addChild(int type,int picture){
		PuzzleData child = new PuzzleData(type,picture);
		childs.add(child);
		return childs.size()-1;
	}
	/**
	 * Only this overload copies the group's current x and y into the new child. Children from the
	 * other overloads keep position 0,0 until someone sets it.
	 */
	public int addChild(int type,int questionBackground,int picture,int sound){
		PuzzleData child = new PuzzleData(type,questionBackground,picture,sound);
		child.setX(x);
		child.setY(y);
		childs.add(child);
		return childs.size()-1;
	}
	public PuzzleData getChild(int indexNo){
		return childs.get(indexNo);
	}
}
