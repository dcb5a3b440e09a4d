/*
 * Draws a thread statistics panel in one of two views. Minimised, it is a large icon with a
 * caption. Expanded, it is a rounded box with a grid, scale labels, a key of thread IDs and line
 * plots of each thread's values. paintComponent picks the view from the minimised flag, which
 * starts true. Both views store the icon position they drew at, and the hit tests read those
 * positions and the fixed box size, so hits follow the last paint. The plotted window starts at
 * the timeline controller's current index, and the vertical scale comes from the message flow
 * statistics' min and max values.
 */
package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.ColorPalet;
import com.ibm.wmb.is03.model.GraphableThreadStats;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.MessageFlowTimelineController;
import com.ibm.wmb.is03.model.ThreadStatistic;
import com.ibm.wmb.is03.model.ThreadStatisticDataItem;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class GUIThreadStatisticsGraph  {

	// copyright string
	public static final String copyright = "\n" + "Licensed"
			+ " Materials - " + "Property of IBM " + "(c) Copyright IBM"
			+ " Corp. " + "2000, 2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule " + "Contract with IBM Corp.\n";
	
	MessageFlowStatistics messageFlowStatistics;
	MessageFlowTimelineController messageFlowTimelineController;
	
	/**
	 * Size and default position of the expanded box in pixels; the constructor uses the offsets as
	 * the starting position.
	 */
	static int THREAD_STATS_GRAPH_AREA_WIDTH = 370;
	static int THREAD_STATS_GRAPH_AREA_HEIGHT = 160;
	static int THREAD_STATS_GRAPH_AREA_CORNER_RADIUS = 10;	
	static int THREAD_STATS_GRAPH_AREA_X_OFFSET = 360;
	static int THREAD_STATS_GRAPH_AREA_Y_OFFSET = 45;

	/**
	 * Counts of inner grid lines; they are floats so the spacing divisions below are not integer
	 * divisions.
	 */
	static float THREAD_STATS_GRAPH_NUM_X_PLOTS = 11;
	static float THREAD_STATS_GRAPH_NUM_Y_PLOTS = 5;
	
	/**
	 * Insets of the plot area inside the box; the wide right padding leaves room for the thread
	 * key.
	 */
	static int THREAD_STATS_GRAPH_PADDING_LEFT = 10;
	static int THREAD_STATS_GRAPH_PADDING_RIGHT = 80;
	static int THREAD_STATS_GRAPH_PADDING_TOP = 15;
	static int THREAD_STATS_GRAPH_PADDING_BOTTOM = 15;
	/**
	 * Points shown per thread and statistic at once, counted from the current timeline index.
	 */
	public static int THREAD_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH = 20;
	static int THREAD_STATS_GRAPH_POINT_DIAMETER = 6;
	/**
	 * The large icon is drawn at the image's own size, so these values only place its caption and
	 * bound its hit test; the small icon is scaled to 24 by 24.
	 */
	static int THREAD_STATS_ICON_WIDTH = 52;
	static int THREAD_STATS_ICON_HEIGHT = 52;
	static int THREAD_STATS_SMALL_ICON_WIDTH = 24;
	static int THREAD_STATS_SMALL_ICON_HEIGHT = 24;
	/**
	 * Key rows beyond this count are not drawn, though every thread in the list is still plotted.
	 */
	static int THREAD_STATS_MAX_KEYS_TO_DRAW = 9;
	
	int threadStatsGraphXPos = -1;
	int threadStatsGraphYPos = -1;
	/**
	 * Icon position from the last paint, -1 before the first; isPointInsideIcon reads it.
	 */
	int threadStatsGraphIconXPos = -1;
	int threadStatsGraphIconYPos = -1;
	
	/**
	 * Set on each minimised paint and used there to centre the caption.
	 */
	FontMetrics fm;
	
	static String THREAD_STATS_NODE_ICON = "message_flow_stats2.gif";
	static String THREAD_STATISTICS_LABEL = "[Thread Statistics]";
	/**
	 * Starts minimised, so the first paint shows only the large icon and caption.
	 */
	boolean isMinimised = true;
	boolean isSelected = false;
	JComponent dataTablePane = null;
	Image icon;
	Image smallIcon;
	
	public GUIThreadStatisticsGraph(MessageFlowStatistics messageFlowStatistics, MessageFlowTimelineController messageFlowTimelineController) {
		this.messageFlowStatistics = messageFlowStatistics;
		this.messageFlowTimelineController = messageFlowTimelineController;
		
		threadStatsGraphXPos = THREAD_STATS_GRAPH_AREA_X_OFFSET;
		threadStatsGraphYPos = THREAD_STATS_GRAPH_AREA_Y_OFFSET;
		
		try {                
	         // The icon is read from the classpath and scaled once; on an IOException the trace is
	         // printed and both images stay null.
	         icon = ImageIO.read(getClass().getResource("/nodeicons/" + THREAD_STATS_NODE_ICON));
	         smallIcon = icon.getScaledInstance(THREAD_STATS_SMALL_ICON_WIDTH, THREAD_STATS_SMALL_ICON_HEIGHT, Image.SCALE_SMOOTH);
		} 
		  catch (IOException e) {e.printStackTrace();}
	}
	
	//paints this object on the graphics object g2
	public void paintComponent (Graphics2D g2) {
		if (isMinimised()) {drawMinimised (g2);}
		else {drawMaximised(g2);}
	}

	
	public void drawMinimised(Graphics2D g2) {
	      
		// The large icon sits 10 pixels above the stored position; the caption is centred over the
		// 52-pixel icon width, 5 pixels above it.
		threadStatsGraphIconXPos = threadStatsGraphXPos;
		threadStatsGraphIconYPos = threadStatsGraphYPos - 10;
	      
		g2.drawImage(icon, threadStatsGraphIconXPos, threadStatsGraphIconYPos, null);
		
		fm = g2.getFontMetrics(ColorPalet.FONT_SERIF_PLAIN);
		int threadStatisticsLabelWidth =  fm.stringWidth(THREAD_STATISTICS_LABEL);
		
		g2.setStroke(ColorPalet.STROKE_1PT);
	    g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
	    g2.setColor(ColorPalet.BLACK);
	    g2.drawString(THREAD_STATISTICS_LABEL, threadStatsGraphIconXPos + THREAD_STATS_ICON_WIDTH/2 - threadStatisticsLabelWidth/2, threadStatsGraphIconYPos - 5);
	}
	
	public void drawMaximised(Graphics2D g2) {
	
		threadStatsGraphIconXPos = threadStatsGraphXPos;
		// The small icon sits above the box with its bottom 2 pixels over the top edge, and the
		// caption is drawn 10 pixels to its right.
		threadStatsGraphIconYPos = threadStatsGraphYPos - (THREAD_STATS_SMALL_ICON_HEIGHT + 2);
		
		g2.drawImage(smallIcon, threadStatsGraphIconXPos, threadStatsGraphIconYPos, null);
		
		g2.setStroke(ColorPalet.STROKE_1PT);
	    g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
	    g2.setColor(ColorPalet.BLACK);
	    g2.drawString(THREAD_STATISTICS_LABEL, threadStatsGraphXPos + THREAD_STATS_SMALL_ICON_WIDTH + 10, threadStatsGraphYPos - 5);
	    
	    // Selection changes only the fill and border colours of the box.
	    if (isSelected()) {g2.setColor(ColorPalet.LIGHT_YELLOW);}
	    else {g2.setColor(ColorPalet.LIGHT_GREY);}
	    
	    g2.fillRoundRect(threadStatsGraphXPos, threadStatsGraphYPos, THREAD_STATS_GRAPH_AREA_WIDTH, THREAD_STATS_GRAPH_AREA_HEIGHT,
	               THREAD_STATS_GRAPH_AREA_CORNER_RADIUS, THREAD_STATS_GRAPH_AREA_CORNER_RADIUS);
	    
	    if (isSelected()) {g2.setColor(ColorPalet.COLOR_SELECTED_NODE_BORDER1);}
	    else {g2.setColor(ColorPalet.BLACK);}
	    
	    g2.drawRoundRect(threadStatsGraphXPos, threadStatsGraphYPos, THREAD_STATS_GRAPH_AREA_WIDTH, THREAD_STATS_GRAPH_AREA_HEIGHT,
	               THREAD_STATS_GRAPH_AREA_CORNER_RADIUS, THREAD_STATS_GRAPH_AREA_CORNER_RADIUS);
	    
	    g2.setStroke(ColorPalet.STROKE_1PT);

        // draw the plot grid lines
        int leftX = threadStatsGraphXPos + THREAD_STATS_GRAPH_PADDING_LEFT;
        // Plot area inside the box: with the box at (360, 45) it spans x 370 to 650 and y 60 to
        // 190, so 280 by 130 pixels.
        int rightX = threadStatsGraphXPos + THREAD_STATS_GRAPH_AREA_WIDTH
        		            - THREAD_STATS_GRAPH_PADDING_RIGHT;
        int topY = threadStatsGraphYPos + THREAD_STATS_GRAPH_PADDING_TOP;
        int bottomY = threadStatsGraphYPos + THREAD_STATS_GRAPH_AREA_HEIGHT
        		              - THREAD_STATS_GRAPH_PADDING_BOTTOM;

        g2.setColor(ColorPalet.GREY);

        // compute plot constants
        float graphWidth   = rightX - leftX;
        float graphHeight  = bottomY - topY;
        // 11 vertical lines split the width into 12 columns of about 23.3 pixels, and 5 horizontal
        // lines split the height into 6 rows of about 21.7. The 20 data points need 19 gaps of
        // about 14.7 pixels, so the first point lands on rightX and the twentieth on leftX.
        float widthPerPlot  = graphWidth  / (THREAD_STATS_GRAPH_NUM_X_PLOTS + 1);
        float widthPerDataPoint = graphWidth  / (THREAD_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH - 1);
        float heightPerPlot = graphHeight / (THREAD_STATS_GRAPH_NUM_Y_PLOTS + 1);

        // plot the vertical axis lines
        for (int i = 0; i < THREAD_STATS_GRAPH_NUM_X_PLOTS; i++) {
            int xPos = Math.round(((i + 1) * widthPerPlot + leftX));
            Line2D plot = new Line2D.Double(xPos, topY, xPos, bottomY);
            g2.draw(plot);
        }
        
        // plot the horizontal axis lines
          for (int i = 0; i < THREAD_STATS_GRAPH_NUM_Y_PLOTS; i++) {
          int yPos = Math.round(((i + 1) * heightPerPlot + topY));
          Line2D plot = new Line2D.Double(leftX, yPos, rightX, yPos);
          g2.draw(plot);
          }

          // draw the axis' and their max/mins
          g2.setColor(ColorPalet.BLACK);
          // Only the left, right and bottom axes are drawn; the max scale value is labelled just
          // above the top-left corner and the min just below the bottom-left.
          Line2D leftAxis   = new Line2D.Double(leftX,    topY, leftX,    bottomY);
          Line2D rightAxis  = new Line2D.Double(rightX,   topY, rightX,   bottomY);
          Line2D bottomAxis = new Line2D.Double(leftX, bottomY,    rightX, bottomY);
          g2.draw(leftAxis);
          g2.draw(rightAxis);
          g2.draw(bottomAxis);
          g2.drawString(""+messageFlowStatistics.getMaxScaleValThreadStatsGraph(), leftX-2, topY-3);
          g2.drawString(""+messageFlowStatistics.getMinScaleValThreadStatsGraph(), leftX-2, bottomY+12);

          
	    
	    // draw the keys
	    ArrayList<ThreadStatistic> threadStatisticsList = messageFlowStatistics.getThreadStatisticsList();
	    // The key sits 20 pixels right of the plot area, with one colour dot every 15 pixels from
	    // topY + 8 and the thread ID beside it; nine rows end at topY + 128, just above bottomY.
	    g2.drawString("Thread ID", rightX + 20, topY);
	    int keysToDraw = Math.min(threadStatisticsList.size(), THREAD_STATS_MAX_KEYS_TO_DRAW);
	    for (int i = 0; i < keysToDraw; i++) {

	    	ThreadStatistic threadStatistic = threadStatisticsList.get(i);
	    	int dotPosX = rightX + 20;
	        int dotPosY = topY + 8 + ((i * 15));
	        g2.setColor(threadStatistic.getThisThreadStatisticColor());
	        g2.fillOval(dotPosX, dotPosY, THREAD_STATS_GRAPH_POINT_DIAMETER, THREAD_STATS_GRAPH_POINT_DIAMETER);
	        g2.setColor(ColorPalet.BLACK);
	        g2.drawString(threadStatistic.getThreadID(), dotPosX + 12, dotPosY + 8);
	      }
	    
	    // Plot the data of each thread in the list
	    for (int i = 0; i < threadStatisticsList.size(); i++) {
	    	
	    	ThreadStatistic threadStatistic = threadStatisticsList.get(i);
	    	
	    	// Now plot the data if it is enabled for on screen display
	    	ArrayList <ThreadStatisticDataItem> tsdis = threadStatistic.getThreadStatisticsDataItems();
	            
	            	int currentTimelineIndex = messageFlowTimelineController.getCurrentTimeIndex();
	            	// If fewer than 20 items remain from the current index, only those are drawn;
	            	// none are drawn when the index is at or past the end.
	            	int dataPointsToDraw = Math.min(THREAD_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH, tsdis.size() - currentTimelineIndex);
	            	// Lines for every statistic go in a first pass and points in a second, so this
	            	// thread's points cover its lines; both passes skip statistics whose
	            	// shouldDrawLine is false.
	            	GraphableThreadStats[] graphableThreadStats = GraphableThreadStats.values();
	            	
	            	// Draw the lines first
	            	for (int p = 0; p < graphableThreadStats.length; p++) {
	                    GraphableThreadStats graphableThreadStat = graphableThreadStats[p];
	                    
	                    if (graphableThreadStat.shouldDrawLine()) {
	
	                        // set the stroke mode for the line
	                        g2.setStroke(ColorPalet.STROKE_2PT);

	                        // The previous point stays -1 until a valid point is seen, so the
	                        // first point of each run draws no segment.
	                        int prevXPos = -1;
	                        int prevYPos = -1;

	                        for (int x = 0; x < dataPointsToDraw; x++) {
	                            ThreadStatisticDataItem threadStatisticDataItem = tsdis.get(x + currentTimelineIndex);

	                            if (threadStatisticDataItem != null && !threadStatisticDataItem.isNullDataItem()) {
	                                // compute the xy plot point
	                                int xPos = Math.round((rightX - (x * widthPerDataPoint)));
	                                // Step x = 0 is the item at the current index, plotted on
	                                // rightX, and each later item moves one step left. Values are
	                                // scaled into the plot height: with min 0, max 100 and value
	                                // 25, scalar is 0.25 and y = 190 - 32.5, truncated to 157.
	                                double range = (messageFlowStatistics.getMaxScaleValThreadStatsGraph() - messageFlowStatistics.getMinScaleValThreadStatsGraph());
	                                long valToPlot = threadStatisticDataItem.getStatValue(graphableThreadStat);
	                                double scalar = ((valToPlot - messageFlowStatistics.getMinScaleValThreadStatsGraph()) / range);
	                                int yPos = (int) (bottomY - (scalar * graphHeight));

	                                if (prevXPos != -1 && prevYPos != -1) {
	                                	// Segments take the statistic's colour, while the points
	                                	// take the thread's colour.
	                                	g2.setColor(graphableThreadStat.getLineColor());
	                                    Line2D l = new Line2D.Double(prevXPos, prevYPos, xPos, yPos);
	                                    g2.draw(l);
	                                }

	                                prevXPos = xPos;
	                                prevYPos = yPos;
	                            }

	                            // A null data item breaks the line, so no segment spans the gap; a
	                            // null list entry neither draws nor breaks it.
	                            if (threadStatisticDataItem != null && threadStatisticDataItem.isNullDataItem()) {
	                                prevXPos = -1;
	                                prevYPos = -1;
	                            }
	                        }
	                    }
	            	}

	            	// Draw the points
	            	for (int p = 0; p < graphableThreadStats.length; p++) {
	                    GraphableThreadStats graphableThreadStat = graphableThreadStats[p];
	                    
	                    if (graphableThreadStat.shouldDrawLine()) {

	                        // set the stroke mode for the points
	                        g2.setStroke(ColorPalet.STROKE_2PT);

	                        for (int x = 0; x < dataPointsToDraw; x++) {
	                            ThreadStatisticDataItem threadStatisticDataItem = tsdis.get(x + currentTimelineIndex);

	                            if (threadStatisticDataItem != null && !threadStatisticDataItem.isNullDataItem()) {
	                                // compute the xy plot point
	                                int xPos = Math.round((rightX - (x * widthPerDataPoint)));
	                                // Uses the same position and scaling as the line pass, so each
	                                // point falls on a line vertex; the oval is centred by
	                                // offsetting half the diameter.
	                                double range = (messageFlowStatistics.getMaxScaleValThreadStatsGraph() - messageFlowStatistics.getMinScaleValThreadStatsGraph());
	                                long valToPlot = threadStatisticDataItem.getStatValue(graphableThreadStat);
	                                double scalar = ((valToPlot - messageFlowStatistics.getMinScaleValThreadStatsGraph()) / range);
	                                int yPos = (int) (bottomY - (scalar * graphHeight));
	                                g2.setColor(threadStatistic.getThisThreadStatisticColor());
	                                g2.fillOval(xPos - THREAD_STATS_GRAPH_POINT_DIAMETER / 2, yPos - THREAD_STATS_GRAPH_POINT_DIAMETER / 2, THREAD_STATS_GRAPH_POINT_DIAMETER, THREAD_STATS_GRAPH_POINT_DIAMETER);
	                            }
	                        }
	                    }
	            	}
	    }
	    
	}

	public int getThreadStatsGraphXPos() {
		return threadStatsGraphXPos;
	}

	public void setThreadStatsGraphXPos(int threadStatsGraphXPos) {
		this.threadStatsGraphXPos = threadStatsGraphXPos;
	}

	public int getThreadStatsGraphYPos() {
		return threadStatsGraphYPos;
	}

	public void setThreadStatsGraphYPos(int threadStatsGraphYPos) {
		this.threadStatsGraphYPos = threadStatsGraphYPos;
	}	
	
	public int getThreadStatsGraphIconXPos() {
		return threadStatsGraphIconXPos;
	}

	public void setThreadStatsGraphIconXPos(int threadStatsGraphIconXPos) {
		this.threadStatsGraphIconXPos = threadStatsGraphIconXPos;
	}

	public int getThreadStatsGraphIconYPos() {
		return threadStatsGraphIconYPos;
	}

	public void setThreadStatsGraphIconYPos(int threadStatsGraphIconYPos) {
		this.threadStatsGraphIconYPos = threadStatsGraphIconYPos;
	}	
	
	// getters and setters
	public boolean isMinimised() {
		return isMinimised;
	}
	
	public void setMinimised(boolean newMinimisedState) {
		this.isMinimised = newMinimisedState;
	}
	
	public boolean isPointInsideThreadStatsGraph(int x, int y) {
		// never true if statistics box is minimised
		if (isMinimised) {
			// Hit test for the expanded box only. Bounds are inclusive, so a box at (360, 45)
			// answers true for x 360 to 730 and y 45 to 205.
			return false;
		}

		// Determine whether cursor is within bounds of the statistics box
		boolean xIn = (x >= threadStatsGraphXPos)
				&& (x <= threadStatsGraphXPos + THREAD_STATS_GRAPH_AREA_WIDTH);
		boolean yIn = (y >= threadStatsGraphYPos)
				&& (y <= threadStatsGraphYPos + THREAD_STATS_GRAPH_AREA_HEIGHT);

		if (xIn && yIn) {
			return true;
		} else {
			return false;
		}

	}
	
	public boolean isPointInsideIcon(int x, int y) {
		
		// Determine the current icon dimensions
		int iconWidth = isMinimised ? THREAD_STATS_ICON_WIDTH : THREAD_STATS_SMALL_ICON_WIDTH;
		// The icon size follows the current state, but the position is the one stored at the last
		// paint. A test made right after toggling the minimised flag therefore uses the old
		// position until the next repaint.
		int iconHeight = isMinimised ? THREAD_STATS_ICON_HEIGHT : THREAD_STATS_SMALL_ICON_HEIGHT;
		
		// Determine whether cursor is within bounds of the node icon
		boolean xIn = (x >= threadStatsGraphIconXPos)
				&& (x <= threadStatsGraphIconXPos + iconWidth);
		boolean yIn = (y >= threadStatsGraphIconYPos)
				&& (y <= threadStatsGraphIconYPos + iconHeight);

		if (xIn && yIn) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public JComponent getDataTablePane() {
		return dataTablePane;
	}

	public void setDataTablePane(JComponent dataTablePane) {
		this.dataTablePane = dataTablePane;
	}
	
}
