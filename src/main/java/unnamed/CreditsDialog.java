/*
 * Credits dialog: a bordered menu that spans the screen width inside the Config dialog margins,
 * with a localized title and body for the current language and only a back button. onSelect marks
 * the dialog active only when it has a parent, and onStart always reports the event as not
 * handled.
 */
package unnamed;

public final class CreditsDialog extends BorderedMenu {
    
    public CreditsDialog( boolean active, int compFlags, boolean autoSize, Screen parent ) {
        
        super( Config.dialogX, 
               Config.dialogY,
               GameCore.screenWidth - 2 * Config.dialogX, 
               Config.dialogHeight, 
               true, 
               0, 
               false, 
               parent );
        
        onEnter();
        setTitle( GameCore.list.getString( OptionsScreen.languageIndex, "TID_CREDITS" ) );
        setTextLines( GameCore.list.getString( OptionsScreen.languageIndex, "TID_CREDITS_TEXT" ) );
        addMenuButtons( null,
                        null, 
                        MenuImages.backButton,
                        MenuImages.backButtonSelected ); 
    }    
    
    public final boolean onSelect() {
        if( parent != null ) {
            active = true;
            return true;
        }
        return false;
    }
    
    public final boolean onStart() {
        return false;
    }     
}
