// Stands in for WebSphere Application Server's WSSubject: the run-as subject of the current thread, null until set.
package com.ibm.websphere.security.auth;

import javax.security.auth.Subject;

import com.ibm.websphere.security.WSSecurityException;

public final class WSSubject {

	private static final ThreadLocal<Subject> RUN_AS = new ThreadLocal<>();

	private WSSubject() {
	}

	public static Subject getRunAsSubject() throws WSSecurityException {
		return RUN_AS.get();
	}

	public static void setRunAsSubject(Subject subject) throws WSSecurityException {
		RUN_AS.set(subject);
	}
}
