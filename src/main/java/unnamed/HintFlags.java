/*
 * Keeps one shown flag per hint in a static array of 24 slots and saves and loads them as a run of
 * booleans in index order. As a screen it does nothing on update or select, and onStart returns to
 * the parent screen. The id and default lists in the static block each hold 24 entries, matching
 * the array length.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class HintFlags extends MenuScreen {

	/** One shown flag per hint key */
	private static boolean shown[] = new boolean[24];

	static {
		String[] ids = {
			"ID_HINT_HOTSEAT",
			"ID_HINT_ENTER_CHAMPIONSHIPS",
			"ID_HINT_ENTER_CAREER_SCREEN",
			"ID_HINT_ENTER_GARAGE",
			"ID_HINT_MULTIPLAYER",
			
			"ID_HINT_ENTER_QUICK_RACE",
			"ID_HINT_ENTER_TIME_ATTACK",
			"ID_HINT_LOCAL_RESULTS",
			"ID_HINT_WORLD_RESULTS",
			"ID_HINT_ENTER_SYNCHRONIZATION",
			"ID_HINT_END_OF_CHAMPIONSHIPS",
			"ID_GAME_OVER",
			"ID_HINT_START_LEAGUE1",
			"ID_HINT_START_LEAGUE2",
			"ID_HINT_START_LEAGUE3",

			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2",
			"ID_HINT_FAILED_TO_PROMOTE",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B",

			"ID_HINT_FAILED_CHAMPIONSHIPS",
			"ID_HINT_GOLD_IN_CHAMPIONSHIPS",
			"ID_HINT_NOT_IN_DEMO",
			"ID_HINT_QUALIFICATIONS",
		};
		// Pairs with ids by position, one default per hint id.
		boolean[] hintDefaults = {
			true, true, true, true, true,
			true, true, true, true, true,
			false, false, true, true, true,
			false, false, false, false, false,
			false, false, false, true,
		};
	}
	
	/**
	 * Default constructor
	 */
	public HintFlags() {
	}

	public final void update() {
	}

	public final void advanceTime( float elapsed ) {

		super.advanceTime( elapsed );
	}

	public final boolean onSelect() {
		return false;
	}

	public final boolean onStart() {
		// Returns to the parent screen and reports the start event as handled.
		Screen.setCurrent( parent );
		return true;
	}

	/**
	 * Writes the shown flag of every hint.
	 */
	public static void save( DataOutputStream out ) throws IOException {

		// Writes exactly shown.length booleans in index order; load reads the same count in the
		// same order, so changing the array size makes earlier saved data misalign.
		int i = 0;
		for( i = 0; i < shown.length; i++ ) {			
			out.writeBoolean( shown[i] );
		}
	}

	/**
	 * Reads the shown flag of every hint.
	 */
	public static void load( DataInputStream in ) throws IOException {

		// Overwrites the flags in order from the stream; if the stream ends early, the IOException
		// propagates after the earlier flags have already been replaced.
		int i = 0;
		for( i = 0; i < shown.length; i++ ) {			
			shown[i] = in.readBoolean();
		}
	}
}
