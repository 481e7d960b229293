/*
 * Holds the shared sprite images and animations for menus and gameplay as static fields, all
 * filled by one call to loadImages. Each image comes from ImageCache by a fixed resource path, and
 * every image field is null until loadImages runs. Screens read the fields directly, for example
 * the OK button pair used by the main menu and the result screen.
 */
package unnamed;

public final class MenuImages
{   

	public static SpriteImage topBar = null;
	
	public static SpriteImage menuButtonGray = null;
	
	public static SpriteImage menuButtonSelect = null;
	
	public static SpriteImage arrowLeft = null;
	
	public static SpriteImage arrowRight = null;
	
	public static SpriteImage arrowLeftSelected = null;
	
	public static SpriteImage arrowRightSelected = null;
	
	public static SpriteImage nullImage = null;
	
	public static SpriteImage arrowUp = null;
	
	public static SpriteImage arrowDown = null;
	
	public static SpriteImage arrowUpSelected = null;
	
	public static SpriteImage arrowDownSelected = null;
	
	public static SpriteImage levelStarEmpty = null;
	
	public static SpriteImage levelStar = null;
	
	public static SpriteImage placeholderImage = null;
	
	public static SpriteImage menuBackground = null;
	
	/**
	 * All four entries, like nullImage and placeholderImage, load the same null.png path.
	 */
	public static SpriteImage[] nullImages = new SpriteImage[4];
	
	/**
	 * Both arrays have six slots and are filled in one loop bounded by rollBalls3.length, so the
	 * two arrays must keep the same length.
	 */
	public static SpriteImage[] rollBalls3 = new SpriteImage[6];
	
	public static SpriteImage[] rollBalls5 = new SpriteImage[6];

	private static SpriteAnimation nullAnimation1;
	
	private static SpriteAnimation nullAnimation2;
	
	/**
	 * loadImages sets this to null when its load returns false, so code that uses it must check
	 * for null first.
	 */
	public static SpriteAnimation scoreStarAnimation; 
	
	public static SpriteImage gameLogo = null;

	
	public static SpriteImage backButton = null;
	
	public static SpriteImage okButton = null;
	
	public static SpriteImage cancelButton = null;
	
	public static SpriteImage pauseButton = null;

	public static SpriteImage backButtonSelected = null;
	
	public static SpriteImage okButtonSelected = null;
	
	public static SpriteImage cancelButtonSelected = null;
	
	public static SpriteImage pauseButtonSelected = null;

	public static SpriteImage scoreStarOff = null;
	
	public static SpriteImage scoreStarOn = null;
	
	public static SpriteImage levelClearedBackground = null;

	public static SpriteImage spareImage = null;

	
	/**
	 * If any call throws, the stack trace is printed and false is returned. Fields assigned after
	 * the failing call keep their earlier values, so a partial set can remain. Otherwise it
	 * returns true.
	 */
	public static boolean loadImages()
	{
		
		
		try
		{
			
			// The leading slash makes each path an absolute resource name inside the application
			// bundle.
			topBar = ImageCache.getImage("/menu/top_bar.png");
			
			menuButtonGray = ImageCache.getImage("/menu/menu_button_gray.png");
			
			menuButtonSelect = ImageCache.getImage("/menu/menu_button_select.png");
			
			// Each slot gets its own getImage call for the same path.
			for (int i = 0; i < rollBalls3.length; i++)
			{
			  
			  rollBalls5[i] = ImageCache.getImage("/gameplay/roll_ball5.png");
			  rollBalls3[i] = ImageCache.getImage("/gameplay/roll_ball3.png");
			}
			
			arrowLeft = ImageCache.getImage("/menu/arrow_l.png");
			
			arrowRight = ImageCache.getImage("/menu/arrow_r.png");
			
			arrowLeftSelected = ImageCache.getImage("/menu/arrow_l_s.png");
			
			arrowRightSelected = ImageCache.getImage("/menu/arrow_r_s.png");
			
			nullImage = ImageCache.getImage("/menu/null.png");
			
			arrowUp = ImageCache.getImage("/menu/arrow_u.png");
			
			arrowDown = ImageCache.getImage("/menu/arrow_d.png");
			
			arrowUpSelected = ImageCache.getImage("/menu/arrow_u_s.png");
			
			arrowDownSelected = ImageCache.getImage("/menu/arrow_d_s.png");
			
			menuBackground = ImageCache.getImage("/menu/a_menu_bg.png");
			
			gameLogo = ImageCache.getImage("/menu/game_logo.png");

		
		scoreStarOff = ImageCache.getImage("/menu/score_star_off.png");
		scoreStarOn = ImageCache.getImage("/menu/score_star_on.png");
		levelClearedBackground = ImageCache.getImage("/menu/lvl_cleared_bg.png");

		
		nullImages[0] = ImageCache.getImage("/menu/null.png");
		nullImages[1] = ImageCache.getImage("/menu/null.png");
		nullImages[2] = ImageCache.getImage("/menu/null.png");
		nullImages[3] = ImageCache.getImage("/menu/null.png");
		
		// Both placeholder animations load from the same null_ prefix.
		nullAnimation1 = new SpriteAnimation();
		nullAnimation1.load(1, 150L, "/menu/null_");
		nullAnimation2 = new SpriteAnimation();
		nullAnimation2.load(1, 150L, "/menu/null_");

		
		scoreStarAnimation = new SpriteAnimation();      
		if (!scoreStarAnimation.load(15, 150L, "/menu/score_star_"))
		  scoreStarAnimation = null;

		
		levelStarEmpty = ImageCache.getImage("/menu/level_star_empty.png");
		levelStar = ImageCache.getImage("/menu/level_star.png");
		
		placeholderImage = ImageCache.getImage("/menu/null.png");
		
		backButton = ImageCache.getImage("/menu/back.png");
		
		okButton = ImageCache.getImage("/menu/ok.png");
		
		cancelButton = ImageCache.getImage("/menu/cancel.png");
		
		pauseButton = ImageCache.getImage("/menu/pause.png");
		
		ImageCache.getImage("/menu/e_shop.png");

		
		backButtonSelected = ImageCache.getImage("/menu/back_s.png");
		
		okButtonSelected = ImageCache.getImage("/menu/ok_s.png");
		
		cancelButtonSelected = ImageCache.getImage("/menu/cancel_s.png");

		pauseButtonSelected = ImageCache.getImage("/menu/pause_s.png");
		
		ImageCache.getImage("/menu/e_shop_s.png");
		
		}
		catch(Exception er)
		{

			er.printStackTrace();
			return false;
			
		}
		
		return true;
	}
}
