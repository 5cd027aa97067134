// Stand-in for the wall-pad maker's iMAP client library (not available): sends one XML document to
// the complex server over TCP and reads one document back on a worker thread, then reports on the
// main looper through ProcComplite (reply parsed) or ProcError (connect, send, timeout or parse failure).
package com.artncore.wallpadimap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class WallPadiMAPClient
{
	private static final String TAG = "WallPadiMAPClient";
	/** One step of the socket wait count, in milliseconds. */
	private static final int WAIT_STEP_MS = 5;
	private static final byte[] END = "</imap>".getBytes(StandardCharsets.UTF_8);

	private final Handler mMain = new Handler(Looper.getMainLooper());
	protected Context mContext;
	private String mServerIP;
	private int mServerPort;
	private int mWaitCount = 2000;
	private Document mDoc;
	private NodeList mItems;

	public void setContext(Context context)
	{
		mContext = context;
	}

	public void SetSocketWaitCount(int count)
	{
		mWaitCount = count;
	}

	public void SetServerIPConfig(String ip, int port)
	{
		mServerIP = ip;
		mServerPort = port;
	}

	public void SendXMLDoc(String doc, boolean waitReply)
	{
		SendXMLDoc(doc, waitReply, true);
	}

	/**
	 * Returns at once; the reply or the failure is reported later on the main looper. The flags
	 * (every caller passes true) are taken as "wait for the reply" and "parse it", which is always done.
	 */
	public void SendXMLDoc(final String doc, boolean waitReply, boolean parseReply)
	{
		final String ip = mServerIP;
		final int port = mServerPort;
		final int waitMs = Math.max(1, mWaitCount) * WAIT_STEP_MS;
		new Thread(new Runnable() {
			public void run()
			{
				Document reply = null;
				try
				{
					reply = Exchange(ip, port, doc, waitMs);
				}
				catch (Exception e)
				{
					Log.e(TAG, "[SendXMLDoc] " + ip + ":" + port + " " + e);
				}
				Deliver(reply);
			}
		}, TAG).start();
	}

	private static Document Exchange(String ip, int port, String doc, int waitMs) throws Exception
	{
		if (doc == null)
			throw new IllegalArgumentException("no document to send");
		long deadline = System.currentTimeMillis() + waitMs;
		Socket sock = new Socket();
		try
		{
			sock.connect(new InetSocketAddress(ip, port), waitMs);
			sock.setSoTimeout(waitMs);
			OutputStream out = sock.getOutputStream();
			out.write(doc.getBytes(StandardCharsets.UTF_8));
			out.flush();

			// The reply ends with </imap> or with the end of the stream.
			InputStream in = sock.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while (!HasDocumentEnd(buf.toByteArray()) && (n = in.read(chunk)) > 0)
			{
				buf.write(chunk, 0, n);
				if (System.currentTimeMillis() > deadline)
					throw new java.net.SocketTimeoutException("reply not complete in " + waitMs + " ms");
			}
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(buf.toByteArray()));
		}
		finally
		{
			sock.close();
		}
	}

	private static boolean HasDocumentEnd(byte[] data)
	{
		outer:
		for (int i = data.length - END.length; i >= 0; i--)
		{
			for (int k = 0; k < END.length; k++)
				if (data[i + k] != END[k])
					continue outer;
			return true;
		}
		return false;
	}

	private void Deliver(final Document reply)
	{
		mMain.post(new Runnable() {
			public void run()
			{
				try
				{
					if (reply == null)
					{
						ProcError();
					}
					else
					{
						mDoc = reply;
						mItems = null;
						ProcComplite();
					}
				}
				catch (RuntimeException e)
				{
					Log.e(TAG, "[Deliver] reply handler failed", e);
				}
			}
		});
	}

	/** Selects every element of this name in the last reply; returns how many, or -1 without a reply. */
	public int SetItem(String tag)
	{
		if (mDoc == null)
		{
			mItems = null;
			return -1;
		}
		mItems = mDoc.getElementsByTagName(tag);
		return mItems.getLength();
	}

	/** The attribute of the i-th selected element, or null when it or the attribute is absent. */
	public String GetAttributeVal(int i, String attr)
	{
		if (mItems == null || i < 0 || i >= mItems.getLength())
			return null;
		Element el = (Element) mItems.item(i);
		return el.hasAttribute(attr) ? el.getAttribute(attr) : null;
	}

	/** The text of the i-th selected element, or null when there is none. */
	public String GetItemVal(int i)
	{
		if (mItems == null || i < 0 || i >= mItems.getLength())
			return null;
		return mItems.item(i).getTextContent();
	}

	protected abstract void ProcComplite();

	protected void ProcError()
	{
		Log.e(TAG, "[ProcError] no reply from " + mServerIP + ":" + mServerPort);
	}
}
