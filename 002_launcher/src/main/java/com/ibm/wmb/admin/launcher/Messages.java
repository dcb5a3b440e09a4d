/*
 * Holds localized messages; the static block fills each public static String field from the named
 * bundle.
 */
package com.ibm.wmb.admin.launcher;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS{
	private static final String BUNDLE_NAME = "com.ibm.wmb.admin.launcher.Messages"; //$NON-NLS-1$
	
	public static String pre_uninstall_message;

	static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

}
