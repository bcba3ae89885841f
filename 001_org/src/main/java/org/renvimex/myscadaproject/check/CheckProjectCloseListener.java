package org.renvimex.myscadaproject.check;

import java.util.EventListener;

/**
 * Listener that CheckProjectSettingDialog keeps for the end of a project check.
 */
public interface CheckProjectCloseListener extends EventListener {
}
