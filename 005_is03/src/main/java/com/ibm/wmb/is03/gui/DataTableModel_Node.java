/*
 * Presents one node's statistics data items as a Swing table whose columns follow the
 * GraphableNodeStats constants after a leading end-time column. Rows and statistic values come
 * from the node's list, but the end time comes from the message flow's list at the same index. The
 * two lists are therefore paired by position, and the flow's list must hold at least as many items
 * as the node's.
 */
package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.GraphableNodeStats;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.NodeStatistics;

import javax.swing.table.AbstractTableModel;

/**
 * The data table of a node's statistics: one row per snapshot, newest
 * first, with the message flow's end time and then each node statistic.
 */
public class DataTableModel_Node extends AbstractTableModel {
	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	MessageFlowStatistics messageFlowStatistics;
	NodeStatistics nodeStatistics;

	public DataTableModel_Node(MessageFlowStatistics messageFlowStatistics, NodeStatistics nodeStatistics) {
		this.messageFlowStatistics = messageFlowStatistics;
		this.nodeStatistics = nodeStatistics;
	}

	public int getRowCount() {
		// The row count comes from the node's list only, even though column 0 reads the flow's
		// list.
		return nodeStatistics.getNodeStatisticDataItems().size();
	}

	public int getColumnCount() {
		return GraphableNodeStats.values().length + 1;
	}

	@Override
	public String getColumnName(int column) {
		return column == 0 ? "End Time" : GraphableNodeStats.values()[column - 1].getDescription();
	}

	public Object getValueAt(int row, int column) {
		if (column == 0) {
			// Row r shows the end time of the flow's item r, on the basis that the node's item r
			// belongs to the same snapshot.
			return messageFlowStatistics.getMessageFlowStatisticsDataItems().get(row).getEndTime();
		}
		// Column c reads GraphableNodeStats constant c - 1.
		return nodeStatistics.getNodeStatisticDataItems().get(row).getStatValue(GraphableNodeStats.values()[column - 1]);
	}
}
