// Stands in for Eclipse Hyades' Common Base Event model: an event's situation, its category and situation type.
package org.eclipse.hyades.logging.events.cbe;

public class Situation {

	private String categoryName;
	private OtherSituation situationType;

	Situation() {
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public OtherSituation getSituationType() {
		return situationType;
	}

	public void setSituationType(OtherSituation situationType) {
		this.situationType = situationType;
	}

	@Override
	public String toString() {
		return "categoryName=" + categoryName + " " + situationType;
	}
}
