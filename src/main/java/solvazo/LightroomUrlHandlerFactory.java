/*
 * Maps the "lightroom" URL protocol to the handler SolvaZoMain supplies for "http"; returning null
 * for other protocols leaves them to Java's default handlers.
 */
package solvazo;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

final class LightroomUrlHandlerFactory implements URLStreamHandlerFactory
{
	LightroomUrlHandlerFactory()
	{
		super();
	}
	
	public final URLStreamHandler createURLStreamHandler(String protocol)
	{
            if ("lightroom".equals(protocol))
                return SolvaZoMain.getUrlStreamHandler("http");
            return null;
	}
}
