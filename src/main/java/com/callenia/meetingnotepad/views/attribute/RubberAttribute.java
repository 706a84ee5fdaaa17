/*
 * Holds the eraser width, 5 by default, in a single instance that is created when the class loads
 * and shared through getInstance.
 */
package com.callenia.meetingnotepad.views.attribute;

public class RubberAttribute {

	private int width = 5;
	
	private static RubberAttribute rubberAttribute = new RubberAttribute(); 
	private RubberAttribute(){
		
	}
	
	public static RubberAttribute getInstance(){
		return rubberAttribute == null ? new RubberAttribute() : rubberAttribute;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
	
}
