/*
 * A message-driven bean that turns each incoming JMS message into a Common Base Event and sends it
 * through an emitter. For each message, onMessage calls initialize to get an event factory and an
 * emitter, builds the event with createCBE, sends it, and closes the emitter in a finally block.
 * The factory comes from EventFactoryContext, or else from JNDI under a WebSphere-specific name
 * and then a generic one. The emitter comes from an emitter factory that mdbInboundLogin looks up,
 * first logging in under the current run-as identity when one exists. Both are held in instance
 * fields that each message overwrites, and onMessage logs failures rather than throwing them.
 */
package com.ibm.wmb.event.cbe;

import com.ibm.events.EventsException;
import com.ibm.events.emitter.Emitter;
import com.ibm.events.emitter.EmitterFactory;
import com.ibm.websphere.logging.WsLevel;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.wsspi.security.auth.callback.WSCallbackHandlerFactory;

import java.io.ByteArrayOutputStream;
import java.security.Principal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.eclipse.hyades.logging.core.Guid;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ComponentIdentification;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.eclipse.hyades.logging.events.cbe.OtherSituation;
import org.eclipse.hyades.logging.events.cbe.Situation;
import org.eclipse.hyades.logging.events.cbe.impl.EventFactoryContext;

public class WMBMDBEmitterBean implements MessageDrivenBean, MessageListener {

	/**
	 * Set by the container through setMessageDrivenContext and only ever read back through the
	 * getter.
	 */
	private MessageDrivenContext fMessageDrivenCtx;
	private static final long serialVersionUID = 42;

	private static Logger logger = Logger.getLogger(
			WMBMDBEmitterBean.class.getName());

	/**
	 * Replaced on every onMessage call by initialize and closed in that call's finally block, so
	 * no emitter is reused across messages.
	 */
	private Emitter emitter = null;
	/**
	 * Reassigned on every call to initialize; createCBE builds nothing when it is null.
	 */
	private EventFactory eventFactory = null;
	/**
	 * Looked up by mdbInboundLogin on both the logged-in and the no-run-as-subject paths.
	 */
	private static final String DEF_EMITTER_JNDI_NAME = "com/ibm/events/configuration/emitter/Default";
	/**
	 * Tried first by initDefaultEvent; the generic name below is used only if this lookup throws
	 * NamingException.
	 */
	private static final String WEBSPHERE_SPECIFIC_EVENT_FACTORY_JNDI_NAME = "com/ibm/websphere/events/factory";
	private static final String GENERIC_EVENT_FACTORY_JNDI_NAME = "com/ibm/events/EventFactory";





	public MessageDrivenContext getMessageDrivenContext() {
		return fMessageDrivenCtx;
	}

	public void setMessageDrivenContext(MessageDrivenContext ctx) {
		fMessageDrivenCtx = ctx;
	}

	/**
	 * Left empty because the factory and emitter are obtained per message in onMessage instead.
	 */
	public void ejbCreate() {

	}

	public void onMessage(Message msg) {

		CommonBaseEvent event = null;
		try {
			// Initialize CBE Emitter & etc
			initialize();

			// A null emitter means mdbInboundLogin found no factory; throwing here jumps to the
			// catch below, so nothing is built or sent.
			if (emitter == null) {
				if (logger.isLoggable(WsLevel.FATAL)) {
					logger.log(WsLevel.FATAL,
							"onMessage(javax.jms.Message msg): Emitter is null - No Emitter object found!");
				}
				throw new WMBMDBEmitterException(
						" *** onMessage(javax.jms.Message msg): Emitter is null - No Emitter object found! ***");
			}

			// Create CBE to be emitted
			event = createCBE(msg);
			if (event != null) {
				// The id returned by the emitter is used only for the log line below.
				String eventId = emitter.sendEvent(event, 2, 12);
				if (logger.isLoggable(WsLevel.DETAIL)) {
					logger.log(WsLevel.DETAIL,
							"** successfully emitted the CBE with id:   " + eventId);
				}
			} else {
				// createCBE returns null only when no event factory was available, and that case
				// is logged rather than thrown.
				if (logger.isLoggable(WsLevel.FATAL)) {
					logger.log(WsLevel.FATAL,
							"onMessage(javax.jms.Message msg): EVENT is null - No CBE got created!");
				}
			}
		} catch (Exception e) {
			// Every failure, including the WMBMDBEmitterException thrown above, ends here, so
			// onMessage itself always returns normally.
			if (logger.isLoggable(WsLevel.FATAL)) {
				logger.log(WsLevel.FATAL,
						"onMessage(Message): Exception");
			}
			e.printStackTrace();
		} finally {
			// Runs even when building or sending failed; a failure to close is only printed, so it
			// cannot hide an earlier exception.
			if (emitter != null) {
				try {
					emitter.close();
				} catch (EventsException ee) {
					ee.printStackTrace();
				}
			}
		}
	}

