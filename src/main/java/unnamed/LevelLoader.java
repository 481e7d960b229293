/*
 * Sets up a game session and loads, runs and draws levels. init loads saved progress,
 * achievements, HUD icons, the particle pool and the random table. loadGameplayImages then resets
 * the step counter, and repeated loadLevelStep calls open the map, parse scenery, lay out the
 * screen and start the level, one stage per call. startPlay switches to play state and music.
 * After that, update and draw pass each frame to GameEngine and add the HUD, while onPointer and
 * onKey queue shots and open the pause menu.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Loads and runs a level in stages. Each stage method returns 1 when its work is done, and loadLevelStep
 * returns 0 when loading fails.
 */
public final class LevelLoader extends GameSession {
	/**
	 * Scenery parsed from the level stream. GameEngine.startLevel takes blocks 1 to 3 from it, and
	 * draw resets it each frame.
	 */
	public LevelScenery levelData=null;
	/**
	 * Stays open across loadLevelStep calls. It is null before step 0 succeeds.
	 */
	private DataInputStream dataStream=null;
	/**
	 * Next stage for loadLevelStep: 0 open, 1 parse, 2 layout, 3 start, 4 done.
	 */
	private int loadStep=0;
	
	/**
	 * Slot 0 is the timer icon and slot 2 the ball icon. draw replaces slot 1 with the item icon
	 * each frame.
	 */
	private SpriteImage[] iconsTime=null;
	private SpriteImage[] iconsKa=null;
	private SpriteImage[] iconsKaDim=null;
	
	public LevelLoader() {
	}

	public final int init(){
		
		Career.loadPowerups();
		Career.initCareer();
		Career.loadCareer();
		
		Achievements.load();
		AchievementPopup.init();
		
		iconsTime = new SpriteImage[3];		
		iconsTime[0]=ImageCache.getSharedImage("/menu/hud_ico_time.png");
		iconsTime[1]=ImageCache.getSharedImage("/menu/null.png");
		iconsTime[2]=ImageCache.getSharedImage("/menu/hud_ico_ball.png");
		
		iconsKa = new SpriteImage[3];
		iconsKa[0]=ImageCache.getSharedImage("/menu/hud_ka.png");
		iconsKa[1]=ImageCache.getSharedImage("/menu/hud_sd.png");
		iconsKa[2]=ImageCache.getSharedImage("/menu/hud_tw.png");
		
		iconsKaDim = new SpriteImage[3];
		iconsKaDim[0]=ImageCache.getSharedImage("/menu/hud_ka_i.png");
		iconsKaDim[1]=ImageCache.getSharedImage("/menu/hud_sd_i.png");
		iconsKaDim[2]=ImageCache.getSharedImage("/menu/hud_tw_i.png");
		
		ParticleSystem.initPool();
		RandomTable.initTable();
		
		// Seeds the table offset from the clock. Because the int cast can be negative, the offset
		// lies between -999 and 999.
		RandomTable.setSeedOffset(((int)System.currentTimeMillis())%1000);
		return 1;
	}
	/**
	 * Clears the image cache before reloading the gameplay images. It also resets loadStep so the
	 * next loadLevelStep call starts at step 0.
	 */
	public final int loadGameplayImages(){
		ImageCache.clearImages();
		GameRenderer.loadImages();
		HitEffect.loadFrames();
		dataStream=null;
		loadStep=0;
	    return 1;
	}
	/**
	 * Runs one stage per call and returns 1, even after all stages are done. It returns 0 only
	 * when the resource cannot be opened or a stage throws. Step 3 needs the scenery from step 1,
	 * because startLevel reads its blocks.
	 */
	public final int loadLevelStep(String level){
		try {
			
			if(loadStep==0){
				System.out.println("Start loading "+level);
				InputStream tis =  ResourceLoader.openResource(level);
				if(tis==null){
					tis = null;
				}
				if(tis==null)
					return 0;
				this.dataStream = new DataInputStream(tis);
				loadStep=1;
			} else
			if(loadStep==1){
				if (this.dataStream != null) {
					levelData=new LevelScenery();
					levelData.load(dataStream);
				}
				loadStep=2;
			}  else
			if(loadStep==2){
				if (this.dataStream != null) {
				    	GameEngine.resetLayout();
				}
				loadStep=3;
			} else
			if(loadStep==3){
			    if (this.dataStream != null) {
				    GameEngine.startLevel();
				}
				loadStep=4;
			}
		} catch (Exception e) {
		Log.log(16, "Engine "+level+" loading error!!!");
		return 0;
		}
		return 1;
	}
	
