/*
 * Base for a box that moves its center and changes its size toward target values, one frame at a
 * time. start sets the positions and sizes, update advances them by one frame, and isFinished
 * reports when the targets are reached.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class AnimatedBox 
{
	//start values
	protected int centerX;
	protected int centerY;
	
	//target values
	protected int targetX;
	protected int targetY;
	
	//size
	protected int width;
	protected int height;
	
	protected int targetWidth;
	protected int targetHeight;
	
	//steering
	protected boolean finished;
	
	public abstract void start(int startX,int startY,int targetX,int targetY,int w,int h);
	
	public boolean isFinished() 
	{
		return finished;
	}
	
	public void update() 
	{
		if(finished==true)
			return;
		
	}
	
	public void paint(Graphics g) 
	{

	}
	
	public int getLeft() 
	{
		// The center minus half the width, using integer division, so a width of 19 gives a left
		// edge 9 pixels left of centerX.
		return centerX-width/2;
	}
	
	public int getTop() 
	{
		return centerY-height/2;
	}
	
	public int getWidth() 
	{
		return width;
	}
	
	public int getHeight() 
	{
		return height;
	}

}
