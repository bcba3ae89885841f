/*
 * Hosts a browser-based script editor in a NetBeans window: an embedded CEF browser loads the
 * index.html page from the Monaco directory, receives the script file's text, and talks back
 * through two message routers. Change notifications on jsChange mark the editor edited, register a
 * save cookie and bold the title. Each content request is a round trip: the caller sets
 * getTextType, runs window.getEditorContent(), and SaveQueryHandler later gets the Base64 text and
 * acts on that mode, writing the file, closing, or feeding the timer dialog. Ctrl+S, the toolbar,
 * canClose and the platform save action all start such round trips, so writes happen after they
 * return.
 */
package org.renvimex.editor.newEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.commons.io.FileUtils;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefKeyboardHandler;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefMessageRouterHandlerAdapter;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.MyJCEF;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animNode;
import org.renvimex.editor.svgeditor.editors.VariablesEditorJSPanel;
import org.renvimex.editor.svgeditor.toolbar.setTimerDialog;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.netbeans.spi.actions.AbstractSavable;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

@TopComponent.Description(
        preferredID = "newEditorTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class newEditorTopComponent extends TopComponent
        implements ExplorerManager.Provider {

    private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newEditor/Bundle");

    /**
     * Wrapper around the embedded browser; every call into the page and every router registration
     * goes through it.
     */
    final MyJCEF myJCEF;
    /**
     * Script path set by setParameters; read when the page finishes loading and whenever a reply
     * is written to disk.
     */
    String filePath = "";
    private boolean isViewScript = false, isServerSideScript = false;
    boolean isComponentScript = false;
    private String projName = "";
    /**
     * True from the first change notification until a successful write or a discarded close;
     * drives the bold title and the prompt in canClose.
     */
    private boolean isEdited = false;
    /**
     * Names what the next content reply from the page is for: "save", "saveClose", "saveExit",
     * "timer" or "timerDestroy"; SaveQueryHandler ignores any other value, so it must be set
     * before each window.getEditorContent() call.
     */
    private String getTextType = "";
    /**
     * Timer index chosen in the timer dialog, used to build the clearInterval line; stays -1 until
     * that dialog sets it.
     */
    private int intDestroy = -1;

    private final ExplorerManager mgr = new ExplorerManager();
    private final InstanceContent instanceContent = new InstanceContent();
    /**
     * Save cookies this editor has registered; isModified reports from this list and
     * deleteSaveAllCookies empties it.
     */
    private final ArrayList<SaveCookie2> saveObjects = new ArrayList<SaveCookie2>();
    private final Icon ICON = ImageUtilities.loadImageIcon("org/renvimex/myscadaproject/icon/users.png",
            true);

    private animNode animationNode;

    private boolean isLayout = false;
    /**
     * When true, canClose offers only Yes and No and a Yes reply writes the file without closing.
     */
    public Boolean applExit = false;
    public String tcName;

    private JPanel jPanelTop;
    private JPanel jPanelWeb;
    private JPanel jPanelBottom;

    public newEditorTopComponent() {
        jPanelTop = new JPanel();
        jPanelWeb = new JPanel();
        jPanelBottom = new JPanel();
        setLayout(new BorderLayout());
        jPanelTop.setPreferredSize(new Dimension(200, 28));
        jPanelTop.setLayout(new BorderLayout());
        jPanelWeb.setPreferredSize(new Dimension(200, 200));

        // revalidate CEF after panelWeb is resized
        jPanelWeb.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                revalidatePanel();
            }
        });
        jPanelWeb.setLayout(new BorderLayout());
        // Reserves 227 pixels for the variables panel; componentOpened drops it to zero height for
        // scripts other than view scripts.
        jPanelBottom.setPreferredSize(new Dimension(200, 227));
        jPanelBottom.setLayout(new BorderLayout());
        add(jPanelTop, BorderLayout.NORTH);
        add(jPanelWeb, BorderLayout.CENTER);
        add(jPanelBottom, BorderLayout.SOUTH);
        jPanelWeb.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(newEditorTopComponent.class, "newEditorTopComponent.jPanelWeb.AccessibleContext.accessibleDescription")); // NOI18N

        // The browser object is created here but only started in componentOpened.
        myJCEF = new MyJCEF();
        animationNode = new animNode();
        // Merges the explorer lookup with instanceContent, so save cookies added to
        // instanceContent appear in getLookup(), which modify() checks before adding another.
        associateLookup(new ProxyLookup(new Lookup[]{
            ExplorerUtils.createLookup(mgr, getActionMap()),
            new AbstractLookup(instanceContent)
        }));
    }

    /**
     * Stores the script kind and builds the window title; componentOpened reads these values when
     * it sets up the page, toolbar and bottom panel.
     */
    public void setParameters(String Path, boolean isLayoutView, boolean isViewScript, boolean isServerSideScript, boolean isComponentsScript, boolean JS) {
        this.filePath = Path;
        this.isLayout = isLayoutView;
        this.isViewScript = isViewScript;
        this.isServerSideScript = isServerSideScript;
        this.isComponentScript = isComponentsScript;
        File f = new File(Path);
        // Publishes the absolute path of this script in shared static project data.
        ProjectData.VariablesTopComponentFiles = f.getAbsolutePath();
        try {
            Project proj = data.getProject(f.getParent());
            if (proj != null) {
                projName = proj.getName();
                // Example: project "Plant" in layout view gives "Plant/" plus the LayoutView
                // bundle text, then " - "; a server-side script adds "/JS" or "/SSS" instead.
                if (isLayoutView) {
                    projName = projName + "/" + bundle.getString("LayoutView");
                } else if (isServerSideScript) {
                    if (JS) {
                        projName = projName + "/JS";
                    } else {
                        projName = projName + "/SSS";
                    }
                }
                projName = projName + " - ";
            } else {
                // Outside a project, component scripts get the bundle's Component label plus the
                // parent folder name, except under the system temp directory, where the folder
                // name is left out.
                if (isComponentsScript) {
                    if (!Path.contains(System.getProperty("java.io.tmpdir"))) {
                        File parent = new File(f.getParent());
                        String name = parent.getName();
                        projName = bundle.getString("Component") + ":" + name + File.separator;
                    } else {
                        projName = bundle.getString("Component") + ":";
                    }
                }
            };
        } catch (Exception ex) {
        }
        if (isServerSideScript) {
            projName = projName + f.getName();
        } else {
            // Drops the last seven characters, ".svg.js" for view scripts, so "pump.svg.js"
            // becomes "pump - js"; this step lies outside the try block, so a file name shorter
            // than seven characters throws from this method.
            projName = projName + f.getName().substring(0, f.getName().length() - 7) + " - js";
        }
        updateTitle();
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return mgr;
    }

    /**
     * Receives editor content sent on the jsQuery route and acts on it according to the owner's
     * getTextType.
     */
    private final class SaveQueryHandler extends CefMessageRouterHandlerAdapter {

        private newEditorTopComponent owner;

        private SaveQueryHandler() {
            this.owner = newEditorTopComponent.this;
        }

        /**
         * Decodes the reply, runs the branch for the current mode, then always acknowledges with
         * an empty success and returns true to claim the query.
         */
        public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String s, boolean b, CefQueryCallback cefQueryCallback) {
            // The page sends content Base64 encoded as UTF-8, as it is saved.
            byte valueDecoded[] = Base64.getDecoder().decode(s);
            String str = new String(valueDecoded, StandardCharsets.UTF_8);
            switch (owner.getTextType) {
                // Plain save: writes the file as UTF-8, clears the edited state and title,
                // disables the toolbar Save, disposes every save cookie and tells the page it was
                // saved; on an IOException all of these are skipped and the editor stays edited.
                case "save": {
                    try {
                        FileUtils.writeStringToFile(new File(owner.filePath), str, "UTF-8");
                        owner.isEdited = false;
                        updateTitle();
                        CreateToolbar.saveEnabled(false);
                        owner.deleteSaveAllCookies();
                        myJCEF.executeJavaScript("window.wasSaved()");
                    } catch (IOException ex) {
                        data.printStackTrace(ex);
                    }
                    break;
                }
                // Save before close: isEdited is cleared before close(), so canClose returns true
                // this time instead of prompting again; the save cookies are not disposed here.
                case "saveClose": {
                    try {
                        FileUtils.writeStringToFile(new File(owner.filePath), str, "UTF-8");
                        owner.isEdited = false;
                        updateTitle();
                        CreateToolbar.saveEnabled(false);
                        myJCEF.executeJavaScript("window.wasSaved()");
                        owner.close();
                    } catch (IOException ex) {
                        data.printStackTrace(ex);
                    }
                    break;
                }
                // Reply to a Yes in canClose during application exit: writes and clears the edited
                // state but neither closes the window nor notifies the page.
                case "saveExit": {
                    try {
                        FileUtils.writeStringToFile(new File(owner.filePath), str, "UTF-8");
                        owner.isEdited = false;
                        updateTitle();
                        CreateToolbar.saveEnabled(false);
                    } catch (IOException ex) {
                        data.printStackTrace(ex);
                    }
                    break;
                }
                // The current content goes to the timer dialog, shown later on the Swing event
                // thread, so this query is acknowledged before the modal dialog opens.
                case "timer": {
                    SwingUtilities.invokeLater(() -> {
                        setTimerDialog dialog = new setTimerDialog(WindowManager.getDefault().getMainWindow(), true, owner.isViewScript, str);
                        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                        if (tc != null) {
                            dialog.setLocationRelativeTo(tc.getRootPane());
                        }
                        dialog.setVisible(true);
                        // A blank dialog result inserts nothing; when the dialog also returns a
                        // timer index, a second round trip is started in "timerDestroy" mode to
                        // fetch the now updated text.
                        if (!dialog.textInsert.isBlank()) {
                            myJCEF.executeJavaScript("window.insertToEditor('" + escapeForJs(dialog.textInsert) + "')");
                            if (dialog.intDestroy >= 0) {
                                owner.getTextType = "timerDestroy";
                                owner.intDestroy = dialog.intDestroy;
                                myJCEF.executeJavaScript("window.getEditorContent()");
                            }
                        }
                    });
                    break;
                }
                // Adds a clearInterval call for the chosen timer at the position
                // FindScriptFunctions reports for the destroy function, then replaces the whole
                // editor text.
                case "timerDestroy": {
                    if (!str.isBlank()) {
                        SwingUtilities.invokeLater(() -> {
                            FindScriptFunctions findFce = new FindScriptFunctions();
                            String lastChar, text;
                            findFce.parseFunction(str, "destroy", false);
                            int posTextFceTo = findFce.getPosTextFceTo();
                            lastChar = str.substring(posTextFceTo - 1, posTextFceTo);
                            // Example: intDestroy 2 after a newline inserts
                            // "clearInterval(this.timer2);\n"; otherwise the line is prefixed with
                            // a newline so it does not join the previous text.
                            if (lastChar.startsWith("\n")) {
                                text = "clearInterval(this.timer" + owner.intDestroy + ");\n";
                            } else {
                                text = "\nclearInterval(this.timer" + owner.intDestroy + ");";
                            }
                            String text1 = str.substring(0, posTextFceTo) + text;
                            String text2 = text1 + str.substring(posTextFceTo);
                            // The rebuilt text is sent as Base64 so quotes and line breaks cannot
                            // break the single-quoted JavaScript string.
                            myJCEF.executeJavaScript("window.setEditorContent('" + Base64.getEncoder().encodeToString(text2.getBytes(StandardCharsets.UTF_8)) + "')");
                        });
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            cefQueryCallback.success("");
            return true;
        }
    }

    /**
     * Handles jsChange notifications from the page, which carry no content, only the fact that the
     * text changed.
     */
    private final class ModifyQueryHandler extends CefMessageRouterHandlerAdapter {

        private newEditorTopComponent owner;

        private ModifyQueryHandler() {
            this.owner = newEditorTopComponent.this;
        }

        public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String s, boolean b, CefQueryCallback cefQueryCallback) {
            // Marks the editor edited first and then ensures a save cookie exists, so both the
            // title and the platform save action reflect the change.
            newEditorTopComponent.this.markEdited();
            modify();
            cefQueryCallback.success("");
            return true;
        }
    }

    /**
     * Bold HTML title while edited, plain title otherwise.
     */
    private void updateTitle() {
        if (isEdited) {
            setName("<html><b>" + projName + "</b></html>");
        } else {
            setName(projName);
        }
    }

    /**
     * Only the first change after a save does work; later changes leave the title and toolbar as
     * they are.
     */
    private void markEdited() {
        if (!isEdited) {
            isEdited = true;
            updateTitle();
            CreateToolbar.saveEnabled(true);
        }
    }

    /**
     * Starts a save; the file is written only when the page's reply reaches the "save" branch of
     * SaveQueryHandler.
     */
    private void requestSave() {
        getTextType = "save";
        myJCEF.executeJavaScript("window.getEditorContent()");
    }

    /**
     * Makes text fit inside a single-quoted JavaScript string; backslashes are doubled first so
     * the backslashes added for quotes are not doubled again. Example: a\b'c becomes a\\b\'c, CR
     * is dropped and LF becomes \n.
     */
    private static String escapeForJs(String text) {
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\r", "")
                .replace("\n", "\\n");
    }

    /**
     * Toolbar callback that inserts a snippet at the page's cursor and marks the editor edited at
     * once.
     */
    private void insertText(String text) {
        myJCEF.executeJavaScript("window.insertToEditor('" + escapeForJs(text) + "')");
        markEdited();
    }

    /**
     * Toolbar callback that opens the timer flow by fetching the current content in "timer" mode.
     */
    private void requestTimerInsert() {
        getTextType = "timer";
        myJCEF.executeJavaScript("window.getEditorContent()");
    }

    /**
     * Reports from the list of outstanding save cookies, not from isEdited.
     */
    public Boolean isModified() {
        return saveObjects.size() > 0;
    }

    /**
     * Adds a save cookie only when none is in the lookup, so repeated changes register at most
     * one; the title is bolded unless it already starts with html.
     */
    public void modify() {
        if (getLookup().lookup(SaveCookie2.class) == null) {
            SaveCookie2 so = new SaveCookie2();
            saveObjects.add(so);
            instanceContent.add(so);
            refreshCookieState();
        }
        String currentName = getName();
        if (!currentName.startsWith("<html>")) {
            setName("<html><b>" + currentName + "</b></html>");
        }
    }

    /**
     * Disposes each cookie, skipping null entries, then empties the list and refreshes the
     * animation node's cookies.
     */
    public void deleteSaveAllCookies() {
        for (int i = 0; i < saveObjects.size(); i++) {
            SaveCookie2 so = saveObjects.get(i);
            if (so != null) {
                so.dispose();
            }
        }
        saveObjects.clear();
        refreshCookieState();
    }

    private void refreshCookieState() {
        if (animationNode != null) {
            animationNode.refreshCookies();
        }
    }

    /**
     * Platform savable registered with the application as soon as it is built; it also acts as an
     * Icon by delegating to the owner's ICON.
     */
    private class SaveCookie2 extends AbstractSavable implements Icon {

        private newEditorTopComponent owner;

        SaveCookie2() {
            owner = newEditorTopComponent.this;
            register();
        }

        @Override
        protected String findDisplayName() {
            return bundle.getString("CTL_UsersTopComponent");
        }

        /**
         * Removes the cookie from the lookup and the global savable registry; the caller must also
         * drop it from saveObjects.
         */
        public void dispose() {
            SaveCookie2 so = this;
            owner.instanceContent.remove(this);
            unregister();
        }

        /**
         * Called by the platform save action: starts the asynchronous save round trip and
         * withdraws this cookie at once, before the file is written.
         */
        @Override
        protected void handleSave() {
            owner.requestSave();
            SaveCookie2 so = this;
            owner.instanceContent.remove(this);
            unregister();
        }

        /**
         * Two cookies are equal exactly when they belong to the same editor, which AbstractSavable
         * relies on to tell registered instances apart.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof SaveCookie2) {
                SaveCookie2 so = (SaveCookie2) o;
                SaveCookie2 oTctc = this;
                if (owner == so.owner) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Matches equals by hashing only the owning editor.
         */
        @Override
        public int hashCode() {
            SaveCookie2 oTctc = this;
            return owner.hashCode();
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            owner.ICON.paintIcon(c, g, x, y);
        }

        @Override
        public int getIconWidth() {
            return owner.ICON.getIconWidth();
        }

        @Override
        public int getIconHeight() {
            return owner.ICON.getIconHeight();
        }
    }

    private void revalidatePanel() {
        myJCEF.revalidate();
    }

    /**
     * Deferred to the Swing event thread: starts the browser on index.html in jPanelWeb, wires the
     * routers and handlers, adds the toolbar and fills or collapses the bottom panel.
     */
    @Override
    public void componentOpened() {
        SwingUtilities.invokeLater(() -> {
            String url = "file:///" + data.getMonacoDir() + File.separator + "index.html";
            myJCEF.initializeCefApp(jPanelWeb, url);
            myJCEF.enableSwingFocusFix();
            // Content replies arrive on jsQuery and go to SaveQueryHandler; change notices arrive
            // on jsChange and go to ModifyQueryHandler.
            myJCEF.addMessageRouter("jsQuery", "jsCancel", new SaveQueryHandler());
            myJCEF.addMessageRouter("jsChange", "jsCancel2", new ModifyQueryHandler());

            // Any load handler already installed is removed so that only the one added below
            // receives load events.
            myJCEF.getClient().removeLoadHandler();
            myJCEF.getClient().addKeyboardHandler(new CefKeyboardHandler() {
                @Override
                public boolean onPreKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent cefKeyEvent, BoolRef boolRef) {
                    // Lets every pre-key event pass on to the page.
                    return false;
                }

                @Override
                public boolean onKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent cefKeyEvent) {
                    // 4 is CEF's control-key modifier flag
                    boolean isCtrl = (cefKeyEvent.modifiers & 4) > 0;
                    // Ctrl+S starts the same save round trip as the toolbar; returning true
                    // reports every key event as handled by this handler.
                    if (isCtrl && cefKeyEvent.windows_key_code == KeyEvent.VK_S) {
                        requestSave();
                    }
                    return true;
                }
            });
            myJCEF.getClient().addLoadHandler(new CefLoadHandler() {
                @Override
                public void onLoadingStateChange(CefBrowser browser, boolean b, boolean b1, boolean b2) {
                }

                @Override
                public void onLoadStart(CefBrowser cefBrowser, CefFrame cefFrame, CefRequest.TransitionType transitionType) {
                }

                @Override
                public void onLoadEnd(CefBrowser cefBrowser, CefFrame cefFrame, int i) {
                    // Once the page has loaded, the script text is read from disk and sent to the
                    // editor as Base64 in a single-quoted call.
                    String text = readFile.readFile(filePath, isComponentScript);

                    String encoded = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
                    final String script = "window.setEditorContent('" + encoded + "')";
                    // A non-repeating 250 ms Swing timer runs the setEditorContent call once after
                    // load end.
                    Timer timer = new Timer(250, new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            myJCEF.executeJavaScript(script);
                        }
                    });
                    timer.setRepeats(false);
                    timer.start();
                }

                @Override
                public void onLoadError(CefBrowser cefBrowser, CefFrame cefFrame, ErrorCode errorCode, String s, String s1) {
                }
            });
            // The toolbar gets this editor's save, insert and timer callbacks, so its buttons
            // start the same round trips as Ctrl+S.
            JToolBar toolbar = CreateToolbar.createToolbar(
                    filePath, isViewScript, isServerSideScript, isComponentScript,
                    this::requestSave, this::insertText, this::requestTimerInsert
            );
            jPanelTop.add(toolbar, BorderLayout.SOUTH);
            if (isViewScript) {
                File file = new File(filePath);
                // View scripts pair with a variables file of the same base name, for example
                // "pump.svg.js" uses "pump.svg.mem".
                String filenameMem = file.getAbsolutePath().replace(".svg.js", ".svg.mem");
                jPanelBottom.add(new VariablesEditorJSPanel(filenameMem));
            } else {
                jPanelBottom.setPreferredSize(new Dimension(200, 0));
            }
            myJCEF.revalidate();
            Timer timer = new Timer(10000, new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                }
            });
            timer.setRepeats(false);
            timer.start();
        });
    }

    /**
     * Withdraws every save cookie so no unsaved entry outlives the window, then stops the browser.
     */
    @Override
    public void componentClosed() {
        deleteSaveAllCookies();
        myJCEF.stopBrowser();
    }

    @Override
    public void componentActivated() {
        super.componentActivated();
        Utility util = new Utility();
        util.hideAddedTopComponents();
        try {
            // Tells the overview window which kind of script editor became active; any failure,
            // including a missing overview window, is swallowed.
            if (isViewScript || isServerSideScript) {
                TopComponent tc = WindowManager.getDefault().findTopComponent("overviewTopComponent");
                tc.firePropertyChange(isViewScript ? "newEditorTopComponentView" : "newEditorTopComponentSSS", false, true);
            }
        } catch (Exception ex) {
        };
    }

    /**
     * Returns true straight away when nothing is edited. A Yes answer starts a save round trip and
     * returns false, so the window stays open until the reply arrives; No discards the edits and
     * allows the close.
     */
    public boolean canClose() {
        if (isEdited) {
            // During application exit only Yes or No is offered, and Yes writes the file through
            // "saveExit" without closing this window.
            if (applExit) {                
                int i = new OptionPaneDialogs().ConfirmDialogYesNo(
                WindowManager.getDefault().getMainWindow(),
                String.format(bundle.getString("CloseJSText"), this.projName),
                bundle.getString("CLOSING-THE-VIEWJS"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoSave", false)
                );
                if (i == JOptionPane.YES_OPTION) {
                    getTextType = "saveExit";
                    myJCEF.executeJavaScript("window.getEditorContent()");
                    return false;
                } else {
                    isEdited = false;
                }
            } else {
                int i = new OptionPaneDialogs().ConfirmDialogYesNoCancel(
                WindowManager.getDefault().getMainWindow(),
                String.format(bundle.getString("CloseJSText"), this.projName),
                bundle.getString("CLOSING-THE-VIEWJS"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                ResourcesManager.getIcon("InfoSave", false)
                );
                // Yes saves and closes later from the "saveClose" branch, No allows the close, and
                // Cancel or dismissing the dialog keeps the window open.
                switch (i) {
                    case JOptionPane.YES_OPTION: {
                        getTextType = "saveClose";
                        myJCEF.executeJavaScript("window.getEditorContent()");
                        return false;
                    }
                    case JOptionPane.NO_OPTION: {
                        try {
                            isEdited = false;
                        } catch (Exception ex) {
                        }
                        break;
                    }
                    default:
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Only a version entry is stored; nothing else about the editor is persisted.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    /**
     * Reads the version entry and discards it, so no state is restored from properties.
     */
    void readProperties(Properties p) {
        p.getProperty("version");
    }
}
