/*
 * An EditText that draws a white line along its bottom edge, above the bottom padding, so it looks
 * like an underlined input. onDraw draws all four edges, each with its own paint from createPaint,
 * but only the bottom line is visible because the other three paints have alpha 0. Each draw also
 * sets the background to transparent, the text to white at size 15, and the gravity to top-left.
 */
package com.callenia.meetingnotepad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class MeetDemoText extends EditText {
	private final static int LEFT = 1 ;
	private final static int UP = 2 ;
	private final static int RIGHT = 3 ;
	private final static int DOWN = 4 ;
	private static final int TEXTSIZE = 15 ;

	public MeetDemoText(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();
		// Subtracting the bottom padding puts the underline above the padding rather than at the
		// very bottom of the view.
		int h = this.getHeight() - this.getPaddingBottom();
		//画下边
		canvas.drawLine(0, h, w, h, createPaint(DOWN));
		//画右边
		canvas.drawLine(w, 0, w, h, createPaint(RIGHT));
		//画左边
		canvas.drawLine(0, 0, 0, h, createPaint(LEFT));
		//画上边
		canvas.drawLine(0, 0, w, 0, createPaint(UP));
		
		this.setBackgroundColor(Color.TRANSPARENT );
		this.setTextColor( Color.WHITE );
		this.setTextSize(TEXTSIZE);
		this.setGravity( Gravity.LEFT | Gravity.TOP );
	}
	
	private Paint createPaint( int code ){
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setStrokeWidth(1);
		paint.setStrokeJoin(Join.ROUND);
		paint.setStrokeCap(Cap.ROUND);
		paint.setAntiAlias(true);
		
		// Alpha 0 hides the LEFT, UP and RIGHT lines. DOWN gets opaque white, because setColor
		// also replaces the alpha.
		switch (code) {
		case LEFT:
			paint.setAlpha(0);
			break;
		case UP:
			paint.setAlpha(0);
			break;
		case RIGHT:
			paint.setAlpha(0);
			break;
		case DOWN:
			paint.setColor(Color.WHITE);
			break;

		default:
			break;
		}
		return paint;
	}

}
