package unnamed;

/**
 * A pointer press or release at a canvas point, as InputEventQueue queues it.
 */
public final class PointerEvent
{
    public int x;
    public int y;
    public boolean pressed;
    public boolean released;

    public PointerEvent(int x, int y, boolean pressed)
    {
        this.x = x;
        this.y = y;
        this.pressed = pressed;
        // A press is never a release; any event not pressed counts as a release.
        released = !pressed;
    }
}
