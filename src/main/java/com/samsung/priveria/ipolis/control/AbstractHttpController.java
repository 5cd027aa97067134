/*
 * Sends authenticated HTTP GET queries to a device and turns its line-based text reply into a
 * ResponseData holding a status code and an array of lines. query first asks Redirection for a
 * host and port, then builds a client with basic credentials and a redirect handler. The handler
 * records each Location target in mLocationUri, and query retries once against that target on a
 * 401. getUrl builds the base URL from mLocationUri or the configured host and writes the resolved
 * host and port back into the shared HttpConnectionConfig. setConnectionConfig must come before
 * query, because query reads the config without a null check.
 */
package com.samsung.priveria.ipolis.control;

import android.util.Log;

import com.samsung.priveria.ipolis.config.HttpConnectionConfig;
import com.util.LogUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.ProtocolException;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

abstract class AbstractHttpController {

	protected AbstractHttpController() {
	}

	/**
	 * Clearing mLocationUri makes getUrl fall back to the new config's host, so a redirect learned
	 * from an earlier config is not reused.
	 */
	protected void setConnectionConfig(HttpConnectionConfig config) {
		mHttpConfig = config;
		mLocationUri = null;
	}

	protected HttpConnectionConfig getConnectionConfig() {
		return mHttpConfig;
	}

	protected void setRedirectLocationListener(DeviceController.onRedirectLocationListener listener) {
		mRedirectLocationListener = listener;
	}

	/**
	 * Lasts for one query only, because query puts mTimeOut back to TIMEOUT once the params are
	 * set.
	 */
	protected void setTimeOut(int timeout) {
		mTimeOut = timeout;
	}

	/**
	 * The result code is 0 with parsed lines on success. Otherwise it is the HTTP status of a
	 * non-200 reply, the redirection result, 404 for an unparsable URL, 408 on timeouts, 400 on
	 * protocol errors, -1000000 on I/O or parse errors, or -10000 for an empty or "NG" body. A 200
	 * reply with no entity returns null instead.
	 */
	protected ResponseData query(String param) {
		ResponseData data = new ResponseData();
		int retRedirection = getRedirectionUrl(mHttpConfig.getHost());
		// Only redirection results 0 and 4 go on to the request; any other value, including 3 when
		// Redirection threw, becomes the response code.
		if (retRedirection == 4
				|| retRedirection == 0) {
			// Continue with the query
		} else {
			data.setData(retRedirection, null);
			return data;
		}
		
		String query = getUrl() + param;
		HttpResponse response = null;
		HttpEntity entity = null;
		SingleClientConnManager mgr = null;
		Log.d(TAG, "[AbstractHttpController] " + "Query Request : " + query);
		
		BasicHttpParams httpParams = new BasicHttpParams();
		// The store is loaded empty. The factory's createSocket overrides route sockets through
		// its own context, which checks servers against the system's trusted certificates.
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
		    SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
		    sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", sf, 443));

			// If any step above throws, mgr stays null and is passed to the client as is.
			mgr  = new SingleClientConnManager(httpParams, schemeRegistry);
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
		}
		
		// These values go into the same params object that is handed to the client below, so one
		// value (milliseconds) governs connect, read and connection-manager waits.
		ConnManagerParams.setTimeout(httpParams, mTimeOut);
        HttpConnectionParams.setSoTimeout(httpParams, mTimeOut);
        HttpConnectionParams.setConnectionTimeout(httpParams, mTimeOut);
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
		
		DefaultHttpClient httpClient = null;

		// Only model type 0 gets the scheme registry holding the TLS factory; other models use the
		// client's own default connection setup.
		if (mHttpConfig.getModelType() == 0) {
			httpClient = new DefaultHttpClient(mgr, httpParams);
		} else {
			httpClient = new DefaultHttpClient(httpParams);
		}

