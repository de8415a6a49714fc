/*
 * Shows a dropped item as a base sprite with a type-specific icon animated on it, then flies the
 * icon to a target once activated. While resting, tick animates the icon. activate sets the target
 * and a random speed, and tick then moves the sprite there and hides it on arrival. saveState and
 * loadState write and read the same fields in the same order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemDrop extends TiledSprite {


	private int dropX;
	private int targetX;
	private int targetY;
	private int speed;
	private boolean moving = false;
	Image icon;
	TiledSprite spinner;
	
	public ItemDrop(int type) {
		super(ImageLoader.load("/graphics/item/b"), 1, 1);
		setId(type);
		setVisible(true);
		icon = ImageLoader.load("/graphics/item/i"+type);
		spinner = new TiledSprite(icon, 1, 3);
		spinner.setFrameOrder(new int[] {0, 1, 0, 2});
		spinner.setFrameDelay(3);
	}
	
	public ItemDrop(ItemDrop copy) {
		this(copy.getId());
		
		dropX = copy.dropX;
		targetX = copy.targetX;
		targetY = copy.targetY;
		speed = copy.speed;
		moving = copy.moving;
		
		setPosition(copy.getX(), copy.getY());
	}
	public int saveState(int offset, byte[] data) {
		offset = super.saveState(offset, data);
		// After the base sprite's record come dropX, targetX, targetY and speed at four bytes
		// each, then one byte for moving, 17 bytes in all. loadState reads them back in this
		// order.
		System.arraycopy(ByteUtil.toBytes(dropX), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(ByteUtil.toBytes(targetX), 0, data, offset, 4);
		offset += 4;
		System.arraycopy (ByteUtil.toBytes(targetY), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(ByteUtil.toBytes(speed), 0, data, offset, 4);
		offset += 4;
		data[offset++] = GameHelpers.toByte(moving);
		return offset;
	}
	
	
	public void tick() {
		super.tick();
		
		if (moving) {
			// speed is the step on both axes, so it stays fixed at the 10 to 15
			// chosen in activate().
			if (moveTowards(targetX, targetY, speed, speed)) {
				moving = false;
				setVisible(false);
			}
		} else {
			// The icon animates only at rest, so while flying it stays on whatever frame it had.
			spinner.tick();
		}
	}
	
	public void draw(Graphics g, int offsetX, int offsetY) {
		if (!visible) return;
		if (moving) {
			spinner.draw(g, posX + (getWidth() - spinner.getWidth())/2 + offsetX, posY + (getHeight() - spinner.getHeight())/2 + offsetY);
		} else {
			// At rest the icon sits 1 px right and 4 px lower than its centered spot. The base is
			// then drawn 1 px right and 2 px down, over the icon.
			spinner.draw(g, posX + (getWidth() - spinner.getWidth())/2 + offsetX + 1, posY + (getHeight() - spinner.getHeight())/2 + offsetY + 4);
			
			super.draw(g, offsetX + 1, offsetY + 2);
		}
	}

	
	public int loadState(int offset, byte[] data) {
		offset = super.loadState(offset, data);
		
		dropX = ByteUtil.readInt(data, offset);
		offset += 4;
		
		targetX = ByteUtil.readInt(data, offset);
		offset += 4;
		
		targetY = ByteUtil.readInt(data, offset);
		offset += 4;
		
		speed = ByteUtil.readInt(data, offset);
		offset += 4;
		
		moving = GameHelpers.toBoolean(data[offset++]);
		return offset;
	}
	
	public boolean isActive() {
		return moving;
	}
	
	public void activate(int destX, int destY) {
		setVisible(true);
		targetX = destX;
		targetY = destY;
		moving = true;
		
		speed = RandomUtil.nextInt(10, 15);
	}
}
