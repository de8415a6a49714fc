/*
 * Base for strip transitions. Each step adds one strip at length 1 and lengthens every earlier
 * strip by 1, up to 14. Subclasses set the strip count in layout and draw the strips in paint.
 */
package unnamed;

public abstract class StripEffect extends Effect
{
	protected int stripCount;
	protected int drawnCount;
	protected int []stripLengths;
	
	public StripEffect() 
	{
		// layout runs here, so stripLengths exists before reset or step is called.
		layout();
	}
	
	@Override
	public void reset() 
	{
		super.setBounds(Screen.originX,Screen.originY,Screen.screenWidth,Screen.screenHeight);
		drawnCount=0;
		
		for(int i=stripLengths.length-1;i>-1;i--)
			stripLengths[i]=0;
		
		done=false;
	}
	
	@Override
	public void step() 
	{
		if(done==true)
			return;
		
		int toAdjust;
		
		// Only strips added in earlier steps are lengthened, so a strip added in this step stays
		// at 1.
		if(drawnCount<=stripCount)
			toAdjust=drawnCount-1;
		else
			toAdjust=stripCount-1;
		
			for(int i=toAdjust;i>-1;i--)
			{
				if(stripLengths[i]<14)
					stripLengths[i]+=1;
			}
			
			//add a strip
			
			if(drawnCount<stripCount)
			{
				stripLengths[drawnCount]=1;
				drawnCount++;
			}
			else if(stripLengths[stripCount-1]>=14)
			{
				// With n strips, done is set 13 steps after the last strip is added.
				done=true;
			}
	}
}
