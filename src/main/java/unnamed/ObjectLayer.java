/*
 * Loads and owns an array of ObjectGroups read back to back from one stream. It updates a leading
 * run of them and searches them in order for an object by id.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ObjectLayer
{

	private ObjectGroup[] objectGroups;
	private int groupCount;


	public ObjectLayer()
	{

		objectGroups = null;
		groupCount = 0;
	}


	public final int load(DataInputStream dis) throws IOException
	{

		// Drops the previous groups before the new count is read.
		clear();

		groupCount = dis.readInt();

		objectGroups = new ObjectGroup[groupCount];
		for (int i = 0; i < groupCount; i++)
		{

			objectGroups[i] = new ObjectGroup();

			objectGroups[i].loadObjects(dis);
		}





		return 1;
	}


	public final void updateUpTo(int group, int maxGroups)
	{

		// maxGroups is clamped to the last group, so a value of 10 with 3 groups updates groups 0
		// to 2.
		if (maxGroups >= groupCount) {
			maxGroups = groupCount - 1;
		}
		for (int i = 0; i <= maxGroups; i++) {
			objectGroups[i].updateObjects();
		}
	}


	public final void clear()
	{

		if (objectGroups != null)
		{

			for (int i = 0; i < groupCount; i++)
			{


				if (objectGroups[i] != null)
				{

					objectGroups[i].clearObjects();
					objectGroups[i] = null;
				}
			}

			objectGroups = null;
		}

		groupCount = 0;
	}


	final AnimatedSprite findById(int id)
	{

		AnimatedSprite sprite;
		int n = objectGroups.length;
		for (int i = 0; i < n; i++)
		{


			if ((sprite = objectGroups[i].findObject(id)) != null) {
				return sprite;
			}
		}
		return null;
	}
}
