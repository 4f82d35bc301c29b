/*
 * Builds SSL sockets from a TLS SSLContext set up with the caller's trust managers, then limits
 * each resulting SSLSocket to whichever of TLSv1, TLSv1.1 and TLSv1.2 it supports. Every
 * createSocket overload delegates to the internal factory and passes the result through
 * enableTLSOnSocket, while cipher-suite queries are forwarded unchanged.
 * SecurityUtils.getPinnedHttpsURLConnection installs it on an HttpsURLConnection together with a
 * PinningTrustManager.
 */
package ish.de.ibm.com.bluepostboxsdk.security.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * <p>Implements a custom socket factory which will add TLS support only (will remove all other protocols - like SSL)</p> 
 *
 */
public class TLSSocketFactory extends SSLSocketFactory {
	/**
	 * Only entries the socket reports as supported are kept, so a name missing from a platform is
	 * skipped rather than passed to setEnabledProtocols, which throws for unsupported protocols.
	 */
	private static String[] PROTOCOLS_TO_ENABLE = { "TLSv1" , "TLSv1.1", "TLSv1.2"};
	private SSLSocketFactory internalSSLSocketFactory;

	public TLSSocketFactory(TrustManager[] trustManagers) throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers means no client certificate is offered; a null SecureRandom lets the
		// provider use its default source.
		context.init(null, trustManagers, null);
		internalSSLSocketFactory = context.getSocketFactory();
	}
	
	@Override
	public String[] getDefaultCipherSuites() {
		return internalSSLSocketFactory.getDefaultCipherSuites();
	}
	
	@Override
	public String[] getSupportedCipherSuites() {
		return internalSSLSocketFactory.getSupportedCipherSuites();
	}
	
	@Override
	public Socket createSocket() throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
	}
	
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(
				socket, host, port, autoClose));
	}
	
	@Override
	public Socket createSocket(String host, int port) throws IOException,
			UnknownHostException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(
				host, port));
	}
	
	@Override
	public Socket createSocket(String host, int port, InetAddress localHost,
			int localPort) throws IOException, UnknownHostException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(
				host, port, localHost, localPort));
	}
	
	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(
				host, port));
	}
	
	@Override
	public Socket createSocket(InetAddress address, int port,
			InetAddress localAddress, int localPort) throws IOException {
		return enableTLSOnSocket(internalSSLSocketFactory.createSocket(
				address, port, localAddress, localPort));
	}
	
	/**
	 * Null or non-SSL sockets come back unchanged; for an SSLSocket the enabled set becomes the
	 * intersection of the list above and getSupportedProtocols, in list order.
	 */
	private Socket enableTLSOnSocket(Socket socket) {
		if(socket != null && (socket instanceof SSLSocket)) {
			SSLSocket sslSocket = (SSLSocket) socket;
			String[] supported = sslSocket.getSupportedProtocols();
			// A null supported list counts as empty, so the intersection and the array handed to
			// setEnabledProtocols are then empty too.
			Set<String> supportedProtocols = supported != null
					? new HashSet<String>(Arrays.asList(supported))
					: new HashSet<String>();

            List<String> enabledProtocols = new ArrayList<String>();
			for (String protocolToEnable : PROTOCOLS_TO_ENABLE){
				if (supportedProtocols.contains(protocolToEnable)){
					enabledProtocols.add(protocolToEnable);
				}
			}
			
			sslSocket.setEnabledProtocols(enabledProtocols.toArray(new String[enabledProtocols.size()]));
		}
		return socket;
	}
	
}
