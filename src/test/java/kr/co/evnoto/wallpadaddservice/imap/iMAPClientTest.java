/*
 * Runs the iMAP client classes under Robolectric against a ComplexServer that serves replies from
 * stubs/data/complex-server.txt, and checks which RetProci callback each request ends in. Before
 * each test the server is started and its loopback address is written into the host's device
 * settings, where the clients are expected to look it up. tamperReplies can put a loopback proxy
 * in between that forwards each request unchanged and rewrites text in the reply, so bad envelopes
 * come from good data. Result.await pumps the main looper until a callback arrives.
 */
package kr.co.evnoto.wallpadaddservice.imap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.artncore.WallPadDataMgr.WallpadDeviceSet;
import com.artncore.WallPadDataMgr.WallpadStatusData;
import com.artncore.wallpadimap.RetProci;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.co.evnoto.wallpadaddservice.declare.Common;
import stubserver.ComplexServer;

/** The iMAP clients against the stand-in complex server: envelope checks, deny reasons, failures. */
@RunWith(RobolectricTestRunner.class)
public class iMAPClientTest
{
	private Context ctx;
	private ComplexServer server;
	/**
	 * Null unless a test called tamperReplies; closing it in tearDown also ends the proxy thread's
	 * accept loop.
	 */
	private ServerSocket proxy;

	/** Records which callback came. */
	static class Result implements RetProci
	{
		/**
		 * Callback names in order of arrival; ProcDoing adds nothing, so only final outcomes
		 * count.
		 */
		final List<String> calls = new ArrayList<>();

		public void ProcSuccess() { calls.add("success"); }
		public void ProcError() { calls.add("error"); }
		public void ProcDoing() { }

		/**
		 * Polls for up to 15 seconds, idling the Robolectric main looper each pass so callbacks
		 * posted to it can run, then sleeping 10 ms. Names are joined by commas, so two callbacks
		 * give e.g. "error,error" and fail an equality check; a timeout gives "none".
		 */
		String await()
		{
			long end = System.currentTimeMillis() + 15000;
			while (calls.isEmpty() && System.currentTimeMillis() < end)
			{
				shadowOf(Looper.getMainLooper()).idle();
				try { Thread.sleep(10); } catch (InterruptedException e) { }
			}
			return calls.isEmpty() ? "none" : String.join(",", calls);
		}
	}

	@Before
	public void setUp() throws Exception
	{
		ctx = RuntimeEnvironment.getApplication();
		server = new ComplexServer(new FileInputStream("stubs/data/complex-server.txt"));
		server.start(0);
		pointServerAt(server.getPort());
	}

	@After
	public void tearDown() throws Exception
	{
		server.stop();
		if (proxy != null)
			proxy.close();
	}

	/** Sets the complex-server setting of the host's device settings to this machine's port. */
	private void pointServerAt(final int port)
	{
		// An anonymous subclass with an instance initializer is needed because getDB is protected.
		new WallpadDeviceSet(ctx) {
			{
				// An UPDATE only changes an existing row, so the seeded device settings must
				// already hold a row named iMAPServerAddr.COMPLEX; closeDB then releases the
				// handle.
				getDB().execSQL("UPDATE device_set SET text = ? WHERE name = ?", new Object[] { "127.0.0.1:" + port, iMAPServerAddr.COMPLEX });
				closeDB();
			}
		};
	}

