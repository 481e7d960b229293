/*
 * Loads an image resource and keeps it in one of three forms: a copy of its ARGB pixels, a set of
 * frameTotal scaled copies, or the image itself.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteImage
{

	private static int frameTotal = 10;
	private static int frameBase = 10;

	public Image image;
	public String path;
	private Image[] frames;
	private int width;
	private int height;
	private int[] rgbPixels;


	public static void resetFrameCounts(int total, int base)
	{

		frameTotal = frameBase = 0;
	}


	public SpriteImage()
	{

		path = new String("");

		image = null;
		frames = null;
		rgbPixels = null;
	}


	/**
	 * wantRGB takes precedence over scaleFrames. Returns 0 when the image cannot be created and 1
	 * otherwise. The pixel buffer and the frame set are each built only on the first load that
	 * asks for them.
	 */
	public final int load(String name, int wantRGB, int scaleFrames, int[] frameWidths, int[] frameHeights)
	{

		Image load = null;

		try
		{

			load = Image.createImage(name);
		}
		catch (Exception e)
		{

		}

		if (load == null) {
			return 0;
		}
		this.width = load.getWidth();
		this.height = load.getHeight();

		if (wantRGB > 0)
		{


			if (this.rgbPixels == null)
			{

				this.rgbPixels = new int[this.width * this.height];
				load.getRGB(this.rgbPixels, 0, this.width, 0, 0, this.width, this.height);
			}
		}
		else
			if (scaleFrames > 0)
			{

				int[] heights = frameHeights;
				int[] widths = frameWidths;


				if (this.frames == null)
				{

					this.frames = new Image[frameTotal];

					for (int i = 0; i < frameTotal; i++)
					{


						// Sizes of zero or below are raised to 1 in the caller's own arrays, which
						// need at least frameTotal entries.
						if (widths[i] <= 0) {
							widths[i] = 1;
						}

						if (heights[i] <= 0) {
							heights[i] = 1;
						}
						this.frames[i] = Painter2.scaleImage(load, widths[i], heights[i], true);
					}

				}

			}
			else
			{

				this.image = load;
			}

		return 1;
	}


	public final int getWidth()
	{

		return this.image.getWidth();
	}


	public final int getHeight()
	{

		return this.image.getHeight();
	}
}
