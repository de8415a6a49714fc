/*
 * Base for a transition effect that draws from an image within a rectangle. Subclasses advance it
 * with step, draw it with paint and restart it with reset, while done marks that it is complete.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Effect 
{
	protected boolean done;
	
	protected int x,y;
	protected int width,height;
	
	public Effect() 
	{
		// The bounds default to the full screen area.
		x=Screen.originX; y=Screen.originY; width=Screen.screenWidth; height=Screen.screenHeight;
	}
	
	public abstract void step();
	public abstract void paint(Graphics g,Image image);
	public abstract void reset();
	public abstract void layout();
	
	public boolean isDone() 
	{
		return done;
	}
	
	public void setDone(boolean state)
	{
		this.done=state;
	}
	
	public void setBounds(int x,int y,int width,int height)
	{
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
		
		// Changing the bounds calls layout, so subclasses can rebuild anything that depends on the
		// size.
		layout();
	}
}
