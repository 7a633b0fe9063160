package ua.jaltalix.livewalpaper.customwp;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/*
 * A single star point that drifts across the canvas and wraps around its edges.
 */

public class StarItem {
	private float x;
	private float y;
	private float sx;
	private float sy;
	
	StarItem(){
		x = 0;
		y = 0;
		sx = 0;
		sy = 0;
	}
	
	StarItem(int x, int y, float sx, float sy){
		this.x = x;
		this.y = y;
		this.sx = sx;
		this.sy = sy;
	}
	
	/**
	 * Adds the per-tick step, then wraps each axis to the opposite edge; e.g. w=100, x=99, sx=3
	 * gives 102, reset to 0.
	 */
	void Move(int w, int h){
		x +=sx;
		if (x >w) {x = 0;}
		if (x < 0) {x = w;}
		y +=sy;
		if (y >h) {y = 0;}
		if (y < 0) {y = h;}
	}
	
	/**
	 * Allocates a new white Paint on every call.
	 */
	void Render(Canvas canvas){
		Paint brush = new Paint();
		brush.setColor(Color.WHITE);
		canvas.drawPoint(x, y, brush);
	}
}
