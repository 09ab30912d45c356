/*
 * Stores images by string key. putImage adds an image or replaces the one already under that key,
 * and getImage returns it, or null when the key is absent.
 */
package com.telrera.gameframework.util;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

public class ObjectImages
{
	private Map images = new HashMap();

	/**
	 * @return Returns the images.
	 */
	public Map getImages()
	{
		return images;
	}

	/**
	 * @param images The images to set.
	 */
	public void setImages(Map images)
	{
		// Replaces the whole map, so images added earlier through putImage are no longer
		// reachable.
		this.images = images;
	}
	
	public void putImage(String attribute, Image image)
	{
		images.put(attribute, image);
	}
	
	public Image getImage(String image)
	{
		return (Image)images.get(image);
	}

	
}
