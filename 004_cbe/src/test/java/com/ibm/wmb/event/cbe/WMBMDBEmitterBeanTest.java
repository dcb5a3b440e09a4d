/*
 * Tests WMBMDBEmitterBean with ejbCreate run before messages, and with a proxy
 * MessageDrivenContext that records whether setRollbackOnly was called. Both the emitter factory
 * and the event factory are bound in JNDI before each test. Text and bytes bodies must each send
 * one event without rollback. An emitter that fails must mark the transaction for rollback.
 * ejbCreate with neither factory bound must throw a RuntimeException caused by a NamingException.
 */
package com.ibm.wmb.event.cbe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.ejb.MessageDrivenContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.activemq.command.ActiveMQBytesMessage;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.eclipse.hyades.logging.events.cbe.OtherSituation;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ibm.events.EventsException;
import com.ibm.events.emitter.Emitter;
import com.ibm.events.emitter.EmitterFactory;

class WMBMDBEmitterBeanTest {

	private static final String EMITTER_FACTORY = "com/ibm/events/configuration/emitter/Default";
	private static final String EVENT_FACTORY = "com/ibm/events/EventFactory";
	private static final String XML = "<wmb:event xmlns:wmb=\"http://www.ibm.com/xmlns/prod/websphere/messagebroker/6.1.0/monitoring/event\">"
			+ "<wmb:eventPointData><wmb:eventData><wmb:eventIdentity wmb:eventName=\"OrderIn\"/></wmb:eventData></wmb:eventPointData></wmb:event>";

	private final EmitterFactory eventServer = new EmitterFactory();
	private final WMBMDBEmitterBean bean = new WMBMDBEmitterBean();
	private boolean rollbackOnly;

	@BeforeEach
	void deploy() throws NamingException {
		InitialContext ic = new InitialContext();
		ic.rebind(EMITTER_FACTORY, eventServer);
		ic.rebind(EVENT_FACTORY, new EventFactory());
		// Every call on the proxy returns null; only setRollbackOnly is noticed, and |= keeps the
		// flag set once it has been seen.
		bean.setMessageDrivenContext((MessageDrivenContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MessageDrivenContext.class }, (proxy, method, args) -> {
					rollbackOnly |= method.getName().equals("setRollbackOnly");
					return null;
				}));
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
		// reset puts the written message into read mode so the bean can read its body.
		bytes.reset();

		bean.ejbCreate();
		bean.onMessage(text());
		bean.onMessage(bytes);

		assertFalse(rollbackOnly);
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
	void aFailingEmitterRollsBackAndEjbCreateWithNothingBoundThrows() throws Exception {
		InitialContext ic = new InitialContext();
		// The factory hands out an emitter it has already closed, so sending through it fails.
		ic.rebind(EMITTER_FACTORY, new EmitterFactory() {
			@Override
			public Emitter getEmitter() throws EventsException {
				Emitter emitter = super.getEmitter();
				emitter.close();
				return emitter;
			}
		});
		// ejbCreate succeeds here because both names are bound; the failure comes only at send
		// time.
		bean.ejbCreate();
		bean.onMessage(text());
		assertTrue(rollbackOnly);

		// With both names unbound, ejbCreate's lookups fail; assertThrows returns the thrown
		// exception so its cause can be checked.
		ic.unbind(EMITTER_FACTORY);
		ic.unbind(EVENT_FACTORY);
		assertInstanceOf(NamingException.class, assertThrows(RuntimeException.class, bean::ejbCreate).getCause());
	}
}