	/**
	 * Convert the JMS message content(BytesMessage or TextMessage) to an XML string
	 *
	 * @param msg
	 * @return
	 * @throws WMBMDBEmitterException
	 */
	private String convertJMSMsgToXMLStr(Message msg) throws WMBMDBEmitterException {

		TextMessage txtMsg = null;
		BytesMessage bytesMsg = null;
		String wmbEventXMLStr = null;
		try {
			// If the incoming message is a BytesMessage content,
			// convert it to the String content
			if (msg instanceof BytesMessage) {
			bytesMsg = (BytesMessage) msg;
			// The buffer is sized to the whole body, so a 500-byte body is read as 500 bytes,
			// after which the next readBytes returns -1 and ends the loop.
			byte[] buffer = new byte[(int) bytesMsg.getBodyLength()];
			ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
			int result = bytesMsg.readBytes(buffer);
			while (result != -1) {
				out.write(buffer, 0, result);
				result = bytesMsg.readBytes(buffer);
			}
			// Decodes with the platform default charset.
			wmbEventXMLStr = new String(out.toByteArray());
				if(logger.isLoggable(WsLevel.CONFIG))
					logger.log(WsLevel.CONFIG, "** convertJMSMsgToXMLStr():byte message to wmbEvent");
			} else if (msg instanceof TextMessage) {
			// Any message type other than bytes or text leaves the result null.
			txtMsg = (TextMessage) msg;
			wmbEventXMLStr = txtMsg.getText();
				if(logger.isLoggable(WsLevel.CONFIG))
					logger.log(WsLevel.CONFIG, "** convertJMSMsgToXMLStr():string message to wmbEvent");
			}
		} catch (JMSException je) {

			if (logger.isLoggable(WsLevel.FATAL)) {
				logger.log(WsLevel.FATAL,
						"convertJMSMsgToXMLStr(): Convert JMS Msg to CBE failed");
			}
			// Wraps the JMS failure so that createCBE and onMessage handle a single exception
			// type.
			throw new WMBMDBEmitterException(
					je.getLocalizedMessage() + " :: " + je.getMessage());

		}

		return wmbEventXMLStr;
	}

	/**
	 * Created a WMBMDB CBE to be used by Emitter
	 *
	 * @param msg
	 * @return
	 * @throws WMBMDBEmitterException
	 */
	private CommonBaseEvent createCBE(Message msg) throws WMBMDBEmitterException {

		if (logger.isLoggable(WsLevel.DETAIL)) {
			logger.log(WsLevel.DETAIL, "createCBE starts");
		}

		String wmbEventXMLStr = null;
		CommonBaseEvent wmbCBE = null;

		// Without a factory, no header fields are set and null is returned to onMessage.
		if (eventFactory != null) {
			// Create new CommonBaseEvent object from event factory
			wmbCBE = eventFactory.createCommonBaseEvent("WMBEvent");

			// populate creationTime
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
			// The literal Z in the pattern is only correct because the formatter is forced to GMT
			// instead of the server's default zone.
			sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			String time = sdf.format(new Date());
			wmbCBE.setCreationTime(time);

			// Globally unique id for each CBE
			wmbCBE.setGlobalInstanceId(Guid.generate());
			// Every event gets the same sequence number and version; uniqueness comes only from
			// the global instance id.
			wmbCBE.setSequenceNumber(1L);
			wmbCBE.setVersion("1.0.1");

			// 100 is the highest priority
			wmbCBE.setPriority((short) 100);

			// Fatal
			wmbCBE.setSeverity((short) 60);

			// create SourceComponent name for the event
			ComponentIdentification componentId = eventFactory.createComponentIdentification();
			// Fixed placeholder values, so every event reports the same source component.
			componentId.setComponent("component");
			componentId.setSubComponent("subComponent");
			componentId.setComponentIdType("componentIdType");
			componentId.setLocation("localhost");
			componentId.setLocationType("Hostname");
			componentId.setComponentType("sourceComponentType");
			wmbCBE.setSourceComponentId(componentId);

			// Creating Situation section with eventType information
			OtherSituation otherSituation = eventFactory.createOtherSituation();
			// Filled in before the situation wrapper is built so that the wrapper holds a complete
			// situation type.
			otherSituation.setReasoningScope("EXTERNAL");
			// set any information for the situation 
			otherSituation.setAny("WMB Application Event");

			// Creating the Situation-xsi:type=other event
			Situation eventSituation = eventFactory.createSituation();
			// The category name matches the OtherSituation instance passed to setSituationType
			// below.
			eventSituation.setCategoryName("OtherSituation");
			eventSituation.setSituationType(otherSituation);
			// Add to the top level
			wmbCBE.setSituation(eventSituation);

			// populate the CBE with the any JMS Msg content					
			wmbEventXMLStr = convertJMSMsgToXMLStr(msg);
			// add wmb Event to CommonBaseEvent CBE
			wmbCBE.addAny(wmbEventXMLStr);
		}

		if (logger.isLoggable(WsLevel.DETAIL)) {
			logger.log(WsLevel.DETAIL, "createCBE ends");
		}
		return wmbCBE;
	}

