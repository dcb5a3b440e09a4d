/*
 * A selection expression that the installation agent evaluates to decide whether to warn before an
 * offering is removed. evaluate gets the agent and the current job from the context as adapters.
 * It returns OK unless prerequisites are being checked for an uninstall or rollback of an offering
 * found in the job's profile. It then scans that offering's installed features, and if one has the
 * admin feature id it returns a warning carrying the localized text from Messages. Any exception
 * thrown during the profile and feature lookups is logged at debug level and turned into OK.
 */
package com.ibm.wmb.admin.launcher;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ILogLevel;
import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;

import java.util.Arrays;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PreUninstall implements ISelectionExpression{
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2012."; 
	private static final String PLUGIN_ID = "com.ibm.wmb.admin.launcher"; 
	private static final String MBADMIN_EXTENSION_OFFERING_FEATURE = "com.ibm.wmb.admin.main";
	
	public PreUninstall(){
		
	}
	
	// Returns a warning when uninstalling or rolling back an offering that still has the admin feature installed.
	public IStatus evaluate(EvaluationContext context){
        ILogger logger = IMLogger.getLogger(getClass().getName());
        IProfile profile = getProfile(context);
        IAdaptable adaptable = (IAdaptable)context;
        IAgent agent = adaptable.getAdapter(IAgent.class);
        // Outside a prerequisite check the expression has no effect and reports OK.
        if(!agent.isCheckingPrerequisites())
            return Status.OK_STATUS;
        
        IAgentJob agentJob = adaptable.getAdapter(IAgentJob.class);
        IOffering myAppOffering = agentJob.getOffering();
        if(myAppOffering == null)
            return Status.OK_STATUS;
        
        if(!agentJob.isUninstall() && !agentJob.isRollback())
            return Status.OK_STATUS;
        try
        {
            profile = agentJob.getAssociatedProfile();
            // Looks up the job's offering by id in the associated profile; null means it is not
            // installed there, so there is nothing to warn about.
            IOffering myAppProduct = profile.findOffering(myAppOffering.getIdentity().getId());
            if(myAppProduct == null){
            	return Status.OK_STATUS;
            }
            
            logger.log(ILogLevel.DEBUG, "getProfileId:" + profile.getProfileId());
            boolean adminFeatureInstalled = false;
            
            IFeature features[] = agent.getInstalledFeatures(profile, myAppProduct);
            
            for(int i = 0; i < features.length; i++)
            {
                // Matching is by exact feature id, and the loop stops at the first match, so a
                // duplicate entry changes nothing.
                if(!MBADMIN_EXTENSION_OFFERING_FEATURE.equals(features[i].getIdentity().getId()))
                    continue;
                adminFeatureInstalled = true;
                break;
            }

            if(!adminFeatureInstalled){
            	return Status.OK_STATUS;
            }
            
            // Uses WARNING severity with code -1 and no exception.
            return new Status(IStatus.WARNING, PLUGIN_ID, -1, Messages.pre_uninstall_message, null);
        }
        catch(Exception exception)
        {
            logger.log(ILogLevel.DEBUG, Arrays.toString(exception.getStackTrace()));
            return Status.OK_STATUS;
        }		
	}

	/**
	 * Returns the context's IProfile adapter, or null when the context is not adaptable or the
	 * adapter is not an IProfile.
	 */
	private IProfile getProfile(EvaluationContext context) {
		if(!(context instanceof IAdaptable))
            return null;
        IAdaptable adaptable = (IAdaptable)context;
        Object obj = adaptable.getAdapter(IProfile.class);
        if(!(obj instanceof IProfile))
            return null;
        else
            return (IProfile)obj;
	}

}
