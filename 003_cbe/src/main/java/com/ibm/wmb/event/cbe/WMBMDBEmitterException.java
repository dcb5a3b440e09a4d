package com.ibm.wmb.event.cbe;

/**
 * Checked exception that wraps JMS, naming, login and emitter failures in the bean. onMessage
 * catches and logs it.
 */
public class WMBMDBEmitterException extends Exception {

	/**
	 * Constructor for WMBMDBEmitterException.
	 */
	public WMBMDBEmitterException() {
		super();
	}

	/**
	 * Constructor for WMBMDBEmitterException.
	 * @param message
	 */
	public WMBMDBEmitterException(String message) {
		super(message);
	}

	/**
	 * Constructor for WMBMDBEmitterException.
	 * @param cause
	 */
	public WMBMDBEmitterException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor for WMBMDBEmitterException.
	 * @param message
	 * @param cause
	 */
	public WMBMDBEmitterException(String message, Throwable cause) {
		super(message, cause);
	}

}
