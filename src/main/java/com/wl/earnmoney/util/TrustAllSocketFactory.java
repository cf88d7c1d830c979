/*
 * Builds an Apache HttpClient whose HTTPS sockets come from an SSLContext initialised with the
 * platform's default key managers, trust managers and random source. createHttpClient registers
 * this factory for port 443 and plain sockets for port 80 in a thread-safe connection manager. If
 * any step fails, it returns a default client instead. Both createSocket overrides take their
 * sockets from the private context, not from the parent's.
 */
package com.wl.earnmoney.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class TrustAllSocketFactory extends SSLSocketFactory
{
  /**
   * Created during field initialisation, before the constructor body runs. A failing getInstance
   * throws NoSuchAlgorithmException out of the constructor.
   */
  private SSLContext sslContext = SSLContext.getInstance("TLS");
  
  /**
   * The key store only goes to the parent constructor; the sockets returned here come from
   * sslContext.
   */
  private TrustAllSocketFactory(KeyStore keyStore)
    throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    super(keyStore);
    
    // default system trust managers
    this.sslContext.init(null, null, null);
  }
  
  public static HttpClient createHttpClient()
  {
    try
    {
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // load(null, null) gives an empty but initialised key store; a KeyStore must be loaded
      // before it is used.
      keyStore.load(null, null);
      
      SSLSocketFactory socketFactory = new TrustAllSocketFactory(keyStore);
      
      // Browser-compatible matching lets a wildcard name cover subdomains at any depth.
      socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      
      BasicHttpParams params = new BasicHttpParams();
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(params, "UTF-8");
      
      SchemeRegistry registry = new SchemeRegistry();
      registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      registry.register(new Scheme("https", socketFactory, 443));
      
      // The thread-safe manager lets a single client serve requests from several threads.
      return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
    catch (Exception e)
    {
      // Any failure above yields a plain default client instead of an exception.
      return new DefaultHttpClient();
    }
  }
  
  public final Socket createSocket()
    throws IOException
  {
    // Returns an unconnected socket; the caller connects it.
    return this.sslContext.getSocketFactory().createSocket();
  }
  
  /**
   * Layers TLS over an already connected socket, as when tunnelling through a proxy, and checks
   * the certificate against the host as the parent does.
   */
  public final Socket createSocket(Socket plainSocket, String host, int port, boolean autoClose)
    throws IOException
  {
    SSLSocket socket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(plainSocket, host, port, autoClose);
    // verify throws an IOException when the certificate does not match host, so such a socket is
    // never returned.
    getHostnameVerifier().verify(host, socket);
    return socket;
  }
}