	/**
	 * Initialize the EventFactory and Emitter objects
	 *
	 * @throws WMBMDBEmitterException
	 */
	private void initialize() throws WMBMDBEmitterException {

		// ctx stays null here; initDefaultEvent opens its own context, and getEmitter does not use
		// the argument.
		InitialContext ctx = null;

		// The anonymous factory is preferred, and the JNDI lookups run only when it returns null.
		eventFactory = getEventFactoryInstance();
		if (eventFactory == null)

			initDefaultEvent(ctx);

		// The emitter is fetched whichever way the factory was found; onMessage checks it for
		// null.
		emitter = getEmitter(ctx);
	}

	/**
	 * Gets the Emitter
	 *
	 * @param context
	 * @return
	 * @throws WMBMDBEmitterException
	 */
	private Emitter getEmitter(InitialContext context) throws WMBMDBEmitterException {

		if (logger.isLoggable(WsLevel.DETAIL)) {
			logger.log(WsLevel.DETAIL, "** getEmitter starts");
		}
		Emitter emitter = null;
		EmitterFactory emitterFactory = null;

		try {
			// NamingException from the lookup inside mdbInboundLogin and EventsException from
			// getEmitter are both rewrapped as WMBMDBEmitterException below.
			emitterFactory = mdbInboundLogin();

			if (emitterFactory != null) {
				// A null factory leaves the emitter null, which onMessage turns into an exception.
				emitter = emitterFactory.getEmitter();
			}

		} catch (NamingException ne) {
			if (logger.isLoggable(WsLevel.FATAL)) {
				logger.log(WsLevel.FATAL,
						"getEmitter(): EmitterFactory look up failed.. name not found!");
			}
			throw new WMBMDBEmitterException(
					ne.getLocalizedMessage() + " :: " + ne.getMessage());

		} catch (EventsException ee) {

			if (logger.isLoggable(WsLevel.FATAL)) {
				logger.log(WsLevel.FATAL,
						"getEmitter(): Unable to get an instance of the Emitter");
			}
			throw new WMBMDBEmitterException(
					ee.getLocalizedMessage() + " :: " + ee.getMessage());
		}
		if (logger.isLoggable(WsLevel.DETAIL)) {
			logger.log(WsLevel.DETAIL, "** getEmitter ends");
		}

		return emitter;
	}

