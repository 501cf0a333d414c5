package org.shodor.gui11;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window that shows a message and an OK button that closes it. It does not block the window it
 * belongs to.
 */
public class MsgWindow extends Dialog implements ActionListener {

	public MsgWindow(Frame parent, String title, String message) {
		super(parent, title, false);
		TextArea text = new TextArea(message, 4, 50, TextArea.SCROLLBARS_NONE);
		text.setEditable(false);
		Button ok = new Button("OK");
		ok.addActionListener(this);
		Panel buttons = new Panel();
		buttons.add(ok);
		add("Center", text);
		add("South", buttons);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(parent);
	}
	// ==========================================================================

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
	// ==========================================================================

	/**
	 * Returns the Frame that holds c, or c itself when it is one, or null when it is in none.
	 */
	public static Frame getFrame(Container c) {
		Component f = c;
		while (f != null && !(f instanceof Frame))
			f = f.getParent();
		return (Frame) f;
	}
}
