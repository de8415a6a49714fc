/*
 * Box animation that keeps its center fixed and shrinks its width and height toward 18, halving
 * the gap each frame. It finishes once both sides equal 18.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class EaseBox extends AnimatedBox
{
	
	private boolean easing;

	@Override
	public void start(int tx,int ty,int twidth,int theight,int src_width,int src_height) 
	{
		// Sizes below 18 are raised to 18, so the box never starts smaller than its end size.
		if(src_height<18)
			src_height=18;
		
		if(src_width<18)
			src_width=18;
		
		centerX=tx+src_width/2;
		centerY=ty+src_height/2;
		
		targetX=twidth+src_width/2;
		targetY=theight;
		
		targetWidth=18;
		targetHeight=18;
		
		width=src_width;
		height=src_height;
		
		// The target point becomes the starting center, replacing the values just computed from
		// the twidth and theight arguments.
		targetX=centerX;
		targetY=centerY;
		
		easing=true;
		finished=false;
	}
	
	public void update() 
	{
		if(finished==true)
			return;
		
			if(easing==true)
			{
			if(width!=targetWidth)
				{
					int difference=targetWidth-width;
					
					// Gaps under 10 close at once, and larger gaps halve. For example, a width of
					// 60 moving toward 18 goes 39, 29, 24, 18, because Java truncates -21/2 to
					// -10.
					if(Math.abs(difference)<10)
					{
						width+=difference;
					}
					else
					{
						width+=difference/2;
					}
				}
				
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
				
				if(height==targetHeight && width==targetWidth)
				{
					finished=true;
				}
			}
			else
			{
				int difference=targetY-centerY;
				
				if(Math.abs(difference)<2)
				{
					centerY+=difference;
					finished=true;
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
