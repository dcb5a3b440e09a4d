package com.ibm.wmb.is03.model;

import java.util.HashMap;

/**
 * 
 * This class models a node data item.
 * This can have a map with Graphable node statistics 
 * The valid values are contained in 'GraphableNodeStats'.
 *
 */
public class NodeStatisticsDataItem {
	
	public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
	
	/**
	 * Holds at most one value per stat; adding the same stat again replaces the earlier value.
	 */
	HashMap<GraphableNodeStats,Long> values = new HashMap<GraphableNodeStats,Long>();
	
	public void addStat(GraphableNodeStats stat, long value){
		values.put(stat, value);
	}
	  
	public long getStatValue(GraphableNodeStats stat){
		// The stat must have been added first; a missing key unboxes null and throws
		// NullPointerException.
		return values.get(stat).longValue();
	}
	
}
