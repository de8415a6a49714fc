/*
 * Drop-down chooser shown as an image button when closed. When open, it shows a centered, bordered
 * box that lists its LabelItems with star markers on both sides of the selected row. addItem grows
 * and recenters the box, moveSelection wraps the selection with keys 98 and 99, and onPointer
 * picks a row by tap. getSelectedCode returns the code of the chosen item. toggle flips open
 * whatever the superclass toggle returns, and passes that result back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SelectMenu extends LabelItem 
{
	private LabelItem []items;
	private int selected;
	private int count;
	private int boxX,boxY,boxWidth,boxHeight;
	private int rowHeight=18;
	private boolean open;
	private int markerSpace=25;
	private int topPadding=20;
	
	private Image borderImage;
	private Image starImage;
	
	public void setLabel(String str) 
	{
		// Renames the selected item rather than this menu's own label.
		this.items[selected].setLabel(str);
	}
	
	public void reset() 
	{
		super.reset();
	}
	
	public boolean toggle() 
	{
		if(super.toggle())
		{
			open=!open;
			return true;
		}
		else
		{
			open=!open;
			return false;
		}
	}
	
	public boolean isOpen() 
	{
		return open;
	}
	
	public void setOpen(boolean state)
	{
		this.open=state;
	}
	
	public SelectMenu(int _code,Image _focusedImage, Image _idleImage) 
	{
		super(_code,_focusedImage,_idleImage);
		
		// The items array holds at most 10 entries.
		items=new LabelItem[10];
		count=0;
		selected=0;
		
		width = focusedImage.getWidth();
		
		borderImage = ImageLoader.load("/graphics/sk/skcn");
		starImage = ImageLoader.load("/graphics/sk/star");
		
		// The marker space is the star width plus 5, reserved on each side of the widest item.
		this.markerSpace=starImage.getWidth()+5; 
		
		this.selectedFont=new Color(0xFF0000);
		this.normalFont=new Color(0x1C1B79);
		
		// The box height starts at top plus bottom padding, 40, and grows by 18 for each item. For
		// example, 3 items give 94.
		boxHeight=2*topPadding;
	}
	
	public void addItem(LabelItem item) 
	{		
		// Added items take this menu's colors, which paint later passes back to their paintAt.
		item.selectedFont=this.selectedFont;
		item.normalFont=this.normalFont;
		
		//check for null refs
		for(int i=0;i<count;i++)
		{	
			if(items[i]==null)
			{
				items[i]=item;
				break;
			}
		}
		
		items[count++]=item;
		
		boxHeight+=rowHeight;
		
		// The box width follows the widest item plus two marker spaces. For example, a 60-pixel
		// item with a 10-pixel star gives 60+2*15=90.
		if(boxWidth < item.getWidth()+2*markerSpace)
		{
			boxWidth=item.getWidth()+2*markerSpace; 
		}
		
		// The box is recentered on the screen after every addition.
		boxX=(Screen.screenWidth-boxWidth)/2;
		boxY=(Screen.screenHeight-boxHeight)/2;
	}
	
	public void moveSelection(int key) 
	{
		switch (key) {
		
		case 98:
			
			// Adding count before the modulo keeps the result non-negative, so key 99 moves from 0
			// to count-1 and key 98 moves from count-1 back to 0. count must be nonzero.
			selected=(selected+count+1)%count;
			break;

		case 99:
			
			selected=(selected+count-1)%count;
			break;
		default:
			break;
		}
		
	}
	
	public boolean onPointer(int x,int y) 
	{
		if(open==true)
		{
			// Row rectangles are tested for all 10 slots, and a hit on an empty slot is ignored.
			for(int i=0;i<this.items.length;i++)
			{
				Rect itemRect=new Rect(this.boxX,this.boxY+this.topPadding+i*this.rowHeight,this.boxWidth,this.rowHeight);
				
				if(itemRect.contains(x, y))
				{
					if(this.items[i]!=null)
					{
						this.selected=i;
						// Returns false even when a row is picked, so changing the selection is
						// the only effect.
						return false;
					}
				}
				
			}
		}
		
		//we may not have been in open state, or contains may have been false...
		return false;
	}
	
	public int getSelectedCode() 
	{
		return items[selected].getCode();
	}
	
	public void paint(Graphics g) 
	{
		if(open==true)
		{
			//paint keyButton

			g.drawImage(this.idleImage, x, y-5, Graphics.TOP|Graphics.LEFT);
			
			//paint menu box
			g.setColor(0);
			// Five fills, each inset one pixel more than the last, draw rings of black, orange,
			// yellow and black around a blue interior.
			g.fillRect(this.boxX,this.boxY,this.boxWidth,this.boxHeight);
			
			g.setColor(0x00E99201);
			g.fillRect(this.boxX+1,this.boxY+1,this.boxWidth-2,this.boxHeight-2);
			
			g.setColor(0x00FFCC00);
			g.fillRect(this.boxX+2,this.boxY+2,this.boxWidth-4,this.boxHeight-4);
			
			g.setColor(0);
			g.fillRect(this.boxX+3,this.boxY+3,this.boxWidth-6,this.boxHeight-6);

			g.setColor(0x007775FF);
			g.fillRect(this.boxX+4,this.boxY+4,this.boxWidth-8,this.boxHeight-8);
			
			//paint corners 

			g.drawRegion(this.borderImage,0,0,this.borderImage.getWidth(),this.borderImage.getHeight(),Sprite.TRANS_ROT270,this.boxX,this.boxY,Graphics.TOP|Graphics.LEFT);
			// The corner image is rotated 270 degrees at the top-left and 90 degrees at the
			// bottom-right. Rotation swaps the image's sides, so its height is subtracted from x
			// and its width from y.
			g.drawRegion(this.borderImage,0,0,this.borderImage.getWidth(),this.borderImage.getHeight(),Sprite.TRANS_ROT90,this.boxX+boxWidth-this.borderImage.getHeight(),this.boxY+this.boxHeight-borderImage.getWidth(),Graphics.TOP|Graphics.LEFT);
			
			//print unselected, then the selected
			//print the selecting mark
			
			for(int i=0;i<this.count;i++)
			{	
				// All rows are drawn in the normal color first. The selected row is then redrawn
				// on top in the selected color.
				if(this.items[i]!=null)
				{
					this.items[i].paintAt(g,this.boxX+(this.boxWidth-this.items[i].getWidth())/2,this.boxY+i*this.rowHeight+this.topPadding,items[i].normalFont);
				}
			}
			
			this.items[selected].paintAt(g,this.boxX+(this.boxWidth-this.items[selected].getWidth())/2,this.boxY+selected*this.rowHeight+this.topPadding,this.items[selected].selectedFont);
			
			// Stars mark the selected row 4 pixels inside each side of the box, with the right
			// star mirrored.
			g.drawImage(this.starImage,this.boxX+4,this.boxY+selected*this.rowHeight+this.topPadding,Graphics.TOP|Graphics.LEFT);
			g.drawRegion(this.starImage,0,0,this.starImage.getWidth(),this.starImage.getHeight(),Sprite.TRANS_MIRROR,this.boxX+this.boxWidth-4-starImage.getWidth(),this.boxY+selected*this.rowHeight+this.topPadding,Graphics.TOP|Graphics.LEFT);
		}
		else
		{
			// When closed, only the focused image is drawn, at the item's position.
			g.drawImage(this.focusedImage, x, y, Graphics.TOP|Graphics.LEFT);
		}
	}
}
