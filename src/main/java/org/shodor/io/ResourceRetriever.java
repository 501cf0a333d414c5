package org.shodor.io;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Reads an applet's parameters from a properties file shipped beside its class, so that they are
 * the same whether it runs as an applet or as an application.
 */
public class ResourceRetriever {

	/**
	 * Returns the parameters of applet a, read from the resource named after its class, such as
	 * MultiBarGraph.properties for MultiBarGraph, or null when there is no such resource or it
	 * can't be read.
	 */
	public static Hashtable getParameters(Applet a) {
		InputStream in = a.getClass().getResourceAsStream(a.getClass().getSimpleName() + ".properties");
		if (in == null)
			return null;
		Properties parameters = new Properties();
		try {
			parameters.load(in);
			in.close();
		}
		catch (IOException e) {
			return null;
		}
		return parameters;
	}
}
