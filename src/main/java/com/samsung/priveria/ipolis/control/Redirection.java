/*
 * Looks up a device's connection address through a redirection directory server and keeps the
 * result in instance fields. A caller sets the host, calls setRedirection, then reads getStatus,
 * getRedirectionHost and getRedirectionPort. setRedirection first checks that the host starts with
 * one of four known prefixes. It then resolves the directory host on a daemon thread with a
 * timeout and connects over TCP. It sends a DIRGETSVRINFO request whose ID is the text after the
 * first slash of the host, and parses the "KEY: value" reply lines until a blank line. Each call
 * resets the result fields first.
 */
package com.samsung.priveria.ipolis.control;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class Redirection
{
	private static final String TAG = "iPOLiS_SDK";

	/**
	 * Status codes returned by setRedirection and kept in mStatus.
	 */
	public static final int ON = 0;
	public static final int OFF = 1;
	public static final int NOT_EXIST = 2;
	public static final int SERVER_ERROR = 3;
	public static final int NO_DDNS_HOST = 4;

	/**
	 * Milliseconds, used three times: the wait for the DNS lookup, the connect timeout and the
	 * socket read timeout.
	 */
	private static final int TIMEOUT = 15000;

	private static final String DDNS_HOST = "www.ddns-service.example";
	private static final int DDNS_PORT = 7016;

	private static final String GETSTATUS = "GETSTATUS %s\r\n";
	/**
	 * A request line plus an ID header, then an empty line that ends the header block; println
	 * adds one more line terminator after it.
	 */
	private static final String DIRGETSVRINFO = "DIRGETSVRINFO BMSP/0.3\r\n" + "ID: %s\r\n\r\n";

	/**
	 * Host prefixes that mark mHost as a redirection address; only isRedirection reads them.
	 */
	private static final String REDIR_URL_0 = "www.ddns-service.example";
	private static final String REDIR_URL_1 = "ddns-service.example";
	private static final String REDIR_URL_2 = "www.ddns-service-kr.example";
	private static final String REDIR_URL_3 = "ddns-service-kr.example";

	private Socket mSocket = null;
	private BufferedWriter mBufferedwriter = null;
	private BufferedReader mBufferedreader = null;
	private PrintWriter mPrintwriter = null;

	private String mHost = "";
	private String mId = "";

	private String mRedirectionHost = "";
	/**
	 * -1 means no WEB_PORT was parsed; the final check reports ON only when this is not -1 and
	 * mRedirectionHost is non-empty.
	 */
	private int mRedirectionPort = -1;

	private int mStatus = SERVER_ERROR;

	public Redirection()
	{

	}

	public Redirection(String host)
	{
		mHost = host;
	}

	public void setHost(String host)
	{
		mHost = host;
	}

	public String getHost()
	{
		return mHost;
	}

	public String getRedirectionHost()
	{
		return mRedirectionHost;
	}

	public int getRedirectionPort()
	{
		return mRedirectionPort;
	}

	public int getStatus()
	{
		return mStatus;
	}

	/**
	 * @brief ipolis cloud service 또는 유클라우드에 있는 디바이스의 접속정보를 알아오는 함수
	 * @return 접속 상태 (ON, NOT_EXIST, SERVER_ERROR, NO_DDNS_HOST)
	 */
	public int setRedirection()
	{
		Log.d("iPOLiS_SDK", "[Redirection] setRedirection");

		// Reset before every attempt so that no result from an earlier call survives; any
		// exception later leaves the status at SERVER_ERROR.
		mStatus = SERVER_ERROR;
		mRedirectionHost = "";
		mRedirectionPort = -1;

		if (!isRedirection())
		{
			mStatus = NO_DDNS_HOST;
			return mStatus;
		}

		try
		{
			LookupService lookupService = LookupService.create();
			// Regardless of JRE implementation, this line should return
			// immediately
			Future<InetAddress> result = lookupService.getByName(DDNS_HOST);
			// shutdown lets the lookup already queued finish but accepts no new tasks; get throws
			// TimeoutException after TIMEOUT, which the generic Exception handler catches.
			lookupService.executor.shutdown();
			InetAddress address = result.get(TIMEOUT, TimeUnit.MILLISECONDS);

			// Connect to host and port
			InetSocketAddress isa = new InetSocketAddress(address.getHostAddress(), DDNS_PORT);
			
			mSocket = new Socket();
			mSocket.setSoTimeout(TIMEOUT);
			mSocket.connect(isa, TIMEOUT);

			// buffered streams
			mBufferedwriter = new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream(), "EUC-KR"));
			mBufferedreader = new BufferedReader(new InputStreamReader(mSocket.getInputStream(), "EUC-KR"));
			mPrintwriter = new PrintWriter(mBufferedwriter, true);

			// The ID is everything after the first slash, since split is limited to 2 parts:
			// "prefix/cam01/a" gives "cam01/a"; a host with no slash sends an empty ID.
			if (!mHost.contains("/"))
			{
				mId = "";
			}
			else
			{
				mId = mHost.split("/", 2)[1];
			}

			String message = String.format(DIRGETSVRINFO, mId);
			Log.d(TAG, "[Redirection] Request : " + message.replaceAll("\r\n", ""));

			mPrintwriter.println(message);

			String line = null;
			StringBuilder stringBuilder = new StringBuilder();

			String[] index = null;
			boolean bSuccess = false;

			// The first reply line is the status: text before ": " ending in "OK" sets bSuccess;
			// "No ID Exist" gives NOT_EXIST; anything else gives SERVER_ERROR. Later lines record
			// IP and WEB_PORT and ignore other keys. An empty line or end of stream stops the
			// loop.
			while (true)
			{
				line = mBufferedreader.readLine();
				if (line == null || "".equals(line))
				{
					break;
				}
				stringBuilder.append(line);

				if (line != null)
					index = line.split(": ");

				if (!bSuccess)
				{
					if ((index != null) && index[0].endsWith("OK"))
					{
						bSuccess = true;
						continue;
					}
					else if ((index != null) && index[0].endsWith("No ID Exist"))
					{
						mStatus = NOT_EXIST;
						break;
					}
					else
					{
						mStatus = SERVER_ERROR;
						break;
					}
				}

				if (bSuccess)
				{
					if ((index != null) && (index[0].equals("IP")))
					{
						mRedirectionHost = index[1];
					}
					else if ((index != null) && (index[0].equals("WEB_PORT")))
					{
						// A non-numeric port throws NumberFormatException; the generic handler
						// catches it, so the port stays -1 and the status is not ON.
						mRedirectionPort = Integer.valueOf(index[1]);
					}
				}
			}
			
			Log.d(TAG, "[Redirection] Response : " + stringBuilder.toString());
		}
		catch (UnknownHostException e)
		{
			Log.e(TAG, Log.getStackTraceString(e));
		}
		catch (IOException e)
		{
			Log.e(TAG, Log.getStackTraceString(e));
		}
		catch (Exception e)
		{
			Log.e(TAG, Log.getStackTraceString(e));
		}
		finally
		{
			// The writers and reader are closed before the socket; any exception thrown while
			// closing is only logged.
			try
			{
				mPrintwriter.close();
				mBufferedreader.close();
				mBufferedwriter.close();
				mSocket.close();
			}
			catch (RuntimeException e)
			{
				Log.e(TAG, Log.getStackTraceString(e));
			}
			catch (Exception e)
			{
				Log.e(TAG, Log.getStackTraceString(e));
			}
		}

		// A reply with OK and IP but no WEB_PORT keeps SERVER_ERROR, because the bSuccess branch
		// never changes mStatus itself.
		if (!TextUtils.isEmpty(mRedirectionHost) && !(mRedirectionPort == -1))
		{
			mStatus = ON;
		}

		return mStatus;
	}

	private boolean isRedirection()
	{
		if (mHost.startsWith(REDIR_URL_0) || mHost.startsWith(REDIR_URL_1) || mHost.startsWith(REDIR_URL_2) || mHost.startsWith(REDIR_URL_3))
			return true;
		else
			return false;
	}

	/**
	 * Runs InetAddress.getByName on a single daemon thread so the caller can bound the wait with
	 * Future.get. The lookup call itself takes no timeout, and a daemon thread stuck in it does
	 * not keep the process alive.
	 */
	private static class LookupService
	{
		private ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory()
		{
			@Override
			public Thread newThread(Runnable runnable)
			{
				Thread thread = new Thread(runnable);
				thread.setDaemon(true);
				return thread;
			}
		});

		static LookupService create()
		{
			return new LookupService();
		}

		/**
		 * Returns at once. An UnknownHostException from the lookup reaches the caller wrapped in
		 * an ExecutionException from get.
		 */
		Future<InetAddress> getByName(final String host)
		{
			FutureTask<InetAddress> task = new FutureTask<InetAddress>(new Callable<InetAddress>()
			{
				@Override
				public InetAddress call() throws UnknownHostException
				{
					return InetAddress.getByName(host);
				}
			});
			executor.execute(task);
			return task;
		}
	}
}
