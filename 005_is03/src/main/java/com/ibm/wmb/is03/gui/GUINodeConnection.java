package com.ibm.wmb.is03.gui;

import com.ibm.wmb.is03.model.ColorPalet;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * This class represents a GUI node connection. Each connection in the
 * message flow is drawn as a line from the connection point of its source
 * node's output terminal to that of its target node's input terminal.
 */
public class GUINodeConnection {

	// copyright string
	public static final String copyright = "\n" + "Licensed"
			+ " Materials - " + "Property of IBM " + "(c) Copyright IBM"
			+ " Corp. " + "2000, 2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule " + "Contract with IBM Corp.\n";

	private GUINode sourceGUINode;
	private GUINode targetGUINode;
	private GUINodeTerminal sourceGUINodeTerminal;
	private GUINodeTerminal targetGUINodeTerminal;

	public GUINodeConnection(GUINode sourceGUINode, GUINode targetGUINode,
			GUINodeTerminal sourceGUINodeTerminal,
			GUINodeTerminal targetGUINodeTerminal) {
		this.sourceGUINode = sourceGUINode;
		this.targetGUINode = targetGUINode;
		this.sourceGUINodeTerminal = sourceGUINodeTerminal;
		this.targetGUINodeTerminal = targetGUINodeTerminal;
	}

	// paint this object onto the graphics object 'g2', after the nodes have placed their terminals
	public void paintComponent(Graphics2D g2) {
		g2.setStroke(ColorPalet.STROKE_1PT);
		g2.setColor(ColorPalet.COLOR_CONNECTOR_LINE);
		g2.draw(new Line2D.Double(sourceGUINodeTerminal.getTerminalConnectionPointX(), sourceGUINodeTerminal.getTerminalConnectionPointY(),
				targetGUINodeTerminal.getTerminalConnectionPointX(), targetGUINodeTerminal.getTerminalConnectionPointY()));
	}

}
