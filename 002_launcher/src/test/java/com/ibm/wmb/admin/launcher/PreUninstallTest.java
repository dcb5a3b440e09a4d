/*
 * Tests PreUninstall.evaluate against stub agent, job and profile objects that an adaptable
 * evaluation context hands out by interface class. A warning is expected while prerequisites are
 * checked for an uninstall or rollback job whose offering is held in the profile with the admin
 * feature installed. Each OK case removes just one of those conditions.
 */
package com.ibm.wmb.admin.launcher;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext;

class PreUninstallTest {

	private static final String OFFERING = "com.ibm.wmb.admin";
	private static final String ADMIN = "com.ibm.wmb.admin.main";

	/** Evaluates while the agent runs a job of this kind on the offering (if the job has one) with these features installed, the profile holding the offering of id heldId. */
	private static IStatus evaluate(boolean checking, String kind, boolean jobHasOffering, String heldId, String... installed) {
		// Offering and features are nested lambdas whose innermost value is the id, so each stub
		// answers with OFFERING or the given feature id.
		IOffering offering = () -> () -> OFFERING;
		IFeature[] features = Arrays.stream(installed).map(id -> (IFeature) () -> () -> id).toArray(IFeature[]::new);
		IProfile profile = new IProfile() {
			// Passing an id other than OFFERING as heldId makes the profile seem not to hold the
			// offering.
			public IOffering findOffering(String id) { return heldId.equals(id) ? offering : null; }
			public String getProfileId() { return "profile"; }
		};
		IAgent agent = new IAgent() {
			public boolean isCheckingPrerequisites() { return checking; }
			// Features come back only for this exact profile and offering instance, so evaluate
			// must pass the objects it got from the context and job; anything else yields null.
			public IFeature[] getInstalledFeatures(IProfile p, IOffering o) { return p == profile && o == offering ? features : null; }
		};
		IAgentJob job = new IAgentJob() {
			public IOffering getOffering() { return jobHasOffering ? offering : null; }
			public boolean isUninstall() { return kind.equals("uninstall"); }
			public boolean isRollback() { return kind.equals("rollback"); }
			public IProfile getAssociatedProfile() { return profile; }
		};
		Map<Class<?>, Object> adapters = Map.of(IAgent.class, agent, IAgentJob.class, job, IProfile.class, profile);
		class Context implements EvaluationContext, IAdaptable {
			/**
			 * An unregistered class maps to null, and cast(null) returns null, so the context
			 * answers null for any other adapter.
			 */
			public <T> T getAdapter(Class<T> adapter) { return adapter.cast(adapters.get(adapter)); }
		}
		return new PreUninstall().evaluate(new Context());
	}

	@Test
	void warnsOnUninstallAndRollbackWhileTheAdminFeatureIsInstalled() {
		for (String kind : new String[] { "uninstall", "rollback" }) {
			// The admin feature is listed second, so it must be found anywhere in the installed
			// array.
			IStatus status = evaluate(true, kind, true, OFFERING, "com.ibm.wmb.admin.other", ADMIN);
			assertEquals(IStatus.WARNING, status.getSeverity(), kind);
			assertEquals(Messages.pre_uninstall_message, status.getMessage());
			assertTrue(status.getMessage().contains(ADMIN + ") is still installed"));
		}
	}

	@Test
	void okOtherwise() {
		// assertAll runs all five cases and reports every failure, each labelled by the condition
		// it drops.
		assertAll(
				() -> assertTrue(evaluate(true, "uninstall", true, OFFERING, "com.ibm.wmb.admin.other").isOK(), "feature absent"),
				() -> assertTrue(evaluate(true, "install", true, OFFERING, ADMIN).isOK(), "install job"),
				() -> assertTrue(evaluate(false, "uninstall", true, OFFERING, ADMIN).isOK(), "not checking prerequisites"),
				() -> assertTrue(evaluate(true, "uninstall", false, OFFERING, ADMIN).isOK(), "job without offering"),
				() -> assertTrue(evaluate(true, "rollback", true, "another.offering", ADMIN).isOK(), "offering not in profile"));
	}
}
