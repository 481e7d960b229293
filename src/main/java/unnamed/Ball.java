/*
 * Moves one ball per frame and stops it when it meets an occupied level cell or the top wall. move
 * turns speed and elapsed milliseconds into a step, finds the nearest occupied cell around the
 * step's end point, and solves a quadratic for where the path meets a circle of twice the ball
 * radius around that cell. On a hit it snaps the ball there and passes it to the level's dropAt;
 * otherwise it bounces off the side walls, stops at the top wall through placeAtTop, or takes the
 * full step. setDirection must run before move, because it sets the direction and speed. The two
 * static scratch vectors are shared by every Ball.
 */
package unnamed;

public final class Ball {
	
	/**
	 * Speed given by setDirection, in distance units per second, since move scales speed by
	 * elapsed milliseconds over 1000.
	 */
	public static int maxSpeed = 2000;

	public float x;
	public float y;
	public float speed;

	/** Movement direction */
	private float dirX;
	private float dirY;
	/**
	 * Passed to dropAt and placeAtTop so the level knows whose ball landed; the constructor sets
	 * 1.
	 */
	public char playerIndex;

	// 0 while flying, counts up after a hit
	private char hitTimer;
	/**
	 * Grid column and row of the cell the path was found to meet; -1 until an intersection is
	 * solved, and dropAt is only called when both are non-negative.
	 */
	private int hitCellX;
	private int hitCellY;

    /**
     * Shared scratch objects reused by every move call so no vectors are allocated per frame:
     * scratchPoint receives cell positions, and hitPoint receives the contact point that move then
     * copies into x and y.
     */
    private static Vector2 scratchPoint = new Vector2();
    private static Vector2 hitPoint = new Vector2();

	/**
	 * Zero while the ball flies; a cell or top-wall hit sets it to 100, and each later move call
	 * adds one instead of moving.
	 */
	public final char getHitTimer() {
	    return hitTimer;
	}
	
	/**
	 * Direction and speed stay zero until setDirection is called; -1 hit cells mean nothing has
	 * been hit yet.
	 */
	public Ball() {
		playerIndex = 1;
		hitTimer = 0;
		hitCellX = -1;
		hitCellY = -1;
	}
	
