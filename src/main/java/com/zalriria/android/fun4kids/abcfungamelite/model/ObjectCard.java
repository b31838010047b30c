/*
 * Ties an object's image, its word as a string resource, its spoken sound and an optional separate
 * sound for the written word. The value -1 means no separate writing sound, and
 * getObjectWritingSoundId then falls back to objectSoundId.
 */
package com.zalriria.android.fun4kids.abcfungamelite.model;

import android.content.res.Resources;

public class ObjectCard 
{
	private int objectImageId;
	private int objectSoundId;
	private int writingTextId;
	/**
	 * -1 marks the absent case, so passing -1 to the four-argument constructor equals using the
	 * three-argument one.
	 */
	private int objectWritingSoundId=-1;
	
	public ObjectCard(int objectImageId, int writingTextId,int objectSoundId,int objectWritingSoundId) {
		super();
		this.setObjectImageId(objectImageId);
		setObjectTextId(writingTextId);
		this.setObjectSoundId(objectSoundId);
		this.setObjectWritingSoundId(objectWritingSoundId);

	}	
	
	public ObjectCard(int objectImageId, int writingTextId,int objectSoundId) {
		super();
		this.setObjectImageId(objectImageId);
		setObjectTextId(writingTextId);
		this.setObjectSoundId(objectSoundId);
	}

	public int getObjectImageId() 
	{
		return objectImageId;
	}

	public int getObjectSoundId() 
	{
		return objectSoundId;
	}	
	
	public int getObjectTextId() 
	{
		return writingTextId;
	}	
	public int getObjectWritingSoundId() 
	{
		return (objectWritingSoundId!=-1)?objectWritingSoundId:objectSoundId;
	}	
	
	/**
	 * Resolves the word through the given Resources, so it follows that object's locale.
	 */
	public String getWord(Resources res) 
	{
		return res.getString(writingTextId);
	}	

	public void setObjectImageId(int objectImage) {
		this.objectImageId = objectImage;
	}

	public void setObjectSoundId(int objectSound) {
		this.objectSoundId = objectSound;
	}	
	
	public void setObjectTextId(int writingTextId) {
		this.writingTextId = writingTextId;
	}	
	
	public void setObjectWritingSoundId(int objectSound) {
		this.objectWritingSoundId = objectSound;
		
	}

}
