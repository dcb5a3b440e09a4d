/*
 * Holds one shared lookup table from a node type string to the file name of the GIF icon drawn for
 * that type. The table is a public static HashMap that a static initializer fills once, when the
 * class is first loaded. The class has no methods, so callers read the map, or change it,
 * directly. A type with no entry yields null from HashMap.get, so any code that draws the icon has
 * to handle that case itself.
 */
package com.ibm.wmb.is03.model;

import java.util.HashMap;

/**
 * This class does the mapping of Domain name of each node to icon name.
 * 
 */

public class NodeImageMapper {

    /**
     * Constant notice string; nothing in this class reads it, and it has no effect on the mapping.
     */
    public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	
	/**
	 * Keys must match node type names exactly, case included, because HashMap compares them with
	 * String.equals. Values are bare file names with no directory, so turning them into an image
	 * is left to the code that reads the map. The field is neither final nor wrapped, so any
	 * caller can add or replace entries at run time, and every other user of the class sees the
	 * change.
	 */
	public static HashMap<String,String> map = new HashMap<String,String>();
	
	static{
		// The two plain terminal entries come first and, unlike the node types below, have no
		// prefix. A later put with the same key would silently replace the earlier value, so each
		// key must appear only once.
		map.put("InputNode","interminal.gif");
		map.put("OutputNode","outterminal.gif");
		map.put("ComIbmAggregateControlNode","aggregatecontrol.gif");
		map.put("ComIbmAggregateReplyNode","aggregatereply.gif");
		map.put("ComIbmAggregateRequestNode","aggregaterequest.gif");
		map.put("ComIbmCheckNode","check.gif");
		map.put("ComIbmCICSIPICRequestNode","cicsrequest.gif");
		map.put("ComIbmCollectorNode","collector.gif");
		map.put("ComIbmComputeNode","compute.gif");
		map.put("ComIbmCORBARequestNode","corba_request.gif");
		map.put("ComIbmDatabaseNode","database.gif");
		map.put("ComIbmDatabaseInputNode","database_input.gif");
		map.put("ComIbmDatabaseRetrieveNode","databaseretrieve.gif");
		map.put("ComIbmDatabaseRouteNode","databaseroute.gif");
		map.put("ComIbmDataDeleteNode","datadelete.gif");
		map.put("ComIbmDataInsertNode","datainsert.gif");
		map.put("ComIbmDataUpdateNode","dataupdate.gif");
		map.put("ComIbmEmailInputNode","emailinput.gif");
		map.put("ComIbmEmailOutputNode","emailoutput.gif");
		map.put("ComIbmExtractNode","extract.gif");
		map.put("ComIbmFileInputNode","fileinput.gif");
		map.put("ComIbmFileOutputNode","fileoutput.gif");
		map.put("ComIbmFileReadNode","fileread.gif");
		map.put("ComIbmFilterNode","filter.gif");
		map.put("ComIbmFlowOrderNode","floworder.gif");
		map.put("ComIbmFTEInputNode","fteinput.gif");
		map.put("ComIbmFTEOutputNode","fteoutput.gif");
		map.put("ComIbmHTTPHeaderNode","httpheader.gif");
		map.put("ComIbmIMSRequestNode","imsrequest.gif");
		map.put("ComIbmJavaComputeNode","javacompute.gif");
		map.put("ComIbmJDEdwardsInputNode","jdinput.gif");
		map.put("ComIbmJDEdwardsRequestNode","jdrequest.gif");
		map.put("ComIbmJMSClientInputNode","jmsclientinput.gif");
		map.put("ComIbmJMSClientOutputNode","jmsclientoutput.gif");
		map.put("ComIbmJMSClientReplyNode","jmsclientreply.gif");
		map.put("ComIbmJMSHeaderNode","jmsheader.gif");
		map.put("ComIbmJMSIPInputNode","jmsipinput.gif");
		map.put("ComIbmJMSIPOptimizedFlowNode","jmsipoptimizedflow.gif");
		map.put("ComIbmJMSMQTransformNode","jmsmqtransform.gif");
		map.put("ComIbmLabelNode","label.gif");
		map.put("ComIbmMappingNode","mapping.gif");
		map.put("ComIbmMQeInputNode","mqeinput.gif");
		map.put("ComIbmMQeOutputNode","mqeoutput.gif");
		map.put("ComIbmMQGetNode","mqget.gif");
		map.put("ComIbmMQHeaderNode","mqheader.gif");
		map.put("ComIbmMQInputNode","mqinput.gif");
		map.put("ComIbmMQJMSTransformNode","mqjmstransform.gif");
		map.put("ComIbmMQOptimizedFlowNode","mqoptimizedflow.gif");
		map.put("ComIbmMQOutputNode","mqoutput.gif");
		map.put("ComIbmMQReplyNode","mqreply.gif");
		map.put("ComIbmOracleEcommerceInputNode","oecinput.gif");
		map.put("ComIbmOracleEcommerceRequestNode","oecrequest.gif");
		map.put("ComIbmPassthruNode","passthru.gif");
		map.put("ComIbmPeopleSoftInputNode","psinput.gif");
		map.put("ComIbmPeopleSoftRequestNode","psrequest.gif");
		map.put("ComIbmPhpComputeNode","phpcompute.gif");
		map.put("ComIbmPSServiceNode","psservice.gif");
		map.put("ComIbmPublicationNode","publication.gif");
		map.put("ComIbmReSequenceNode","resequence.gif");
		map.put("ComIbmResetContentDescriptorNode","resetcontentdescriptor.gif");
		map.put("ComIbmRouteNode","route.gif");
		map.put("ComIbmRouteToLabelNode","routetolabel.gif");
		map.put("ComIbmSAPInputNode","sapinput.gif");
		map.put("ComIbmSAPReplyNode","sapreply.gif");
		map.put("ComIbmSAPRequestNode","saprequest.gif");
		map.put("ComIbmSCAAsyncRequestNode","sca_async_request.gif");
		map.put("ComIbmSCAAsyncResponseNode","sca_async_response.gif");
		map.put("ComIbmSCADAInputNode","scadainput.gif");
		map.put("ComIbmSCADAOutputNode","scadaoutput.gif");
		map.put("ComIbmSCAInputNode","sca_input.gif");
		map.put("ComIbmSCAReplyNode","sca_reply.gif");
		map.put("ComIbmSCARequestNode","sca_request.gif");
		map.put("ComIbmSecurityPEPNode","securitypep.gif");
		map.put("ComIbmSequenceNode","sequence.gif");
		map.put("ComIbmSiebelInputNode","siebelinput.gif");
		map.put("ComIbmSiebelRequestNode","siebelrequest.gif");
		map.put("ComIbmSOAPAsyncRequestNode","soap_async_request.gif");
		map.put("ComIbmSOAPAsyncResponseNode","soap_async_response.gif");
		// Icon names do not always follow the key: ComIbmSOAPEnvelopeNode maps to
		// soap_enveloper.gif and ComIbmSOAPExtractNode to soap_de_enveloper.gif. The file name
		// therefore cannot be derived from the type name by a rule and has to be looked up here.
		map.put("ComIbmSOAPEnvelopeNode","soap_enveloper.gif");
		map.put("ComIbmSOAPExtractNode","soap_de_enveloper.gif");
		map.put("ComIbmSOAPInputNode","soap_input.gif");
		map.put("ComIbmSOAPReplyNode","soap_reply.gif");
		map.put("ComIbmSOAPRequestNode","soap_request.gif");
		map.put("ComIbmTCPIPClientInputNode","tcpipclientinput.gif");
		map.put("ComIbmTCPIPClientOutputNode","tcpipclientoutput.gif");
		map.put("ComIbmTCPIPClientReceiveNode","tcpipclientreceive.gif");
		map.put("ComIbmTCPIPServerInputNode","tcpipserverinput.gif");
		map.put("ComIbmTCPIPServerOutputNode","tcpipserveroutput.gif");
		map.put("ComIbmTCPIPServerReceiveNode","tcpipserverreceive.gif");
		map.put("ComIbmThrowNode","throw.gif");
		map.put("ComIbmTimeoutControlNode","timeoutcontrol.gif");
		map.put("ComIbmTimeoutNotificationNode","timeoutnotification.gif");
		map.put("ComIbmTraceNode","trace.gif");
		map.put("ComIbmTryCatchNode","trycatch.gif");
		map.put("ComIbmTwineballInputNode","tbinput.gif");
		map.put("ComIbmTwineballRequestNode","tbrequest.gif");
		map.put("ComIbmValidateNode","validate.gif");
		map.put("ComIbmWarehouseNode","warehouse.gif");
		// The three WS node types map to http-named icons rather than ws-named ones, another case
		// where the table, not the key, fixes the file name.
		map.put("ComIbmWSInputNode","httpinput.gif");
		map.put("ComIbmWSReplyNode","httpreply.gif");
		map.put("ComIbmWSRequestNode","httprequest.gif");
		map.put("ComIbmXslMqsiNode","xmltransformation.gif");
		// The last two keys also lack the common prefix, so a lookup that strips or adds a prefix
		// before calling get would miss them.
		map.put("SRRetrieveEntityNode","sr_retrieve_entity.gif");
		map.put("SRRetrieveITServiceNode","sr_retrieve_it_service.gif");
	}
	
}