	/**
	 * Clears any screen so the game itself is shown. Menu state plays menu music, packs 1 to 3 get
	 * their own track, and other packs start no music.
	 */
	public final int startPlay(){
		Screen.setCurrent(null);
		
		GameCore.state=4;
		
		if (GameCore.isInMenu()) {
			GameCore.soundPlayer.playMusic("/mainmenu.mid");
		} else {
			switch(GameEngine.levelNumber){
				case 1:
					GameCore.soundPlayer.playMusic("/galaxy_1.mid");
				break;
				case 2:
					GameCore.soundPlayer.playMusic("/galaxy_2.mid");
				break;
				case 3:
					GameCore.soundPlayer.playMusic("/galaxy_3.mid");
				break;
				default:
				break;
			}
		}
		return 1;
	}
	
	public final void update(long delta){
		
        // The frame delta is narrowed to int before GameEngine splits it into steps.
        GameEngine.tick((int)delta);
	}
	public final void draw(){
		levelData.reset(0,8);

        GameEngine.renderAll();

		// In scenario mode, the score is shown as "score/thresholdC" when that goal is positive.
		// All HUD text sits in the band whose height is that of the top border image.
		if(GameEngine.mode<0){
            if(GameEngine.currentLevel.scenario.thresholdC>0){
                TextUtil.drawText(GameCore.font.remap(new StringBuffer().append(LevelStats.score).append("/").append(GameEngine.currentLevel.scenario.thresholdC).toString()),GameRenderer.borderImages[2].getHeight()/4, GameRenderer.borderImages[2].getHeight()/2,6, 0);
            }else{
                TextUtil.drawText(GameCore.font.remap(new StringBuffer().append("").append(LevelStats.score).toString()),GameRenderer.borderImages[2].getHeight()/4, GameRenderer.borderImages[2].getHeight()/2,6, 0);
            }
			iconsTime[1]=ImageCache.getSharedImage("/menu/hud_ico_item.png");
			iconsTime[2]=ImageCache.getSharedImage("/menu/hud_ico_ball.png");
			if(GameEngine.currentLevel.scenario.thresholdA>0){
				// Counts down from thresholdA seconds and clamps at zero. With thresholdA at 90
				// and 95000 ms elapsed, 90 - 95 gives -5, shown as 0.
				int timerSeconds=(int)(GameEngine.currentLevel.scenario.thresholdA-(LevelStats.timeElapsedMs/1000));
				timerSeconds=timerSeconds<0?0:timerSeconds;
				String timerString=GameCore.font.remap(new StringBuffer().
														   append("").
														   append(timerSeconds).
														   toString());
				// The width of "123" sets the right margin for the timer icon and text.
				int padding = TextUtil.measureText(GameCore.font.remap("123"),0);
				Painter2.drawImage(iconsTime[0],GameCore.screenWidth-padding, GameRenderer.borderImages[2].getHeight()/2,0x0a);
			    TextUtil.drawText(timerString,GameCore.screenWidth-padding, GameRenderer.borderImages[2].getHeight()/2,6, 0);
			}
			if(GameEngine.currentLevel.scenario.thresholdB>0){
				
				Painter2.drawImage(iconsTime[2],GameCore.screenWidth/2, GameRenderer.borderImages[2].getHeight()/2,0x0a);
                TextUtil.drawText(GameCore.font.remap(new StringBuffer().
                														 append(LevelStats.ballCount).
                														 append("/").
                														 append(GameEngine.currentLevel.scenario.thresholdB).
                														 toString()),(GameCore.screenWidth/2)+(GameRenderer.borderImages[2].getHeight()/8), GameRenderer.borderImages[2].getHeight()/2,6, 0);				
			}
			// The item counter uses the same spot as the ball counter, so when both goals are set
			// it is drawn over it.
			if(GameEngine.currentLevel.scenario.thresholdD>0){
				
				Painter2.drawImage(iconsTime[1],GameCore.screenWidth/2, GameRenderer.borderImages[2].getHeight()/2,0x0a);
                TextUtil.drawText(GameCore.font.remap(new StringBuffer().
                														 append(LevelStats.itemCount).
                														 append("/").
                														 append(GameEngine.currentLevel.scenario.thresholdD).
                														 toString()),(GameCore.screenWidth/2)+(GameRenderer.borderImages[2].getHeight()/8), GameRenderer.borderImages[2].getHeight()/2,6, 0);				
			}
		} else {
            TextUtil.drawText(GameCore.font.remap(new StringBuffer().append("").append(LevelStats.score).toString()),GameRenderer.borderImages[2].getHeight()/4, GameRenderer.borderImages[2].getHeight()/2,6, 0);
			int timerSeconds;
			// Timed endless mode shows seconds left, starting at 30000 / 1000 = 30. Other endless
			// modes show seconds elapsed.
			timerSeconds=(GameEngine.isEndlessMode() && GameEngine.isTimedMode() ? LevelStats.timeLeftMs/1000 : (int)LevelStats.timeElapsedMs/1000);
			
			String timerString=GameCore.font.remap(new StringBuffer().
													   append("").
													   append(timerSeconds).
													   toString());
			int padding = TextUtil.measureText(GameCore.font.remap("888"),0);
			Painter2.drawImage(iconsTime[0],GameCore.screenWidth-padding, GameRenderer.borderImages[2].getHeight()/2,0x0a);
            TextUtil.drawText(timerString,GameCore.screenWidth-padding, GameRenderer.borderImages[2].getHeight()/2,6, 0);
			
			if(GameEngine.isEndlessMode() && GameEngine.isSurvivalMode()){
				// The full bar image is drawn first, then the fill image cropped to
				// SurvivalBar.barWidth pixels on top of it.
				Painter2.drawRegion(SurvivalBar.barImages[0], 0, 0, SurvivalBar.barImages[0].getWidth(), SurvivalBar.barImages[0].getHeight(), 0x00000000, (GameCore.screenWidth/2)-(SurvivalBar.barImages[1].getWidth()/2), SurvivalBar.barImages[1].getHeight(), 20+16);
				Painter2.drawRegion(SurvivalBar.barImages[1], 0, 0, SurvivalBar.barWidth, SurvivalBar.barImages[1].getHeight(), 0x00000000, (GameCore.screenWidth/2)-(SurvivalBar.barImages[1].getWidth()/2), SurvivalBar.barImages[1].getHeight(), 20+16);
			}
		}
		// pauseButtonHeld means the pause button is being held and selects the highlighted image.
		if (pauseButtonHeld ) {
			Painter2.drawImage(MenuImages.pauseButtonSelected,			
					GameCore.screenWidth,GameCore.screenHeight,
					40
					);
		} 
		else {
			Painter2.drawImage(MenuImages.pauseButton,			
					GameCore.screenWidth,GameCore.screenHeight,
					40
					);
		}
	}
	
