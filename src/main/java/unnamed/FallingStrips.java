/*
 * Strip effect that copies the image in horizontal bands spaced 14 pixels apart, stacked upward
 * from the bottom of the bounds. Each band is as tall as its current strip length.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FallingStrips extends StripEffect 
{
	public void layout() 
	{
		// There is one strip per 14 rows, plus one. For example, a height of 320 gives 23 strips.
		stripCount=height/14+1;
		stripLengths=new int[stripCount];
	}

@Override
public void paint(Graphics g, Image image) 
{
	int fromBottom=height;
	int length;
		
	for(int i=0;i<stripCount;i++)
	{
		length=stripLengths[i];
			
		// Strips are filled in index order, so the first empty strip ends the run.
		if(length<=0)
				break;
		
		int height=length;
		int yy=fromBottom-height;
			
			if(i==stripCount-1)			//if last
			{
				if(yy+height<=0)		//and done sliding off screen
					continue;
				
				// Only the last band starts within 14 rows of the top, so it alone can cross the
				// top edge and needs trimming.
				if(yy<0)				//going off screen, so reduce height
				{
					height=height+yy;
					yy=0;
				}
			}
		
			ClipHelper.drawRegion(g,image,0,yy,width,height,x,y+yy, Graphics.TOP|Graphics.LEFT);
			fromBottom-=14;
	}
}
}
