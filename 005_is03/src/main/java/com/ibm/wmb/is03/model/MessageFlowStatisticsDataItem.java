/*
 * Stores one timed point of flow-level statistics as one value per stat, plus its end time and
 * whether it is chosen for export, which starts as true.
 */
package com.ibm.wmb.is03.model;

import java.util.HashMap;

/**
 * This class represents each 'point' on the graph for the statistics model of a message flow.
 */
public class MessageFlowStatisticsDataItem {
    static final public String copyright = "\nLicensed Materials - Property of IBM " +
            "(c) Copyright IBM Corp. 2000, 2011  All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    HashMap<GraphableFlowStats, Long> values = new HashMap<GraphableFlowStats, Long>();

    String endTime;
    boolean isSelectedForExport = true;

    public MessageFlowStatisticsDataItem(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void addStat(GraphableFlowStats flowStatItem, long value){
        // Adding the same stat again replaces its earlier value.
        values.put(flowStatItem, value);
    }

    public long getStatValue(GraphableFlowStats stat) {
        // The stored Long is unboxed, so every stat a caller reads must have been added first; a
        // missing key returns null, and unboxing it throws a NullPointerException.
        return values.get(stat);
    }

    public boolean isSelectedForExport() {
        return isSelectedForExport;
    }

    public void setSelectedForExport(boolean selectedForExport) {
        isSelectedForExport = selectedForExport;
    }

}
