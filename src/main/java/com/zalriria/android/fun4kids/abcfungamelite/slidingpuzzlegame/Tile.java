package com.zalriria.android.fun4kids.abcfungamelite.slidingpuzzlegame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One piece of the sliding puzzle. It only knows its home slot, the slot it sits in when the
 * puzzle is solved, so an array of tiles in slot order describes a whole board. The blank is a
 * tile too: the one whose home is the blank's home slot.
 */
public class Tile implements Parcelable {

	/**
	 * Home slot, counted row by row from 0 at the top left.
	 */
	public final int home;

	public Tile(int home) {
		this.home = home;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(home);
	}

	/**
	 * Needed by Bundle.getParcelableArray to rebuild the tiles saved by the puzzle activities.
	 */
	public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>() {
		public Tile createFromParcel(Parcel in) {
			return new Tile(in.readInt());
		}

		public Tile[] newArray(int size) {
			return new Tile[size];
		}
	};
}
