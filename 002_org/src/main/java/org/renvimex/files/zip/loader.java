/*
 * Unpacks parts of the program's data by starting each part on its own new thread named "loader",
 * with a fresh MakeDataJPanel and the argument false. A shared atomic counter goes up before each
 * thread starts and down when its task ends, so getRunning() stays above zero while any part is
 * pending. The three script-debug starters also set a volatile flag that their task clears when it
 * finishes. Any method may be called in any order and from any thread; nothing waits for a task or
 * reads its boolean result.
 */
package org.renvimex.files.zip;

import java.util.concurrent.atomic.AtomicInteger;

import org.renvimex.datamodule.data;
import org.renvimex.files.MakeDataJPanel;

/**
 * Rozbaluje při startu data programu (komponenty, efekty, zvuky, písma, zdroje pro node, www ...)
 * do datové složky uživatele. Každá část běží ve vlastním vlákně; getRunning() říká, kolik
 * jich ještě běží. Existující soubory se nepřepisují.
 */
public class loader {

    /**
     * One unpacking step, run on the worker thread; start() ignores the boolean it returns and
     * treats a thrown exception as a finished task.
     */
    private interface Make {
        boolean make(MakeDataJPanel maker) throws Exception;
    }

    private static final AtomicInteger running = new AtomicInteger();
    /**
     * Volatile so that a thread polling getRunningScriptDebug() sees the reset made by the worker
     * thread; it is a single flag, not a count of script-debug tasks.
     */
    private static volatile boolean runningScriptDebug = false;

    public static void createScriptDebugLinux() {
        startScriptDebug(m -> m.createScriptDebugLinuxMake(false));
    }

    public static void createScriptDebugMac() {
        startScriptDebug(m -> m.createScriptDebugMacMake(false));
    }

    public static void createScriptDebugWin() {
        startScriptDebug(m -> m.createScriptDebugWinMake(false));
    }

    public static void createComponents() {
        start(m -> m.createComponentsMake(false));
    }

    public static void createNodeSources() {
        start(m -> m.createNodeSourcesMake(false));
    }

    public static void createNodeModules() {
        start(m -> m.createNodeModulesMake(false));
    }

    public static void createBinary() {
        start(m -> m.createBinaryMake(false));
    }

    public static void createEffects() {
        start(m -> m.createEffectsMake(false));
    }

    public static void createOpc() {
        start(m -> m.createOpcMake(false));
    }

    public static void createSounds() {
        start(m -> m.createSoundsMake(false));
    }

    public static void createAlmType() {
        start(m -> m.createAlmTypeMake(false));
    }

    public static void createWWW() {
        start(m -> m.createWWWMake(false));
    }

    public static void createFonts() {
        start(m -> m.createFontsMake(false));
    }

    public static void createMonaco() {
        start(m -> m.createMonacoMake(false));
    }

    public static void createReport() {
        start(m -> m.createReportMake(false));
    }

    public static void createJsdoc() {
        start(m -> m.createJsdocMake(false));
    }

    /**
     * Počet částí, které se ještě rozbalují.
     */
    public static int getRunning() {
        return running.get();
    }

    /**
     * Rozbaluje se ještě skript pro ladění.
     */
    public static boolean getRunningScriptDebug() {
        return runningScriptDebug;
    }

    private static void startScriptDebug(final Make make) {
        // Set on the calling thread before the worker exists, so a check made right after this
        // call already sees true; the finally block clears it even when the step throws.
        runningScriptDebug = true;
        start(m -> {
            try {
                return make.make(m);
            } finally {
                runningScriptDebug = false;
            }
        });
    }

    private static void start(final Make make) {
        // Raised before the thread starts, so a caller that polls getRunning() right after this
        // method returns already sees the new task; the finally block lowers it exactly once,
        // whether the step returns or throws.
        running.incrementAndGet();
        Thread t = new Thread(() -> {
            try {
                make.make(new MakeDataJPanel());
            } catch (Exception ex) {
                // The exception is only printed; the counter is still lowered in the finally
                // block.
                data.printStackTrace(ex);
            } finally {
                running.decrementAndGet();
            }
        }, "loader");
        t.start();
    }
}
