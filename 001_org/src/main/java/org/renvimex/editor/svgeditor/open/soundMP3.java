/*
 * Plays an MP3 file with the JLayer player on a background thread and switches a button between a
 * stop icon and a play icon. play opens the file and builds a Player, then starts a thread. That
 * thread sets the stop icon and tooltip, sets isPlayed, and blocks in player.play. When play
 * returns, the thread restores the play icon and tooltip. close closes the current player, and
 * isPlayed is the flag that play checks before starting.
 */
package org.renvimex.editor.svgeditor.open;

import javazoom.jl.player.Player;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.renvimex.datamodule.data;

public class soundMP3 {
    private       String             filePath;
    private       Player             player;
    private       JButton            button;
    /**
     * Set true by the playback thread once it has started and set false when playback returns;
     * play does nothing while it is true.
     */
    public        boolean            isPlayed   = false;

    public soundMP3(String filePath, JButton button) {
        this.filePath = filePath;
        this.button = button;
    }

    /**
     * Closing the player ends the blocking play call in the playback thread, which then goes on to
     * restore the button.
     */
    public void close() {
        if (player != null) {
            player.close();
        }
    }

    public void play() {
        if (!isPlayed) {
            try {
                FileInputStream is = new FileInputStream(filePath);
                BufferedInputStream bis = new BufferedInputStream(is);
                player = new Player(bis);
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
            // Playback runs off the calling thread because player.play blocks until the whole file
            // has been played.
            new Thread() {
                @Override
                public final void run() {            
                    // Configure gui
                    button.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Stop.png")));
                    button.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("STOP-SOUND"));
                    isPlayed = true;                    
                    // Start play
                    try {
                        player.play();
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                    // Restore gui
                    try {
                        // isPlayed is cleared before the button is touched, so play can start
                        // again even if loading the play icon or the tooltip fails.
                        isPlayed = false;
                        button.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/Play.png")));
                        button.setToolTipText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle").getString("PLAY-SOUND"));
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                }
            }.start();
        }
    }
}
