/*
 * Loads levelCount scenarios from resource text files numbered from 1. Type 3 picks the timed
 * files, type 4 the zen files, and any other type the survival files, each kept in order as a
 * ScenarioLoader.
 */
package unnamed;

import java.util.Vector;

public final class LevelSet {

	public static int levelCount = 4;
	public Vector  levels = null;
	
	public LevelSet(int type) {
	
		levels = new Vector(levelCount);
		for( int i = 0; i < levelCount; i++ ) {
			String path = "/survival_" + (i+1) + ".txt";
			
			if( type == 3 ) {
				path = "/timed_" + (i+1) + ".txt";
			}
			
			if( type == 4 ) {
				path = "/zen_" + (i+1) + ".txt";
			}
			
			ScenarioLoader l = new ScenarioLoader();
			l.loadDefaultScenario(path);
			levels.addElement(l);
		}
	}
}
