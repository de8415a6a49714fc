/*
 * Menu entry drawn either as a text label in one of two TextRenderers or as one of two images,
 * chosen by whether focusState is positive. paint draws the entry at its own position, while
 * paintAt draws it at a given point with a renderer supplied by the caller, as SelectMenu does for
 * its rows.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LabelItem extends MenuItem
{
	private String label;
	private boolean highlighted=true;
	
	TextRenderer normalFont;
	TextRenderer selectedFont;
	
	protected Image focusedImage;
	protected Image idleImage;
	private boolean imageMode=false;
	
	private int imageHeight;
	
	public LabelItem(String caption,int _code)
	{
		super(caption, _code);
		
		imageMode=false;
		
		this.normalFont=TextStyles.normalFont;
		this.selectedFont=TextStyles.selectedFont;
		
		this.label = caption;
		// The width is measured with the selected font, whichever font is later used to draw.
		this.width=this.selectedFont.measureText(label);
		
		// Text items start at the bottom edge of the screen until they are placed.
		this.y=Screen.screenHeight;
		
		// In text mode the selected font's getLineHeight() value stands in for the item height.
		this.imageHeight=this.selectedFont.getLineHeight();
	}
	
	public LabelItem(int code,Image _focusedImage,Image _idleImage)
	{
		super("",code);
		this.selectedFont=TextStyles.selectedFont;
		// In image mode the normal renderer is a Color built with value 0.
		this.normalFont=new Color(0);
		this.focusedImage = _focusedImage;
		this.idleImage=_idleImage;
		this.imageMode=true;
		
		this.width=focusedImage.getWidth();
		this.imageHeight=focusedImage.getHeight();
		// Image items sit with their bottom edge on the bottom edge of the screen.
		this.y=Screen.screenHeight-this.focusedImage.getHeight();
	}
	
	public void place(int x,int y,int anchor)
	{
		super.place(x, y, anchor);
		
		if(focusedImage!=null)
		{
			// After placing, image items keep y fixed so the image's bottom meets the screen
			// bottom, overriding the y that was passed in.
			this.y=Screen.screenHeight-focusedImage.getHeight();
		}
	}
	
	public void setLabel(String str)
	{
		this.label=str;
	}
	
	public int getWidth()
	{
		return this.width;
	}
	
	public void paint(Graphics g) 
	{	
		if(this.imageMode==false)
		{
			if(this.highlighted==true)
			{
				// Focused text is drawn one pixel lower than idle text, at y+4 against y+3.
				if(focusState>0)
				{
						this.selectedFont.drawText(g,label,x,y+4,0);
				}
				else
				{
						this.normalFont.drawText(g,label,x,y+3,0);
				}
			}
			else
			{
				if(focusState>0)
				{
						this.selectedFont.drawText(g,label,x,y+4,0);
				}
				else
				{
						this.normalFont.drawText(g,label,x,y+3,0);
				}
			}
		}
		else
		{
			if(focusState>0)
				{
					// Images in paint are anchored at their top-left corner.
					g.drawImage(this.focusedImage,x,y, Graphics.TOP|Graphics.LEFT);
				}
			else
				{
					g.drawImage(this.idleImage,x,y, Graphics.TOP|Graphics.LEFT);
				}
		}
	}
	
	public void paintAt(Graphics g,int xPos,int yPos,TextRenderer renderer) 
	{
		if(this.imageMode==false)
		{
			if(this.highlighted==true)
			{
				if(focusState>0)
				{
						// In paintAt, focused text is also offset one pixel down from idle text.
						renderer.drawText(g,label,xPos,yPos+1,0);
				}
				else
				{
						renderer.drawText(g,label,xPos,yPos,0);
				}
			}
			else
			{
				if(focusState>0)
				{
						renderer.drawText(g,label,xPos,yPos+1,0);
				}
				else
				{
						renderer.drawText(g,label,xPos,yPos,0);
				}
			}
		}
		else
		{
			if(focusState>0)
				{
					// The image is anchored by its bottom edge at yPos+imageHeight. Focused and
					// idle images of different heights therefore share a bottom line set by the
					// focused image's height.
					g.drawImage(this.focusedImage,xPos,yPos+this.imageHeight, Graphics.BOTTOM|Graphics.LEFT);
				}
			else
				{
					g.drawImage(this.idleImage,xPos,yPos+this.imageHeight, Graphics.BOTTOM|Graphics.LEFT);
				}
		}
	}
}
