package com.ibm.wmb.admin.launcher;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS{
	private static final String BUNDLE_NAME = "com.ibm.wmb.admin.launcher.Messages"; //$NON-NLS-1$
	
	public static String pre_uninstall_message;
	static Class messagesClass;

	static
    {
        Class cls = messagesClass;
        if(cls == null)
            try
            {
                cls = Class.forName("com.ibm.wmb.admin.launcher.Messages");
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        messagesClass = cls;
        NLS.initializeMessages("com.ibm.wmb.admin.launcher.Messages", cls);
    }

}
