/*
 * Holds one menu entry: a title, an on and an off bitmap, an on/off flag and the click handler for
 * the entry.
 */
package com.ixvinor.menu;

import android.graphics.Bitmap;

public class AMenu {
	
	/**
	 * Stays null until setAction is called, so callers must check it before invoking.
	 */
	MenuAction action;
	/**
	 * Starts empty rather than null, so getTitle returns "" until a title is set.
	 */
	String title = "";
	Bitmap bmpOn;
	Bitmap bmpOff;
	/**
	 * Entries start in the off state; the flag only changes through setIsOn.
	 */
	boolean isOn = false;
	
	public void setAction(MenuAction action)
	{
		this.action	=	action;
	}
	
	public MenuAction getAction()
	{
		return this.action;
	}
	
	public void setTitle(String title)
	{
		this.title	=	title;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public void setIsOn(boolean isOn)
	{
		this.isOn	=	isOn;
	}
	
	public boolean getIsOn()
	{
		return isOn;
	}
	
	public Bitmap getBmpOn() 
	{
		return bmpOn;
	}

	public void setBmpOn(Bitmap bmpOn) 
	{
		this.bmpOn = bmpOn;
	}

	public Bitmap getBmpOff() 
	{
		return bmpOff;
	}

	public void setBmpOff(Bitmap bmpOff)
	{
		this.bmpOff = bmpOff;
	}
	
}
