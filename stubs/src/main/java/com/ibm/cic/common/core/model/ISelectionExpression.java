// Stands in for IBM Installation Manager's ISelectionExpression: a check the agent evaluates, with the context it hands in.
package com.ibm.cic.common.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISelectionExpression {

	/** What the agent hands to evaluate; Installation Manager's contexts are also IAdaptable. */
	interface EvaluationContext {
	}

	IStatus evaluate(EvaluationContext context);
}
