package com.ah.common.util.stream;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** A loop that serves the registered requests whose channels are ready */
public abstract class NonBlocking {

	/** An executor for work that a request schedules off the loop */
	public static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

	/** What a worker hands to the loop */
	public static interface Request {
		SelectableChannel channel();

		/** @return the operations to wait for, as in SelectionKey.OP_READ */
		int operations();

		/**
		 * The operations are ready: serve them with the loop's buffer, cleared.
		 *
		 * @return true when the request is served and leaves the loop
		 */
		boolean ready(SelectionKey key, ByteBuffer buffer) throws IOException;
	}

	protected final Selector selector;

	/** the loop goes on while it is true */
	public volatile boolean run = true;

	/** how many registered requests are pending */
	protected int requests;

	private final Queue<Request> registering = new ConcurrentLinkedQueue<>();

	public NonBlocking() throws IOException {
		selector = Selector.open();
	}

	/** hands the request to the loop; any thread may call it */
	public void register(Request request) throws IOException {
		registering.add(request);
		selector.wakeup();
	}

	protected abstract void thrown(IOException throwable);

	/**
	 * Called when no key is ready.
	 *
	 * @return null when there is nothing more to do now, Boolean.FALSE when keys are ready, Boolean.TRUE
	 *         to end the loop
	 */
	protected Object timedOut(long timeOut) throws IOException {
		if (!run)
			return Boolean.TRUE;
		return 0 == selector.select(timeOut) ? null : Boolean.FALSE;
	}

	private void done(SelectionKey key) {
		key.cancel();
		requests--;
	}

	public void run(long timeOut, int size) {
		final ByteBuffer buffer = ByteBuffer.allocate(size);
		while (run) {
			try {
				for (Request request; null != (request = registering.poll()); requests++) {
					SelectableChannel channel = request.channel();
					channel.configureBlocking(false);
					channel.register(selector, request.operations(), request);
				}
				if (0 == selector.selectNow()) {
					Object next = timedOut(timeOut);
					if (Boolean.TRUE == next)
						break;
					if (null == next)
						continue;
				}
				for (Iterator<SelectionKey> keys = selector.selectedKeys().iterator(); keys.hasNext();) {
					SelectionKey key = keys.next();
					keys.remove();
					buffer.clear();
					try {
						if (!key.isValid() || ((Request) key.attachment()).ready(key, buffer))
							done(key);
					} catch (IOException failed) {
						done(key);
						thrown(failed);
					}
				}
			} catch (IOException failed) {
				thrown(failed);
			}
		}
	}
}
