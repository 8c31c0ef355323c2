/*
 * Runs the bridge with a non-persistent ActiveMQ broker, an RMI registry holding a configuration
 * notifier, a child JVM running WorkerProcess, and the Http helper in this JVM. Tests run in name
 * order because they share state: the session cookie, messages left on hm.request, and the worker
 * process. Test e stops the worker, and test f then shuts down this JVM's executors and consuming
 * connection.
 */
package com.ah.common.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ah.common.TestConfiguration;
import com.ah.common.async.impl.Messages;
import com.ah.common.config.Configuration;
import com.ah.common.util.network.RMI;
import com.ah.common.util.stream.NonBlocking;

import example.EchoRequest;

import java.io.File;
import java.nio.file.Path;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.xml.bind.JAXBContext;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stubs.ConfigurationServer;

/** The bridge end to end: Jetty, a broker on tcp://localhost:61616, the worker process */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BridgeTest {

	static BrokerService broker;
	static Process worker;
	static Http http;
	static ConfigurationServer server;

	@BeforeClass
	public static void start() throws Exception {
		broker = new BrokerService();
		// No persistence and no JMX mean each run starts with an empty hm.request queue, and test
		// d's waiting counts rely on that.
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://localhost:61616");
		broker.start();
		// The ConfigurationServer bound here lets test d push a new interface binding through
		// server.name.
		LocateRegistry.createRegistry(9900);
		Naming.rebind("//:9900/ConfigurationNotifier", server = new ConfigurationServer());
		// the worker process takes its changes on a port of its own
		Path configuration = TestConfiguration.write("org.osjava.sj.SimpleJndiContextFactory", "interface.pipe=com.ah.common.async.PipeWorker",
				"ConfigurationChangeListener=9902");
		// The worker receives its own file as a command-line argument; this JVM instead gets a
		// configuration through use, which also sets ChangeListener.location.
		TestConfiguration.use("interface.pipe=com.ah.common.async.PipeWorker");
		// The child JVM uses this test's java binary and class path, and inheritIO sends its
		// output to the test console.
		worker = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
				System.getProperty("java.class.path"), WorkerProcess.class.getName(), configuration.toString()).inheritIO().start();
		http = new Http();
	}

	@AfterClass
	public static void stop() throws Exception {
		// A forced destroy also ends the worker when test e did not.
		worker.destroyForcibly();
		http.server.stop();
		broker.stop();
	}

	/**
	 * Builds the expected body of a successful reply; answer("x") gives
	 * {"result":0,"exception":null,"data":"x"}.
	 */
	private static String answer(String data) {
		return "{\"result\":0,\"exception\":null,\"data\":\"" + data + "\"}";
	}

	@Test
	public void a_postsAreAnsweredByTheWorkerWithItsSession() throws Exception {
		// The first post creates the session at count 1, and reusing its cookie makes Bob's post
		// count 2.
		assertEquals(answer("Hello Ann, greet #1"), http.post("/echo/greet", "{\"name\":\"Ann\"}", 30000));
		assertTrue(http.cookie.startsWith("JSESSIONID="));
		assertEquals(answer("Hello Bob, greet #2"), http.post("/echo/greet", "{\"name\":\"Bob\"}", 30000));
		String session = http.cookie;
		// Dropping the cookie starts a fresh session at #1; the extra path segments and the
		// revision and worker parameters still leave ask as the operation.
		http.cookie = null;
		assertEquals(answer("Hello Cy, ask #1"), http.post("/echo/ask/desk/5", "{\"name\":\"Cy\"}", 30000));
		http.cookie = null;
		assertEquals(answer("Hello Di, ask #1"), http.post("/echo/ask?revision=2&worker=" + RMI.localHostName(), "{\"name\":\"Di\"}", 30000));
		// Restoring the first cookie continues that session; the failed post does not raise the
		// tally, so Ed gets #3.
		http.cookie = session;
		// a failed request is answered and completed, so the connection serves the next one at once
		assertTrue(String.valueOf(http.post("/echo/again?revision=x", "{}", 5000)).startsWith("{\"result\":-1,"));
		assertEquals(answer("Hello Ed, again #3"), http.post("/echo/again", "{\"name\":\"Ed\"}", 10000));
	}

	@Test
	public void b_sendHandsTheAnswerToItsHandler() throws Exception {
		EchoRequest request = new EchoRequest();
		request.name = "Sam";
		BlockingQueue<Response> responses = new LinkedBlockingQueue<>();
		// Drives Messages.send without HTTP; the answer reaches the handler, here a queue polled
		// for up to 30 seconds.
		Messages.send(null, null, new Messages.Context() {
			public JAXBContext marshal() {
				return EchoRequest.contextJAXB();
			}
		}, request, "echo", "hi", responses::add);
		Response response = responses.poll(30, TimeUnit.SECONDS);
		assertEquals(0, response.result);
		assertEquals("Hello Sam, hi #1", response.data);
	}

	@Test
	public void c_aWorkerIsServedByTheNonBlockingLoop() throws Exception {
		assertEquals(answer("piped tick"), http.post("/pipe/tick", "{}", 30000));
	}

	/** @return how many messages wait on the request queue */
	private static long waiting() throws Exception {
		// Reads the broker's destination statistics for the number of messages still held on
		// hm.request.
		return broker.getDestination(new ActiveMQQueue("hm.request")).getDestinationStatistics().getMessages().getCount();
	}

	@Test
	public void d_anInterfaceWithoutWorkerIsLeftOutOfTheSelector() throws Exception {
		// The first nowork post leaves the queue unanswered, while the second stays waiting once
		// nowork is left out; echo is still served meanwhile.
		assertNull(http.post("/nowork/one", "{}", 3000));
		assertEquals(0, waiting());
		assertNull(http.post("/nowork/two", "{}", 3000));
		assertEquals(1, waiting());
		http.cookie = null;
		assertEquals(answer("Hello Flo, still #1"), http.post("/echo/still", "{\"name\":\"Flo\"}", 30000));

		// a worker configured later takes its interface back, and its waiting message, out of the
		// left out ones; another interface without worker is then left out alone
		server.name("interface.nowork", PipeWorker.class.getName());
		// Polls up to 100 times at 100 ms each, about 10 seconds, until the newly configured
		// worker takes the waiting message.
		for (int i = 0; i < 100 && 0 != waiting(); i++)
			Thread.sleep(100);
		assertEquals(0, waiting());
		// other, still without a worker, goes unanswered, while nowork is now piped.
		assertNull(http.post("/other/one", "{}", 3000));
		assertEquals(answer("piped three"), http.post("/nowork/three", "{}", 30000));

		// a request asked for again while it waits is queued again with this host as responder
		ActiveMQQueue queue = new ActiveMQQueue("hm.request");
		QueueConnection connection = new ActiveMQConnectionFactory("tcp://localhost:61616").createQueueConnection();
		try {
			connection.start();
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			// A hand-made waiting request with requester desk, request 7 and responder elsewhere;
			// posting /echo/again/desk/7 should requeue it with this host as responder.
			Message waiting = session.createTextMessage("{}");
			waiting.setStringProperty("interface", "other");
			waiting.setStringProperty("requester", "desk");
			waiting.setLongProperty("request", 7);
			waiting.setStringProperty("responder", "elsewhere");
			waiting.setLongProperty("CallBack", 1);
			session.createSender(queue).send(waiting);
			http.post("/echo/again/desk/7", "{}", 3000);
			Message queued = (Message) session.createBrowser(queue, "requester='desk'").getEnumeration().nextElement();
			assertEquals(RMI.localHostName(), queued.getStringProperty("responder"));
		} finally {
			connection.close();
		}
	}

	@Test
	public void e_managementEndsTheWorkerProcess() throws Exception {
		// The management post gets no answer; the worker has to exit with status 0 within 30
		// seconds.
		assertNull(http.post("/management/stop", "{}", 2000));
		assertTrue(worker.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, worker.exitValue());
	}

	@Test
	public void f_contextDestroyedStopsExecutorsAndTheConsumingConnection() throws Exception {
		// The reception must exist beforehand, so that contextDestroyed is seen to clear it, shut
		// both executors and stop the consuming connection.
		assertTrue(null != MessageQueue.service.reception);
		http.listener.contextDestroyed(null);
		assertTrue(Configuration.EXECUTOR_SERVICE.isShutdown());
		assertTrue(NonBlocking.SCHEDULER.isShutdown());
		assertNull(MessageQueue.service.reception);
		assertFalse(((org.apache.activemq.ActiveMQConnection) MessageQueue.service.queueS.connection).isStarted());
	}
}
