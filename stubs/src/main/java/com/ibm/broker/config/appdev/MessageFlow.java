// Stands in for the WebSphere Message Broker application development API's message flow: reads a .msgflow (XMI) file into its nodes and connections.
package com.ibm.broker.config.appdev;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MessageFlow {

	private final String name;
	private final List<Node> nodes = new ArrayList<>();
	private final List<Connection> connections = new ArrayList<>();

	public MessageFlow(File msgflow) throws IOException {
		name = msgflow.getName().replaceFirst("\\.msgflow$", "");
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(msgflow);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Cannot read the message flow " + msgflow + ": " + e.getMessage(), e);
		}

		HashMap<String, Node> nodesById = new HashMap<>();
		NodeList nodeElements = document.getElementsByTagName("nodes");
		for (int i = 0; i < nodeElements.getLength(); i++) {
			Element element = (Element) nodeElements.item(i);
			Element translation = (Element) element.getElementsByTagName("translation").item(0);
			String label = translation.hasAttribute("string") ? translation.getAttribute("string") : translation.getAttribute("key");
			String[] location = element.getAttribute("location").split(",");
			Node node = new Node(element.getAttribute("xmi:id"), label, typeName(element.getAttribute("xmi:type")),
					Integer.parseInt(location[0].trim()), Integer.parseInt(location[1].trim()));
			nodes.add(node);
			nodesById.put(node.getId(), node);
		}

		NodeList connectionElements = document.getElementsByTagName("connections");
		for (int i = 0; i < connectionElements.getLength(); i++) {
			Element element = (Element) connectionElements.item(i);
			connections.add(new Connection(element.getAttribute("xmi:id"), nodesById.get(element.getAttribute("sourceNode")),
					nodesById.get(element.getAttribute("targetNode")), element.getAttribute("sourceTerminalName"),
					element.getAttribute("targetTerminalName")));
		}
	}

	/** ComIbmMQInput.msgnode:FCMComposite_1 gives ComIbmMQInputNode, MySub.msgflow:FCMComposite_1 gives MySub, eflow:FCMSource/FCMSink give InputNode/OutputNode */
	static String typeName(String xmiType) {
		if (xmiType.equals("eflow:FCMSource")) {
			return "InputNode";
		}
		if (xmiType.equals("eflow:FCMSink")) {
			return "OutputNode";
		}
		String file = xmiType.substring(0, xmiType.indexOf(':'));
		if (file.endsWith(".msgnode")) {
			return file.substring(0, file.length() - ".msgnode".length()) + "Node";
		}
		return file.substring(0, file.length() - ".msgflow".length());
	}

	/** The file name less .msgflow */
	public String getName() {
		return name;
	}

	public List<Node> getNodes() {
		return nodes;
	}

	public List<Connection> getConnections() {
		return connections;
	}
}
