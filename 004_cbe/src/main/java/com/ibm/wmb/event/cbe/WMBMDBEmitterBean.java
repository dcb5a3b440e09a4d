package com.ibm.wmb.event.cbe;

import com.ibm.events.EventsException;
import com.ibm.events.emitter.Emitter;
import com.ibm.events.emitter.EmitterFactory;
import com.ibm.websphere.logging.WsLevel;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Logger;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.eclipse.hyades.logging.core.Guid;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ComponentIdentification;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.eclipse.hyades.logging.events.cbe.OtherSituation;
import org.eclipse.hyades.logging.events.cbe.Situation;

/**
 * This Message Driven Bean receives Messages from a Queue and emits
 * the contents of that message as a CBE.  The contents of the Message
 * is assumed to be a XML representation of a WMB event message. 
*/
public class WMBMDBEmitterBean implements MessageDrivenBean, MessageListener {

    /**
     * The serial version UID
     */
    private static final long serialVersionUID = 4545262869003809323L;

   /**
    * The MessageDrivenContext of this bean.
    */
   private MessageDrivenContext fMessageDrivenCtx;

   public MessageDrivenContext getMessageDrivenContext() {
       return fMessageDrivenCtx;
   }

   /**
    * The container sets this before ejbCreate. onMessage uses it to mark the transaction
    * rollback-only.
    */
   public void setMessageDrivenContext(MessageDrivenContext mdc) {
       fMessageDrivenCtx = mdc;
   }

   /**  EmitterFactory for <code>getEmitter()</code>. */
   private EmitterFactory  _emitterFactory = null;

   /**  EventFactory  for <code>createCommonBaseEvent()</code>. */
   private EventFactory  _eventFactory = null;

   /**  WAS Trace */   
   private static Logger  _logger = Logger.getLogger(WMBMDBEmitterBean.class.getName());

   /** class Name */
   private static String _className = WMBMDBEmitterBean.class.getName();


  /**
   * ejbCreate initializes this MDB Bean
   */
   public void ejbCreate() {

      Context ic = null;
      try { 

        ic = new InitialContext();

        // Create an EmitterFactory
        _emitterFactory = (EmitterFactory) ic.lookup("com/ibm/events/configuration/emitter/Default");

        // Create an EventFactory
        _eventFactory = (EventFactory) ic.lookup("com/ibm/events/EventFactory");

        // Closed here on success. The catch block closes it when a lookup fails.
        ic.close();

      } catch ( NamingException ne ) { 
              if (ic != null) {
                 try {
                    ic.close();
                 } catch (NamingException ce) {
                    // Attached as suppressed so that the lookup failure stays the exception that
                    // is reported.
                    ne.addSuppressed(ce);
                 }
              }
              if (_logger.isLoggable(WsLevel.FATAL)) {
                 _logger.log(WsLevel.FATAL, "Failed looking up Emitter or Event Factory", ne);
              }
              // ejbCreate declares no checked exceptions, so the NamingException is wrapped.
              // initCause keeps the original stack trace.
              RuntimeException rne = new RuntimeException(ne.getLocalizedMessage()); 
              rne.initCause(ne);
              throw rne;
      } 
   }

   /**
    * Invoked when this Message Driven Bean (MDB) receives a JMS Message from 
    * its configured destination (Queue or Topic).  The JMS Message is converted
    * into a WMB Common Base Event and it is emitted to Common Event Infrastructure. 
    * 
    * Note:  If the Emitter does not successfully emit the MDB's Transaction 
    * is rolledback resulting in the messages being retained by the JMS Queue.
    * 
    * @param message The JMS Message to process.
    */
   public void onMessage(Message message) {

      if (_logger.isLoggable(WsLevel.FINER)) {
          _logger.entering(_className, "onMessage", message);
      }

      Emitter emitter = null;

      String eventId = null;
      // The emitter is obtained before the payload is read, so the finally block closes it even
      // when extraction or CBE creation fails.
      try {

         // Obtain a new emitter from the EmitterFactory.
         emitter = _emitterFactory.getEmitter();

         // Extract the WMB Broker Event XML string from the JMS message
         String eventXMLFromMessage = getStringFromMessage(message);

         // Create the CBE from the given XML string
         CommonBaseEvent event = createCBEFromString(eventXMLFromMessage);
   
         // Send the event to the CEI server.
         eventId = emitter.sendEvent(event, 2, 12);

      } catch (Exception e) {

         // Mark the MDB's transaction as rollback-only
         fMessageDrivenCtx.setRollbackOnly();

         // The exception is not rethrown, so onMessage returns normally. Redelivery depends only
         // on the rollback-only mark set above.
         if (_logger.isLoggable(WsLevel.WARNING)) {
            _logger.log(WsLevel.WARNING, 
                        "Exception emitting event.  Transaction will be rolled back", e);
         }
      } finally {

         // A failure to close is only logged at FINE. It does not change the outcome, because
         // eventId is already set by then.
         if (emitter != null) {
             try {
                emitter.close();
             } catch (EventsException ex) {
                if (_logger.isLoggable(WsLevel.FINE)) {
                   _logger.log(WsLevel.FINE, "Exception closing emitter", ex);
                }
             }
         }
      }

      if (_logger.isLoggable(WsLevel.FINE)) {
          // eventId stays null whenever any step in the try block failed.
          if (eventId != null) {
             _logger.log(WsLevel.FINE, 
                         "Successfully emitted Common Base Event with id: " + eventId);
          } else {
             _logger.log(WsLevel.FINE, 
                         "Common Base Event was not emitted.  See previous " +
                         "warning message for details.");
          }
      }

      if (_logger.isLoggable(WsLevel.FINER)) {
          _logger.exiting(_className, "onMessage");
      }
   } 

