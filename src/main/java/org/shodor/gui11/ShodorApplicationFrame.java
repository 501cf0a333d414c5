package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

/**
 * The window that runs an applet as an application: it holds the applet under a menu bar, starts
 * it, and ends the program when it is closed. Its title is the "title" parameter.
 */
public class ShodorApplicationFrame extends Frame {

	public ShodorApplicationFrame(Hashtable parameters, Applet applet, MenuBar menuBar) {
		super((String) parameters.get("title"));
		setMenuBar(menuBar);
		add("Center", applet);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		// The applet draws into images made by its components in init, and a component can make
		// one only once it is displayable.
		addNotify();
		applet.init();
		applet.start();
		pack();
		setVisible(true);
	}
}
