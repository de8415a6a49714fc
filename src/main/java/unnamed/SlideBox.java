/*
 * Box animation that takes its target column at once and slides its center vertically, halving the
 * gap each frame, to a point 2 pixels past the target y. It then snaps to the target and grows
 * from an 18-pixel square to the source size. isFinished turns true once both sides reach that
 * size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SlideBox extends AnimatedBox
{
	private boolean settling;
	private boolean downward;
	
	public void start(int tx,int ty,int twidth,int theight,int src_width,int src_height)
	{
		// Sizes below 18 are raised to 18, so the box never shrinks while it grows.
		if(src_height<18)
			src_height=18;
		
		if(src_width<18)
			src_width=18;
		
		centerX=tx+src_width/2;
		centerY=ty;
		
		targetX=twidth+src_width/2;
		targetY=theight+src_height/2;
		
		targetWidth=src_width;
		targetHeight=src_height;
		
		height=18;
		width=18;
		
		// Only centerY slides, so the box takes its target column at once.
		centerX=targetX;
		
		// The direction compares the start y with theight before half the height is added to it.
		if(centerY>theight)
			downward=true;
		else
			downward=false;
		
		settling=false;
		finished=false;
	}
	
	public void update() 
	{
		if(finished==true)
			return;
		
		if(settling==true)
		{
			centerY=targetY;
			
			if(height!=targetHeight)
			{
				int difference=targetHeight-height;
				
				if(Math.abs(difference)<10)
				{
					height+=difference;
				}
				else
				{
					height+=difference/2;
				}
			}
			
				if(width!=targetWidth)
				{
					int difference=targetWidth-width;
					
					if(Math.abs(difference)<10)
					{
						width+=difference;
					}
					else
					{
						width+=difference/2;
					}
				}
				
				if(height==targetHeight && width==targetWidth)
				{
					finished=true;
				}
		}
		else
		{
			// Slides from the origin toward a point 2 pixels past targetY, halving the gap each
			// frame, and settling then snaps back to targetY.
			int target=targetY-2;
			
			if(downward==false)
				target=targetY+2;
			
			int difference=target-centerY;
			
			// For example, sliding from 300 toward 98, the center goes 199, 149, 124 and onward
			// until the gap is under 2, then settling begins.
			if(Math.abs(difference)<2)
			{
				centerY+=difference;
				settling=true;
			}
			else
			{
				centerY+=difference/2;	
			}
		}
	}
	
	public void paint(Graphics g) 
	{
		GameManager.drawBox(g, Screen.originX, Screen.originY, getLeft(), getTop(), getWidth(), getHeight());
	}

}
