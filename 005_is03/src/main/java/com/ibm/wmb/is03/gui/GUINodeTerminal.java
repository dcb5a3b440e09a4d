/*
 * Draws one input or output terminal of a node and works out where connection lines attach to it.
 * The owner sets the pixel position, then calls calculateTerminalConnectionPoint and
 * paintComponent. Both read the parent node's minimised flag, so the connection point must be
 * recomputed when that flag changes. On an expanded node the label shows invocation counts read at
 * the timeline controller's current index, so the text changes as the timeline moves.
 */
package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.ColorPalet;
import com.ibm.wmb.is03.model.MessageFlowTimelineController;
import com.ibm.wmb.is03.model.NodeTerminalType;
import com.ibm.wmb.is03.model.TerminalStatistics;
import com.ibm.wmb.is03.model.TerminalStatisticsDataItem;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.util.ArrayList;

/**
 * This class represents a GUI node terminal. Each input or output
 * terminal in the message flow will be represented with a GUINodeTerminal
 * object.
 */
public class GUINodeTerminal {

	// copyright string
	public static final String copyright = "\n" + "Licensed"
			+ " Materials - " + "Property of IBM " + "(c) Copyright IBM"
			+ " Corp. " + "2000, 2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule " + "Contract with IBM Corp.\n";

	// instance variables
	private String name, shortName; // e.g MyMessageFlow.Input1
	static int TERMINAL_HEIGHT = 10;
	static int TERMINAL_WIDTH = 10;
	static int TERMINAL_RADIUS = 2;
	/**
	 * Sizes used when the parent node is minimised, where the terminal is a small rounded square
	 * instead of the arrow polygon.
	 */
	static int TERMINAL_HEIGHT_MINI = 4;
	static int TERMINAL_WIDTH_MINI = 4;
	static int TERMINAL_RADIUS_MINI = 1;
	static int BLOCK_TERMINAL_HEIGHT_MINI = 15;
	static int BLOCK_TERMINAL_HEIGHT = 50;
	/**
	 * Width of the last painted label; only input terminals update it, and it stays -1 until one
	 * is painted.
	 */
	private int namePixelWidth = -1;
	private GUINode parentGUINode;
	private NodeTerminalType terminalType;
	private int terminalXPos = -1, terminalYPos = -1;
	private int terminalConnectionPointX = -1;
	private int terminalConnectionPointY = -1;
	private TerminalStatistics terminalStatistics;
	private MessageFlowTimelineController messageFlowTimelineController;
	/**
	 * Outline in local coordinates with its top-left near the origin; paintComponent moves it to
	 * the terminal position only while drawing.
	 */
	Polygon terminalPoly = null;

	// constructor
	public GUINodeTerminal(String name, GUINode parentGUINode,
			NodeTerminalType terminalType,
			TerminalStatistics terminalStatistics,
			MessageFlowTimelineController messageFlowTimelineController) {

		this.name = name;
		// The short name is the second dot-separated part: "Flow.Input1" gives "Input1", "A.B.C"
		// gives "B", and a name without a dot is kept whole.
		String[] splitName = name.split("\\.");
		if (splitName.length > 1) {
			shortName = splitName[1];
		} else {
			shortName = name;
		}
		this.parentGUINode = parentGUINode;
		this.terminalType = terminalType;
		this.terminalStatistics = terminalStatistics;
		this.messageFlowTimelineController = messageFlowTimelineController;

		terminalPoly = new Polygon();

		// Input is an 11-wide block with a notch cut into its left side down to (4,5); output is a
		// 7-wide block ending in a point at (12,5); both are 10 pixels high.
		if (terminalType == NodeTerminalType.INPUT) {
			terminalPoly.addPoint(-1, 0);
			terminalPoly.addPoint(10, 0);
			terminalPoly.addPoint(10, 10);
			terminalPoly.addPoint(-1, 10);
			terminalPoly.addPoint(4, 5);
		} else {
			terminalPoly.addPoint(0, 0);
			terminalPoly.addPoint(7, 0);
			terminalPoly.addPoint(12, 5);
			terminalPoly.addPoint(7, 10);
			terminalPoly.addPoint(0, 10);
		}

	}

