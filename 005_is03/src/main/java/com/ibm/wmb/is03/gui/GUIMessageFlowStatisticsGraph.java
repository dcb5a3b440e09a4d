/*
 * Paints a message flow's statistics at a position set by callers, either as a labelled icon when
 * minimised or as a rounded panel with grid, axes, scale labels and one dotted line per statistic
 * enabled for drawing. The timeline controller's current index picks the data item shown at the
 * right edge, and the statistics object supplies the scale's minimum and maximum. Each paint
 * records where the icon was drawn, so isPointInsideIcon tests against the most recent paint.
 */
package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.ColorPalet;
import com.ibm.wmb.is03.model.GraphableFlowStats;
import com.ibm.wmb.is03.model.MessageFlowStatistics;
import com.ibm.wmb.is03.model.MessageFlowStatisticsDataItem;
import com.ibm.wmb.is03.model.MessageFlowTimelineController;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;

/**
 * The graph of the message flow statistics: one line for each graphable
 * flow statistic that is drawn, over the snapshots up to the timeline's
 * current time. It is minimised to an icon or expanded to the graph.
 */
public class GUIMessageFlowStatisticsGraph {

	// copyright string
	public static final String copyright = "\n" + "Licensed"
			+ " Materials - " + "Property of IBM " + "(c) Copyright IBM"
			+ " Corp. " + "2000, 2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule " + "Contract with IBM Corp.\n";

	MessageFlowStatistics messageFlowStatistics;
	MessageFlowTimelineController messageFlowTimelineController;

	static int MESSAGE_FLOW_STATS_GRAPH_AREA_WIDTH = 300;
	static int MESSAGE_FLOW_STATS_GRAPH_AREA_HEIGHT = 160;
	static int MESSAGE_FLOW_STATS_GRAPH_AREA_CORNER_RADIUS = 10;
	static int MESSAGE_FLOW_STATS_GRAPH_AREA_X_OFFSET = 50;
	static int MESSAGE_FLOW_STATS_GRAPH_AREA_Y_OFFSET = 45;

	/**
	 * These are floats so that the grid divisions in drawMaximised are done in floating point
	 * rather than integer division.
	 */
	static float MESSAGE_FLOW_STATS_GRAPH_NUM_X_PLOTS = 11;
	static float MESSAGE_FLOW_STATS_GRAPH_NUM_Y_PLOTS = 5;

	static int MESSAGE_FLOW_STATS_GRAPH_PADDING_LEFT = 10;
	static int MESSAGE_FLOW_STATS_GRAPH_PADDING_RIGHT = 10;
	static int MESSAGE_FLOW_STATS_GRAPH_PADDING_TOP = 15;
	static int MESSAGE_FLOW_STATS_GRAPH_PADDING_BOTTOM = 15;
	/**
	 * This caps the number of points plotted and also fixes their spacing. With the default 280 px
	 * plot width, the 20 points sit 280 / 19 ≈ 14.7 px apart.
	 */
	public static int MESSAGE_FLOW_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH = 20;
	static int MESSAGE_FLOW_STATS_GRAPH_POINT_DIAMETER = 6;
	static int MESSAGE_FLOW_STATS_ICON_WIDTH = 52;
	static int MESSAGE_FLOW_STATS_ICON_HEIGHT = 52;
	static int MESSAGE_FLOW_STATS_SMALL_ICON_WIDTH = 24;
	static int MESSAGE_FLOW_STATS_SMALL_ICON_HEIGHT = 24;

	static String MESSAGE_FLOW_STATS_NODE_ICON = "message_flow_stats.gif";
	static String MESSAGE_FLOW_STATISTICS_LABEL = "[Message Flow Statistics]";

	int msgFlowGraphXPos = MESSAGE_FLOW_STATS_GRAPH_AREA_X_OFFSET;
	int msgFlowGraphYPos = MESSAGE_FLOW_STATS_GRAPH_AREA_Y_OFFSET;
	/**
	 * These stay -1 until the first paint, so an icon hit test made before that measures from (-1,
	 * -1).
	 */
	int msgFlowGraphIconXPos = -1;
	int msgFlowGraphIconYPos = -1;

