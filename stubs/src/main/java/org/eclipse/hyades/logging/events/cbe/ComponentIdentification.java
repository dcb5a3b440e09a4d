// Stands in for Eclipse Hyades' Common Base Event model: the identification of the component an event comes from.
package org.eclipse.hyades.logging.events.cbe;

public class ComponentIdentification {

	private String component;
	private String subComponent;
	private String componentIdType;
	private String location;
	private String locationType;
	private String componentType;

	ComponentIdentification() {
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public void setSubComponent(String subComponent) {
		this.subComponent = subComponent;
	}

	public void setComponentIdType(String componentIdType) {
		this.componentIdType = componentIdType;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	@Override
	public String toString() {
		return "component=" + component + " subComponent=" + subComponent + " componentIdType=" + componentIdType
				+ " location=" + location + " locationType=" + locationType + " componentType=" + componentType;
	}
}
