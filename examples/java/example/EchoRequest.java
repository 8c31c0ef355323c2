package example;

import com.ah.common.util.dataobjects.JAXB;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.annotation.XmlRootElement;

/** Example: the JSON body of a request to EchoServlet, carried to the worker as XML */
@XmlRootElement(name = "echo")
public class EchoRequest {
	private static final JAXBContext CONTEXT = JAXB.context(new Class[] { EchoRequest.class });

	public String name;

	public static JAXBContext contextJAXB() {
		return CONTEXT;
	}
}
