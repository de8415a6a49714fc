/*
 * A non-looping animation that starts inactive, with delay 3.
 */
package unnamed;

public class LabelSprite extends HueAnimation {
	
	public LabelSprite(String uri) {
		super(uri);
		setDelay(3);
		setActive(false);
		looping = false;
	}

}
