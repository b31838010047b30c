/*
 * A card that can hold an array of child cards, stored as the very array passed in.
 */
package com.zalriria.android.fun4kids.abcfungamelite.model;

public class MainCard extends Card
{
	private Card[] subCards;

	public MainCard(String name, int imageId, int miniImageId, int soundId,int bigSoundId,int littleSoundId, Card[] subCards) 
	{
		super(name, imageId, miniImageId, soundId,bigSoundId,littleSoundId);
		this.setSubCards(subCards);
	}
	
	/**
	 * Leaves subCards null, so getSubCards returns null until setSubCards is called.
	 */
	public MainCard(String name, int imageId, int miniImageId, int soundId,int bigSoundId,int littleSoundId) 
	{
		super(name, imageId, miniImageId, soundId,bigSoundId,littleSoundId);
	}
	
	
	public Card[] getSubCards() {
		return subCards;
	}

	public void setSubCards(Card[] subCards) {
		this.subCards = subCards;
	}

}
