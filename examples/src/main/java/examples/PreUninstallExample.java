package examples;

import java.util.Arrays;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext;
import com.ibm.wmb.admin.launcher.PreUninstall;

/**
 * Installation Manager's part for 002_launcher: while checking prerequisites for a job of the kind
 * the first argument names (install, uninstall or rollback) on an offering installed with the
 * feature ids the other arguments name, evaluates PreUninstall and shows the status it returns.
 */
public class PreUninstallExample {

	public static void main(String[] args) {
		// At least one argument is required, or this throws. A value other than "uninstall" or
		// "rollback", such as "install", leaves both job flags false.
		String kind = args[0];
		// The nested lambdas make getIdentity().getId() return this id, which findOffering
		// compares against.
		IOffering offering = () -> () -> "com.ibm.wmb.admin";
		// Feature ids start at index 1, so a single argument gives an empty array.
		IFeature[] features = Arrays.stream(args, 1, args.length)
				.map(id -> (IFeature) () -> () -> id).toArray(IFeature[]::new);
		IProfile profile = new IProfile() {
			public IOffering findOffering(String id) {
				// Any other id gives null.
				return offering.getIdentity().getId().equals(id) ? offering : null;
			}

			public String getProfileId() {
				return "IBM WebSphere Message Broker";
			}
		};
		IAgent agent = new IAgent() {
			public boolean isCheckingPrerequisites() {
				return true;
			}

			public IFeature[] getInstalledFeatures(IProfile p, IOffering o) {
				return features;
			}
		};
		IAgentJob job = new IAgentJob() {
			public IOffering getOffering() {
				return offering;
			}

			public boolean isUninstall() {
				return kind.equals("uninstall");
			}

			public boolean isRollback() {
				return kind.equals("rollback");
			}

			public IProfile getAssociatedProfile() {
				return profile;
			}
		};
		// A class not keyed here gives null from get, and cast passes null through.
		Map<Class<?>, Object> adapters = Map.of(IAgent.class, agent, IAgentJob.class, job, IProfile.class, profile);
		class Context implements EvaluationContext, IAdaptable {
			public <T> T getAdapter(Class<T> adapter) {
				return adapter.cast(adapters.get(adapter));
			}
		}

		IStatus status = new PreUninstall().evaluate(new Context());
		// A severity other than OK or WARNING prints as its number, for example 4 for ERROR.
		String severity = status.isOK() ? "OK" : status.getSeverity() == IStatus.WARNING ? "WARNING" : String.valueOf(status.getSeverity());
		System.out.println(severity + ": " + status.getMessage());
	}
}
