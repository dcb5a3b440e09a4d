// Stands in for the Common Event Infrastructure's Emitter and its event server: keeps and prints each event sent, returns its global instance id; a closed emitter sends nothing.
package com.ibm.events.emitter;

import java.util.List;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;

import com.ibm.events.EventsException;

public class Emitter {

	private final List<CommonBaseEvent> server;
	private boolean closed;

	Emitter(List<CommonBaseEvent> server) {
		this.server = server;
	}

	public String sendEvent(CommonBaseEvent event, int synchronizationMode, int transactionMode) throws EventsException {
		if (closed) {
			throw new EventsException("The emitter is closed");
		}
		server.add(event);
		System.out.println("Event server received:" + System.lineSeparator() + event);
		return event.getGlobalInstanceId();
	}

	public void close() throws EventsException {
		closed = true;
	}
}
