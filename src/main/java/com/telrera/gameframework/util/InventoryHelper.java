/*
 * Holds the inventory-menu screen state: the current item, the selected menu index, and lists of
 * menu items and their hit rectangles. getCurrentMenuAction does not return the stored
 * currentMenuAction field. It reads the current item's action list at the selected index, so
 * setCurrentInvItem and setCurrentMenuSelection must be called before it.
 */
package com.telrera.gameframework.util;

import com.telrera.gameframework.model.UsableObject;

import java.util.ArrayList;
import java.util.List;

public class InventoryHelper 
{
	private List inveMenuItems = new ArrayList();  
	private List InvMenuRectangles = new ArrayList();  //rectangles use to identify at inventory menu screen
	private String currentMenuAction;
	private UsableObject currentInvItem;
	
	/**
	 * Stored on its own through the setter and not derived from the size of inveMenuItems.
	 */
	private int numInveMenuItems;
	private int currentMenuSelection;
	
	
	public List getInveMenuItems() {
		return inveMenuItems;
	}
	public void setInveMenuItems(List inveMenuItems) {
		this.inveMenuItems = inveMenuItems;
	}
	public List getInvMenuRectangles() {
		return InvMenuRectangles;
	}
	public void setInvMenuRectangles(List invMenuRectangles) {
		InvMenuRectangles = invMenuRectangles;
	}
	public int getNumInveMenuItems() {
		return numInveMenuItems;
	}
	public void setNumInveMenuItems(int numInveMenuItems) {
		this.numInveMenuItems = numInveMenuItems;
	}
	
	/**
	 * Looks up the current item's action list at currentMenuSelection, for example ["Use",
	 * "Examine"] with selection 1 gives "Examine". Unlike UsableObject.getInvAction there is no
	 * bounds or null check here. A missing item throws NullPointerException, and a selection
	 * outside the list throws IndexOutOfBoundsException.
	 */
	public String getCurrentMenuAction()
	{
		String actName = (String)currentInvItem.getInvActionsMenu().get(currentMenuSelection);
		return actName;
	}
	public void setCurrentMenuAction(String currentMenuAction) {
		this.currentMenuAction = currentMenuAction;
	}
	public UsableObject getCurrentInvItem() {
		return currentInvItem;
	}
	public void setCurrentInvItem(UsableObject currentInvItem) {
		this.currentInvItem = currentInvItem;
	}
	
	/**
	 * Needs a current item to be set, otherwise it throws NullPointerException.
	 */
	public String getCurrentInvItemName() {
		return currentInvItem.getName();
	}
	
	public int getCurrentMenuSelection() {
		return currentMenuSelection;
	}
	public void setCurrentMenuSelection(int currentMenuSelection) {
		this.currentMenuSelection = currentMenuSelection;
	}


	
}
