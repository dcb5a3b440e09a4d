/*
 * Tests that WMBMDBEmitterBean turns each JMS message holding a WMB monitoring event into one
 * Common Base Event sent through the emitter factory bound in JNDI. Before each test a fresh
 * recording EmitterFactory is bound, and the tests count and inspect the events it received. They
 * cover text and bytes bodies, a nested delivery to another bean, an unbound factory and sending
 * under a run-as subject.
 */
package com.ibm.wmb.event.cbe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.login.Configuration;

import org.apache.activemq.command.ActiveMQBytesMessage;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.OtherSituation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.events.emitter.EmitterFactory;
import com.ibm.websphere.security.auth.WSLoginConfiguration;
import com.ibm.websphere.security.auth.WSSubject;
import com.sun.security.auth.UserPrincipal;

class WMBMDBEmitterBeanTest {

	private static final String EMITTER_FACTORY = "com/ibm/events/configuration/emitter/Default";
	private static final String XML = "<wmb:event xmlns:wmb=\"http://www.ibm.com/xmlns/prod/websphere/messagebroker/6.1.0/monitoring/event\">"
			+ "<wmb:eventPointData><wmb:eventData><wmb:eventIdentity wmb:eventName=\"OrderIn\"/></wmb:eventData></wmb:eventPointData></wmb:event>";

	private final EmitterFactory eventServer = new EmitterFactory();
	private final WMBMDBEmitterBean bean = new WMBMDBEmitterBean();

	@BeforeEach
	void bindEmitterFactory() throws NamingException {
		// rebind replaces whatever factory an earlier test left under the name, so each test
		// counts only its own events.
		new InitialContext().rebind(EMITTER_FACTORY, eventServer);
	}

	private static ActiveMQTextMessage text() throws Exception {
		ActiveMQTextMessage text = new ActiveMQTextMessage();
		text.setText(XML);
		return text;
	}

	@Test
	void textAndBytesMessagesAreEachSentAsOneWmbEvent() throws Exception {
		ActiveMQBytesMessage bytes = new ActiveMQBytesMessage();
		bytes.writeBytes(XML.getBytes(StandardCharsets.UTF_8));
		// reset switches the bytes message from write-only to read-only mode; without it the bean
		// could not read the body.
		bytes.reset();

		bean.onMessage(text());
		bean.onMessage(bytes);

		assertEquals(2, eventServer.getReceivedEvents().size());
		for (CommonBaseEvent event : eventServer.getReceivedEvents()) {
			assertEquals("WMBEvent", event.getExtensionName());
			assertEquals(60, event.getSeverity());
			assertEquals(100, event.getPriority());
			assertInstanceOf(OtherSituation.class, event.getSituation().getSituationType());
			assertEquals(List.of(XML), event.getAny());
		}
	}

	@Test
	void aMessageDeliveredToAnotherBeanMeanwhileLosesNoEvent() throws Exception {
		// the other bean instance handles its message while this one is reading its own
		ActiveMQTextMessage first = new ActiveMQTextMessage() {
			@Override
			public String getText() throws javax.jms.JMSException {
				try {
					new WMBMDBEmitterBean().onMessage(text());
				} catch (Exception e) {
					// getText may only throw JMSException, so checked failures from the nested
					// delivery are wrapped.
					throw new IllegalStateException(e);
				}
				return XML;
			}
		};

		bean.onMessage(first);

		// Both the nested delivery's event and the outer one's, sent after getText returns, must
		// arrive.
		assertEquals(2, eventServer.getReceivedEvents().size());
	}

	@Test
	void withNoEmitterFactoryBoundNothingIsSent() throws Exception {
		// onMessage must return normally when the lookup fails, since any exception would fail the
		// test.
		new InitialContext().unbind(EMITTER_FACTORY);

		bean.onMessage(text());

		assertEquals(0, eventServer.getReceivedEvents().size());
	}

	@Test
	void withARunAsSubjectTheBeanLogsInAsItsIdentityBeforeSending() throws Exception {
		Configuration.setConfiguration(new WSLoginConfiguration());
		// The run-as principal is written as realm/user; after the send the subject holds only the
		// user part, e.g. "defaultWIMFileBasedRealm/wmbadmin" becomes "wmbadmin".
		WSSubject.setRunAsSubject(new Subject(false, Set.of(new UserPrincipal("defaultWIMFileBasedRealm/wmbadmin")), Set.of(), Set.of()));
		try {
			bean.onMessage(text());
			assertEquals(1, eventServer.getReceivedEvents().size());
			assertEquals(Set.of(new UserPrincipal("wmbadmin")), WSSubject.getRunAsSubject().getPrincipals());

			// an identity that can't be asserted fails the login: nothing is sent
			WSSubject.setRunAsSubject(new Subject(false, Set.of(new UserPrincipal("realm/")), Set.of(), Set.of()));
			bean.onMessage(text());
			assertEquals(1, eventServer.getReceivedEvents().size());
		} finally {
			// The run-as subject is global state, so it is cleared even when an assertion fails.
			WSSubject.setRunAsSubject(null);
		}
	}
}