	/**
	 * mdbInboundLogin logs in with the identity of the current run-as subject
	 * (if any) and looks up the default emitter factory.
	 *
	 * @return
	 * @throws WMBMDBEmitterException
	 * @throws NamingException
	 */
	private EmitterFactory mdbInboundLogin() throws NamingException, WMBMDBEmitterException {

		LoginContext lc = null;
		Subject subject = null;
		EmitterFactory emitterFactory = null;
		String asserted_identity = null;
		try {
			// The run-as subject decides whether a login is done before the emitter factory
			// lookup.
			subject = WSSubject.getRunAsSubject();

			// If RunasSubject is null, lookup for jndi elements directly
			if (subject != null) {
				Iterator priIter = subject.getPrincipals().iterator();
				// Only the first principal is used; the name is trimmed and cut after its first
				// slash, so "realm/user" becomes "user", and a name with no slash gives index -1,
				// keeping the whole name.
				String identity = ((Principal) priIter.next()).getName()
						.trim();
				int index = identity
						.indexOf("/");
				asserted_identity = identity
						.substring(index + 1);

				// The handler carries the derived identity with empty strings for the other two
				// values, for the system.RMI_INBOUND login configuration below.
				CallbackHandler loginCallbackHandler = WSCallbackHandlerFactory
						.getInstance()
						.getCallbackHandler(asserted_identity, "", "");

				lc = new LoginContext("system.RMI_INBOUND",
						loginCallbackHandler);

				lc.login();
				subject = lc.getSubject();

				if (lc != null) {
					lc.login();
					subject = lc.getSubject();
					// The new subject is set as run-as before the lookup, so the JNDI lookup below
					// is made under that identity.
					WSSubject.setRunAsSubject(subject);
					InitialContext context = new InitialContext();
					try {
						emitterFactory = (EmitterFactory) context.lookup(DEF_EMITTER_JNDI_NAME);
					} finally {
						// Closed in finally so the context is released even when the lookup fails
						// or the cast throws.
						context.close();
					}
				}
			} else {

				// With no run-as subject, the factory is looked up directly with no login.
				InitialContext context = new InitialContext();
				try {
					emitterFactory = (EmitterFactory) context.lookup(DEF_EMITTER_JNDI_NAME);
				} finally {
					context.close();
				}

			}

		} catch (LoginException le) {

			// The log includes asserted_identity, which is still null if the failure came before
			// it was derived.
			if (logger.isLoggable(WsLevel.FATAL)) {
				logger.log(WsLevel.FATAL,
						"**mdbInboudLogin(): Login exception." + asserted_identity);
			}
			throw new WMBMDBEmitterException(
					le.getLocalizedMessage() + " :: " + le.getMessage());

		} catch (java.lang.SecurityException se) {
			if (logger.isLoggable(WsLevel.FATAL)) {
				logger.log(WsLevel.FATAL,
						"**mdbInboudLogin(): Security Exception" + asserted_identity);
			}
			throw new WMBMDBEmitterException(
					se.getLocalizedMessage() + " :: " + se.getMessage());
		} catch (WSSecurityException wse) {
			if (logger.isLoggable(WsLevel.FATAL)) {
				logger.log(WsLevel.FATAL,
						"**mdbInboudLogin(): WSSecurity Exception" + asserted_identity);
			}
			throw new WMBMDBEmitterException(
					wse.getLocalizedMessage() + " :: " + wse.getMessage());

		}
		return emitterFactory;

	}

	/**
	 * Retrieve eventFactory instance from websphere specific or fallback to generic
	 * @throws WMBMDBEmitterException 
	 */
	private void initDefaultEvent(InitialContext ctx) throws WMBMDBEmitterException
    {
		try
        {
        	// The ctx argument is overwritten here, so the caller's value is never used.
        	ctx = new InitialContext();
        	eventFactory = (EventFactory)ctx.lookup(WEBSPHERE_SPECIFIC_EVENT_FACTORY_JNDI_NAME);
        } catch(NamingException ne)
		{
        	if (logger.isLoggable(WsLevel.CONFIG)) {
				logger.log(WsLevel.CONFIG,
						"** initDefaultEvent(): No Websphere specific eventFactory defined - We will try to get the generic one!");	
			}
            try
			{
            	// ctx is non-null when the constructor succeeded and only the lookup failed, so
            	// that context is reused for the generic name.
            	if(ctx != null)
				{
            		eventFactory = (EventFactory)ctx.lookup(GENERIC_EVENT_FACTORY_JNDI_NAME);
				} else {
					ctx = new InitialContext();
					eventFactory = (EventFactory)ctx.lookup(GENERIC_EVENT_FACTORY_JNDI_NAME);
				}
			}catch(NamingException nae){
				
				if (logger.isLoggable(WsLevel.FATAL)) {
					logger.log(WsLevel.FATAL,
							"initDefaultEvent(): Unable to get an instance of the generic eventFactory");
				}
				throw new WMBMDBEmitterException(
						nae.getLocalizedMessage() + " :: " + nae.getMessage());
			}
        } finally {
        	// Closes whichever context was created; a close failure is only printed, so a thrown
        	// WMBMDBEmitterException still propagates.
        	if (ctx != null) {
        		try {
        			ctx.close();
        		} catch (NamingException ce) {
        			ce.printStackTrace();
        		}
        	}
        }
    }
	
	/**
	 * Gets the event factory instance.
	 *
	 * @return the event factory instance
	 * @throws WMBMDBEmitterException
	 */
	private EventFactory getEventFactoryInstance() throws WMBMDBEmitterException {
		
		// May return null, which makes initialize fall back to the JNDI lookups in
		// initDefaultEvent.
		return EventFactoryContext.getInstance().getSimpleEventFactoryHome().getAnonymousEventFactory();
	}


	/**
	 * Left empty because onMessage already closes the emitter after each message.
	 */
	public void ejbRemove() { }
}
