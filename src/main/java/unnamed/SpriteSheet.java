/*
 * Parses a packed sprite sheet from one byte array. The array holds a 4-byte image size, then that
 * many bytes of encoded image, then a 4-byte frame count. After that come six 2-byte values per
 * frame, giving the source rectangle and a draw offset. The class keeps the decoded Image, a copy
 * of the image bytes, the rectangles, the offsets and the largest frame width and height.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class SpriteSheet
{
	
	private Image sheet;
	private Rect[] frames;
	private int offsets[][];
	private int frameCount;
	
	public int maxWidth=0;
	public int maxHeight=0;
	
	public byte[] rawData;
	
	public SpriteSheet(byte[] data) 
	{
		int counter=0;
		int imageSize=ByteUtil.readInt(data, counter);
		counter+=4;
		
		this.rawData=new byte[imageSize];
		System.arraycopy(data, counter, this.rawData, 0, imageSize);
		
		// createImage decodes only the imageSize bytes that follow the size header.
		sheet=Image.createImage(data, counter, imageSize);
		
		counter+=imageSize;
		
		//read frames
		
		this.frameCount=ByteUtil.readInt(data, counter);
		
		counter+=4;
				
		frames = new Rect[frameCount];
		offsets = new int[frameCount][];
		
		for (int i = 0; i < frameCount; i++) 
		{
			offsets[i] = new int[2];
		}
		
		// Each frame takes 12 bytes. For example, with a 1000-byte image and 3 frames, the frame
		// table runs from byte 1008 to byte 1044.
		for(int i=0;i<frameCount;i++)
		{
			//Frame conf
			
			int tx=ByteUtil.readShort(data,counter);
			counter+=2;
			int ty=ByteUtil.readShort(data,counter);
			counter+=2;
			int tw=ByteUtil.readShort(data,counter);
			counter+=2;
			int th=ByteUtil.readShort(data,counter);
			counter+=2;
			
			
			int offx=ByteUtil.readShort(data,counter);
			counter+=2;
			int offy=ByteUtil.readShort(data,counter);
			counter+=2;
			
			frames[i] = new Rect();
			
			frames[i].x=tx;
			frames[i].y=ty;
			frames[i].width=tw;
			
			// maxWidth and maxHeight track the largest frame separately, so they may come from
			// different frames.
			if(maxWidth<tw)
			{
				maxWidth=tw;
			}
			
			
			frames[i].height=th;
			
			if(maxHeight<th)
			{
				maxHeight=th;
			}
			
			offsets[i][0]=offx;
			offsets[i][1]=offy;
		}
		
	}
	
	public Image getSheet() 
	{
		return sheet;
	}
	
	public Rect[] getFrames() 
	{
		return frames;
	}
	
	public int[][] getOffsets() 
	{
		return offsets;
	}
	
}
