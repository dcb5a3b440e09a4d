// Stands in for Eclipse Hyades' Common Base Event model: the factory of events and their parts.
package org.eclipse.hyades.logging.events.cbe;

public class EventFactory {

	public CommonBaseEvent createCommonBaseEvent(String extensionName) {
		return new CommonBaseEvent(extensionName);
	}

	public ComponentIdentification createComponentIdentification() {
		return new ComponentIdentification();
	}

	public OtherSituation createOtherSituation() {
		return new OtherSituation();
	}

	public Situation createSituation() {
		return new Situation();
	}
}
