package org.shodor.gui11;

import java.applet.Applet;
import java.awt.Font;
import java.awt.Label;

/**
 * The one-line copyright notice shown under an applet.
 */
public class ShodorCopyright extends Label {

	public ShodorCopyright(Applet applet) {
		super("Copyright (c) the developers of " + applet.getClass().getName() + ". All rights reserved.", Label.CENTER);
		setFont(new Font("SansSerif", Font.PLAIN, 10));
	}
}
