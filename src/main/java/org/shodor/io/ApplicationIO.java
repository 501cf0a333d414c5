package org.shodor.io;

import java.applet.Applet;
import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

import org.shodor.gui11.MsgWindow;

/**
 * The File menu's four actions for an applet run as an application: Save and Open write and read
 * the applet's whole state as a serialized ShodorPersistenceAdapter, Export CSV and Import CSV as
 * CSV text. Each asks for the file with a FileDialog showing only files with the right extension.
 */
public class ApplicationIO {

	private static final String CSV = "csv";

	private Applet applet;
	private ShodorPersistenceAdapter adapter;
	private String description, extension;

	// ==========================================================================

	/**
	 * The four file actions are the same whatever the two flags say.
	 * @param description names the saved files in the dialogs' titles
	 * @param extension the extension of saved files, without the dot
	 * @param application true when the applet runs as an application
	 * @param webStart true when it was started by Java Web Start
	 */
	public ApplicationIO(Applet applet, ShodorPersistenceAdapter adapter, String description, String extension,
		boolean application, boolean webStart) {
		this.applet = applet;
		this.adapter = adapter;
		this.description = description;
		this.extension = extension;
	}
	// ==========================================================================

	public void save() {
		File f = askForFile("Save " + description, extension, FileDialog.SAVE);
		if (f != null)
			save(f);
	}
	// ==========================================================================

	public void open() {
		File f = askForFile("Open " + description, extension, FileDialog.LOAD);
		if (f != null)
			open(f);
	}
	// ==========================================================================

	public void exportCsv() {
		File f = askForFile("Export CSV", CSV, FileDialog.SAVE);
		if (f != null)
			exportCsv(f);
	}
	// ==========================================================================

	public void importCsv() {
		File f = askForFile("Import CSV", CSV, FileDialog.LOAD);
		if (f != null)
			importCsv(f);
	}
	// ==========================================================================

	/**
	 * Copies the applet's state into the adapter and serializes the adapter into f.
	 */
	public void save(File f) {
		try {
			adapter.saveSerialized(applet);
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
			out.writeObject(adapter);
			out.close();
		}
		catch (Exception e) {
			doError("I could not save " + f + ": " + e);
		}
	}
	// ==========================================================================

	/**
	 * Reads an adapter serialized by save and puts its state back into the applet.
	 */
	public void open(File f) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			adapter = (ShodorPersistenceAdapter) in.readObject();
			in.close();
		}
		catch (Exception e) {
			doError("I could not open " + f + ": " + e);
			return;
		}
		adapter.loadSerialized(applet);
	}
	// ==========================================================================

	public void exportCsv(File f) {
		try {
			PrintWriter p = new PrintWriter(new FileWriter(f));
			adapter.saveCsv(p, applet);
			p.close();
		}
		catch (Exception e) {
			doError("I could not export " + f + ": " + e);
		}
	}
	// ==========================================================================

	public void importCsv(File f) {
		try {
			BufferedReader buff = new BufferedReader(new FileReader(f));
			adapter.loadCsv(buff, applet);
			buff.close();
		}
		catch (Exception e) {
			doError("I could not import " + f + ": " + e);
		}
	}
	// ==========================================================================

	/**
	 * Shows a file dialog listing the files that end in "." + ext, and returns the file chosen, or
	 * null when the dialog was cancelled. A file to save gets the extension when it has none.
	 */
	private File askForFile(String title, final String ext, int mode) {
		FileDialog fd = new FileDialog(MsgWindow.getFrame(applet), title, mode);
		fd.setFilenameFilter(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith("." + ext);
			}
		});
		fd.setVisible(true);
		if (fd.getFile() == null)
			return null;
		String name = fd.getFile();
		if (mode == FileDialog.SAVE && !name.toLowerCase().endsWith("." + ext))
			name = name + "." + ext;
		return new File(fd.getDirectory(), name);
	}
	// ==========================================================================

	private void doError(String s) {
		new MsgWindow(MsgWindow.getFrame(applet), "Error", s).setVisible(true);
	}
}
