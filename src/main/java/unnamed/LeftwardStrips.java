/*
 * Strip effect that copies the image in vertical bands laid out from the right edge leftward, with
 * band ends spaced 14 pixels apart. Each band is as wide as its strip length.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LeftwardStrips extends StripEffect 
{
	public void layout() 
	{
		stripCount=width/14+1;
		stripLengths=new int[stripCount];
	}

	@Override
	public void paint(Graphics g, Image image) 
	{
		int fromRight=width;
		int length;
			
		for(int i=0;i<stripCount;i++)
		{
			length=stripLengths[i];
				
			if(length<=0)
					break;
			
			int width=length;
			// Each band ends at fromRight. For example, with a width of 240, strip 0 at length 5
			// covers columns 235 to 239.
			int xx=fromRight-length;
				
				if(i==stripCount-1)			//if last
				{
					if(xx+width<=0)		//and done sliding off screen
						continue;
					
					// Only the last band ends within 14 columns of the left edge, so it alone can
					// cross that edge.
					if(xx<0)			//going off screen, so reduce width
					{
						width=width+xx;
						xx=0;
					}
				}
			
				ClipHelper.drawRegion(g,image,xx,0,width,this.height,x+xx,y, Graphics.TOP|Graphics.LEFT);
				fromRight-=14;
		}
	}
}
