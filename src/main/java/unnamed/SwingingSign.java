/*
 * A menu button whose image sways left and right over time. Its bounds reserve padding on both
 * sides, so at amplitude 1 a sway of up to padding pixels stays inside them.
 */
package unnamed;

public final class SwingingSign extends MenuButton
{

	private int padding;
	private float swayAmplitude;


	public SwingingSign()
	{

		padding = 5;
		swayAmplitude = 1.0F;
	}


	public final void setSwayAmplitude(float t)
	{

		swayAmplitude = t;
	}


	/**
	 * left is startX minus padding, and right adds the image width plus twice the padding. Without
	 * both images the box is 10 by 10, plus the padding.
	 */
	public SwingingSign(int startX, int top, SpriteImage image, SpriteImage selectedImage, int buttonId)
	{

		padding = 5;
		swayAmplitude = 1.0F;id = buttonId;

		this.top = top;
		left = (startX - padding);

		if ((image != null) && (selectedImage != null))
		{

			images = new SpriteImage[2];
			images[0] = image;
			images[1] = selectedImage;
			bottom = (this.top + images[0].getHeight());
			right = (left + images[0].getWidth() + 2 * padding);
		}
		else
		{

			images = null;
			bottom = (this.top + 10);
			right = (left + 10 + 2 * padding);
		}

		selected = false;
		active = true;
		visible = true;
	}


	/**
	 * Moves the sign vertically while keeping its height.
	 */
	public final void setTop(int y)
	{

		int h = bottom - top;
		top = y;
		bottom = (top + h);
	}


	public final void paint()
	{

		if (active)
		{

			// The horizontal offset is amplitude × padding × sin(5t). With amplitude 1 and padding
			// 5 it swings between -5 and 5 pixels.
			int bodyLeft = (int)(swayAmplitude * padding * Math.sin(5.0F * OptionsScreen.elapsedTime()));
			int bodyRight = left + padding + bodyLeft;

			// images is null when it was built without sprites; then only the label is drawn.
			if ((!selected) && (images != null) && (images[0] != null))
			{

				Painter2.drawImage(images[0], bodyRight, top, 20);
			}
			else if ((selected) && (images != null) && (images[1] != null)) {
				Painter2.drawImage(images[1], bodyRight, top, 20);
			}
			if ((label != null) && (label.length() > 0)) {
				TextUtil.drawText(label, (bodyRight + right) / 2, (top + bottom) / 2, 3, labelAlign);
			}
		}
	}
}
