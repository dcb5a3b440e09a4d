// Stands in for WebSphere Application Server's WSSecurityException, raised by its security API.
package com.ibm.websphere.security;

public class WSSecurityException extends Exception {

	private static final long serialVersionUID = 1L;

	public WSSecurityException(String message) {
		super(message);
	}
}
