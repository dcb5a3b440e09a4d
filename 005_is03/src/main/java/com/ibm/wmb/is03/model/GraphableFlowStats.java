package com.ibm.wmb.is03.model;

import java.awt.Color;

/**
 * Enum used for each of the different types of graphs that can be drawn
 * at the request of the user. These graphs are created by references to 
 * the message flow model and message flow statistics classes that will use this
 * information to generate a graph image. 
 */
public enum GraphableFlowStats {

	TOTAL_INPUT_MESSAGES("Total input messages", "TotalInputMessages",false,new Color(204,102,204)),
	TOTAL_ELAPSED_TIME("Total elapsed time", "TotalElapsedTime",true,new Color(102,102,204)),
	TOTAL_CPU_TIME("Total CPU time", "TotalCPUTime",true,new Color(102,204,204)),
	ELAPSED_TIME_PER_MESSAGE("Average elapsed time per message", "CALCULATED",false,new Color(191,111,23)),
	CPU_TIME_PER_MESSAGE("Average CPU time per message", "CALCULATED",false,new Color(23,167,204)),
	// Following are all based on message flow stats
	MAXIMUM_ELAPSED_TIME("Maximum elapsed time", "MaximumElapsedTime",false, new Color(102,153,204)),
	MINIMUM_ELAPSED_TIME("Minimum elapsed time", "MinimumElapsedTime",false, new Color(102,204,153)),
	MAXIMUM_CPU_TIME("Maximum CPU time", "MaximumCPUTime",false, new Color(153,204,102)),
	MINIMUM_CPU_TIME("Minimum CPU time", "MinimumCPUTime",false, new Color(204,204,102)),
	CPU_TIME_WAITING_FOR_INPUT_MESSAGE("CPU Time waiting for input message", "CPUTimeWaitingForInputMessage", false, new Color(204,153,102)),
	ELAPSED_TIME_WAITING_FOR_INPUT_MESSAGE("Elapsed time waiting for input message", "ElapsedTimeWaitingForInputMessage", false, new Color(204,102,102)),
	TOTAL_SIZE_OF_INPUT_MESSAGES("Total size of input messages", "TotalSizeOfInputMessages", false, new Color(153,102,204)),
	MAXIMUM_SIZE_OF_INPUT_MESSAGES("Maximum size of input messages", "MaximumSizeOfInputMessages", false, new Color(204,204,0)),
	MINIMUM_SIZE_OF_INPUT_MESSAGES("Minimum size of input messages", "MinimumSizeOfInputMessages", false, new Color(0,153,153)),
	NUMBER_OF_THREADS_IN_POOL("Number of threads in pool", "NumberOfThreadsInPool", false, new Color(153,153,0)),
	TOTAL_NUMBER_OF_COMMITS("Total number of commits", "TotalNumberOfCommits", false, new Color(0,153,0)),
	TOTAL_NUMBER_OF_BACKOUTS("Total number of backouts", "TotalNumberOfBackouts", false, new Color(204,0,0));

	public static final String copyright =
		"\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";

	/** The description for this chart that is the key of the timeline */
	private String description;	
	
	/** Whether this chart is ever to have a line drawn between each point */
	private boolean drawLine;
	
	/** Default color used for each of the points for this line */
	private Color dotColor;
	
	/** Default color used for the line between the points on this chart */
	private Color lineColor;
	
	/** Each chart has a text key name that refers to the description of the message broker output */ 
	private String key;
	
	private GraphableFlowStats(String description, String key, boolean shouldDrawLine, Color defaultColor){
		this.description=description;
		this.drawLine=shouldDrawLine;
		this.lineColor=defaultColor;
		this.dotColor=defaultColor;
		this.key=key;
	}
	
	public String getDescription() {
		return description;
	}

	public Color getLineColor() {
		return lineColor;
	}
	
	public void setLineColor(Color c){
		lineColor=c;
	}

	public Color getDotColor(){
		return dotColor;
	}
	
	public void setDotColor(Color c){
		this.dotColor=c;
	}
	
	public String getKey() {
		return key;
	}
	
	public boolean shouldDrawLine(){
		return drawLine;
	}

	public void setDrawLine(boolean shouldDrawLine) {
		drawLine = shouldDrawLine;
	}

}