	/**
	 * A press inside the bottom-right pause area only arms pauseButtonHeld. Releasing there while it is
	 * armed opens PauseMenu. Any other press starts a drag converted to board units: x 140 with
	 * offset 40 and scale 0.2 gives 500. Exceptions are swallowed.
	 */
	public void onPointer(PointerEvent event){
		try{
			if (event.pressed) {
				if (event.y > GameCore.screenHeight - MenuImages.pauseButton.getHeight() &&
				event.x > GameCore.screenWidth - MenuImages.pauseButton.getWidth()
				) {
					pauseButtonHeld = true;
					return;
				} else {
					pauseButtonHeld = false;
				}
			}
			// Any other press queues a shot aimed at the touch point in board units.
			if(event.pressed){
				GameEngine.shotPending = true;
				
				
				GameEngine.aimTargetX = (event.x - GameRenderer.offsetX) * (1.0F / GameEngine.scale);
				GameEngine.aimTargetY = (event.y - GameRenderer.offsetY) * (1.0F / GameEngine.scale);
				if (GameEngine.ballSprite != null) {
					// Restarting the ball sequence holds the shot, since updateStep fires only
					// while sequenceTimer is negative.
					GameEngine.ballSprite.sequenceTimer = 0;
				}
				return;
			} else {
				// A release inside the pause area, after a press there, opens the pause menu.
				if (!event.pressed &&
					pauseButtonHeld &&
					event.y > GameCore.screenHeight - MenuImages.pauseButton.getHeight() &&
					event.x > GameCore.screenWidth - MenuImages.pauseButton.getWidth())
					{ pauseButtonHeld = false; Screen.setCurrent(new PauseMenu()); }
				return;
			}
		}catch(Exception ex){}
	}
	
	public void onKey(ArcMath key) {
		if (key.pressed) {
			// The left softkey or key 8 aims 40 units from the turret, against the vector produced
			// by rotating by the turret's angle.
			if (key.value == GameCore.softkeyLeft ||key.value == 8) {
			    GameEngine.shotPending = true;

			    Vector2 direction = new Vector2();
			    // The angle is read before the rotate call and written back after it.
			    float angle = GameEngine.turret.angle;
			    Vector2.rotate(GameEngine.turret.angle, direction);
			    GameEngine.turret.angle = angle;
			    GameEngine.aimTargetX = direction.x * 40.0F;
			    GameEngine.aimTargetX = GameEngine.turret.x - GameEngine.aimTargetX;
			    GameEngine.aimTargetY = direction.y * 40.0F;
			    GameEngine.aimTargetY = GameEngine.turret.y - GameEngine.aimTargetY;

			    if (GameEngine.ballSprite != null) {		
			        GameEngine.ballSprite.sequenceTimer = 0;
			    }

			}
			if (key.value != 2 && key.value != 5 && key.value != 1 &&
			key.value == 6) {
				return;
			}
		}
		else {
			// Releasing the right softkey while no screen is shown opens the pause menu.
			if (Screen.getCurrent() == null && (key.value == GameCore.softkeyRight)) {
				pauseButtonHeld = true;
			}
			if (Screen.getCurrent() == null && (key.value == GameCore.softkeyRight)) {
				pauseButtonHeld = false;
				Screen.setCurrent(new PauseMenu());
			}		
		}

	}
}
