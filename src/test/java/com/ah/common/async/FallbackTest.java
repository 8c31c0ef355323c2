/*
 * Checks that requests still get answers when the broker connection fails. It sets a broker URL
 * that the test expects the connection to fail on, serves the example servlet through Http, and
 * posts to /echo and /pipe. It then reads MessageQueue's private CALL_BACKs map by reflection to
 * confirm nothing is pending. Finally it destroys the context and expects the non-blocking loop to
 * stop.
 */
package com.ah.common.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ah.common.TestConfiguration;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

/** Without a broker the bridge runs the workers in-process on pseudo JMS objects */
public class FallbackTest {

	@Test
	public void workersRunInProcessWhenTheConnectionFactoryFails() throws Exception {
		TestConfiguration.use("message.ConnectionFactory/brokerURL=tcp://localhost:1", "interface.pipe=com.ah.common.async.PipeWorker");
		Http http = new Http();
		try {
			assertEquals("{\"result\":0,\"exception\":null,\"data\":\"Hello Ann, greet #1\"}", http.post("/echo/greet", "{\"name\":\"Ann\"}", 30000));
			assertEquals("{\"result\":0,\"exception\":null,\"data\":\"Hello Bob, greet #2\"}", http.post("/echo/greet", "{\"name\":\"Bob\"}", 30000));
			assertEquals("{\"result\":0,\"exception\":null,\"data\":\"piped tock\"}", http.post("/pipe/tock", "{}", 30000));
			Field callBacks = MessageQueue.class.getDeclaredField("CALL_BACKs");
			callBacks.setAccessible(true);
			assertTrue("no call-back is left for the answered requests", ((Map<?, ?>) callBacks.get(null)).isEmpty());
			http.listener.contextDestroyed(null);
			assertFalse(MessageQueue.nbIO.run);
		} finally {
			// Stopped in finally, so a failed assertion does not leave the Jetty server running
			// for later tests.
			http.server.stop();
		}
	}
}
