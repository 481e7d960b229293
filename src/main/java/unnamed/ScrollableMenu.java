/*
 * A vertical list of text entries, each a button with id 1000 plus its position, shown through a
 * window [firstVisible, lastVisible) of 15-pixel rows. Up and down releases move selectedIndex,
 * shift the window and wrap at either end. Each advanceTime hides all entries, shows and positions
 * the visible ones vertically centered, and shows each arrow only when more entries lie that way.
 * A fire release passes selectedIndex to the subclass's onSelect(int).
 */
package unnamed;

import java.util.Vector;

/** Scrolling list of text entries; button ids: 100 arrow up, 101 arrow down, 1000+ list entries. */
public abstract class ScrollableMenu extends  Screen {
	
	/**
	 * Entries in the same order as their ids, so an entry's index is its id minus 1000.
	 */
	private Vector  items = new Vector();
	
	private int firstVisible = 0;
	private int lastVisible = 0;
	private boolean enabled = true;
	
	protected int selectedIndex = 0;
	
	/**
	 * Number of 15-pixel rows that fit in the height, fixed at construction and used to rebuild
	 * the window when the selection wraps.
	 */
	private int pageSize = 0;

    public ScrollableMenu() {
		
    	super();

		modal = false;
		marginBottom = height;

		firstVisible = 0;
		selectedIndex = 0;
		// A height of 150 gives 10 rows, so the first window is 0 to 10.
		lastVisible = marginBottom / 15;
		pageSize = lastVisible;
		
		items.size();
		// The up arrow sits one row above the list and the down arrow at its bottom edge.
		int up = y - 15;
		int bottom = y + this.height;
		
		// Removes any buttons with the arrow ids so only the arrows created here carry them.
		removeButton( 100 );
		removeButton( 101 );
		
		
		// Both arrows are centered horizontally using the up arrow's width.
		int upScrollX = ((GameCore.screenWidth/2) - (MenuImages.arrowUp.getWidth()/2));
		int downscrollX = ((GameCore.screenWidth/2) -(MenuImages.arrowUp.getWidth()/2));
		
		// Add scroll arrow buttons
		BobbingButton upArrow = new BobbingButton(upScrollX, up, MenuImages.arrowUp, MenuImages.arrowUpSelected, 100);
		upArrow.setScreen(this);
		upArrow.setAmplitude(1);
		addButton(upArrow); // arrow up
		upArrow.setActive(true);
		BobbingButton downArrow = new BobbingButton(downscrollX, bottom, MenuImages.arrowDown, MenuImages.arrowDownSelected, 101);
		downArrow.setScreen(this);
		downArrow.setAmplitude(-1);
		addButton(downArrow); // arrow down
		downArrow.setActive(true);
	}
	
	public final void update() {
	}

	public final void advanceTime(float f) {
				
		super.advanceTime(f);
		clearHover();
		
		MenuButton but;
		but = findButton( 1000 + selectedIndex );
		if( but != null ) {			
			but.clearHover( true );
		}			
		
		int i;
        int cnt = items.size();
        
        // All entries are hidden first so that only those inside the window end up active.
        for( i = 0; i < cnt; i++ ) {
    		ButtonWidget b = (ButtonWidget)items.elementAt( i );
    		b.setActive( false );
    	}
		
		int yoff = 0;

		// Centers the list: with marginBottom 150 and 6 entries, yoff = (150 - 90) / 2 = 30; when
		// entries overflow, the window's row count is used, e.g. 10 rows gives 0.
		yoff = marginBottom - items.size() * 15;
		
		if( yoff < 0 ) {
			yoff = marginBottom - ( lastVisible - firstVisible ) * 15;
			
		} 
		yoff /= 2;
		
		// Also stops at the entry count, because lastVisible can exceed it when there are fewer
		// entries than pageSize.
		for( i = firstVisible; i < lastVisible; i++ ) {
		
		    if( i >= items.size() ) {
		    	break;
		    }
		    
		    int top = yoff + this.y + this.marginRight + ( (i - firstVisible) * 15);	    
		    ButtonWidget b = (ButtonWidget)items.elementAt( i );

		    b.setActive( true );
		    b.setTop( top );
		}
		
		// The arrow buttons created in the constructor must exist, since findButton's result is
		// used without a null check.
		if( firstVisible == 0 ) {
			MenuButton x;
			x = findButton( 100 );
			x.setActive( false );
		}
		else {
			MenuButton x;
			x = findButton( 100 );
			x.setActive( true );
		}
		
		if( lastVisible >= items.size() ) {
			MenuButton x;
			x = findButton( 101 );
			x.setActive( false );
		}
		else {
			MenuButton x;
			x = findButton( 101 );
			x.setActive( true );
		}
	}

	public final void onEnter() {
		// The entry top in advanceTime adds marginRight, so resetting it to 0 starts the list at
		// the screen's y.
		marginRight = 0;
		marginBottom = height;
	}
	
