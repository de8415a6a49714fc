/*
 * A pet built from a path. When stats[7] is non-zero, its sheet is reloaded, recoloured, from
 * /graphics/o/p/0, 1 or 2 as stats[8] is 80, 81 or 82; any other stats[8] keeps the first sheet.
 * It faces direction 2.
 */
package unnamed;

public class PetMonster extends Monster {

	public PetMonster(String path, int characterId) {
		super(path, characterId);
		int[] stats = GameData.getCharacterStats(characterId);
		System.out.println("\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\");
		if (stats[7] != 0) {
			switch (stats[8]) {
			case 80:
				System.out.println("\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\ " + stats[7]);
				sheet = loadImage("/graphics/o/p/0", stats[7]);
				break;
			case 81:
				sheet = loadImage("/graphics/o/p/1", stats[7]);
				break;
			case 82:
				sheet = loadImage("/graphics/o/p/2", stats[7]);
				break;
			}
		}
		setDirection(2);
		// The Monster path constructor does not create the popup, yet the popup is ticked in state
		// 3, so the pet makes one here.
		popup = new ExplosionSprite();
	}

	public void initFrames() {
		idleFrames = new int[] { 0, 1, 0, 2 };
		attackFrames = new int[] { 0, 5, 6, 7 };
		deadFrames = new int[] { 3, 4 };
		guardFrames = idleFrames;
		castFrames = new int[] { 0, 1, 3, 3, 3 };
	}

}
