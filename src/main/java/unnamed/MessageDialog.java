/*
 * Dialog widget that wraps a title and a message to the screen width minus 24 and centers the text
 * block vertically. It paints a ringed frame, the clipped text, an optional footer image and two
 * corner images. The three-argument constructor does all the sizing and installs placeholder
 * soft-key items. The MenuItem constructors chain through it and then replace those placeholders
 * with the items they are given.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MessageDialog extends Widget  {
	
	protected String [] titleLines;
	protected Rect titleRect;
	protected Rect frameRect;
	
	protected Color textStyle;
	protected Color titleStyle;
	
	public String message;
	private String [] lines;
	
	protected int textHeight;
	
	protected Image cornerImage;
	protected Image footerImage;
	
	public MessageDialog(int id)
	{
		super(id);
		
		this.loadImages();
		
		// Body text uses a default Color, and the title uses its own red Color.
		this.textStyle=new Color();
		this.titleStyle=new Color(0x00EE0711);
		
	}
	
	public void loadImages()
	{
		this.cornerImage = ImageLoader.load("/graphics/sk/skcn");
		
	}
	
	public MessageDialog(int id,String title,String message)
	{
		this(id);
		
		//size
        this.message=message;
        
        // The wrap width leaves 12 pixels on each side, which matches the text rectangle placed at
        // x+12.
        int textWidth=this.getScreenWidth()-24;
		
		setLines(GameHelpers.wrapText(message, textWidth, this.textStyle));
		
		// One textStyle.getLineHeight() unit per wrapped line plus three more; e.g. 4 lines at 12 gives
		// 48+36=84.
		this.textHeight=getLines().length*this.textStyle.getLineHeight()+3*this.textStyle.getLineHeight();
		
		//place
		
		this.x=0;
		// Centers the text block vertically. For example, a screen height of 320 and a textHeight
		// of 84 give y=118.
		this.y=(this.getScreenHeight()-this.textHeight)/2;
		
		this.titleLines=GameHelpers.wrapText(title, textWidth, this.titleStyle);
		
		// The title and the body share this rectangle, which paint also uses as the clip.
		this.titleRect=new Rect(this.x+12,this.y+13,textWidth,this.textHeight-2);
		// The frame sits 6 pixels in from the dialog origin and extends 8 pixels beyond the text
		// size. The dialog height is taken from it.
		this.frameRect=new Rect(this.x+6,this.y+6,textWidth+8,this.textHeight+8);
		
		this.height=this.frameRect.height;
		
		// Placeholder items with code -11 fill all three soft-key slots, and the listener is
		// cleared.
		this.setRightItem(new LabelItem("",-11));
		this.setLeftItem(new LabelItem("",-11));
		this.setCenterItem(new LabelItem("",-11));
		this.setListener(null);
	}
	
	public MessageDialog(MenuItem left,MenuItem right,String message,int id,String title) 
	{
		this(id,title,message);
		
		setLeftItem(left);
		setRightItem(right);
	}
	
	public MessageDialog(MenuItem item,String message,int id,String title) 
	{
		this(id,title,message);
		
		setCenterItem(item);
	}
	
	public void paint(Graphics g)
	{
		//paint box
		g.setColor(0);
		// Five fills, each inset one pixel more than the last, draw rings of black, orange, yellow
		// and black around a white interior.
		g.fillRect(this.x,this.y,this.width,this.height);
		
		g.setColor(0x00E99201);
		g.fillRect(this.x+1,this.y+1,this.width-2,this.height-2);
		
		g.setColor(0x00FFCC00);
		g.fillRect(this.x+2,this.y+2,this.width-4,this.height-4);
		
		g.setColor(0);
		g.fillRect(this.x+3,this.y+3,this.width-6,this.height-6);

		g.setColor(0xFFFFFF);
		g.fillRect(this.x+4,this.y+4,this.width-8,this.height-8);
		
		if(this.titleRect!=null)
		{
			// The text is drawn within titleRect, and the saved clip is restored afterward.
			ClipHelper.setClip(g, this.titleRect);
			
			TextStyles.drawLines(g, this.titleStyle, this.titleLines, 0, this.titleLines.length, this.titleRect.x,this.titleRect.y+3,this.titleRect.width, this.titleRect.height, Graphics.HCENTER);
			
			// The body starts textStyle's line height plus 5 below the top of the rectangle, which
			// leaves room for one title line.
			TextStyles.drawLines(g, this.textStyle, this.getLines(), 0, this.getLines().length, this.titleRect.x+1,this.titleRect.y+this.textStyle.getLineHeight()+5,this.titleRect.width, this.titleRect.height, Graphics.HCENTER);
			
			ClipHelper.restoreClip(g, ClipHelper.savedClip);
			
		}
		
		if(this.footerImage!=null)
		{
			// The footer is centered on the dialog width and placed just below the text block.
			g.drawImage(this.footerImage,(this.width-this.footerImage.getWidth())/2,this.y+this.textHeight, Graphics.TOP|Graphics.LEFT);
			
		}
		
		//paint corners 
		
		g.drawRegion(this.cornerImage,0,0,this.cornerImage.getWidth(),this.cornerImage.getHeight(),Sprite.TRANS_MIRROR,this.x,this.y,Graphics.TOP|Graphics.LEFT);
		
		// The corner image is drawn mirrored at the top-left corner. At the bottom-right it is
		// mirrored and rotated 180 degrees, aligned so its far edges meet the dialog's corner.
		g.drawRegion(this.cornerImage,0,0,this.cornerImage.getWidth(),this.cornerImage.getHeight(),Sprite.TRANS_MIRROR_ROT180,this.x+this.width-this.cornerImage.getWidth(),this.y+this.height-this.cornerImage.getHeight(),Graphics.TOP|Graphics.LEFT);
		
	}

	public String[] getLines() 
	{
		return lines;
	}

	public void setLines(String[] lines) 
	{
		this.lines = lines;
	}
}
