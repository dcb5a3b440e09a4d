// Stands in for Eclipse Hyades' EventFactoryContext and its simple event factory home, which hand out a working event factory.
package org.eclipse.hyades.logging.events.cbe.impl;

import org.eclipse.hyades.logging.events.cbe.EventFactory;

public final class EventFactoryContext {

	private static final EventFactoryContext INSTANCE = new EventFactoryContext();

	private final SimpleEventFactoryHome simpleEventFactoryHome = new SimpleEventFactoryHome();

	private EventFactoryContext() {
	}

	public static EventFactoryContext getInstance() {
		return INSTANCE;
	}

	public SimpleEventFactoryHome getSimpleEventFactoryHome() {
		return simpleEventFactoryHome;
	}

	public static final class SimpleEventFactoryHome {

		private final EventFactory anonymousEventFactory = new EventFactory();

		public EventFactory getAnonymousEventFactory() {
			return anonymousEventFactory;
		}
	}
}
