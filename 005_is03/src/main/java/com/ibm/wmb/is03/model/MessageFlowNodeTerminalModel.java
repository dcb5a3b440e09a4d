/*
 * Describes one terminal of a node: its full name, a short name derived from it, its type and the
 * node that owns it.
 */
package com.ibm.wmb.is03.model;

public class MessageFlowNodeTerminalModel {
    static final public String copyright = "\nLicensed Materials - Property of IBM " +
            "(c) Copyright IBM Corp. 2000, 2011  All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    private NodeTerminalType terminalType;
    private String terminalName;
    private String terminalShortName;
    private MessageFlowNodeModel parentNode;

    /**
     * The constructor escapes the dot because split takes a regular expression, and an unescaped
     * dot would match every character.
     */
    public MessageFlowNodeTerminalModel(String terminalName, MessageFlowNodeModel parentNode, NodeTerminalType terminalType) {
        this.terminalName = terminalName;

        //Gets the short name of the terminal
        String[] splitName = terminalName.split("\\.");
        // The short name is the second dot-separated part: "In.out" gives "out", "a.b.c" gives
        // "b", and a name with no dot is kept whole.
        if (splitName.length > 1) {
            this.terminalShortName = splitName[1];
        } else {
            this.terminalShortName = terminalName;
        }
        this.parentNode = parentNode;
        this.terminalType = terminalType;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public NodeTerminalType getTerminalType() {
        return terminalType;
    }

    public String getTerminalShortName() {
        return terminalShortName;
    }
}
