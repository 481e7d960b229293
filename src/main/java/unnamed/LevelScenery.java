/*
 * Holds ten object layers for a level. load discards any earlier layers, lets TmpObjectLoader
 * consume its part of the stream first, then reads the ten layers in order from the same stream
 * and clears the loader. reset updates the first nine layers, and findBlock returns the first
 * sprite matching an id.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class LevelScenery {

	
	private static int maxLevels = 100;
	private ObjectLayer[] blocks = null;

	public final int load(DataInputStream input) throws IOException {

		if (this.blocks != null) {
			for (int i = 0; i < 8 + 2; i++) {
				if (this.blocks[i] != null) {
					this.blocks[i].clear();
					this.blocks[i] = null;
				}
			}
			this.blocks = null;
		}

		TmpObjectLoader.clear();
		TmpObjectLoader.load(input);

		this.blocks = new ObjectLayer[8 + 2];
		this.blocks[0] = new ObjectLayer();
		
		for (int i = 0; i < 8 + 2; i++) {
			this.blocks[i] = new ObjectLayer();
			this.blocks[i].load(input);
		}

		TmpObjectLoader.clear();
		return 1;
	}

	public final void reset(int p1, int p2) {
		for (int i = 0; i <= 8; i++) {
			// Covers layers 0 to 8 only; layer 9 is not updated here.
			this.blocks[i].updateUpTo(0, LevelScenery.maxLevels);
		}
	}
	
	public final AnimatedSprite findBlock(int id) {
		for (int i = 0; i < 8 + 2; i++) {
			AnimatedSprite sprite;
			if ((blocks != null)
					&& (blocks[i] != null)
					&& (sprite = blocks[i].findById(id)) != null) {
				return sprite;
			}
		}
		return null;
	}

}
