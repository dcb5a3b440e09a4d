// Stands in for Eclipse Hyades' Common Base Event model: an event with its top-level fields, source component, situation and any XML it carries.
package org.eclipse.hyades.logging.events.cbe;

import java.util.ArrayList;
import java.util.List;

public class CommonBaseEvent {

	private final String extensionName;
	private String creationTime;
	private String globalInstanceId;
	private long sequenceNumber;
	private String version;
	private short priority;
	private short severity;
	private ComponentIdentification sourceComponentId;
	private Situation situation;
	private final List<String> any = new ArrayList<>();

	CommonBaseEvent(String extensionName) {
		this.extensionName = extensionName;
	}

	public String getExtensionName() {
		return extensionName;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}

	public String getGlobalInstanceId() {
		return globalInstanceId;
	}

	public void setGlobalInstanceId(String globalInstanceId) {
		this.globalInstanceId = globalInstanceId;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public short getPriority() {
		return priority;
	}

	public void setPriority(short priority) {
		this.priority = priority;
	}

	public short getSeverity() {
		return severity;
	}

	public void setSeverity(short severity) {
		this.severity = severity;
	}

	public void setSourceComponentId(ComponentIdentification sourceComponentId) {
		this.sourceComponentId = sourceComponentId;
	}

	public Situation getSituation() {
		return situation;
	}

	public void setSituation(Situation situation) {
		this.situation = situation;
	}

	public List<String> getAny() {
		return any;
	}

	public void addAny(String element) {
		any.add(element);
	}

	@Override
	public String toString() {
		return "CommonBaseEvent globalInstanceId=" + globalInstanceId + " extensionName=" + extensionName
				+ " creationTime=" + creationTime + " sequenceNumber=" + sequenceNumber + " version=" + version
				+ " priority=" + priority + " severity=" + severity + System.lineSeparator()
				+ " sourceComponentId: " + sourceComponentId + System.lineSeparator()
				+ " situation: " + situation + System.lineSeparator()
				+ " any: " + String.join(System.lineSeparator() + " any: ", any);
	}
}
