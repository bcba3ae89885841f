package org.renvimex.hmi.svgeditor.io;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.openide.util.Utilities;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.CheckViewDialog;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.io.managers.FilePreview;
import org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor;
import org.w3c.dom.svg.SVGDocument;

/**
 * Reading and writing the documents of the handles, and the check and preview of a view.
 */
public class IOManager {

	private final Editor editor;
	private final FileSaveManager fileSaveManager = new FileSaveManager();
	private final FileOpenManager fileOpenManager = new FileOpenManager();
	private final FileCheckManager fileCheckManager = new FileCheckManager();
	private final FilePreview filePreview = new FilePreview();

	public IOManager(Editor editor) {
		this.editor = editor;
	}

	public FileSaveManager getFileSaveManager() {
		return fileSaveManager;
	}

	public FileOpenManager getFileOpenManager() {
		return fileOpenManager;
	}

	public FileCheckManager getFileCheckManager() {
		return fileCheckManager;
	}

	public FilePreview getFilePreviewManager() {
		return filePreview;
	}

	/** Writes documents to their files. */
	public class FileSaveManager {

		/**
		 * Writes the handle's document to its file.
		 *
		 * @param showMonitor show the progress while writing
		 * @param parent the component the progress is shown over
		 */
		public void saveHandleDocument(SVGHandle handle, boolean showMonitor, Component parent) {
			saveHandleDocumentToFile(handle, new File(handle.getPath()), showMonitor, parent);
			// Only reached when writing did not throw, so a failed save leaves the handle
			// modified.
			handle.setModified(false);
		}

		/** Writes the handle's document to another file (the handle keeps its own). */
		public void saveHandleDocumentToFile(SVGHandle handle, File file) {
			saveHandleDocumentToFile(handle, file, false, null);
		}

		private void saveHandleDocumentToFile(SVGHandle handle, File file, boolean showMonitor, Component parent) {
			// The flag is set for the whole write and reset in finally, even when writing fails.
			editor.savingFile = true;
			try {
				SVGDocument doc = (SVGDocument) handle.getCanvas().getDocument();
				// The monitor counts the nodes of the document as its maximum.
				SaveMonitor monitor = showMonitor
						? new SaveMonitor(parent != null ? parent : Editor.getParent(), file.getName(), 0, XMLPrinter.getNodesCount(doc))
						: null;
				XMLPrinter.printXML(doc, file, monitor);
			} finally {
				editor.savingFile = false;
			}
		}
	}

	/** Reads documents again into the handles that show them. */
	public class FileOpenManager {

		public void reload(File file, Runnable afterReload, svgviewTopComponent frame) {
			// Drops the undo steps and selection, leaves the handle unmodified, the active layer
			// reset and the handles not told.
			reloadInternal(file, afterReload, frame, false, false, false, false, false);
		}

		public void reloadInternal(File file, Runnable afterReload, svgviewTopComponent frame, boolean modified,
				boolean keepUndo, boolean keepSelection) {
			reloadInternal(file, afterReload, frame, modified, keepUndo, keepSelection, false, false);
		}

		/**
		 * Reads the file into the handle of the frame, in place of its document.
		 *
		 * @param modified whether the handle counts as modified afterwards
		 * @param keepUndo keep the undo steps (else they are dropped with the old document)
		 * @param keepSelection select again the elements with the ids selected before
		 * @param keepLayer keep the active layer index
		 * @param notifyHandles tell the handles' listeners (windows) about the new document
		 */
		public void reloadInternal(File file, Runnable afterReload, svgviewTopComponent frame, boolean modified,
				boolean keepUndo, boolean keepSelection, boolean keepLayer, boolean notifyHandles) {
			// Without a frame the current handle is reloaded; without one nothing happens.
			SVGHandle handle = frame == null ? editor.getHandlesManager().getCurrentHandle() : frame.svgHandle;
			if (handle == null) {
				return;
			}
			editor.reloadingFile = true;
			try {
				// Ids are taken before the document is replaced, as the old elements are not in
				// the new document.
				java.util.Set<String> selectedIds = new java.util.HashSet<String>();
				for (org.w3c.dom.Element e : handle.getSelection().getSelectedElements()) {
					selectedIds.add(e.getAttribute("id"));
				}
				int layer = handle.getActiveLayerIndex();
				SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName());
				// Parsed before anything is cleared, so a read failure leaves the handle as it
				// was.
				SVGDocument doc = factory.createSVGDocument(Utilities.toURI(file).toASCIIString());
				handle.getSelection().clearSelection();
				if (!keepUndo) {
					handle.getUndoRedo().clear();
				}
				handle.getCanvas().setDocument(doc);
				handle.loadLayers();
				// The old layer index is kept only when the new document still has that many
				// layers.
				if (keepLayer && layer < handle.layers.size()) {
					handle.setActiveLayerIndex(layer);
				}
				if (keepSelection) {
					java.util.Set<org.w3c.dom.Element> elements = new java.util.HashSet<org.w3c.dom.Element>();
					for (String id : selectedIds) {
						org.w3c.dom.Element e = doc.getElementById(id);
						if (e != null) {
							elements.add(e);
						}
					}
					// Ids not found in the new document are skipped.
					handle.getSelection().handleSelection(elements, false, false);
				}
				handle.setModified(modified);
				if (notifyHandles) {
					editor.getHandlesManager().handleChanged();
				}
				if (afterReload != null) {
					afterReload.run();
				}
			} catch (IOException ex) {
				// A read failure ends as an unchecked exception with the file in its message.
				throw new IllegalStateException("Cannot read " + file, ex);
			} finally {
				// Reset in finally so a failed reload does not leave the editor marked as
				// reloading.
				editor.reloadingFile = false;
			}
		}
	}

	/** Checks the current view for faults. */
	public class FileCheckManager {

		public void showCheck() {
			SVGHandle handle = editor.getHandlesManager().getCurrentHandle();
			if (handle != null) {
				new CheckViewDialog(Editor.getParent(), true, handle, handle.getShortName(), 0, true).setVisible(true);
			}
		}
	}
}
