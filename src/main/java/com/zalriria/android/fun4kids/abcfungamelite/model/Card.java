/*
 * Abstract base for picture cards that hold a name, image, small-image and sound resource ids,
 * optional big and little letter sounds, and keywords. The static count gives each new card, of
 * any subclass, the next id in creation order, starting at 0 in each process.
 */
package com.zalriria.android.fun4kids.abcfungamelite.model;

public abstract class Card 
{
	private static int count=0;
 	protected String name;
	protected int imageId;
	protected int miniImageId;
	protected int soundId;
	
	protected int bigSoundId;
	protected int littleSoundId;

	
	protected int id;
	protected String keywords;

	

	/**
	 * Leaves bigSoundId and littleSoundId at 0 and keywords null; the id is taken before count is
	 * incremented.
	 */
	public Card(String name, int imageId, int miniImageId, int soundId) {
		super();
		this.id=count;
		this.name = name;
		this.imageId = imageId;
		this.miniImageId = miniImageId;
		this.soundId = soundId;
		count++;
	}
	
	public Card(String name, int imageId, int miniImageId, int soundId,int bigSoundId,int littleSoundId) {
		super();
		this.id=count;
		this.name = name;
		this.imageId = imageId;
		this.miniImageId = miniImageId;
		this.soundId = soundId;
		this.bigSoundId=bigSoundId;
		this.littleSoundId=littleSoundId;
		count++;
	}
	public int getBigSoundId() {
		return bigSoundId;
	}
	public void setBigSoundId(int bigSoundId) {
		this.bigSoundId = bigSoundId;
	}
	public int getLittleSoundId() {
		return littleSoundId;
	}
	public void setLittleSoundId(int littleSoundId) {
		this.littleSoundId = littleSoundId;
	}	
	

    public int getId() {
		return id;
	}


	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getImageId() {
		return imageId;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public int getMiniImageId() {
		return miniImageId;
	}
	public void setMiniImageId(int miniImageId) {
		this.miniImageId = miniImageId;
	}
	public int getSoundId() {
		return soundId;
	}
	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}
	
	
	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
}
