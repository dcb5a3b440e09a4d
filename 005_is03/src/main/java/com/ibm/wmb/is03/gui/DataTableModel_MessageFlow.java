/*
 * Presents a message flow's statistics data items as a Swing table. The row count is the size of
 * the data item list, and every cell is read from that list on each call. Column 0 is an item's
 * end time, and each later column is one GraphableFlowStats constant in declaration order.
 */
package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.GraphableFlowStats;
import com.ibm.wmb.is03.model.MessageFlowStatistics;

import javax.swing.table.AbstractTableModel;

/**
 * The data table of a message flow's statistics: one row per snapshot,
 * newest first, with its end time and then each flow statistic.
 */
public class DataTableModel_MessageFlow extends AbstractTableModel {
	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	MessageFlowStatistics messageFlowStatistics;

	public DataTableModel_MessageFlow(MessageFlowStatistics messageFlowStatistics) {
		this.messageFlowStatistics = messageFlowStatistics;
	}

	public int getRowCount() {
		return messageFlowStatistics.getMessageFlowStatisticsDataItems().size();
	}

	public int getColumnCount() {
		// With the 17 GraphableFlowStats constants this gives 18 columns: the end time plus one
		// per statistic.
		return GraphableFlowStats.values().length + 1;
	}

	@Override
	public String getColumnName(int column) {
		return column == 0 ? "End Time" : GraphableFlowStats.values()[column - 1].getDescription();
	}

	public Object getValueAt(int row, int column) {
		if (column == 0) {
			return messageFlowStatistics.getMessageFlowStatisticsDataItems().get(row).getEndTime();
		}
		// Column c reads constant c - 1. For example, column 1 is TOTAL_INPUT_MESSAGES and column
		// 17 is TOTAL_NUMBER_OF_BACKOUTS.
		return messageFlowStatistics.getMessageFlowStatisticsDataItems().get(row).getStatValue(GraphableFlowStats.values()[column - 1]);
	}
}
