package org.shodor.gui11;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.shodor.io.ApplicationIO;

/**
 * Builds the File menu of an applet run as an application, and carries out its items.
 */
public class MenuCreator {

	private static final String OPEN = "Open", SAVE = "Save", IMPORT_CSV = "Import CSV", EXPORT_CSV = "Export CSV";

	// ==========================================================================

	/**
	 * Returns a menu bar with a File menu holding Open, Save, Import CSV and Export CSV, each
	 * reporting to listener. The listener hands its events to processPersistenceEvent.
	 */
	public static MenuBar createDefaultPersistenceMenu(ActionListener listener) {
		MenuBar bar = new MenuBar();
		Menu file = new Menu("File");
		String items[] = { OPEN, SAVE, IMPORT_CSV, EXPORT_CSV };
		for (int i = 0; i < items.length; i++) {
			MenuItem item = new MenuItem(items[i]);
			item.addActionListener(listener);
			file.add(item);
		}
		bar.add(file);
		return bar;
	}
	// ==========================================================================

	/**
	 * Carries out the File menu item that evt comes from with io, and returns true; returns false
	 * for any other event, which is left to the caller.
	 */
	public static boolean processPersistenceEvent(ActionEvent evt, ApplicationIO io) {
		if (!(evt.getSource() instanceof MenuItem))
			return false;
		String command = evt.getActionCommand();
		if (OPEN.equals(command))
			io.open();
		else if (SAVE.equals(command))
			io.save();
		else if (IMPORT_CSV.equals(command))
			io.importCsv();
		else if (EXPORT_CSV.equals(command))
			io.exportCsv();
		else
			return false;
		return true;
	}
}
