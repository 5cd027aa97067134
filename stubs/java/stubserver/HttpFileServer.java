// Stand-in for the web server of the apartment-complex server (ports 8080/8081), which is not
// available: answers HTTP GET requests with the files it holds in one folder, the request path
// taken relative to that folder (GET /Parking/car.jpg -> <dir>/Parking/car.jpg), 404 when absent.
// Start: java stubs/java/stubserver/HttpFileServer.java [port] [dir]
//        (defaults 8080 and stubs/data/http)
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class HttpFileServer
{
	private final Path root;
	private ServerSocket server;

	public static void main(String[] args) throws Exception
	{
		HttpFileServer s = new HttpFileServer(args.length > 1 ? args[1] : "stubs/data/http");
		s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("http file server on port " + s.getPort() + " serving " + s.root);
		Thread.currentThread().join();
	}

	public HttpFileServer(String dir)
	{
		root = Paths.get(dir).toAbsolutePath().normalize();
	}

	/** Listens on the loopback port (0 = any free port) and answers on a background thread. */
	public void start(int port) throws IOException
	{
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!server.isClosed())
			{
				try (Socket s = server.accept())
				{
					serve(s);
				}
				catch (Exception e)
				{
					if (!server.isClosed())
						System.err.println("http file server: " + e);
				}
			}
		}, "HttpFileServer");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void stop() throws IOException
	{
		server.close();
	}

	/** One request a connection: the request line, headers up to the blank line, then the reply. */
	private void serve(Socket s) throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String line = in.readLine();
		if (line == null)
			return;
		for (String h; (h = in.readLine()) != null && !h.isEmpty(); )
			;
		String[] req = line.split(" ");
		Path file = req.length > 1 ? root.resolve("." + new URI(req[1]).getPath()).normalize() : null;
		boolean found = file != null && file.startsWith(root) && Files.isRegularFile(file);
		byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes(StandardCharsets.ISO_8859_1);
		String type = !found ? "text/plain" : file.toString().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.0 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		if (!"HEAD".equals(req[0]))
			out.write(body);
		out.flush();
	}
}