	boolean isMinimised = true;
	boolean isSelected = false;
	JScrollPane dataTableScrollPane = null;
	Image icon;
	Image smallIcon;

	public GUIMessageFlowStatisticsGraph(MessageFlowStatistics messageFlowStatistics, MessageFlowTimelineController messageFlowTimelineController) {
		this.messageFlowStatistics = messageFlowStatistics;
		this.messageFlowTimelineController = messageFlowTimelineController;

		try {
			// If reading throws IOException, the stack trace is printed and both icon and
			// smallIcon stay null.
			icon = ImageIO.read(getClass().getResource("/nodeicons/" + MESSAGE_FLOW_STATS_NODE_ICON));
			smallIcon = icon.getScaledInstance(MESSAGE_FLOW_STATS_SMALL_ICON_WIDTH, MESSAGE_FLOW_STATS_SMALL_ICON_HEIGHT, Image.SCALE_SMOOTH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// paints this object on the graphics object g2
	public void paintComponent(Graphics2D g2) {
		g2.setStroke(ColorPalet.STROKE_1PT);
		g2.setFont(ColorPalet.FONT_SERIF_PLAIN);
		g2.setColor(ColorPalet.BLACK);

		if (isMinimised()) {
			msgFlowGraphIconXPos = msgFlowGraphXPos;
			// The large icon sits 10 px above the graph origin. Its label is centred on the 52 px
			// icon width: at x 50 with a 100 px label, the label starts at 50 + 26 - 50 = 26.
			msgFlowGraphIconYPos = msgFlowGraphYPos - 10;
			g2.drawImage(icon, msgFlowGraphIconXPos, msgFlowGraphIconYPos, null);

			int labelWidth = g2.getFontMetrics().stringWidth(MESSAGE_FLOW_STATISTICS_LABEL);
			g2.drawString(MESSAGE_FLOW_STATISTICS_LABEL, msgFlowGraphIconXPos + MESSAGE_FLOW_STATS_ICON_WIDTH / 2 - labelWidth / 2, msgFlowGraphIconYPos - 5);
		} else {
			drawMaximised(g2);
		}
	}

	private void drawMaximised(Graphics2D g2) {
		msgFlowGraphIconXPos = msgFlowGraphXPos;
		// The small icon sits 26 px above the graph area, so with the default y of 45 it is drawn
		// at y 19.
		msgFlowGraphIconYPos = msgFlowGraphYPos - (MESSAGE_FLOW_STATS_SMALL_ICON_HEIGHT + 2);
		g2.drawImage(smallIcon, msgFlowGraphIconXPos, msgFlowGraphIconYPos, null);
		g2.drawString(MESSAGE_FLOW_STATISTICS_LABEL, msgFlowGraphXPos + MESSAGE_FLOW_STATS_SMALL_ICON_WIDTH + 10, msgFlowGraphYPos - 5);

		g2.setColor(isSelected() ? ColorPalet.LIGHT_YELLOW : ColorPalet.LIGHT_GREY);
		g2.fillRoundRect(msgFlowGraphXPos, msgFlowGraphYPos, MESSAGE_FLOW_STATS_GRAPH_AREA_WIDTH, MESSAGE_FLOW_STATS_GRAPH_AREA_HEIGHT,
				MESSAGE_FLOW_STATS_GRAPH_AREA_CORNER_RADIUS, MESSAGE_FLOW_STATS_GRAPH_AREA_CORNER_RADIUS);
		g2.setColor(isSelected() ? ColorPalet.COLOR_SELECTED_NODE_BORDER1 : ColorPalet.BLACK);
		g2.drawRoundRect(msgFlowGraphXPos, msgFlowGraphYPos, MESSAGE_FLOW_STATS_GRAPH_AREA_WIDTH, MESSAGE_FLOW_STATS_GRAPH_AREA_HEIGHT,
				MESSAGE_FLOW_STATS_GRAPH_AREA_CORNER_RADIUS, MESSAGE_FLOW_STATS_GRAPH_AREA_CORNER_RADIUS);

		// The plot is inset by the paddings. At the default origin (50, 45) this gives leftX 60,
		// rightX 340, topY 60 and bottomY 190, so the plot is 280 by 130.
		int leftX = msgFlowGraphXPos + MESSAGE_FLOW_STATS_GRAPH_PADDING_LEFT;
		int rightX = msgFlowGraphXPos + MESSAGE_FLOW_STATS_GRAPH_AREA_WIDTH - MESSAGE_FLOW_STATS_GRAPH_PADDING_RIGHT;
		int topY = msgFlowGraphYPos + MESSAGE_FLOW_STATS_GRAPH_PADDING_TOP;
		int bottomY = msgFlowGraphYPos + MESSAGE_FLOW_STATS_GRAPH_AREA_HEIGHT - MESSAGE_FLOW_STATS_GRAPH_PADDING_BOTTOM;
		float graphWidth = rightX - leftX;
		float graphHeight = bottomY - topY;

		// the plot grid lines
		g2.setColor(ColorPalet.GREY);
		for (int i = 1; i <= MESSAGE_FLOW_STATS_GRAPH_NUM_X_PLOTS; i++) {
			// The 11 vertical lines split the width into 12 equal parts. The first line falls at
			// round(280 / 12 + 60) = 83.
			int xPos = Math.round(i * graphWidth / (MESSAGE_FLOW_STATS_GRAPH_NUM_X_PLOTS + 1) + leftX);
			g2.draw(new Line2D.Double(xPos, topY, xPos, bottomY));
		}
		for (int i = 1; i <= MESSAGE_FLOW_STATS_GRAPH_NUM_Y_PLOTS; i++) {
			// The 5 horizontal lines split the height into 6 bands. The first line falls at
			// round(130 / 6 + 60) = 82.
			int yPos = Math.round(i * graphHeight / (MESSAGE_FLOW_STATS_GRAPH_NUM_Y_PLOTS + 1) + topY);
			g2.draw(new Line2D.Double(leftX, yPos, rightX, yPos));
		}

		// the axes and the scale
		g2.setColor(ColorPalet.BLACK);
		g2.draw(new Line2D.Double(leftX, topY, leftX, bottomY));
		g2.draw(new Line2D.Double(rightX, topY, rightX, bottomY));
		g2.draw(new Line2D.Double(leftX, bottomY, rightX, bottomY));
		long minScaleVal = messageFlowStatistics.getMinScaleValMessageFlowGraph();
		long maxScaleVal = messageFlowStatistics.getMaxScaleValMessageFlowGraph();
		g2.drawString("" + maxScaleVal, leftX - 2, topY - 3);
		g2.drawString("" + minScaleVal, leftX - 2, bottomY + 12);

		// a line for each graphable stat, newest data item on the right
		ArrayList<MessageFlowStatisticsDataItem> dataItems = messageFlowStatistics.getMessageFlowStatisticsDataItems();
		int currentTimelineIndex = messageFlowTimelineController.getCurrentTimeIndex();
		// This plots at most 20 items, counting from the current index to the end of the list. For
		// example, 25 items at index 10 gives 15 points, and an index at or past the list size
		// gives no points.
		int dataPointsToDraw = Math.min(MESSAGE_FLOW_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH, dataItems.size() - currentTimelineIndex);
		// Dividing by 19 rather than 20 makes a full set of 20 points run exactly from rightX to
		// leftX.
		float widthPerDataPoint = graphWidth / (MESSAGE_FLOW_STATS_GRAPH_NUM_DATA_POINTS_ON_GRAPH - 1);
		g2.setStroke(ColorPalet.STROKE_2PT);
		for (GraphableFlowStats graphableFlowStat : GraphableFlowStats.values()) {
			// Statistics whose drawLine flag is off get neither line nor dots.
			if (!graphableFlowStat.shouldDrawLine()) {
				continue;
			}
			int prevXPos = -1;
			int prevYPos = -1;
			for (int i = 0; i < dataPointsToDraw; i++) {
				// The item at the current index is placed at rightX, and each later item steps one
				// spacing further left.
				long valToPlot = dataItems.get(i + currentTimelineIndex).getStatValue(graphableFlowStat);
				int xPos = Math.round(rightX - (i * widthPerDataPoint));
				// This maps minScaleVal linearly to bottomY and maxScaleVal to topY. With min 0,
				// max 100, value 25 and height 130, yPos = (int) (190 - 32.5) = 157.
				int yPos = (int) (bottomY - ((double) (valToPlot - minScaleVal) / (maxScaleVal - minScaleVal) * graphHeight));

				// The -1 sentinel skips the connecting line for a statistic's first point, which
				// has no predecessor.
				if (prevXPos != -1) {
					g2.setColor(graphableFlowStat.getLineColor());
					g2.draw(new Line2D.Double(prevXPos, prevYPos, xPos, yPos));
				}
				g2.setColor(graphableFlowStat.getDotColor());
				// The position is shifted by half the 6 px diameter, so the dot is centred on
				// (xPos, yPos).
				g2.fillOval(xPos - MESSAGE_FLOW_STATS_GRAPH_POINT_DIAMETER / 2, yPos - MESSAGE_FLOW_STATS_GRAPH_POINT_DIAMETER / 2,
						MESSAGE_FLOW_STATS_GRAPH_POINT_DIAMETER, MESSAGE_FLOW_STATS_GRAPH_POINT_DIAMETER);
				prevXPos = xPos;
				prevYPos = yPos;
			}
		}
		// The 1 pt stroke and black are restored, so whatever is painted next is not drawn with
		// the thick line stroke.
		g2.setStroke(ColorPalet.STROKE_1PT);
		g2.setColor(ColorPalet.BLACK);
	}

	public int getMsgFlowGraphXPos() {
		return msgFlowGraphXPos;
	}

	public void setMsgFlowGraphXPos(int msgFlowGraphXPos) {
		this.msgFlowGraphXPos = msgFlowGraphXPos;
	}

	public int getMsgFlowGraphYPos() {
		return msgFlowGraphYPos;
	}

	public void setMsgFlowGraphYPos(int msgFlowGraphYPos) {
		this.msgFlowGraphYPos = msgFlowGraphYPos;
	}

	public boolean isMinimised() {
		return isMinimised;
	}

	public void setMinimised(boolean newMinimisedState) {
		this.isMinimised = newMinimisedState;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	// never true while the graph is minimised
	public boolean isPointInsideMessageFlowGraph(int x, int y) {
		// Both edges are inclusive, so the hit area is 301 by 161 px from the graph's top-left
		// corner.
		return !isMinimised
				&& x >= msgFlowGraphXPos && x <= msgFlowGraphXPos + MESSAGE_FLOW_STATS_GRAPH_AREA_WIDTH
				&& y >= msgFlowGraphYPos && y <= msgFlowGraphYPos + MESSAGE_FLOW_STATS_GRAPH_AREA_HEIGHT;
	}

	public boolean isPointInsideIcon(int x, int y) {
		// The size depends on the state, matching whichever icon paintComponent last drew at
		// msgFlowGraphIconXPos/YPos.
		int iconWidth = isMinimised ? MESSAGE_FLOW_STATS_ICON_WIDTH : MESSAGE_FLOW_STATS_SMALL_ICON_WIDTH;
		int iconHeight = isMinimised ? MESSAGE_FLOW_STATS_ICON_HEIGHT : MESSAGE_FLOW_STATS_SMALL_ICON_HEIGHT;
		return x >= msgFlowGraphIconXPos && x <= msgFlowGraphIconXPos + iconWidth
				&& y >= msgFlowGraphIconYPos && y <= msgFlowGraphIconYPos + iconHeight;
	}

	public JScrollPane getDataTableScrollPane() {
		return dataTableScrollPane;
	}

	public void setDataTableScrollPane(JScrollPane dataTableScrollPane) {
		this.dataTableScrollPane = dataTableScrollPane;
	}
}