	/** Points the clients at a proxy that passes each request to the server and changes its reply. */
	private void tamperReplies(final String from, final String to) throws Exception
	{
		// Port 0 lets the system pick a free port, read back with getLocalPort.
		proxy = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		pointServerAt(proxy.getLocalPort());
		Thread t = new Thread(() -> {
			while (!proxy.isClosed())
			{
				// One exchange per connection: read the request document, forward it, read the
				// server's reply, replace every occurrence of from, send it back, then both
				// sockets close. A failed exchange is ignored and the loop goes on until proxy is
				// closed.
				try (Socket in = proxy.accept(); Socket out = new Socket("127.0.0.1", server.getPort()))
				{
					out.getOutputStream().write(readDoc(in.getInputStream()).getBytes(StandardCharsets.UTF_8));
					in.getOutputStream().write(readDoc(out.getInputStream()).replace(from, to).getBytes(StandardCharsets.UTF_8));
				}
				catch (Exception e) { }
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static String readDoc(InputStream in) throws Exception
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Stops once the bytes so far contain "</imap>" or read returns -1 at end of stream; the
		// whole buffer is decoded again each pass, and bytes after the closing tag in the same
		// chunk are kept.
		while (!buf.toString("UTF-8").contains("</imap>") && (n = in.read(b)) > 0)
			buf.write(b, 0, n);
		return buf.toString("UTF-8");
	}

	@Test
	public void replyForAnotherHouseholdIsAnError() throws Exception
	{
		String ho = new WallpadStatusData(ctx).getAddressMGR().Ho;
		// For example Ho "101" turns ho="101" into ho="1019", so the reply addresses another
		// household.
		tamperReplies("ho=\"" + ho + "\"", "ho=\"" + ho + "9\"");
		iMAPCostInfo cost = new iMAPCostInfo(ctx);
		Result r = new Result();
		cost.DoWork(3, Calendar.getInstance());
		cost.SetRetCtr(r);
		assertEquals("error", r.await());

		iMAPBandLocationInfo band = new iMAPBandLocationInfo(ctx);
		Result rb = new Result();
		band.DoWork();
		band.SetRetCtr(rb);
		assertEquals("error", rb.await());
	}

	@Test
	public void replyWithWrongArticleCountIsAnError() throws Exception
	{
		// Every "<article " opening tag becomes "<other ", so no article elements are found under
		// that name.
		tamperReplies("<article ", "<other ");
		iMAPRepairInfo repair = new iMAPRepairInfo(ctx);
		Result r = new Result();
		repair.DoWork(repair.GET_REPAIR_LIST, "0000.00.00.00", 0, 0);
		repair.SetRetCtr(r);
		assertEquals("error", r.await());

		iMAPVoteInfo vote = new iMAPVoteInfo(ctx);
		Result rv = new Result();
		vote.DoWork(vote.GET_VOTE_LIST, 0, 0);
		vote.SetRetCtr(rv);
		assertEquals("error", rv.await());
	}

	@Test
	public void refusedRegistrationCarriesReasonAndLaterFailureDoesNot() throws Exception
	{
		iMAPCarGuestInfo guest = new iMAPCarGuestInfo(ctx);
		Result q = new Result();
		guest.DoWork();
		guest.SetRetCtr(q);
		// The unaltered server must first answer the guest query with success, so the later errors
		// come from registration alone.
		assertEquals("success", q.await());

		// A resident's car is refused with its reason.
		List<Common.CarGuestClass> cars = new ArrayList<>();
		Common.CarGuestClass car = new Common.CarGuestClass();
		car.carNum = "12가3456";
		// Valid period covering today from 00:00:00 to 23:59:59, written as "start/end".
		car.validPeriod = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 00:00:00/"
				+ new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 23:59:59";
		cars.add(car);
		Result deny = new Result();
		guest.DoWork(iMAPCarGuestInfo.REGISTRATION, cars);
		guest.SetRetCtr(deny);
		assertEquals("error", deny.await());
		// mDenyReason is static, so it is shared by every iMAPCarGuestInfo and keeps its value
		// between requests.
		assertEquals(iMAPCarGuestInfo.DENY.RESIDENT, iMAPCarGuestInfo.mDenyReason);

		// With the server gone the next attempt fails without any refusal reason.
		server.stop();
		car.carNum = "99다9999";
		Result down = new Result();
		guest.DoWork(iMAPCarGuestInfo.REGISTRATION, cars);
		guest.SetRetCtr(down);
		assertEquals("error", down.await());
		// Checks the static reason is set back to NONE rather than keeping RESIDENT from the
		// earlier refusal.
		assertEquals(iMAPCarGuestInfo.DENY.NONE, iMAPCarGuestInfo.mDenyReason);
	}

	@Test
	public void serverDownReachesProcError() throws Exception
	{
		// Stopped before the client exists while the settings still name its port, so the
		// connection fails and must end in ProcError.
		server.stop();
		iMAPBandLocationInfo band = new iMAPBandLocationInfo(ctx);
		Result r = new Result();
		band.DoWork();
		band.SetRetCtr(r);
		assertEquals("error", r.await());
	}
}
