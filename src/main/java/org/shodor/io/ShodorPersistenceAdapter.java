package org.shodor.io;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * What an applet saves and loads. An implementation copies the applet's state into its own fields
 * and is then written whole with Java serialization, or writes and reads it as CSV text.
 * ApplicationIO asks for the file and calls these.
 */
public abstract class ShodorPersistenceAdapter implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Copies the applet's state into this object before it is serialized.
	 */
	public abstract void saveSerialized(Applet a);

	/**
	 * Puts the state held by this deserialized object back into the applet.
	 */
	public abstract void loadSerialized(Applet a);

	/**
	 * Writes the applet's state as CSV text.
	 */
	public abstract void saveCsv(PrintWriter p, Applet a);

	/**
	 * Reads CSV text written by saveCsv into the applet.
	 */
	public abstract void loadCsv(BufferedReader buff, Applet a);
}
