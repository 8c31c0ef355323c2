package stubs;

import com.ah.common.config.ChangeListener;
import com.ah.common.config.ChangeNotifier;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the configuration server, another program: an RMI ChangeNotifier that records the
 * change listeners that register and pushes changes to them. Started by
 * main([port]), it binds itself as rmi://localhost:port/ConfigurationNotifier (port 9900 by default)
 * and reads commands from standard input:
 * <pre>
 * name NAME VALUE   push one name and value to every listener
 * context FILE      push a whole properties file
 * </pre>
 * The outcome each listener reports is printed.
 */
public class ConfigurationServer extends UnicastRemoteObject implements ChangeNotifier {

	public final Collection<String> listeners = new ConcurrentLinkedQueue<>();
	private final AtomicLong changes = new AtomicLong();

	public ConfigurationServer() throws RemoteException {}

	public void listen(String url) {
		listeners.add(url);
		System.out.println("listening: " + url);
	}

	public void changed(long change, String name, boolean changed, Iterable<Exception> exceptions) {
		StringBuilder line = new StringBuilder().append(change).append(' ').append(name).append(changed ? " changed" : " failed");
		if (null != exceptions)
			for (Exception exception : exceptions)
				line.append(", ").append(exception);
		System.out.println(line);
	}

	/** @return the number of this change */
	public long name(String name, Object value) throws Exception {
		long change = changes.incrementAndGet();
		for (String url : listeners)
			((ChangeListener) Naming.lookup(url)).name(change, name, value);
		return change;
	}

	public long context(Properties properties) throws Exception {
		long change = changes.incrementAndGet();
		for (String url : listeners)
			((ChangeListener) Naming.lookup(url)).context(change, properties);
		return change;
	}

	public static void main(String[] arguments) throws Exception {
		int port = 0 == arguments.length ? 9900 : Integer.parseInt(arguments[0]);
		LocateRegistry.createRegistry(port);
		ConfigurationServer server = new ConfigurationServer();
		Naming.rebind("//:" + port + "/ConfigurationNotifier", server);
		System.out.println("ConfigurationServer at rmi://localhost:" + port + "/ConfigurationNotifier");
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; null != (line = input.readLine());) {
			String[] command = line.trim().split("\\s+", 3);
			try {
				if ("name".equals(command[0]) && 3 == command.length)
					System.out.println("pushed " + server.name(command[1], command[2]));
				else if ("context".equals(command[0]) && 2 == command.length) {
					Properties properties = new Properties();
					try (Reader reader = new FileReader(command[1])) {
						properties.load(reader);
					}
					System.out.println("pushed " + server.context(properties));
				} else if (!command[0].isEmpty())
					System.out.println("name NAME VALUE | context FILE");
			} catch (Exception failed) {
				failed.printStackTrace();
			}
		}
		System.exit(0);
	}
}
