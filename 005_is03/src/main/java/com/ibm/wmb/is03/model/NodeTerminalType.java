package com.ibm.wmb.is03.model;

/**
 * This is an enumeration which models the type of terminal
 * It can be either INPUT or OUTPUT
 *
 */
public enum NodeTerminalType {

	/**
	 * There are only these two constants, so code that branches on the type needs just two cases.
	 */
	INPUT,
	OUTPUT;

	public static final String copyright = "\nLicensed Materials - Property of Acme Widgets (c) Copyright Acme Widgets 2000, 2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n";
}
