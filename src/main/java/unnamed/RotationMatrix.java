/*
 * A 2x2 rotation matrix: setRotation fills it from a sine and cosine, and transform writes (x*cos
 * - y*sin, x*sin + y*cos) to output. Input and output must be different objects, because output.x
 * is written before input.x is read again.
 */
package unnamed;

final class RotationMatrix {
    private float m00;
    private float m01;
    private float m10;
    private float m11;
    
    static {
        new Vector2();
    }
    
    public final void transform( Vector2 input, Vector2 output ) {
        output.x = ( input.x * m00 ) + ( input.y * m10 );
        output.y = ( input.x * m01 ) + ( input.y * m11 );
    }
    
    public final void setRotation( float sinA, float cosA ) {
        m00 = cosA;
        m10 = -sinA;
        
        m01 = sinA;
        m11 =  cosA;
    }    
}
