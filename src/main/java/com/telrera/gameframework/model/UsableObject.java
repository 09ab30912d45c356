/*
 * Inventory item that carries an image, long and short descriptions, an int type with a string
 * type reference, and an ordered list of menu action names. getInvAction maps a menu selection
 * index onto that list, so the list order decides which index picks which action. Most other
 * members are plain accessors, and update does nothing.
 */
package com.telrera.gameframework.model;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UsableObject extends GameObject
{

	protected Image image;
	protected String description = "";
	protected String shortDescription = "";
	protected String typeReference;
	protected int type;
	
	/**
	 * Starts as an empty list but can be replaced or set to null through setInvActionsMenu, and
	 * getInvAction allows for both cases.
	 */
	protected List invActionsMenu = new ArrayList();
	protected Map invActionsMenus;
	protected String menuState;
	
	public static final int KEY = 0;
	
	
	public Object clone()
	{
		UsableObject uo = new UsableObject();
		
		return uo;
	}

	public void update(long elapsedTime)
	{
		
	}

	public Image getImage()
	{
		return image;
	}

	public void setImage(Image image)
	{
		this.image = image;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getShortDescription()
	{
		return shortDescription;
	}

	public void setShortDescription(String shortDescription)
	{
		this.shortDescription = shortDescription;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getTypeReference()
	{
		return typeReference;
	}

	public void setTypeReference(String typeReference)
	{
		this.typeReference = typeReference;
	}

	public List getInvActionsMenu() {
		return invActionsMenu;
	}

	public void setInvActionsMenu(List invActionsMenu) {
		this.invActionsMenu = invActionsMenu;
	}

	/**
	 * Returns the entry at the given index, or an empty string when the list is null or the index
	 * is not below its size. For example, with ["Use", "Drop"], selection 1 gives "Drop" and
	 * selection 2 gives "". Entries are cast to String, so a list holding other types throws
	 * ClassCastException.
	 */
	public String getInvAction(int menuSelection) 
	{
		String action = "";
		
		action = invActionsMenu != null && menuSelection < invActionsMenu.size() ? (String)invActionsMenu.get(menuSelection) : action; 
		return action;
	}

	public String getMenuState() {
		return menuState;
	}

	public void setMenuState(String menuState) {
		this.menuState = menuState;
	}
	
}
