/*
 * Unmarshals the XML text of an echo request and keeps a per-session tally in the HTTP session's
 * "count" attribute. It answers with a greeting built from the name, the message's OPERATION
 * property and that tally; a read failure is answered rather than thrown.
 */
package example;

import com.ah.common.async.Response;
import com.ah.common.async.Worker;
import com.ah.common.util.network.MessageService;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSession;
import javax.servlet.http.HttpSession;

/**
 * Example Worker, configured at interface.echo: greets the name of the request and counts the
 * requests of its HTTP session.
 */
public class EchoWorker implements Worker {

	public Message work(Message message, QueueSession session, SessionHTTP http) throws JMSException {
		try {
			EchoRequest request = (EchoRequest) MessageService.unmarshal(EchoRequest.contextJAXB(), message);
			HttpSession httpSession = http.getSession(true);
			Integer count = (Integer) httpSession.getAttribute("count");
			// A session without the attribute starts at 1; for example, the third post in one
			// session stores and reports 3.
			count = null == count ? 1 : count + 1;
			httpSession.setAttribute("count", count);
			return new Response<>("Hello " + request.name + ", " + message.getStringProperty(OPERATION) + " #" + count).result(session);
		} catch (IOException | javax.xml.bind.JAXBException failed) {
			// The caught exception becomes the reply through Response.result, so only a
			// JMSException leaves work.
			return Response.result(session, failed);
		}
	}
}
