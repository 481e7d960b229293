/*
 * Trial notice dialog: a bordered menu inside the Config dialog margins, with a localized
 * trial-version title, a not-available message and only a back button. onSelect marks the dialog
 * active only when it has a parent, and onStart always reports the event as not handled.
 */
package unnamed;

public final class TrialDialog extends BorderedMenu {
    
    public TrialDialog( boolean active, int compFlags, boolean autoSize, Screen parent ) {
        
        super( Config.dialogX, 
               Config.dialogY,
               GameCore.screenWidth - 2 * Config.dialogX, 
               Config.dialogHeight, 
               false, 
               2, 
               false, 
               parent );
        
        onEnter();
        setTitle( GameCore.list.getString( OptionsScreen.languageIndex, "ID_TRIAL_VERSION" ) );
        setTextLines( GameCore.list.getString( OptionsScreen.languageIndex, "ID_NOT_AVAILABLE_IN_TRIAL" ) );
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
