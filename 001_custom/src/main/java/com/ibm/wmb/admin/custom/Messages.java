/*
 * Loads this package's localized text from a properties bundle into static String fields, using
 * Eclipse NLS.
 */
package com.ibm.wmb.admin.custom;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.wmb.admin.custom.Messages";

	/**
	 * NLS fills this from the bundle entry whose key matches the field name.
	 */
	public static String info_message;

	static { // initialize resource bundles
		// Runs once, when the class first loads.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