		// getUrl has already run at this point and copied the resolved host and port into the
		// config, so this scope matches the first request's target.
		httpClient.getCredentialsProvider().setCredentials(
				new AuthScope(mHttpConfig.getHost(), mHttpConfig.getPort()), 
				new UsernamePasswordCredentials(mHttpConfig.getId(), mHttpConfig.getPassowrd()));
		mTimeOut = TIMEOUT;
		httpClient.setRedirectHandler(new RedirectHandler() {
			// Only 301, 302, 303 and 307 are followed; every other status ends redirect handling.
			public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
				int statusCode = response.getStatusLine().getStatusCode();
				Log.i(TAG, "[AbstractHttpController] " + "isRedirectRequested statusCode : " + statusCode);

				switch(statusCode) {
				case HttpStatus.SC_MOVED_PERMANENTLY:
				case HttpStatus.SC_SEE_OTHER:
				case HttpStatus.SC_MOVED_TEMPORARILY:
				case HttpStatus.SC_TEMPORARY_REDIRECT:
					return true;
				default:
					return false;
				}
			}
			// A reply with no Location header makes the lookup throw; the exception is caught and
			// logged, and null is returned.
			public URI getLocationURI(final HttpResponse response, final HttpContext context)
					throws ProtocolException {
				URI uri = null;
				try {
					String location = response.getFirstHeader("location").getValue();
					Log.i(TAG, "[AbstractHttpController] " + "getLocationURI : " + location);
					uri = new URI(location);
					
					// Storing the target here is what lets getUrl and the 401 retry below aim at
					// the redirected host.
					mLocationUri = uri;
					if (mRedirectLocationListener != null) {
						mRedirectLocationListener.onRedirectLocation(uri.toURL());
					}
				} catch (RuntimeException e) {
					Log.e(TAG, e.toString());
				} catch (Exception e) {
					Log.e(TAG, android.util.Log.getStackTraceString(e));
				}
				return (uri);
			}

		});

		try {
			HttpGet httpGet = new HttpGet(query);

			response = httpClient.execute(httpGet);				
			// A 401 is retried only when a redirect was seen, because the first credentials were
			// scoped to the original host. The body is consumed first so the client's connection
			// is free for the second request.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED && mLocationUri != null) {
				Log.e(TAG, "[AbstractHttpController] " + "UNAUTHORIZED. retry Query!!");
				entity = response.getEntity();
				if (entity != null) {
					entity.consumeContent();
				}

				httpClient.getCredentialsProvider().setCredentials(new AuthScope(mLocationUri.getHost(), mLocationUri.getPort()), new UsernamePasswordCredentials(mHttpConfig.getId(), mHttpConfig.getPassowrd()));
				// getUrl now builds on mLocationUri, so the retry goes straight to the redirected
				// host and port.
				query = getUrl() + param;
				httpGet = new HttpGet(query);
				Log.d(TAG, "[AbstractHttpController] " + "Query Request : " + query);
				response = httpClient.execute(httpGet);
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					Log.e(TAG, "[AbstractHttpController] " + "Query Response Status : " + response.getStatusLine().getStatusCode());
					data.setData(response.getStatusLine().getStatusCode(), null);
					return data;
				}
			} else if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e(TAG, "[AbstractHttpController] " + "Query Response Status : " + response.getStatusLine().getStatusCode());
				data.setData(response.getStatusLine().getStatusCode(), null);
				return data;
			}

			entity = response.getEntity();
			if (entity == null) {
				return null;
			}
			// The raw text is kept alongside the split lines so callers can use either form.
			String str = EntityUtils.toString(entity, "UTF-8");
			data.setRawString(str);
			String [] retVal = replaceString(str);
			Log.d(TAG, "[AbstractHttpController] " + "Query Response : " + query);
			if (retVal != null) {
			    for (int i=0;i<retVal.length;i++)
			        Log.d(TAG, retVal[i]);
			}
			// A first line of "NG" marks a refusal from the device and yields -10000, just like an
			// empty reply.
			if (retVal != null && retVal.length != 0 && !retVal[0].equals("NG")) {
				data.setData(0, retVal);
			} else {
				data.setData(-10000, null);
			}
			
		} catch (IllegalArgumentException e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
			data.setData(404, null);
		} catch (SocketTimeoutException e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
			data.setData(408, null);
		} catch (ConnectTimeoutException e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
			data.setData(408, null);
		} catch (ClientProtocolException e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
			data.setData(400, null);
		} catch (IOException e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
			data.setData(-1000000, null);
		} catch (ParseException e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
			data.setData(-1000000, null);
		} finally {
			// Runs on every exit path, including the early returns, so each query releases its
			// connections and no client outlives a call.
			httpClient.getConnectionManager().shutdown();
		}
		return data;
	}

	/**
	 * Each entry is split at the first match of regex, and both sides are trimmed. For example, "a
	 * = b=c" with "=" gives key "a" and value "b=c", while an entry with no match maps to "". A
	 * repeated key keeps the last value. A null array throws.
	 */
	protected Hashtable<String, String> parseString(String str[], String regex) throws Exception {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (int i=0; i<str.length; i++) {
			String parsedString[] = str[i].split(regex, 2);
			if (parsedString.length == 1) {
			    table.put(parsedString[0].trim(), "");
			} else {
			    table.put(parsedString[0].trim(), parsedString[1].trim());
			}
		}
		return table;
	}

	private String getUrl() {
		String hostUrl = "";
		URL newUrl = null;
		if (mLocationUri != null) {
			hostUrl = mLocationUri.getScheme() + "://" + mLocationUri.getHost();
			// A URI without an explicit port reports -1, so the scheme's default port is used
			// instead.
			if (mLocationUri.getPort() == -1) {
				try {
					hostUrl += ":" + mLocationUri.toURL().getDefaultPort();
				} catch (MalformedURLException e) {
					// If the URI cannot be turned into a URL, the scheme and host are returned
					// without a port.
					return hostUrl;
				}
			} else {
				hostUrl += ":" + mLocationUri.getPort();
			}
		} else {
			hostUrl = "http://" + mHttpConfig.getHost();
		}
		
		try {
			newUrl = new URL(hostUrl);
		} catch (MalformedURLException e) {
			return hostUrl;
		}

		try {
			int port = newUrl.getPort();
			
			// A host string without a port falls back to the configured port.
			if (port == -1)
				port = mHttpConfig.getPort();
			
			if (newUrl.getPath() == null)
				hostUrl = String.format("%s://%s:%d", newUrl.getProtocol(), newUrl.getHost(), port);
			else
				hostUrl = String.format("%s://%s:%d%s", newUrl.getProtocol(), newUrl.getHost(), port, newUrl.getPath());
			
			// The config now points at the resolved target, which later AuthScope and redirection
			// lookups read.
			mHttpConfig.setHost(newUrl.getHost());
			mHttpConfig.setPort(port);
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
		}

		return hostUrl;
	}
	
	/**
	 * Each "Content-Type: text/plain" header followed by a blank line is removed, and doubled
	 * CRLFs are collapsed. StringTokenizer then splits on every CR and LF character, so empty
	 * lines vanish. For example, "a=1\r\n\r\nb=2\r\n" gives ["a=1", "b=2"]. Returns null if
	 * processing throws.
	 */
	private String[] replaceString(String src) {
		List<String> list = new ArrayList<String>();
		String [] str = null;
		
		try {
			String buf = src.replaceAll(DUMMY_STRING + WHITE_SPACE + WHITE_SPACE, "").replaceAll(WHITE_SPACE + WHITE_SPACE, WHITE_SPACE);
			StringTokenizer st = new StringTokenizer(buf, WHITE_SPACE);
			
			while (st.hasMoreElements()) {
				list.add(st.nextElement().toString());
			}
			
			str = list.toArray(new String[list.size()]);
	        list.clear();
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			Log.e(TAG, android.util.Log.getStackTraceString(e));
		}

		System.gc();
		return str;
	}

	private int getRedirectionUrl(String host) {
		// 3 is the result left when Redirection's constructor or setRedirection throws.
		int ret = 3;
		Redirection redirection = null;
		try {
			redirection = new Redirection(host);
			ret = redirection.setRedirection();
			// Only a result of 0 copies the redirection host and port into the config; other
			// values, including 4, leave it unchanged.
			if (ret != 0) {
				return ret;
			}
			
			mHttpConfig.setHost(redirection.getRedirectionHost());
			mHttpConfig.setPort(redirection.getRedirectionPort());
		} catch (RuntimeException e) {
			Log.e(TAG, e.toString());
		} catch (Exception e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
		return ret;
	}
	
	private HttpConnectionConfig mHttpConfig = null;
	private URI mLocationUri;
	/**
	 * Milliseconds, as HttpConnectionParams and ConnManagerParams expect.
	 */
	private int mTimeOut = TIMEOUT;
	private DeviceController.onRedirectLocationListener mRedirectLocationListener = null;
	private static final String TAG = "iPOLiS_SDK";
	private static final int TIMEOUT = 15000;
	/**
	 * Header text that replaceString strips from a reply body before splitting it.
	 */
	private static final String DUMMY_STRING = "Content-Type: text/plain";
	/**
	 * Line break used both as the regex in replaceString and as the tokenizer's delimiter
	 * characters.
	 */
	private static final String WHITE_SPACE = "\r\n";

	// Socket factory whose trust manager checks server certificates against the system's trusted ones
	private class MySSLSocketFactory extends SSLSocketFactory {
	    /**
	     * Context used by both createSocket overrides, so sockets use this trust manager rather
	     * than the superclass's.
	     */
	    private SSLContext sslContext = SSLContext.getInstance("TLS");

	    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
	        super(truststore);

	        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        // Passing a null KeyStore makes the factory use the platform's default trusted
	        // certificates.
	        tmf.init((KeyStore) null);
	        // The first manager from the default factory is assumed to be an X509TrustManager; the
	        // cast throws otherwise.
	        final X509TrustManager systemTm = (X509TrustManager) tmf.getTrustManagers()[0];
	        TrustManager tm = new X509TrustManager() {
	            // Client certificates are never checked, because this side only opens connections.
	            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	            }

	            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	                systemTm.checkServerTrusted(chain, authType);
	            }

	            public X509Certificate[] getAcceptedIssuers() {
	                return systemTm.getAcceptedIssuers();
	            }
	        };

	        // No key managers are given, so no client certificate is presented.
	        sslContext.init(null, new TrustManager[] { tm }, null);
	    }

	    @Override
	    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
	        // Layers TLS over an already connected socket, such as one the connection manager
	        // opened.
	        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	    }

	    @Override
	    public Socket createSocket() throws IOException {
	        return sslContext.getSocketFactory().createSocket();
	    }
	}
}
