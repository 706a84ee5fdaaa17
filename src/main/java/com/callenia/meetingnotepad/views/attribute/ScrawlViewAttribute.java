/*
 * Gathers the pen, canvas and rubber settings behind one shared entry point. Each getter calls the
 * matching class's getInstance, so every caller reaches the same shared objects. init resets the
 * pen and canvas settings but leaves the rubber width as it is.
 */
package com.callenia.meetingnotepad.views.attribute;

public class ScrawlViewAttribute {

	private PenAttribute penAttribute;
	private CanvasAttribute canvasAttribute;
	private RubberAttribute rubberAttribute;
	private static ScrawlViewAttribute attribute = new ScrawlViewAttribute();
	private ScrawlViewAttribute(){
		
	}
	
	public static ScrawlViewAttribute getInstance(){
		return attribute == null ? new ScrawlViewAttribute() : attribute;
	}

	public PenAttribute getPenAttribute() {
		return PenAttribute.getInstance();
	}


	public CanvasAttribute getCanvasAttribute() {
		return CanvasAttribute.getInstance();
	}
	
	public RubberAttribute getRubberAttribute() {
		return RubberAttribute.getInstance();
	}
	
	public void init(){
		PenAttribute.getInstance().init();
		CanvasAttribute.getInstance().init();
	}
}
