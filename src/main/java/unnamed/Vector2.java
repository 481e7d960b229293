/*
 * A mutable 2D point with public fields; ZERO is one shared instance whose fields stay writable.
 * rotate turns (0, 1) by a number of degrees through a new RotationMatrix on each call: 90 degrees
 * gives about (-1, 0).
 */
package unnamed;

public final class Vector2 {
    public float x;
    public float y;

    public static Vector2 ZERO =  new Vector2();

    static {
        new Vector2();
        new Vector2();
        new Vector2();
        new Vector2();
    }
    
    /** Rotates the unit vector (0, 1) by the given angle in degrees. */
    public static void rotate(float angle, Vector2 output)
    {        
	    Vector2 up = new Vector2();
	    up.x = 0;
	    up.y = 1;
	    
	    // Uses 3.1415 for pi, so results differ slightly from an exact rotation.
	    float radians = angle * 3.1415f / 180.0f;
	    float sinA = (float)Math.sin(radians);
	    float cosA = (float)Math.cos(radians);
	    
	    RotationMatrix m = new RotationMatrix();
	    m.setRotation(sinA, cosA);
	    m.transform(up, output);
    }
}
