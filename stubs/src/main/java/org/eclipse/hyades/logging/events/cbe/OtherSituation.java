// Stands in for Eclipse Hyades' Common Base Event model: the situation type of an event that fits no other category.
package org.eclipse.hyades.logging.events.cbe;

public class OtherSituation {

	private String reasoningScope;
	private String any;

	OtherSituation() {
	}

	public void setReasoningScope(String reasoningScope) {
		this.reasoningScope = reasoningScope;
	}

	public void setAny(String any) {
		this.any = any;
	}

	@Override
	public String toString() {
		return "OtherSituation reasoningScope=" + reasoningScope + " any=" + any;
	}
}