	public final void move( int elapsedTime ) {
	    
	    // Already hit something
	    if (hitTimer > 0) {
	        hitTimer++;
	        return;
	    }
	    
	    // Step length this frame, e.g. speed 2000 over 16 ms gives 2000 * 16 / 1000 = 32 units.
	    float moving = (float)this.speed * (float)elapsedTime / 1000f;

        float cx = x;
        float cy = y;

        float dx = moving * dirX;
        float dy = moving * dirY;
        
        
        int i, j;
        
		// Collision detection ( Ball & Sprite )
		Vector2 colPosition = scratchPoint;
		Vector2 closePoint = hitPoint;
		// max collision distance
		float maxDist2 = 4.0f * GameBoard.ballRadius * GameBoard.ballRadius;
		// Starts far above any in-range value so the first occupied cell inside maxDist2 wins;
		// 1000000 is also the no-hit marker for intersectDist below.
		float minDist = 1000000;
		
		float cellX = 0;
		float cellY = 0;

		int cx2 = -1;
		int cy2 = -1;

		// Cells are measured from where the full step would end, not from the current position.
		float ax = cx + dx; 
		float ay = cy + dy;

		// Find the nearest occupied cell around the target position
		for (i = 0; i < GameEngine.currentLevel.columns; i++) {
            for (j = 0; j < GameEngine.currentLevel.rows; j++) {
                char col = GameEngine.currentLevel.getCell(i, j);
                if (col == 0) continue;
                GameEngine.currentLevel.cellPosition( i, j, colPosition );
                
                float dist2 = (ax - colPosition.x)*(ax - colPosition.x) + (ay - colPosition.y)*(ay - colPosition.y);
                if (dist2 < maxDist2 && dist2 < minDist) {
                    minDist = dist2;
                    cellX = colPosition.x;
                    cellY = colPosition.y;
                    cx2 = i;
                    cy2 = j;
                }
		    }
        }
		
		float intersectDist;
		// cx2 still -1 means no occupied cell lies within 2 * radius of the step's end.
		if (cx2 < 0) {
		    // Nothing in danger distance
		    intersectDist = 1000000;
		} else {
		    // Intersect the movement with a circle of radius 2 * cellSize around the cell
		    float a = dx*dx + dy*dy;
		    float b = cx*2.0f*dx + cy*2.0f*dy - cellX*2.0f*dx - cellY*2.0f*dy;
		    float d2 = b*b - 4.0f*a*( cx*cx + cy*cy - cellX*2.0f*cx - cellY*2.0f*cy + cellX*cellX + cellY*cellY - 4.0f*GameBoard.ballRadius*GameBoard.ballRadius );
		    
		    // A negative discriminant means the line of travel misses the circle, so the move is
		    // treated as free and the hit cell is not recorded.
		    if (d2 < 0) {
		        intersectDist = 1000000;
		    } else {
		        // The cell is recorded before the root is chosen; the collision branch reads these
		        // fields.
		        hitCellX = cx2;
		        hitCellY = cy2;

		        float d;
		        if (d2 == 0) {
		            // Touching in one point
		            d = -b / (a*2.0f);
		        } else {
		            // Intersection ( 2 points ), take the nearer one
		            float root = (float)Math.sqrt(d2);
		            // Of the two crossings, the smaller t is where the path first enters the
		            // circle. In the example above t = 0.5 gives contact at (5,0), which is
		            // exactly 10 from the cell.
		            d = (-b - root) / (a*2.0f);
		            float t2 = (-b + root) / (a*2.0f);
		            if (t2 < d) {
		                d = t2;
		            }
		        }

		        // Intersection point
		        closePoint.x = cx + d * dx;
		        closePoint.y = cy + d * dy;
		        
		        // Squared length of t * (dx, dy), always non-negative; it is compared below
		        // against the 1000000 no-hit marker.
		        intersectDist = d*dx*(d*dx) + d*dy*(d*dy);
		    }
		}
				
		// Contact: setting hitTimer makes later move calls only count frames, and the ball is
		// snapped to the contact point.
		if ((intersectDist >= 0 && intersectDist < 1000000)) {
            // do collision
		        
		     hitTimer = 100;
             x = hitPoint.x;
             y = hitPoint.y;

            if (hitCellX >= 0 && hitCellY >= 0) {
                GameEngine.currentLevel.dropAt( playerIndex, x, y, hitCellX, hitCellY );
                return;
            }
		} else {
				
            // x after a full step, used to test both side walls.
            float ax2 = x + (moving * dirX);

            // Move ball
            if (dirX < 0 && ax2 < (GameBoard.boardLeft+GameBoard.ballRadius)) {
                // touch left wall
                float t = GameBoard.boardLeft+GameBoard.ballRadius - ax2;
                // t is the overshoot past the left limit and t2 the full x travel, so p = (t2 - t)
                // / t2 is the fraction of the step that reaches the limit. For x = 30, step -20
                // and limit 20: ax2 = 10, t = 10, t2 = 20, p = 0.5, so x ends at 20; y is scaled
                // by the same fraction so the ball stays on its path.
                float t2 = x - ax2;
                float p = ( t2 - t ) / t2;
                // Correct coords with percentage
                float x2 = x + ( p * ( moving * dirX ) );
                float y2 = y + ( p * ( moving * dirY ) );
                x = x2;
                y = y2;
                
                // Reflecting dirX sends the ball back; the rest of this frame's step is dropped.
                dirX = -dirX;          
                return;
            } else if (dirX > 0 && ax2 > (480-(GameBoard.boardLeft+GameBoard.ballRadius))) {
                // touch right wall
                float t = ax2 - (480-((GameBoard.boardLeft+GameBoard.ballRadius)));
                // Mirror of the left wall: the limit is 480 minus the left margin. For x = 440,
                // step 20 and limit 450: ax2 = 460, t = 10, t2 = 20, p = 0.5, so x ends at 450.
                float t2 = ax2 - x;
                float p2 =  t / t2;
                float p = 1 - p2;
                
                // Correct coords with percentage
                 float x2 = x + ( p * ( moving * dirX ) );
                 float y2 = y + ( p * ( moving * dirY ) );
                 x = x2;
                 y = y2;
                
                dirX = -dirX;
                return;
            } else if ((y + (moving * dirY)) < (GameBoard.boardTop+GameBoard.ballRadius)) {
                // touch top wall
                
                float t = ((GameBoard.boardTop+GameBoard.ballRadius  ) - (y+(moving * dirY)));
                // Same fraction for the top wall, p = 1 - overshoot / travel. For y = 40, step -30
                // and limit 20: t = 10, t2 = 30, p = 2/3, so y ends at 20.
                float t2 = y - (y+(moving * dirY));
                float p = 1 - t / t2;

                // Correct coords with percentage
                float x2 = x + ( p * ( moving * dirX ) );
                float y2 = y + ( p * ( moving * dirY ) );
                x = x2;
                y = y2;
                                
                // The top wall stops the ball like a cell hit, but it goes to placeAtTop with no
                // cell.
                hitTimer = 100;
                GameEngine.currentLevel.placeAtTop( playerIndex, x, y );

                return;

            }
            
            // No contact with a cell or wall, so the full step is taken.
            x = x + (moving * dirX);
            y = y + (moving * dirY);
		}
}
	
	/**
	 * Sets a unit direction from the current position toward (px, py) and restores full speed; the
	 * target must differ from the ball's position, because otherwise len is zero.
	 */
	public final void setDirection(float px, float py) {

		dirX = px - x;
		dirY = py - y;
		float len = (float)Math.sqrt(dirX*dirX + dirY*dirY);
		
		dirX = dirX / len;
		dirY = dirY / len;
		speed = maxSpeed;
	}
}
