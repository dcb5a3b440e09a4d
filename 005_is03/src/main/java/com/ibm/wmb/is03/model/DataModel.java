package com.ibm.wmb.is03.model;

import java.util.ArrayList;

/**
 * This is the root class that will contain all the message flow
 * models. Most of the data model classes in this package design to 
 * be updateable from the GUI.
 *
 */
public class DataModel {
	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	
	/**
	 * Created on the first getInstance call. The synchronized getter makes every caller share a
	 * single instance.
	 */
	private static DataModel singleton=null;
	private ArrayList<MessageFlowModel> messageFlowModels=new ArrayList<MessageFlowModel>();
	

	
	/**
	 * This returns the live list, so anything added through it or through addMessageFlowModel is
	 * visible to every caller.
	 */
	public ArrayList<MessageFlowModel> getMessageFlowModels(){
		return messageFlowModels;
	}
	
	// Singleton Patern
	public static synchronized DataModel getInstance(){
		if (singleton==null){
			singleton = new DataModel();
		}
		return singleton;
	}
	
	public void addMessageFlowModel(MessageFlowModel messageFlowModel){
		messageFlowModels.add(messageFlowModel);
	}
	

	
	
}
