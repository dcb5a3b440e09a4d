// Stands in for the Common Event Infrastructure's EventsException, raised when an event cannot be handled.
package com.ibm.events;

public class EventsException extends Exception {

	private static final long serialVersionUID = 1L;

	public EventsException(String message) {
		super(message);
	}
}
