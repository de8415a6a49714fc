package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RightwardStrips extends StripEffect 
{
	public void layout() 
	{
		// Uses width/14 + 1 strips of up to 14 pixels each; e.g. a width of 176 gives 13 strips
		// spanning 182.
		stripCount=width/14+1;
		stripLengths=new int[stripCount];
	}

	@Override
	public void paint(Graphics g, Image image) 
	{
		int fromLeft=0;
		int length;
			
		for(int i=0;i<stripCount;i++)
		{
			length=stripLengths[i];
				
			if(length<=0)
					break;
			
			int width=length;
			int xx=fromLeft;
				
				if(i==stripCount-1)			//if last
				{
					if(xx>=this.width)		//and done sliding off screen
						continue;
					
					// Only the last strip can reach past the right edge, so only it is trimmed.
					if(xx+width>this.width)			//going off screen, so reduce width
					{
						width=this.width-xx;
					}
				}
			
				ClipHelper.drawRegion(g,image,xx,0,width,this.height,x+xx,y, Graphics.TOP|Graphics.LEFT);
				fromLeft+=14;
		}
	}
}
