/*
 * Callback run when a menu entry is clicked, given the entry and its position.
 */
package com.ixvinor.menu;

public interface MenuAction {
	
	public void OnClick(AMenu menuObj, int index);

}
