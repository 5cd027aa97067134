// Stand-in for the CCTV cameras, DVRs and NVRs the CCTV screen plays (none is available here): one
// program, five kinds, each speaking what the app's camera code sends and sending frames made from
// the image files given at start (scaled to fit 640x480):
//   beldemex   TCP: "02 0A FF ED 00 03 0A" asks for a frame, answered "02 0A FF D0 <size> JPEG 03 0A";
//              several images listen on PORT, PORT+1, ... (the app's url is "ip:port")
//   honeywell  HTTP: every GET is answered with a JPEG snapshot
//   webgate    WESP10 DVR: login with an auth challenge, channel list (one channel per image),
//              stream info (an H.264 and a JPEG stream), service start, JPEG frames
//   samsung    CGI over HTTP with Digest auth (mobile session add, sysinfo, profile) on PORT, one
//              channel per image; its RTSP media on PORT+1, for the session keys it gave out
//   suho       RTSP camera
// honeywell and suho pick the image by the last number in the path (1-based; none: the first;
// another: 404).
// An image "-" is a camera without picture: webgate sends "no video", samsung and suho refuse the
// stream (503). RTSP media: DESCRIBE, SETUP (RTP/AVP/TCP interleaved only), PLAY, TEARDOWN, Basic
// auth; the SDP gives the picture size (a=x-dimensions:W,H); each frame is plain RGB_565 pixels
// (little-endian), sent as RTP packets on interleaved channel 0, the marker bit on its last packet.
// Credentials: -Dstubcamera.user / -Dstubcamera.password (webgate: user10 and the app's password,
// others: admin / 1234).
// Start: java stubs/java/stubcamera/StubCamera.java KIND PORT IMAGE...
package stubcamera;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubCamera implements Closeable {
	private final String kind;
	private final List<Picture> pictures = new ArrayList<>();
	private final List<String> names = new ArrayList<>();
	private final List<ServerSocket> servers = new ArrayList<>();
	private final Set<String> sessionKeys = new HashSet<>();
	private final String user, password;
	private HttpServer http;
	private volatile boolean closed;

	public static void main(String[] args) throws Exception {
		String[] images = new String[args.length - 2];
		System.arraycopy(args, 2, images, 0, images.length);
		StubCamera c = start(args[0], Integer.parseInt(args[1]), images);
		System.out.println(args[0] + " camera on 127.0.0.1:" + c.port() + (args[0].equals("samsung") ? ", RTSP on " + c.rtspPort() : ""));
		Thread.currentThread().join();
	}

	/** Starts a camera of the kind on the port (0: a free one) with the images, in this process. */
	public static StubCamera start(String kind, int port, String... images) throws IOException {
		return new StubCamera(kind, port, images);
	}

	private StubCamera(String kind, int port, String[] images) throws IOException {
		this.kind = kind;
		boolean webgate = kind.equals("webgate");
		user = System.getProperty("stubcamera.user", webgate ? "user10" : "admin");
		password = System.getProperty("stubcamera.password", webgate ? "PASSWORD_PLACEHOLDER" : "1234");
		for (String image : images) {
			pictures.add(image.equals("-") ? null : new Picture(image));
			String name = new File(image).getName();
			names.add(image.equals("-") ? "CAM" + (names.size() + 1) : name.replaceFirst("\\.[^.]*$", ""));
		}
		switch (kind) {
		case "beldemex":
			for (int i = 0; i < pictures.size(); i++) {
				final Picture p = pictures.get(i);
				listen(port == 0 ? 0 : port + i, s -> beldemex(s, p));
			}
			break;
		case "honeywell":
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 8);
			http.createContext("/", this::honeywell);
			http.start();
			break;
		case "webgate":
			listen(port, this::webgate);
			break;
		case "samsung":
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 8);
			http.createContext("/", this::samsung);
			http.start();
			listen(port == 0 ? 0 : http.getAddress().getPort() + 1, this::rtsp);
			break;
		case "suho":
			listen(port, this::rtsp);
			break;
		default:
			throw new IllegalArgumentException("kind: beldemex, honeywell, webgate, samsung or suho");
		}
	}

	public int port() {
		return http != null ? http.getAddress().getPort() : servers.get(0).getLocalPort();
	}

	/** Samsung's RTSP port. */
	public int rtspPort() {
		return servers.get(0).getLocalPort();
	}

	/** The port of the i-th Beldemex camera. */
	public int port(int i) {
		return servers.get(i).getLocalPort();
	}

	@Override
	public void close() {
		closed = true;
		if (http != null)
			http.stop(0);
		for (ServerSocket s : servers)
			try {
				s.close();
			} catch (IOException e) {
			}
	}

	private interface Client {
		void serve(Socket s) throws Exception;
	}

	private void listen(int port, Client client) throws IOException {
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		servers.add(server);
		daemon(() -> {
			while (!closed) {
				try {
					final Socket s = server.accept();
					daemon(() -> {
						try {
							client.serve(s);
						} catch (Exception e) {
							// the client went away
						} finally {
							try {
								s.close();
							} catch (IOException e) {
							}
						}
					});
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "stubcamera");
		t.setDaemon(true);
		t.start();
	}

	private static void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Index of the image named by the last number in the path (1-based; none: the first), -1 if none such. */
	private int pick(String path) {
		Matcher m = Pattern.compile("(\\d+)\\D*$").matcher(path);
		int n = m.find() ? Integer.parseInt(m.group(1)) : 1;
		return n >= 1 && n <= pictures.size() ? n - 1 : -1;
	}

	// ---- Beldemex: STX 02 0A, command FF xx, optional data byte, ETX 03 0A ----

	private void beldemex(Socket s, Picture p) throws IOException {
		InputStream in = s.getInputStream();
		OutputStream out = s.getOutputStream();
		int prev = -1;
		for (int b; (b = in.read()) != -1; prev = b) {
			if (prev != 0x02 || b != 0x0A)
				continue;
			int ff = in.read(), cmd = in.read();
			for (int q = -1, c; (c = in.read()) != -1; q = c)
				if (q == 0x03 && c == 0x0A)
					break;
			b = -1;
			if (ff != 0xFF || cmd != 0xED)
				continue; // FF E3 live stop, FF EF no more JPEG: nothing to send
			pause(100);
			int n = p.jpeg.length + 2;
			out.write(new byte[] { 0x02, 0x0A, (byte) 0xFF, (byte) 0xD0, (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
			out.flush();
			pause(20); // the header travels alone, as from the device
			out.write(p.jpeg);
			out.write(new byte[] { 0x03, 0x0A });
			out.flush();
		}
	}

	// ---- Honeywell: JPEG snapshots over HTTP ----

	private void honeywell(HttpExchange x) throws IOException {
		int i = pick(x.getRequestURI().getPath());
		Picture p = i < 0 ? null : pictures.get(i);
		if (p == null) {
			x.sendResponseHeaders(i < 0 ? 404 : 503, -1);
		} else {
			x.getResponseHeaders().set("Content-Type", "image/jpeg");
			x.sendResponseHeaders(200, p.jpeg.length);
			x.getResponseBody().write(p.jpeg);
		}
		x.close();
	}

	// ---- WebGate: WESP10, 12-byte big-endian header, then the body ----

	private static final int REQ = 0, RES = 1, SVR = 2, CLI = 3;

	private void webgate(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		final DataOutputStream out = new DataOutputStream(s.getOutputStream());
		byte[] n = new byte[16];
		new SecureRandom().nextBytes(n);
		String nonce = hex(n);
		boolean loggedIn = false;
		Thread sender = null;
		while (true) {
			int type = in.readUnsignedByte() & 0x0F;
			in.readByte();
			int cmd = in.readUnsignedShort();
			in.readInt();
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			DataOutputStream r = new DataOutputStream(reply);
			if (cmd == 1 && type == REQ) { // login: challenge
				r.writeByte(0);
				r.writeByte(1);
				r.writeInt(nonce.length());
				r.write(nonce.getBytes(StandardCharsets.US_ASCII));
				wesp(out, SVR, 1, 0, reply.toByteArray());
			} else if (cmd == 1 && type == CLI) { // login: answer to the challenge
				String name = new String(bytes(b, b.readInt()), StandardCharsets.UTF_8);
				String answer = new String(bytes(b, b.readInt()), StandardCharsets.US_ASCII);
				String expect = b64(md5(nonce + ":" + b64(md5(password))));
				if (!name.equals(user) || !answer.equals(expect)) {
					wesp(out, RES, 1, 2, new byte[0]); // unauthorised user
					return;
				}
				loggedIn = true;
				r.writeByte(0);
				r.writeByte(0);
				r.writeShort(0);
				r.writeInt(30); // timeout
				r.writeByte(0);
				r.writeShort(540); // time zone, minutes
				r.writeShort(0);
				r.writeByte(0); // no DST
				r.writeInt(1 << 14); // added functions: no PTZ, no resolution map
				wesp(out, RES, 1, 0, reply.toByteArray());
			} else if (!loggedIn) {
				wesp(out, RES, cmd, 2, new byte[0]);
				return;
			} else if (cmd == 4) { // content (channel) list
				r.writeInt(names.size());
				for (int i = 0; i < names.size(); i++) {
					byte[] name = (names.get(i) + "\0").getBytes(StandardCharsets.UTF_8);
					r.writeByte(0); // video
					r.writeByte(1);
					r.writeByte(0);
					r.writeByte(i + 1);
					r.writeInt(name.length);
					r.write(name);
				}
				wesp(out, RES, 4, 0, reply.toByteArray());
			} else if (cmd == 10) { // stream info: H.264 main stream, JPEG second stream
				r.writeByte(0);
				r.writeByte(2);
				r.writeByte(0);
				r.writeByte(20);
				stream(r, 1, 6, 30, 9);
				stream(r, 0, 3, 10, 3);
				wesp(out, RES, 10, 0, reply.toByteArray());
			} else if (cmd == 6 && type == REQ) { // service start
				b.readInt();
				b.readByte();
				int enc = b.readByte();
				b.readByte();
				final int channel = b.readUnsignedByte();
				if (sender != null)
					sender.interrupt();
				if (channel < 1 || channel > pictures.size() || enc != 3) {
					wesp(out, RES, 6, 0x00011002, new byte[0]); // disabled channel (only JPEG is served)
					continue;
				}
				wesp(out, RES, 6, 0, new byte[24]);
				final Picture p = pictures.get(channel - 1);
				sender = new Thread(() -> frames(out, channel, p));
				sender.setDaemon(true);
				sender.start();
			} else if (cmd == 7) { // service stop
				if (sender != null)
					sender.interrupt();
				sender = null;
				wesp(out, RES, 7, 0, new byte[0]);
			} else if (cmd == 2) { // disconnect
				if (sender != null)
					sender.interrupt();
				return;
			}
			// 3 keep-alive and 6 CLI ack need no answer
		}
	}

	private static void stream(DataOutputStream r, int isDefault, int enc, int fps, int resolution) throws IOException {
		r.writeByte(isDefault);
		r.writeByte(enc);
		r.writeInt(fps << 24);
		r.writeByte(resolution);
		r.writeByte(5); // quality
		r.writeByte(0);
		r.writeInt(fps << 24); // key frame rate
		r.write(new byte[7]);
	}

	/** Service frames: a 67-byte frame header (type 2, 43 bytes + 24), then the JPEG. */
	private void frames(DataOutputStream out, int channel, Picture p) {
		while (!Thread.currentThread().isInterrupted() && !closed) {
			byte[] h = new byte[67];
			h[1] = 2;
			h[4] = (byte) channel;
			if (p == null) {
				h[6] = 0x01;
				h[7] = 0x10;
				h[8] = 0x01; // 0x00011001: no video
			}
			h[27] = 3; // JPEG
			h[43] = 3;
			long now = System.currentTimeMillis();
			for (int i = 0; i < 4; i++)
				h[55 + i] = (byte) ((now / 1000) >> (8 * i));
			h[59] = (byte) (now % 1000);
			h[60] = (byte) ((now % 1000) >> 8);
			byte[] jpeg = p == null ? new byte[0] : p.jpeg;
			byte[] body = new byte[67 + jpeg.length];
			System.arraycopy(h, 0, body, 0, 67);
			System.arraycopy(jpeg, 0, body, 67, jpeg.length);
			try {
				wesp(out, SVR, 6, 0, body);
			} catch (IOException e) {
				return;
			}
			pause(p == null ? 1000 : 100);
		}
	}

	private static void wesp(DataOutputStream out, int type, int cmd, int error, byte[] body) throws IOException {
		synchronized (out) {
			out.writeByte(0xA0 | type);
			out.writeByte(1);
			out.writeShort(cmd);
			out.writeInt(error);
			out.writeInt(body.length);
			out.write(body);
			out.flush();
		}
	}

	private static byte[] bytes(DataInputStream in, int n) throws IOException {
		byte[] b = new byte[n];
		in.readFully(b);
		return b;
	}

	// ---- Samsung: CGI over HTTP with Digest auth ----

	private final String nonce = hex(md5(String.valueOf(System.nanoTime())));

	private void samsung(HttpExchange x) throws IOException {
		String uri = x.getRequestURI().toString();
		if (!digestOk(x.getRequestHeaders().getFirst("Authorization"), x.getRequestMethod(), uri)) {
			x.getResponseHeaders().set("WWW-Authenticate", "Digest realm=\"stubcamera\", nonce=\"" + nonce + "\", qop=\"auth\", algorithm=MD5");
			x.sendResponseHeaders(401, -1);
			x.close();
			return;
		}
		Map<String, String> q = query(x.getRequestURI().getRawQuery());
		int count = pictures.size();
		StringBuilder b = new StringBuilder();
		String path = x.getRequestURI().getPath();
		if (path.equals("/cgi-bin/sdk/system.cgi") && "mobilesession".equals(q.get("msubmenu")) && "add".equals(q.get("action"))) {
			byte[] k = new byte[8];
			new SecureRandom().nextBytes(k);
			String key = hex(k);
			synchronized (sessionKeys) {
				sessionKeys.add(key);
			}
			String channels = channelFlags(count);
			b.append("rnd_skey = ").append(key).append("\r\n");
			b.append("live = ").append(channels).append("\r\nsearch = ").append(channels).append("\r\n");
			b.append("useable_session_count = 3\r\nuseable_pb_count = 0\r\nuseable_rtsp_pb_count = 0\r\n");
			b.append("is_login_ok = 1\r\nauth = 1\r\n");
		} else if (path.equals("/cgi-bin/sdk/system.cgi") && "sysinfo".equals(q.get("msubmenu"))) {
			b.append("model_name:STUB-NVR\r\nlive_ch_count:").append(count).append("\r\nversion:1.0\r\nproject:stub\r\n");
			b.append("capabilities:live\r\nmac:00:00:00:00:00:00\r\npb_speed:1\r\ngmt:0\r\n");
			b.append("dst_enable:0\r\ndst_start:1/1/1/0\r\ndst_end:1/1/1/0\r\n");
		} else if (path.equals("/cgi-bin/sdk/device.cgi") && "profile".equals(q.get("msubmenu"))) {
			b.append("channel_count:").append(count).append("\r\n");
			for (int i = 1; i <= count; i++) {
				Picture p = pictures.get(i - 1);
				b.append("ch").append(i).append("_codec:1\r\nch").append(i).append("_resolution:")
						.append(p == null ? "0x0" : p.width + "x" + p.height).append("\r\nch").append(i)
						.append("_quality:5\r\nch").append(i).append("_ptz:0\r\nch").append(i)
						.append("_framerate:5\r\nch").append(i).append("_bitrate:0\r\n");
			}
		} else {
			x.sendResponseHeaders(404, -1);
			x.close();
			return;
		}
		byte[] body = b.toString().getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/plain");
		x.sendResponseHeaders(200, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	/** One hex digit for every four channels, the last digit for the first four. */
	private static String channelFlags(int count) {
		StringBuilder s = new StringBuilder();
		for (int first = 0; first < Math.max(count, 1); first += 4)
			s.insert(0, Integer.toHexString((1 << Math.min(4, count - first)) - 1).toUpperCase());
		return s.toString();
	}

	private boolean digestOk(String header, String method, String uri) {
		if (header == null || !header.startsWith("Digest "))
			return false;
		Map<String, String> a = new HashMap<>();
		Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(header.substring(7));
		while (m.find())
			a.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
		if (!user.equals(a.get("username")) || !nonce.equals(a.get("nonce")) || !uri.equals(a.get("uri")))
			return false;
		// HA1 is computed with the realm the client sent, not with "stubcamera", so an answer made
		// with any realm passes if it is consistent with itself. An HTTP Digest server checks the
		// answer against the realm it issued in its challenge.
		String ha1 = hex(md5(user + ":" + a.get("realm") + ":" + password));
		String ha2 = hex(md5(method + ":" + uri));
		String expect = a.get("qop") == null ? hex(md5(ha1 + ":" + nonce + ":" + ha2))
				: hex(md5(ha1 + ":" + nonce + ":" + a.get("nc") + ":" + a.get("cnonce") + ":" + a.get("qop") + ":" + ha2));
		return expect.equals(a.get("response"));
	}

	private static Map<String, String> query(String q) {
		Map<String, String> map = new HashMap<>();
		if (q != null)
			for (String kv : q.split("&")) {
				int eq = kv.indexOf('=');
				map.put(eq < 0 ? kv : kv.substring(0, eq), eq < 0 ? "" : kv.substring(eq + 1));
			}
		return map;
	}

	// ---- RTSP media (Samsung, SUHO) ----

	private void rtsp(Socket s) throws Exception {
		InputStream in = s.getInputStream();
		final OutputStream out = s.getOutputStream();
		Picture p = null;
		Thread sender = null;
		try {
			while (true) {
				List<String> lines = new ArrayList<>();
				for (String line; (line = line(in)) != null && !line.isEmpty(); )
					lines.add(line);
				if (lines.isEmpty())
					return;
				String[] request = lines.get(0).split(" ");
				Map<String, String> h = new HashMap<>();
				for (String line : lines.subList(1, lines.size())) {
					int c = line.indexOf(':');
					if (c > 0)
						h.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
				}
				String head = "RTSP/1.0 %s\r\nCSeq: " + h.get("cseq") + "\r\n";
				String auth = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
				String method = request[0];
				if (!auth.equals(h.get("authorization"))) {
					send(out, String.format(head, "401 Unauthorized") + "WWW-Authenticate: Basic realm=\"stubcamera\"\r\n\r\n");
				} else if (method.equals("OPTIONS")) {
					send(out, String.format(head, "200 OK") + "Public: DESCRIBE, SETUP, PLAY, TEARDOWN\r\n\r\n");
				} else if (method.equals("DESCRIBE")) {
					int i = kind.equals("samsung") ? samsungChannel(URI.create(request[1])) : pick(URI.create(request[1]).getPath());
					p = i < 0 ? null : pictures.get(i);
					if (i < 0) {
						send(out, String.format(head, "404 Not Found") + "\r\n");
					} else if (p == null) {
						send(out, String.format(head, "503 Service Unavailable") + "\r\n");
					} else {
						String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=stubcamera\r\nt=0 0\r\nm=video 0 RTP/AVP 96\r\n"
								+ "a=rtpmap:96 RGB565/90000\r\na=x-dimensions:" + p.width + "," + p.height + "\r\na=control:trackID=0\r\n";
						send(out, String.format(head, "200 OK") + "Content-Base: " + request[1] + "/\r\nContent-Type: application/sdp\r\nContent-Length: "
								+ sdp.length() + "\r\n\r\n" + sdp);
					}
				} else if (method.equals("SETUP")) {
					String transport = h.getOrDefault("transport", "");
					if (p == null)
						send(out, String.format(head, "455 Method Not Valid in This State") + "\r\n");
					else if (!transport.startsWith("RTP/AVP/TCP"))
						send(out, String.format(head, "461 Unsupported Transport") + "\r\n");
					else
						send(out, String.format(head, "200 OK") + "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\nSession: 1\r\n\r\n");
				} else if (method.equals("PLAY") && p != null) {
					// The Session header of PLAY and TEARDOWN is never read, so any session id, or
					// none, is accepted. An RTSP server answers 454 Session Not Found for a
					// session it did not set up.
					send(out, String.format(head, "200 OK") + "Session: 1\r\n\r\n");
					final Picture picture = p;
					if (sender == null) {
						sender = new Thread(() -> rtp(out, picture));
						sender.setDaemon(true);
						sender.start();
					}
				} else if (method.equals("TEARDOWN")) {
					send(out, String.format(head, "200 OK") + "\r\n");
					return;
				} else {
					send(out, String.format(head, "455 Method Not Valid in This State") + "\r\n");
				}
			}
		} finally {
			if (sender != null)
				sender.interrupt();
		}
	}

	/** Samsung's channel from /CH/KEY or media.smp?ch=CH&...&sessionkey=KEY; -1 if unknown. */
	private int samsungChannel(URI u) {
		Map<String, String> q = query(u.getRawQuery());
		String[] path = u.getPath().split("/");
		String ch = q.containsKey("ch") ? q.get("ch") : path.length > 1 ? path[1] : "";
		String key = q.containsKey("sessionkey") ? q.get("sessionkey") : path[path.length - 1];
		synchronized (sessionKeys) {
			if (!sessionKeys.contains(key) || !ch.matches("\\d+") || Integer.parseInt(ch) >= pictures.size())
				return -1;
		}
		return Integer.parseInt(ch);
	}

	private void rtp(OutputStream out, Picture p) {
		int seq = 0;
		for (int frame = 0; !Thread.currentThread().isInterrupted() && !closed; frame++) {
			try {
				synchronized (out) {
					for (int off = 0; off < p.rgb565.length; ) {
						int n = Math.min(60000, p.rgb565.length - off);
						boolean last = off + n == p.rgb565.length;
						int len = 12 + n, ts = frame * 18000;
						byte[] h = { '$', 0, (byte) (len >> 8), (byte) len, (byte) 0x80, (byte) ((last ? 0x80 : 0) | 96), (byte) (seq >> 8), (byte) seq,
								(byte) (ts >> 24), (byte) (ts >> 16), (byte) (ts >> 8), (byte) ts, 0x57, 0x55, 0x42, 0x53 };
						out.write(h);
						out.write(p.rgb565, off, n);
						off += n;
						seq++;
					}
					out.flush();
				}
			} catch (IOException e) {
				return;
			}
			pause(200);
		}
	}

	private static void send(OutputStream out, String s) throws IOException {
		synchronized (out) {
			out.write(s.getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int c; (c = in.read()) != -1; ) {
			if (c == '\n')
				return b.toString().trim();
			b.append((char) c);
		}
		return b.length() == 0 ? null : b.toString().trim();
	}

	// ---- helpers ----

	private static byte[] md5(String s) {
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String b64(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}

	private static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}

	/** The input image, scaled to fit 640x480: as a JPEG (under 90 KB) and as RGB_565 pixels. */
	static final class Picture {
		final int width, height;
		final byte[] jpeg, rgb565;

		Picture(String file) throws IOException {
			BufferedImage src = ImageIO.read(new File(file));
			if (src == null)
				throw new IOException("not an image: " + file);
			double scale = Math.min(1.0, Math.min(640.0 / src.getWidth(), 480.0 / src.getHeight()));
			width = Math.max(2, (int) (src.getWidth() * scale)) & ~1;
			height = Math.max(2, (int) (src.getHeight() * scale)) & ~1;
			BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.drawImage(src, 0, 0, width, height, null);
			g.dispose();
			rgb565 = new byte[width * height * 2];
			for (int y = 0, i = 0; y < height; y++)
				for (int x = 0; x < width; x++) {
					int c = img.getRGB(x, y);
					int v = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
					rgb565[i++] = (byte) v;
					rgb565[i++] = (byte) (v >> 8);
				}
			byte[] j = null;
			for (float quality = 0.9f; j == null || (j.length > 90000 && quality > 0.1f); quality -= 0.1f)
				j = jpeg(img, quality);
			jpeg = j;
		}

		private static byte[] jpeg(BufferedImage img, float quality) throws IOException {
			ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
			ImageWriteParam p = w.getDefaultWriteParam();
			p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			p.setCompressionQuality(quality);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			MemoryCacheImageOutputStream o = new MemoryCacheImageOutputStream(b);
			w.setOutput(o);
			w.write(null, new IIOImage(img, null, null), p);
			o.close();
			w.dispose();
			return b.toByteArray();
		}
	}
}
