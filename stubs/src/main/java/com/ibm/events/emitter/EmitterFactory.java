// Stands in for the Common Event Infrastructure's EmitterFactory (bound in JNDI by the server): hands out emitters that send to one event server, whose received events it keeps.
package com.ibm.events.emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;

import com.ibm.events.EventsException;

public class EmitterFactory {

	private final List<CommonBaseEvent> received = Collections.synchronizedList(new ArrayList<>());

	public Emitter getEmitter() throws EventsException {
		return new Emitter(received);
	}

	/** The events the event server has received, in order. */
	public List<CommonBaseEvent> getReceivedEvents() {
		return received;
	}
}
