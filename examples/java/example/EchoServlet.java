package example;

import com.ah.common.async.ServLet;

import javax.servlet.annotation.WebServlet;

/**
 * Example of the caller's part: POST /echo/operation with a JSON body {"name": ...}; a POST to
 * /management/operation stops the worker process.
 */
@WebServlet(urlPatterns = { "/echo/*", "/management/*" }, asyncSupported = true)
public class EchoServlet extends ServLet {

	protected Transformer transformer(String operation) {
		return new ResponseTransformer() {
			protected Class request() {
				return EchoRequest.class;
			}
		};
	}
}
