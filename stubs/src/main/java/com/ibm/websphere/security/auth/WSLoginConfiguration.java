// Stands in for WebSphere Application Server's system login configuration: the system.RMI_INBOUND entry, whose login module asserts the identity its callback handler names (no password is checked).
package com.ibm.websphere.security.auth;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import com.sun.security.auth.UserPrincipal;

public class WSLoginConfiguration extends Configuration {

	public static final String RMI_INBOUND = "system.RMI_INBOUND";

	@Override
	public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
		// Only system.RMI_INBOUND is defined in this stub; WebSphere also has other system
		// entries, such as system.DEFAULT, and those give null here.
		if (!RMI_INBOUND.equals(name)) {
			return null;
		}
		return new AppConfigurationEntry[] { new AppConfigurationEntry(IdentityAssertionLoginModule.class.getName(),
				LoginModuleControlFlag.REQUIRED, Map.of()) };
	}

	/** Logs the subject in as the name its callback handler gives. */
	public static class IdentityAssertionLoginModule implements LoginModule {

		private Subject subject;
		private CallbackHandler callbackHandler;
		private String name;

		public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options) {
			this.subject = subject;
			this.callbackHandler = callbackHandler;
		}

		public boolean login() throws LoginException {
			NameCallback nameCallback = new NameCallback("name");
			try {
				callbackHandler.handle(new Callback[] { nameCallback });
			} catch (Exception e) {
				throw (LoginException) new LoginException(e.toString()).initCause(e);
			}
			name = nameCallback.getName();
			if (name == null || name.isEmpty()) {
				throw new LoginException("No identity to assert");
			}
			return true;
		}

		public boolean commit() {
			subject.getPrincipals().add(new UserPrincipal(name));
			return true;
		}

		public boolean abort() {
			name = null;
			return true;
		}

		public boolean logout() {
			subject.getPrincipals().removeIf(p -> p instanceof UserPrincipal);
			return true;
		}
	}
}
