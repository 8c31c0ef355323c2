/*
 * Answers a request asynchronously. work opens a pipe, registers its read end with the session's
 * non-blocking loop through http.request, writes the message's OPERATION property into the write
 * end, and returns null so the reply comes from the callback. When the read end is readable, ready
 * prefixes the text with "piped ", passes the result to http.worked and closes the pipe.
 */
package com.ah.common.async;

import com.ah.common.util.stream.NonBlocking;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Pipe;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.charset.StandardCharsets;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueSession;

/** Test Worker: answers, through the non-blocking loop, what it wrote into a pipe */
public class PipeWorker implements Worker {

	public Message work(Message message, final QueueSession session, final SessionHTTP http) throws JMSException {
		try {
			final Pipe pipe = Pipe.open();
			http.request(new NonBlocking.Request() {
				public SelectableChannel channel() {
					return pipe.source();
				}

				public int operations() {
					return SelectionKey.OP_READ;
				}

				public boolean ready(SelectionKey key, ByteBuffer buffer) throws IOException {
					pipe.source().read(buffer);
					buffer.flip();
					try {
						http.worked(new Response<>("piped " + StandardCharsets.UTF_8.decode(buffer)).result(session));
					} catch (Exception failed) {
						throw new IOException(failed);
					}
					pipe.source().close();
					return true;
				}
			});
			pipe.sink().write(ByteBuffer.wrap(message.getStringProperty(OPERATION).getBytes(StandardCharsets.UTF_8)));
			return null;
		} catch (IOException failed) {
			// An IOException raised in this block is answered at once with an error result instead
			// of a callback.
			return Response.result(session, failed);
		}
	}
}
