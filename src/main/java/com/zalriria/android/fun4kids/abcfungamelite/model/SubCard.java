/*
 * A card with no small image, passing -1 for it.
 */
package com.zalriria.android.fun4kids.abcfungamelite.model;

public class SubCard extends Card 
{


	public SubCard(String name, int imageId, int soundId) 
	{
		super(name, imageId, -1, soundId);
	}


}