	public boolean onStart() {
		return false;
	}

	public boolean onSelect() {
		return false;
	}

	/**
	 * Called by onFireReleased with the index of the selected entry.
	 */
	public abstract void onSelect( int selected );

	/**
	 * Removes the entries and their buttons with ids from 1000; selectedIndex and the window keep
	 * their values.
	 */
	public final void reset() {
		items.removeAllElements();
		removeTransientButtons( 1000 );
	}

	/**
	 * Adds a non-blinking entry that uses the gray and select images.
	 */
	public final void addItem( String str ) {

		SpriteImage selected = MenuImages.menuButtonSelect;
		SpriteImage norm = MenuImages.menuButtonGray;
		addEntry( str, norm, selected, norm, false );
	}

	public final void addItem( String str, boolean center ) {

		SpriteImage norm = null;
		SpriteImage selected = null;
		SpriteImage active = null;
		
		// The flag is not used; entries added here always blink
		int odd = items.size();
		boolean oddItem = ( ( odd % 2 ) == 0 );
		if( oddItem ) {
			selected = MenuImages.menuButtonSelect;
			norm = MenuImages.menuButtonGray;
			active = norm;
			addEntry( str, norm, selected, active, true );
		}
		else {
			selected = MenuImages.menuButtonSelect;
			norm = MenuImages.menuButtonGray;
			active = norm;
			addEntry( str, norm, selected, active, true );
		}
	}

	/**
	 * The images arrive in the order text, norm, selected; the first one also sets centering, with
	 * left at half the screen width minus its width.
	 */
	private void addEntry( String str, SpriteImage text, SpriteImage norm, SpriteImage selected, boolean center ) {

		// The id is 1000 plus the list position, which holds only while entries are appended and
		// cleared together through reset.
		int id = items.size() + 1000;
    	int left = 0;
    	
    	if( text != null ) {
    		left = ( GameCore.screenWidth - text.getWidth() )/2;
    	}

    	MenuButton but;
    	but = new ButtonWidget( left, 0, text, norm, selected, id );
    	but.setLabel( str );
    	but.resetLabelAlign( 0 );

    	but.setBlinking( center );
    	addButton( but );
    	items.addElement( but );
	}
	
	/**
	 * A press selects the button, and for an entry it also sets selectedIndex; a release scrolls
	 * only for the arrows. The id must belong to an existing button.
	 */
	public boolean activateButton( int id, boolean pressed ) {
		
		if( pressed ) {
			MenuButton but = findButton( id );
			clearSelection();
			but.setSelected( true );	
			
			if( id >= 1000 ) {
				selectedIndex = id - 1000;
			}		
			return true;
		}
		else {

			if( id == 100 ) 	return onUpReleased();
			if( id == 101 ) 	return onDownReleased();

		}
		return false;
	}

	public final boolean onUpPressed() {
		MenuButton but;
		but = findButton( 100 );
		if( but != null ) {
			but.setSelected( true );
		}
		return true;
	}

	public final boolean onDownPressed() {
		MenuButton but;
		but = findButton( 101 );
		if( but != null ) {
			but.setSelected( true );
		}
		return true;
	}

	/**
	 * When the selection passes the first entry it wraps to the last one. With pageSize 10 and 25
	 * entries, it wraps to 24 with the window 15 to 25; with 4 entries, firstVisible would be -6,
	 * so the window becomes 0 to 10.
	 */
	public final boolean onUpReleased() {

		if( enabled ) {

			if( selectedIndex > 0 ) {
				selectedIndex--;
				// The window shifts up one row when the selection leaves its top.
				if( selectedIndex < firstVisible ) {
					firstVisible--;
					lastVisible--;
					if( firstVisible < 0 ) {
						lastVisible += ( 0 - firstVisible );
						firstVisible = 0;
					}
				}
			}
			else {
				// Wrap to the last entry
				selectedIndex = items.size() - 1;
				lastVisible = selectedIndex+1;
				firstVisible = lastVisible - pageSize;
				if( firstVisible < 0 ) {
					firstVisible = 0;
					lastVisible = pageSize;
				}
			}
		}
		return true;
	}

	/**
	 * With an empty list, cnt - 1 is -1, so this wraps to index 0. An up release on an empty list
	 * sets selectedIndex to -1, which onFireReleased ignores.
	 */
	public final boolean onDownReleased() {

		if( enabled ) {

			int cnt = items.size();

			if( selectedIndex < cnt-1 ) {
				selectedIndex++;

				// The window shifts down one row when the selection reaches its bottom.
				if( selectedIndex >= lastVisible ) {
					firstVisible++;
					lastVisible++;
				}
			}
			else {
				// Wrap to the first entry
				firstVisible = 0;
				selectedIndex = 0;
				lastVisible = pageSize;
			}
		}
		return true;
	}

	public final boolean onFireReleased() {
		if( enabled && selectedIndex != -1 ) {
			onSelect( selectedIndex );
		}
		return true;
	}
}