	// paint this object onto the graphics object 'g2'
	public void paintComponent(Graphics2D g2) {

		if (terminalType == NodeTerminalType.INPUT) {
			g2.setColor(ColorPalet.COLOR_TERMINAL_INPUTNODE);
		} else {
			g2.setColor(ColorPalet.COLOR_TERMINAL_OUTPUTNODE);
		}

		// Minimised nodes get a filled, black-outlined 4-by-4 rounded square and no label.
		if (parentGUINode.isMinimised()) {
		    
		    // draw the terminal (square)
		    g2.fillRoundRect(terminalXPos, terminalYPos, TERMINAL_WIDTH_MINI,
		            TERMINAL_HEIGHT_MINI, TERMINAL_RADIUS_MINI, TERMINAL_RADIUS_MINI);
		    g2.setColor(ColorPalet.BLACK);
		    g2.drawRoundRect(terminalXPos, terminalYPos, TERMINAL_WIDTH_MINI,
		            TERMINAL_HEIGHT_MINI, TERMINAL_RADIUS_MINI, TERMINAL_RADIUS_MINI);

		} else {

			// draw the terminal (arrowed)

		    terminalPoly.translate(terminalXPos, terminalYPos);
		    g2.fillPolygon(terminalPoly);
		    g2.setColor(ColorPalet.BLACK);
		    g2.drawPolygon(terminalPoly);
		    // Moves the polygon back to the origin; without this the offsets would add up on every
		    // repaint and the shape would drift.
		    terminalPoly.translate(-terminalXPos, -terminalYPos);

		    // Draw the terminal name text
		    g2.setStroke(ColorPalet.STROKE_1PT);
		    g2.setFont(ColorPalet.FONT_SERIF_PLAIN);

		    ArrayList <TerminalStatisticsDataItem> tsdis = terminalStatistics.getTerminalStatisticsDataItems();

		    int snapshotInvocations = 0;
		    int lifetimeInvocations = 0;

		    // Counts are read only when the current index lies inside the list; otherwise both
		    // stay 0.
		    if ((tsdis.size() - messageFlowTimelineController.getCurrentTimeIndex()) > 0) {

		        // Example: with five items and index 2, the snapshot is item 2's count and the
		        // lifetime total adds items 2, 3 and 4.
		        snapshotInvocations = tsdis.get(messageFlowTimelineController.getCurrentTimeIndex()).getCountOfInvocations();

		        for (int i = tsdis.size() - 1; i >= messageFlowTimelineController.getCurrentTimeIndex(); i--) {
		            lifetimeInvocations += tsdis.get(i).getCountOfInvocations();
		        }
		    }

		    String terminalLabel = shortName;

		    // Counts are appended as " [snapshot,lifetime]" only when one is nonzero, e.g. "Input1
		    // [3,12]".
		    if (snapshotInvocations != 0 || lifetimeInvocations != 0) {
		        terminalLabel += (" [" + snapshotInvocations + "," + lifetimeInvocations + "]");
		    }

		    // Input labels are measured in the drawing font and right-aligned to end at the
		    // terminal's left edge; output labels start 5 pixels right of it. Both sit 5 pixels
		    // above the top.
		    if (terminalType == NodeTerminalType.INPUT) {
		        FontMetrics fm = g2.getFontMetrics(ColorPalet.FONT_SERIF_PLAIN);
		        namePixelWidth = fm.stringWidth(terminalLabel);
		        g2.drawString(terminalLabel, terminalXPos - namePixelWidth, terminalYPos - 5);
		    } else {
		        g2.drawString(terminalLabel, terminalXPos + 5, terminalYPos - 5);
		    }
		}
	}

	// Getters and setters

	public NodeTerminalType getTerminalType() {
		return terminalType;
	}

	public int getTerminalXPos() {
		return terminalXPos;
	}

	public void setTerminalXPos(int terminalXPos) {
		this.terminalXPos = terminalXPos;
	}

	public int getTerminalYPos() {
		return terminalYPos;
	}

	public void setTerminalYPos(int terminalYPos) {
		this.terminalYPos = terminalYPos;
	}

	// compute the connection point according to terminal type etc..
	public void calculateTerminalConnectionPoint() {

		// Minimised versions
		if (parentGUINode.isMinimised()) {
			
			// Lines attach 1 pixel left of an input terminal, or at left edge + width + 1 for an
			// output one. A minimised output terminal at (100, 50) connects at (105, 52).
			terminalConnectionPointX = terminalXPos - 1;
			if (terminalType == NodeTerminalType.OUTPUT) {
				terminalConnectionPointX += (TERMINAL_WIDTH_MINI + 2);
			}
			terminalConnectionPointY = terminalYPos
					+ (TERMINAL_HEIGHT_MINI / 2);

		}

		// Maximised versions
		else {
			
			// Same rule at full size: an output terminal at (100, 50) connects at (111, 55), an
			// input one at (99, 55).
			terminalConnectionPointX = terminalXPos - 1;
			if (terminalType == NodeTerminalType.OUTPUT) {
				terminalConnectionPointX += (TERMINAL_WIDTH + 2);
			}
			terminalConnectionPointY = terminalYPos
					+ (TERMINAL_HEIGHT / 2);
		}

	}

	public int getTerminalConnectionPointX() {
		return terminalConnectionPointX;
	}

	public int getTerminalConnectionPointY() {
		return terminalConnectionPointY;
	}

	/**
	 * Overrides the computed point until calculateTerminalConnectionPoint runs again.
	 */
	public void setTerminalConnectionPoint(Point p) {
		terminalConnectionPointX = p.x;
		terminalConnectionPointY = p.y;
	}

}
