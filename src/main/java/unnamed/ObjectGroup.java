/*
 * Builds a list of animated scene objects from a binary stream, then updates them or looks them
 * up. loadObjects reads a count, then for each object a one-byte template id followed by x and y.
 * The template from TmpObjectLoader supplies size, frames, timing and two image names, and both
 * images are fetched from the /gameplay/ folder through ImageCache. updateObjects advances every
 * sprite, and findObject returns the first one whose activeSequence matches.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectGroup
{

	/**
	 * Holds AnimatedSprite elements in load order, which is also the order of updates and
	 * searches.
	 */
	private Vector objects = new Vector();

	public final int loadObjects(DataInputStream dis) throws IOException
	{

		byte objId;
		// Clearing first makes a second load replace the objects rather than append to them.
		this.objects.removeAllElements();

		int count = dis.readInt();

		for (int i = 0; i < count; i++)
		{

			ObjectTemplate template;


			// An unknown id is reported and no object is added for it.
			if ((template = TmpObjectLoader.get(objId = dis.readByte())) == null)
			{

				System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(objId).append(")").toString());
			}
			else
			{

				new String(template.name);

				AnimatedSprite animatedSprite = new AnimatedSprite();

				if ((template = TmpObjectLoader.get(objId)) == null)
				{

					System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(objId).append(")").toString());
				}


				// Position comes from the stream; every other property is copied from the
				// template.
				animatedSprite.x = dis.readInt();
				animatedSprite.y = dis.readInt();

				animatedSprite.imageNames = new String[2];
				animatedSprite.imageNames[0] = template.name;
				animatedSprite.imageNames[1] = template.file;
				animatedSprite.width = template.width;
				animatedSprite.height = template.height;
				animatedSprite.transform = template.transform;
				animatedSprite.frameCount = template.frameCount;
				animatedSprite.tileColumns = template.tileColumns;
				animatedSprite.tileRows = template.tileRows;
				animatedSprite.frameDuration = template.frameDuration;
				animatedSprite.frameJitter = template.frameJitter;

				animatedSprite.frameIndexOffset = 0;
				// A positive randomStart starts the animation at a random frame offset bounded by
				// frameCount.
				if (template.randomStart > 0) {
					animatedSprite.frameIndexOffset = RandomTable.nextBounded(animatedSprite.frameCount);
				}
				animatedSprite.velocity = template.velocity;
				animatedSprite.activeSequence = template.sequence;
				animatedSprite.loops = template.loops;

				animatedSprite.frames = new SpriteImage[2];
				animatedSprite.frames[0] = ImageCache.getCachedImage(new StringBuffer().append("/gameplay/").append(animatedSprite.imageNames[0]).toString());
				animatedSprite.frames[1] = ImageCache.getCachedImage(new StringBuffer().append("/gameplay/").append(animatedSprite.imageNames[1]).toString());

				// Template transform 1 becomes 2, 2 becomes 1, and any other nonzero value becomes
				// 3, while 0 stays 0. For example, a template value of 5 is stored as 3.
				if (animatedSprite.transform != 0)
				{


					if (animatedSprite.transform == 1)
					{

						animatedSprite.transform = 2;
					}
					else
						if (animatedSprite.transform == 2)
						{

							animatedSprite.transform = 1;
						}
						else
						{

							animatedSprite.transform = 3;
						}
				}
				else
				{

					animatedSprite.transform = 0;
				}

				// Java's remainder keeps the sign of next(), so the starting elapsed time lies
				// between -999 and 999.
				animatedSprite.elapsed = RandomTable.next() % 1000;

				// Tile size is the image size divided by the template grid, taken from the first
				// image that loaded. A 128 by 64 image with 4 columns and 2 rows gives 32 by 32
				// tiles. If neither image loaded, the tile size is left as it was. Zero columns or
				// rows would throw ArithmeticException.
				if (animatedSprite.frames[0] != null)
				{

					animatedSprite.tileWidth = animatedSprite.frames[0].getWidth() / animatedSprite.tileColumns;
					animatedSprite.tileHeight = animatedSprite.frames[0].getHeight() / animatedSprite.tileRows;
				}
				else
					if (animatedSprite.frames[1] != null)
					{

						animatedSprite.tileWidth = animatedSprite.frames[1].getWidth() / animatedSprite.tileColumns;
						animatedSprite.tileHeight = animatedSprite.frames[1].getHeight() / animatedSprite.tileRows;
					}



				// these name checks have no effect on the loaded object
				if ((animatedSprite.imageNames[0].equalsIgnoreCase("bus_stop_1.png")) || (animatedSprite.imageNames[1].equalsIgnoreCase("bus_stop_1.png")) || (animatedSprite.imageNames[0].equalsIgnoreCase("bus_stop_1_s.png")) || (animatedSprite.imageNames[1].equalsIgnoreCase("bus_stop_1_s.png"))) {
					; }
				if ((animatedSprite.imageNames[0].equalsIgnoreCase("bus_stop_2.png")) || (animatedSprite.imageNames[1].equalsIgnoreCase("bus_stop_2.png")) || (animatedSprite.imageNames[0].equalsIgnoreCase("bus_stop_2_s.png")) || (animatedSprite.imageNames[1].equalsIgnoreCase("bus_stop_2_s.png"))) {
					; }
				if ((animatedSprite.imageNames[0].equalsIgnoreCase("bus_stop_1_city.png")) || (animatedSprite.imageNames[1].equalsIgnoreCase("bus_stop_1_city.png"))) {
					; }
				if ((animatedSprite.imageNames[0].equalsIgnoreCase("bus_stop_2_city.png")) || (animatedSprite.imageNames[1].equalsIgnoreCase("bus_stop_2_city.png"))) {
					; }

				this.objects.addElement(animatedSprite);
			}
		}
		// Returns 1 whenever the reads complete; read failures surface as IOException instead.
		return 1;
	}


	public final void clearObjects()
	{

		this.objects.removeAllElements();
	}


	public final void updateObjects()
	{

		// The size is read once, so update must not add or remove objects in this group.
		int n = this.objects.size();
		for (int i = 0; i < n; i++)
		{

			AnimatedSprite animatedSprite;
			(animatedSprite = (AnimatedSprite)this.objects.elementAt(i)).update();
		}
	}


	/**
	 * Match is on activeSequence, which is loaded from the sequence field.
	 */
	final AnimatedSprite findObject(int id)
	{

		int n = this.objects.size();
		for (int i = 0; i < n; i++)
		{

			AnimatedSprite animatedsprite;
			if ((animatedsprite = (AnimatedSprite)this.objects.elementAt(i)).activeSequence == id) {
				return animatedsprite;
			}
		}
		return null;
	}
}
