/*
 * Runs one play session as static state: the turret, the current board, the three level sprites,
 * the mode flags and the end-of-level countdown. A loader is expected to call resetLayout and then
 * startLevel to build a level, then drive tick every frame and renderAll every draw. tick cuts the
 * frame time into updateStep calls. Each step advances the board, turret, particles and hit
 * effects, fires a queued shot, and checks the end rule for the active mode. Once a level ends, a
 * 2000 ms countdown runs before a result or level-complete screen replaces the game.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

public final class GameEngine {

	/**
	 * levelNumber picks the map pack, the border images and the music. levelIndex is the level
	 * inside that pack, and advanceLevel keeps it between 1 and 15.
	 */
	public static int levelNumber = 1, levelIndex=1;
	/**
	 * A negative mode plays scenario maps. Zero or more plays endless levels ruled by modeType.
	 */
	public static int mode=-1;
	/**
	 * Endless rule checked by updateStep: 2 is survival, 3 is timed and 4 is zen. The value is
	 * also passed to LevelSet.
	 */
	public static int modeType=2;
	
	/**
	 * Once true, updateStep stops checking end conditions and only runs the endTimer countdown.
	 */
	public static boolean levelEnded;
	/**
	 * Milliseconds left before the outcome screen is shown. The countdown starts at 2000.
	 */
	private static int endTimer;
	/**
	 * Set to -1 by endLevel, which leads to ResultScreen or SurvivalResultScreen. Set to 1 when a
	 * scenario board reports a positive state, which leads to LevelCompleteScreen.
	 */
	private static int endOutcome=0;
	
	public static Turret turret;
	
	public static GameBoard currentLevel;
	
	/**
	 * Factor from board units to screen pixels. Pointer input divides by it to turn screen points
	 * back into board units.
	 */
	public static float scale = 1.0f;
	public static boolean paused=false;
	public static AnimatedSprite playerSprite=null ;
	public static AnimatedSprite ballSprite=null;
	public static AnimatedSprite extraSprite=null;


	protected static int tickMs=0;

	public static boolean landscape=true;

	/**
	 * Input sets shotPending and the aim point in board units. updateStep consumes them.
	 */
	public static  boolean shotPending=false;
	public static float aimTargetX=0.0f;
	public static float aimTargetY=0.0f;
	public static LevelSet endlessLevels=null;
	
