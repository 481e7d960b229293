/*
 * A static list of object templates read from a binary stream. load reads a record count and then,
 * for each record, two length-prefixed byte strings for the name and file followed by fixed
 * numeric fields, appending each template to the shared list. load adds to what is there, so clear
 * must come first to replace a set. get returns a template by position, or null when the index is
 * out of range.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TmpObjectLoader {
	
	private static Vector objects = new Vector();

	static void clear() {
		objects.removeAllElements();
	}
	
	static ObjectTemplate get( int idx ) {
		
		if( idx < 0 || idx >= objects.size() ) 
			return null;

		ObjectTemplate p = (ObjectTemplate)objects.elementAt( idx );
		return p;
	}

	public static int load( DataInputStream in ) throws IOException {
		
		// A count of zero or less reads no records.
		int cnt = in.readInt();

		System.out.println( "TmpObjects = " + cnt );
		
		int i, j;
		int strLength;
		String aText, aFile;
		char buff[];

		for( i = 0; i < cnt; i++ ) {

			// Each string is an int length followed by one byte per character; a length of zero or
			// less gives an empty string. Because readByte is signed, bytes above 127 become
			// characters in the high range.
			strLength = in.readInt();
			if( strLength > 0 ) {							
				buff = new char[ strLength ];
				for( j = 0; j < buff.length; j++ ) {
					buff[j] = (char)in.readByte();
				}			
				aText = new String( buff );
			} else {
				aText = new String("");
			}
			


			strLength = in.readInt();
			if( strLength > 0 ) {							
				buff = new char[ strLength ];
				for( j = 0; j < buff.length; j++ ) {
					buff[j] = (char)in.readByte();
				}			
				aFile = new String( buff );
			} else {
				aFile = new String("");
			}
			

			ObjectTemplate  lv = new ObjectTemplate();
			lv.name = new String( aText );
			lv.file = new String( aFile );
			// The field order below must match the writer exactly; transform is a single byte,
			// the rest ints apart from one float.
			lv.width = in.readInt();
			lv.height = in.readInt();
			lv.transform = in.readByte();
			lv.frameCount = in.readInt();
			lv.tileColumns = in.readInt();
			lv.tileRows = in.readInt();
			lv.frameDuration = in.readInt();
			lv.frameJitter = in.readInt();
			lv.randomStart = in.readInt();
			lv.velocity = in.readFloat();
			lv.sequence = in.readInt();
			lv.loops = in.readInt();
			lv.stars = in.readInt();

			objects.addElement( lv );
		}
		
		// Returns 1 once every record has been read; read failures surface as IOException instead.
		return 1;
	}

}
