package examples;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.MessageListener;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.command.ActiveMQBytesMessage;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.eclipse.hyades.logging.events.cbe.EventFactory;

import com.ibm.events.emitter.EmitterFactory;

/**
 * An EJB container's part for 003_cbe and 004_cbe: binds the event server's emitter factory and an
 * event factory in JNDI, creates the message-driven bean on the classpath by its class name, sets its
 * context and delivers the two broker event XML files named on the command line, the first as a
 * TextMessage, the second as a BytesMessage.
 */
public class EjbContainerExample {

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("Usage: EjbContainerExample TEXT_MESSAGE_EVENT.xml BYTES_MESSAGE_EVENT.xml");
			System.exit(2);
		}
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
		System.setProperty("org.osjava.sj.jndi.shared", "true");
		System.setProperty("org.osjava.sj.jndi.ignoreClose", "true");
		EmitterFactory eventServer = new EmitterFactory();
		InitialContext naming = new InitialContext();
		naming.bind("com/ibm/events/configuration/emitter/Default", eventServer);
		naming.bind("com/ibm/events/EventFactory", new EventFactory());

		boolean[] rollbackOnly = { false };
		MessageDrivenContext context = (MessageDrivenContext) Proxy.newProxyInstance(
				EjbContainerExample.class.getClassLoader(), new Class<?>[] { MessageDrivenContext.class },
				(proxy, method, arguments) -> {
					rollbackOnly[0] |= method.getName().equals("setRollbackOnly");
					return null;
				});
		Object bean = Class.forName("com.ibm.wmb.event.cbe.WMBMDBEmitterBean").getDeclaredConstructor().newInstance();
		((MessageDrivenBean) bean).setMessageDrivenContext(context);
		bean.getClass().getMethod("ejbCreate").invoke(bean);

		ActiveMQTextMessage text = new ActiveMQTextMessage();
		text.setText(Files.readString(Path.of(args[0])));
		System.out.println("Delivering " + args[0] + " as a TextMessage");
		((MessageListener) bean).onMessage(text);

		ActiveMQBytesMessage bytes = new ActiveMQBytesMessage();
		bytes.writeBytes(Files.readAllBytes(Path.of(args[1])));
		bytes.reset();
		System.out.println("Delivering " + args[1] + " as a BytesMessage");
		((MessageListener) bean).onMessage(bytes);

		((MessageDrivenBean) bean).ejbRemove();
		System.out.println(eventServer.getReceivedEvents().size() + " event(s) at the event server; transaction marked rollback-only: "
				+ rollbackOnly[0]);
	}
}