public static SurvivalBar survivalBar=null;
	public static LineIndicator limitLine=new LineIndicator();

	
	
	/**
	 * Any mode >= 0 uses endlessLevels and survivalBar instead of a scenario file.
	 */
	public static boolean isEndlessMode(){
		if(mode>=0){
			return true;
		} else {
			return false;
		}
	}
	public static boolean isSurvivalMode(){
		if(modeType==2){
			return true;
		} else {
			return false;
		}
	}
	public static boolean isTimedMode(){
		if(modeType==3){
			return true;
		} else {
			return false;
		}
	}
	public static boolean isZenMode(){
		if(modeType==4){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Moves through 15 levels per pack. From levelIndex 15 of pack 2 it goes to pack 3, level 1.
	 */
	public static void advanceLevel() {
		if(levelIndex<15){
			levelIndex++;
		} else {
			levelNumber++;
			levelIndex=1;
		}
	}

	/**
	 * Writes two ints into vec, or leaves it at (0,0) when a map file is missing or reading fails.
	 * If the pack's first map holds 1000 bytes, the two ints are read at offsets 992 and 996 of
	 * the requested level's map.
	 */
	public static void readLevelStats(int pack, int level, Vector2 vec) {
	   
		try{
			vec.x=0.f;
			vec.y=0.f;
			InputStream is= ResourceLoader.openResource("/map_"+pack+"_1.lrs");
			    if(is==null){
					is=null;
				}
			
			if(is==null)
				return;
			DataInputStream dis = new DataInputStream(is);
			// the size of the first map of the pack locates the stats read below
			int size=0;
			int available=0;
			// Sums the byte counts reported by available() and skips them, until available()
			// reports zero, giving the stream's total length.
			while ((available = dis.available()) != 0){
				size+=available;
				dis.skipBytes(available);
			}
			dis.close();
			is= ResourceLoader.openResource("/map_"+pack+"_"+level+".lrs");
			if(is==null){
				is=null;
			}
			if(is==null)
				return;
			dis = new DataInputStream(is);
			
			dis.skipBytes(size-8);
			int num1 = dis.readInt();
			int num2 = dis.readInt();
			dis.close();
			
			vec.x=num1;
			vec.y=num2;
			
		}catch(Exception ex){
			System.out.println("Error in ReadDefaultLevelStats method.");
			ex.printStackTrace();
		}
	}
	
	/**
	 * Clears the turret and board, then sizes and centres a 480 by 800 board area on screen. With
	 * a 240 by 400 screen and a scale of 0.2, the board takes 96 by 160 pixels at offset (72,
	 * 120).
	 */
	public static void resetLayout(){
		turret=null;
		currentLevel=null;
		landscape=false;
		// Any exception here is swallowed, and the scale and offsets keep whatever values were set
		// before it.
		try{
			float dw = GameCore.screenWidth/480.f;
			float dh = GameCore.screenHeight/800.f;
			if(dw<dh){
				scale=dw;
			} else {
				scale=dh;
			}
			scale=0.2f;
			
			GameRenderer.offsetX=(GameCore.screenWidth-(scale*480.f))/2;
			GameRenderer.offsetY=(GameCore.screenHeight-(scale*800.f))/2;
			
			if(landscape==true){
				GameRenderer.offsetX=(GameCore.screenWidth-(scale*800.f))/2;
				GameRenderer.offsetY=(GameCore.screenHeight-(scale*480.f))/2;
			}
		}catch(Exception ex){}
	}
	
	/**
	 * Builds the turret, the board and fresh stats for the level chosen by mode, levelNumber and
	 * levelIndex. The sprites it reads come from GameCore.appData, which must be a LevelLoader
	 * whose levelData is already loaded.
	 */
	public static void startLevel() {
	    turret = new Turret();	
		
		// The turret sits at (240, 700) in board units, near the bottom centre of the 480 by 800
		// board.
		float ball_x=240.f;
        float ball_y=700.f;

        turret.x = ball_x;
        turret.y = ball_y;
		
        turret.updateBarrels();

        turret.advanceColors();
        turret.updateBarrels();
		
		levelEnded=false;
		
		paused=false;
		
	// Scenario mode reads its map from "/map_<levelNumber>_<levelIndex>.txt", for example
	// "/map_1_3.txt". It also clears the endless set and survival bar, so the HUD and end checks
	// see scenario state.
	if(mode<0){	
		endlessLevels=null;
		survivalBar=null;
		
		ScenarioLoader scenr = new ScenarioLoader();
		String level = "/map_"+levelNumber+"_"+levelIndex+".txt";
		scenr.loadScenario(level);
		currentLevel = new GameBoard(10,15,new ScoreEventListener(),scenr);
	} else {
		endlessLevels = new LevelSet(modeType);
		// Picks a random scenario from the endless set and sets its offset to its last row index.
		ScenarioLoader scenr = (ScenarioLoader)endlessLevels.levels.elementAt(RandomTable.next()%LevelSet.levelCount);
		scenr.offset=scenr.rowCount-1;
		currentLevel = new GameBoard(10,15,new ScoreEventListener(), scenr);
		
		survivalBar = new SurvivalBar();
		survivalBar.loadImages();
	}
	
	
    // Gives a budget of 3000 × 10 = 30000 ms, which only timed mode tests against zero.
    LevelStats.timeLeftMs=3000;
    LevelStats.timeLeftMs*=10;
    LevelStats.timeElapsedMs=0;
    LevelStats.itemCount=0;
	LevelStats.hitsA=0;
    LevelStats.hitsB=0;
    LevelStats.hitsC=0;
	LevelStats.score=0;
	LevelStats.hitsD=0;
    LevelStats.ballCount=0;
	
	HitEffect.releaseAll();
	
	GameRenderer.borderImages[0]=ImageCache.getImage("/gameplay/border"+levelNumber+"_left.png");
	GameRenderer.borderImages[1]=ImageCache.getImage("/gameplay/border"+levelNumber+"_right.png");
	GameRenderer.borderImages[2]=ImageCache.getImage("/gameplay/border"+levelNumber+"_top.png");

	
	// Blocks 1, 2 and 3 of the level scenery become the player, ball and extra sprites. A
	// sequenceTimer of -1 leaves the ball idle, so a first shot can fire at once.
	playerSprite=((LevelLoader)GameCore.appData).levelData.findBlock(1);
	if(playerSprite!=null){
		playerSprite.loops=0;
		playerSprite.sequenceTimer=-1;
	}
	
	ballSprite=((LevelLoader)GameCore.appData).levelData.findBlock(2);
	if(ballSprite!=null){
		ballSprite.loops=0;
		ballSprite.sequenceTimer=-1;
	}
	
	extraSprite=((LevelLoader)GameCore.appData).levelData.findBlock(3);
	if(extraSprite!=null){
		extraSprite.visible=false;
	}
	// Drops any shot queued before the level existed.
	shotPending=false;
}

	public static void tick(int ms) {
		tickMs = ms;
		
		if(mode>=0){
			Achievements.addPlayTime(ms);
		}
		
		limitLine.advance(ms);
		
		// longer frames are simulated in steps of at most 30 ms
		if (ms <= 30) {
			GameEngine.updateStep(ms);
		} else {
			// A 75 ms frame runs two 30 ms steps and then a 15 ms step. A 60 ms frame runs two
			// steps and no remainder step.
			int i = 30;
			while(i <= ms) {
				updateStep(30);
				i += 30;
			}
			
			int remainder = ms % 30;
			if (remainder > 0) {
				updateStep(remainder);
			}
		}
	}

	/**
	 * The whole step, including the clocks and the end countdown, is skipped while paused.
	 */
	private static void updateStep(int delta) {
        
		if(paused==true)
			return;
		currentLevel.update(delta);
		if (turret != null) {
			turret.update(delta);
		}
		ParticleSystem.updateParticles(delta);

		HitEffect.update(delta);
		
		// The limit line is recoloured only while matchTimer is -1. A stack height below 5 gives
		// -1, 5 to 6 gives 0, 7 gives 1, 8 gives 2, and 9 or more gives 3.
		if(currentLevel.matchTimer==-1){
			int ystart = currentLevel.stackHeight();
			
			if(ystart<5){
				limitLine.setColor(-1);
			} else 
			if(ystart<7){
				limitLine.setColor(0);
			} else 
			if(ystart<8){
				limitLine.setColor(1);
			} else 
			if(ystart<9){
				limitLine.setColor(2);
			}else{
				limitLine.setColor(3);
			}
        }
		
		// Both clocks run in every mode. Only timed endless mode ends on timeLeftMs, and only the
		// scenario HUD reads timeElapsedMs against thresholdA.
		LevelStats.timeElapsedMs += delta;
		
		LevelStats.timeLeftMs -= delta;

    	// A queued shot waits until the ball sprite's sequenceTimer is negative. Firing restarts
    	// the player sprite's sequence.
    	if(shotPending==true  && ballSprite!=null && ballSprite.sequenceTimer<0){
			turret.fire(aimTargetX, aimTargetY);
			if(playerSprite!=null)
			    playerSprite.sequenceTimer=0;
			shotPending=false;
		}
		
        if(levelEnded==false){
			if(isEndlessMode()==true){
				if(isSurvivalMode()){
					if(survivalBar!=null){
						survivalBar.advance(delta);
					
                        // Survival ends when the bar is depleted or the board reports a negative
                        // state. Timed mode ends on time or a negative state, and zen mode only on
                        // a negative state.
                        if(survivalBar.isDepleted() || currentLevel.getState()<0){
						    endLevel(true);
					    }
					}
				} else if(isTimedMode()){
					if(LevelStats.timeLeftMs<=0 || currentLevel.getState()<0){
						endLevel(true);
					}
				} else if(isZenMode()){
					if(currentLevel.getState()<0){
						endLevel(true);
					}
				}
			} else {
			    int state = currentLevel.getState();
				if(state<0){
					endLevel(true);
				} else {
					// A positive scenario state finishes the level with outcome 1 after the same
					// 2000 ms delay.
					if(state>0 && levelEnded==false){
						levelEnded=true;
						endTimer=2000;
						endOutcome=1;
				}
			  }
             
			}
		} else {
		    if(endTimer>0){
				endTimer-= delta;
		    	// endTimer is clamped to 0, so the outcome screen is set only once per level.
		    	if(endTimer<=0){
		    	    endTimer=0;
		    	    if(endOutcome<0){
                        if(mode<0)
                            Screen.setCurrent(new ResultScreen());
                        else
                            Screen.setCurrent(new SurvivalResultScreen());
                    } else {
						Screen.setCurrent(new LevelCompleteScreen());
                    }
				}
			}
			
		}
	}

    /**
     * Draws back to front: background, borders, board, particles, then hit effects on top.
     */
    public static void renderAll(){
		
		GameRenderer.drawGame();
		
		GameRenderer.drawBorders();
		
        currentLevel.draw();
		
		ParticleSystem.drawParticles();
		
		HitEffect.render();
		
	}
	
	/**
	 * Only the first call starts the countdown. Later calls leave the timer and outcome untouched.
	 */
	private static void endLevel(boolean result) {
		if(levelEnded==false){
		     levelEnded=true; 
		     endTimer=2000;
		     endOutcome=-1;
		}
	}

	/**
	 * Returns degrees from the direction (0,-1), assuming ArcMath.acos gives radians, since the
	 * factor 57.29579 converts radians to degrees. (0,-1) gives 0, (1,0) gives 90 and (0,1) gives
	 * 180. For (-1,0), the 90 from acos becomes 360 - 90 = 270.
	 */
	public static float angleOf(float px, float py) {
		if((px == 0) && (py == 0)) {
			// Our 'null' safe value - impossible as it englobes the entire angle range between 0 and 360 degrees.
			return -3000.0f;
		}
		
		float s = (px * px) + (py * py);
		if(s <= 1E-6f) {
			return -3000.0f;
		}
		
		float length = (float) Math.sqrt(s);
		// The cosine is the dot product of the unit vector with (0,-1), so it reduces to -py /
		// length.
		float cos = (px / length) * 0.0f + (-1.0f * (py / length));
		
		float angle = (float) ArcMath.acos(cos) * 57.29579f;
		
		if(px < 0) {
			angle = 360f - angle;
		}
		
		if(angle < 0) {
			angle = angle + 360f;
		}
		
		return angle; 
	}
	public static Turret getTurret(){
	  return turret;	
	}
}
