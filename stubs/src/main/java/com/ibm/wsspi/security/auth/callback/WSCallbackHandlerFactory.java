// Stands in for WebSphere Application Server's WSCallbackHandlerFactory: callback handlers that answer a JAAS login's name and password callbacks.
package com.ibm.wsspi.security.auth.callback;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class WSCallbackHandlerFactory {

	private static final WSCallbackHandlerFactory INSTANCE = new WSCallbackHandlerFactory();

	public static WSCallbackHandlerFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * This stub ignores realmName; WebSphere's handler also answers the realm-name callback with
	 * it.
	 */
	public CallbackHandler getCallbackHandler(String userName, String realmName, String password) {
		return callbacks -> {
			for (Callback callback : callbacks) {
				if (callback instanceof NameCallback) {
					((NameCallback) callback).setName(userName);
				} else if (callback instanceof PasswordCallback) {
					((PasswordCallback) callback).setPassword(password.toCharArray());
				} else {
					throw new UnsupportedCallbackException(callback);
				}
			}
		};
	}
}
