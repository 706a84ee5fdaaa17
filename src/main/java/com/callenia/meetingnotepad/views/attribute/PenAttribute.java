/*
 * Holds pen settings in one shared instance and turns them into a new Paint each time getPaint is
 * called. Setters only store values, and nothing reaches a Paint until getPaint runs, so a Paint
 * taken earlier keeps the old settings. init resets width, colour and alpha to their defaults but
 * leaves style, the three flags, the colour filter, the path effect and the shader as they were.
 */
package com.callenia.meetingnotepad.views.attribute;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Shader;

public class PenAttribute {
	private Paint.Style penStyle;
	/**
	 * Uses the 0–255 range of Paint.setAlpha, where 255 is opaque.
	 */
	private int alpha=255; 
	private int color=Color.BLACK;
	private float width=1f;
	private boolean penAnti;
	private boolean penDither;
	private boolean penFilter;
	private ColorFilter colorFilter;
	private PathEffect pathEffect;
	private Shader shader;
	/**
	 * Created when the class loads, so getInstance hands this same object to every caller and a
	 * change made by one caller is seen by all.
	 */
	private static PenAttribute penAttribute = new PenAttribute();
	private PenAttribute(){
		
	}
	
	public static PenAttribute getInstance(){
		return penAttribute == null ? new PenAttribute() : penAttribute;
	}
	
	public void init(){
		this.width = 1f;
		this.color = Color.BLACK;
		this.alpha = 255;
	}
	
	public Paint getPaint(){
		Paint paint = new Paint();
		// A null style falls back to FILL_AND_STROKE.
		paint.setStyle(penStyle == null ? Paint.Style.FILL_AND_STROKE :penStyle );
		// A colour of 0 becomes opaque black. setColor also sets the alpha from the colour value,
		// so the pen's alpha is set after it.
		paint.setColor(color == 0? Color.BLACK:color);
		paint.setAlpha(alpha);
		// A width of 0 becomes 1, so the pen is never drawn in Paint's hairline mode.
		paint.setStrokeWidth(width == 0 ? 1f : width);
		paint.setAntiAlias(penAnti);
		paint.setDither(penDither);
		paint.setFilterBitmap(penFilter);
		// The optional filter, path effect and shader are set only when they are non-null;
		// otherwise the new Paint has none of them.
		if(colorFilter != null)
			paint.setColorFilter(colorFilter);
		if(pathEffect != null)
			paint.setPathEffect(pathEffect);
		if(shader != null)
			paint.setShader(shader);
		return paint;
	}

	public Paint.Style getPenStyle() {
		return penStyle;
	}

	public void setPenStyle(Paint.Style penStyle) {
		this.penStyle = penStyle;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public boolean isPenAnti() {
		return penAnti;
	}

	public void setPenAnti(boolean penAnti) {
		this.penAnti = penAnti;
	}

	public boolean isPenDither() {
		return penDither;
	}

	public void setPenDither(boolean penDither) {
		this.penDither = penDither;
	}

	public boolean isPenFilter() {
		return penFilter;
	}

	public void setPenFilter(boolean penFilter) {
		this.penFilter = penFilter;
	}

	public ColorFilter getColorFilter() {
		return colorFilter;
	}

	public void setColorFilter(ColorFilter colorFilter) {
		this.colorFilter = colorFilter;
	}

	public PathEffect getPathEffect() {
		return pathEffect;
	}

	public void setPathEffect(PathEffect pathEffect) {
		this.pathEffect = pathEffect;
	}

	public Shader getShader() {
		return shader;
	}

	public void setShader(Shader shader) {
		this.shader = shader;
	}
	
}
