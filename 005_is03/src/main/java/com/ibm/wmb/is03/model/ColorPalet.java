package com.ibm.wmb.is03.model;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

/**
 * Shared colors, strokes and fonts. The fields are public static but not final, so assigning a new
 * value affects every later reader. A field that was initialised from another one keeps the object
 * it was given.
 */
public class ColorPalet {
	public static final String copyright = "\nLicensed Materials - Property of Examplesoft "+
		"(c) Copyright Examplesoft Ltd. 2000, 2011  All Rights Reserved. "+
		"US Government Users Restricted Rights -" +
		" Use, duplication or disclosure restricted by" +
		" GSA ADP Schedule Contract with Examplesoft Ltd.\n";
	

	/**
	 * All colors used by this program are defined here and to be 
	 * used when needed. This makes it easy to quickly change the 
	 * color of anything important. You must use these exact
	 * definitions every time otherwise when it comes to change the
	 * color everywhere gets complicated!
	 */
	
	
	/* 
	 * Colors for buttons 
	 */
	public static Color GREEN=new Color(0,255,0);
	public static Color RED=new Color(255,0,0);
	public static Color BLUE=new Color(0,0,255);
	
	public static Color SLIDER_BLUE=new Color(51,204,255);
	public static Color SLIDER_BORDER=new Color(0,102,204);
	
	public static Color BLACK=new Color(0,0,0);	
	public static Color GREY=new Color(210,210,210); // Grey	
	public static Color LIGHT_GREY=new Color(230,230,230); // Grey	
	public static Color LIGHT_YELLOW=new Color(249,241,117);
	

	public static BasicStroke STROKE_0_5PT = new BasicStroke(0.5f);
	public static BasicStroke STROKE_1PT = new BasicStroke(1f);
	public static BasicStroke STROKE_2PT = new BasicStroke(2f);
	
	// Statistics Colors
	public static Color COLOR_TOTAL_ELAPSED_TIME_LINE=new Color(225,128,13);
	public static Color COLOR_TOTAL_ELAPSED_TIME_POINT=new Color(191,108,11);
	/**
	 * This takes LIGHT_GREY during class initialisation, which runs in textual order. The line
	 * must stay below LIGHT_GREY, and later changes to LIGHT_GREY do not reach it.
	 */
	public static Color COLOR_KEY_BACKGROUND=LIGHT_GREY;
	/**
	 * This uses java.awt.Color.BLACK, not this class's BLACK, so reassigning BLACK here leaves it
	 * unchanged.
	 */
	public static Color COLOR_KEY_BORDER=Color.BLACK;
	public static Color COLOR_TOTAL_CPU_TIME_LINE=new Color(109,27,233);
	public static Color COLOR_TOTAL_CPU_TIME_POINT= new Color(70,14,154);
	public static Color COLOR_SELECTED_NODE_BORDER1= new Color(227,43,7);
	public static Color COLOR_SELECTED_NODE_BORDER2= new Color(249,94,63);

	public static Font FONT_SERIF_PLAIN = new Font("Serif",Font.PLAIN, 12);
	public static Font FONT_SERIF_BOLD = new Font("Serif",Font.BOLD, 12);
	/**
	 * GUITimeline measures the flow name with this font to place the time line, so changing its
	 * size moves the time line.
	 */
	public static Font FONT_KEY_LARGE_FONT = new Font("Serif", Font.BOLD, 20);
	
	// General Settings colors
	public static Color COLOR_GENERAL_CONFIG_GENERAL_BACKGROUND=new Color(242,242,217);
	public static Color COLOR_GENERAL_CONFIG_NODESTATS_BACKGROUND=new Color(242,242,217);
	public static Color COLOR_GENERAL_CONFIG_FLOWSTATS_BACKGROUND=new Color(242,242,217);
	
	// Node Colors
	public static Color COLOR_TERMINAL_INPUTNODE=new Color(83,198,83);
	public static Color COLOR_TERMINAL_OUTPUTNODE=new Color(171,129,213);
	
	// Connection Status
	public static Color CONNECTION_STATUS_NOT_CONNECTED=new Color(225,239,0); 
	public static Color CONNECTION_STATUS_CONNECTED=new Color(105,216,65); 
	public static Color CONNECTION_STATUS_CONNECTION_FAILED=new Color(223,55,55);

	// Sub flow buttons and connector strokes
	public static Color SUBFLOW_BUTTON_COLOR=new Color(144,205,240);
	public static Color COLOR_CONNECTOR_LINE= new Color(77,77,77);

}
