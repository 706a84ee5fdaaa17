package com.callenia.meetingnotepad.views.attribute;

import android.graphics.Color;

import com.callenia.meetingnotepad.consts.MeetingConst;

public class CanvasAttribute {

	/**
	 * The canvas colour is shared through the single instance. It starts white, and init resets
	 * it to white.
	 */
	private int color = Color.parseColor(MeetingConst.Default.CANVAS_COLOR_1);
	
	private static CanvasAttribute canvasAttribute = new CanvasAttribute(); 
	private CanvasAttribute(){
		
	}
	
	public static CanvasAttribute getInstance(){
		return canvasAttribute == null ? new CanvasAttribute() : canvasAttribute;
	}

	public void init(){
		this.color = Color.parseColor(MeetingConst.Default.CANVAS_COLOR_1);
	}

	public int getColor() {
		return color;
	}
	
}
