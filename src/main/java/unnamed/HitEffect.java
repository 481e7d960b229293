/*
 * Pooled, time-driven hit and badge effects. loadFrames must run first: it loads image sequences
 * per effect type and fills a pool with 32 reusable instances. spawn moves an instance from the
 * pool to the active list, and update ages each active effect, maps its age to a frame with an
 * ease-out curve and returns expired ones to the pool. render draws the live ones through
 * GameRenderer, and releaseAll returns every active effect at once.
 */
package unnamed;

import java.util.Vector;

public final class  HitEffect {
	
	/**
	 * Indexed as [type][frame]: types 0 to 3 are 16-frame animations and types 4 to 8 are single
	 * images.
	 */
	public static SpriteImage frames[][] = null;

	private float posX;
	private float posY;
	
	public int frame;	
	
	int type = -1;
	/**
	 * Milliseconds since spawn; -1 marks an expired effect.
	 */
	private int age = -1;
	/**
	 * Effect duration in milliseconds; update reaches the last frame when age equals it.
	 */
	private int lifetime = 500;
	
	/** Pooled instances */
	private static Vector  pool = null;
	/**
	 * Effects being updated and drawn; effects move only between this list and the pool.
	 */
	private static Vector  active = null;
		
	static public void loadFrames() {
    
		// Ten slots are allocated and indices 0 to 8 are filled (8 is the level-cleared badge);
		// spawning type 9 fails in update.
		frames = new SpriteImage[10][];
			
        int i;
        String filename;
            

		{
			// bug hit
			int cnt = 16;
			frames[0] = new SpriteImage[cnt];
        	for( i = 0; i < cnt; i++ ) {
        		int num = i+1;
        		filename = "/gameplay/NORMALOBJECTS/HIT/bug_hit_" + num + ".png";
        		frames[0][i] = ImageCache.getImage( filename );
        	}
		}
    
		{
			// bomb
			int cnt = 16;
			frames[1] = new SpriteImage[cnt];
        	for( i = 0; i < cnt; i++ ) {
        		int num = i+1;
        		filename = "/gameplay/NORMALOBJECTS/HIT/bomb_" + num + ".png";
        		frames[1][i] = ImageCache.getImage( filename );
        	}
		}
		
		{
			// fire
			int cnt = 16;
			frames[2] = new SpriteImage[cnt];
        	for( i = 0; i < cnt; i++ ) {
        		int num = i+1;
        		filename = "/gameplay/NORMALOBJECTS/HIT/fire_" + num + ".png";
        		frames[2][i] = ImageCache.getImage( filename );
        	}
		}
		
		{
			// color
			int cnt = 16;
			frames[3] = new SpriteImage[cnt];
        	for( i = 0; i < cnt; i++ ) {
        		int num = i+1;
        		filename = "/gameplay/NORMALOBJECTS/HIT/color_" + num + ".png";
        		frames[3][i] = ImageCache.getImage( filename );
        	}
		}
		
		{
			frames[4] = new SpriteImage[1];
    		filename = "/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png";
    		frames[4][0] = ImageCache.getImage( filename );
		}

		{
			frames[5] = new SpriteImage[1];
    		filename = "/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png";
    		frames[5][0] = ImageCache.getImage( filename );
		}

		{
			frames[6] = new SpriteImage[1];
    		filename = "/gameplay/NORMALOBJECTS/HIT/hud_combo_x4.png";
    		frames[6][0] = ImageCache.getImage( filename );
		}

		{
			frames[7] = new SpriteImage[1];
    		filename = "/gameplay/NORMALOBJECTS/HIT/hud_combo_x5.png";
    		frames[7][0] = ImageCache.getImage( filename );
		}

		{
			frames[8] = new SpriteImage[1];
    		filename = "/gameplay/NORMALOBJECTS/HIT/hud_level_cleared.png";
    		frames[8][0] = ImageCache.getImage( filename );
		}
			
		pool = new Vector();
		active = new Vector();
		
		HitEffect p;
		// The pool is filled only here, so at most 32 effects can exist at once; spawn never
		// allocates.
		for (i = 0; i < 32; i++) {
			p = new HitEffect();			
			pool.addElement(p);
		}		
	}
	
	public static void releaseAll() {
	    
	    // Requires loadFrames to have run, since the lists are null before that.
	    int cnt = active.size();
		int i;
		
		if (cnt <= 0)
		    return;

        // Every active effect goes back to the pool; ages are left as they are because spawn
        // resets them.
        for( i = cnt-1; i >= 0; i-- ) {
	        
	        HitEffect p = (HitEffect)active.elementAt( i );
	        pool.addElement( p );

        }
	    
	    active.removeAllElements();
	}
	
	/**
	 * Reuses a pooled effect with the given type, position and lifetime in milliseconds; age
	 * starts at 1 and the frame at 0.
	 */
	public static void spawn(int type, float x, float y, long lifeTime) {
		
        int cnt = pool.size();
	    // With the pool empty the request is ignored, so effects past 32 are not shown.
	    if (cnt > 0) {

	        // Takes from the end of the pool, so the most recently returned effect is reused
	        // first.
	        HitEffect p = (HitEffect)pool.elementAt( cnt - 1 );
	        pool.removeElementAt( cnt - 1 );
			
	        p.type = type;
	        p.age = 1;
	        p.lifetime = (int) lifeTime;
			p.frame = 0;
			p.posX = x;
			p.posY = y;
			
	        active.addElement( p );
	    }
	}
		
	public static void update(int timeMS) {
    
        int cnt = active.size();
	    int i;
	    // Walks backward so that removing entry i does not skip the next one.
	    for (i = cnt - 1; i >= 0; i--) {
	        
	       HitEffect p = (HitEffect)active.elementAt( i );
		   p.age += timeMS;
		   
           // Past its lifetime the effect is marked -1, still gets a frame below, and is then
           // moved to the pool.
           if (p.age > p.lifetime) {
               p.age = -1;
           }
           
           // q = 1 - (1 - age/lifetime)^4 makes the frames advance fast at first and slow near the
           // end. With 16 frames and lifetime 500: age 100 gives q of about 0.59 and frame 9, and
           // age 250 gives q = 0.9375 and frame 15.
           float q1 = 1.0f - (float)p.age / (float)p.lifetime;
           float q = 1-(q1*q1*q1*q1);
           int num = p.frames[p.type].length;
           p.frame = (int)(num*q);
           // When age equals lifetime, q is 1 and the index would equal the frame count, so it is
           // clamped to the last frame.
           if (p.frame >= num) {
	           p.frame = num - 1;
           }
		   
           if (p.age < 0) {            
               active.removeElementAt( i );
               pool.addElement( p );         
           }
       }	   
	}
	
	public static void render() {
	    
	    int cnt = active.size();
	    int i;
	    for (i = cnt - 1; i >= 0; i--) {
	        
	        HitEffect p = (HitEffect)active.elementAt( i );
	        // Effects marked expired are skipped.
	        if (p.age < 0) continue;
	        GameRenderer.drawSprite(p, p.posX, p.posY);
	       
	    }

		
	}
}