   /**
    * Extracts the Broker Event XML string from the given JMS Message.
    *
    * @param message The JMS message to extract the Broker Event XML string from.
    *
    * @return The Broker Event XML string.
    *
    * @exception javax.jms.JMSException When any of the JMS methods fail.
    * @exception UnsupportedEncodingException When failing to generate the String
    */
   private String getStringFromMessage(Message message)
      throws JMSException, UnsupportedEncodingException{

      if (_logger.isLoggable(WsLevel.FINER)) {
          _logger.entering(_className, "getStringFromMessage", message);
      }

      // Any message that is neither a TextMessage nor a BytesMessage leaves this null, and null is
      // what gets returned.
      String wmbEventXMLStr = null;

      try {

          // TextMessage - return the text as it is already a String
          if (message instanceof TextMessage) {

              wmbEventXMLStr = ((TextMessage) message).getText();

              if (_logger.isLoggable(WsLevel.FINE)) {
                  _logger.log(WsLevel.FINE, 
                              "Using String from JMS TextMessage");
               }
           }

         // BytesMessage - copy the bytes and generate a String
         else if (message instanceof BytesMessage) {
            
             BytesMessage bytesMsg = (BytesMessage) message;

             // The buffer is sized to the whole body, so one readBytes call reads all of it. The
             // long length is cast to int, so the body must fit in a single array.
             byte [] buffer = new byte[(int) bytesMsg.getBodyLength()];
             bytesMsg.readBytes(buffer);
             // The bytes are always decoded as UTF-8, whatever encoding the sender used.
             wmbEventXMLStr = new String(buffer, "UTF-8");
                
             if (_logger.isLoggable(WsLevel.FINE)) {
                 _logger.log(WsLevel.FINE, 
                             "Extracted String from JMS BytesMessage");
             }
         } 
      } catch (JMSException e) {
        if (_logger.isLoggable(WsLevel.FATAL)) {
           _logger.log(WsLevel.FATAL, "JMSException reading message payload", e);
        }
        // Rethrown after logging so that onMessage rolls the transaction back.
        throw e;
      } catch (UnsupportedEncodingException e) {
        if (_logger.isLoggable(WsLevel.FATAL)) {
           _logger.log(WsLevel.FATAL, "UnsupportedEncodingException reading message payload", e);
        }
        throw e;
      } 

      if (_logger.isLoggable(WsLevel.FINER)) {
          _logger.exiting(_className, "getStringFromMessage", wmbEventXMLStr);
      }
      return wmbEventXMLStr; 
   }


   /**
    * Creates a CommonBaseEvent Object from an Broker Event XML string.
    *
    * @param eventXMLString The XML representation of a Broker Event.
    *
    * @return The Common Base Event object populated with data from
    *         the Broker Event XML string.
    */
   private CommonBaseEvent createCBEFromString(String eventXMLString) {

      if (_logger.isLoggable(WsLevel.FINER)) {
          _logger.entering(_className, "createCBEFromString", eventXMLString);
      }

      // Create a CBE 
      CommonBaseEvent wmbCBE = _eventFactory.createCommonBaseEvent("WMBEvent");

      // Set the appropriate CBE CommonBaseEvent top level elements
      SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
      // The pattern ends in a literal 'Z', so the formatter must use GMT for the suffix to be
      // accurate. A new formatter is built on every call because SimpleDateFormat is not
      // thread-safe.
      sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
      String time = sdf.format(new Date());
      wmbCBE.setCreationTime(time);
      // Each event gets a fresh GUID. The sequence number, version, priority and severity below
      // are the same for every event, whatever its content.
      wmbCBE.setGlobalInstanceId(Guid.generate());
      wmbCBE.setSequenceNumber(1L);
      wmbCBE.setVersion("1.0.1");
      wmbCBE.setPriority((short)100);
      wmbCBE.setSeverity((short)60); 

      // Set up ComponentIdentification 
      ComponentIdentification  componentId     = _eventFactory.createComponentIdentification();
      componentId.setComponent("component");
      componentId.setSubComponent("subComponent");
      componentId.setComponentIdType("componentIdType");
      componentId.setLocation("localhost");
      componentId.setLocationType("Hostname");
      componentId.setComponentType("sourceComponentType");
      wmbCBE.setSourceComponentId(componentId);

      // Set up <OtherSituation>, where type is not known
      OtherSituation otherSituation = _eventFactory.createOtherSituation();
      otherSituation.setReasoningScope("EXTERNAL");
      otherSituation.setAny("WMB Application Event"); 

      // Set up <Situation>
      Situation eventSituation = _eventFactory.createSituation();
      // This category name matches the OtherSituation object set as the situation type on the next
      // line.
      eventSituation.setCategoryName("OtherSituation");
      eventSituation.setSituationType(otherSituation);
      wmbCBE.setSituation(eventSituation); 

      // Set the XML representation of the WMB Event
      wmbCBE.addAny(eventXMLString);

      if (_logger.isLoggable(WsLevel.FINER)) {
          _logger.exiting(_className, "createCBEFromString", wmbCBE);
      }
      return wmbCBE;
  }

  public void ejbRemove() {

     // The factories are only dereferenced here, not closed.
     _emitterFactory = null;
     _eventFactory = null;
  }
}
