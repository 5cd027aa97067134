// Stand-in for the apartment-complex (iMAP) server, which is not available: one TCP port, one XML
// request document in (read up to </imap>) and one reply document out per connection. Every reply
// is computed from the request and the data it holds, loaded from a plain data file at start and
// changed by the requests that change things (repair requests, votes, visitor cars).
// Start: java stubs/java/stubserver/ComplexServer.java [port] [data file]
//        (defaults 10000 and stubs/data/complex-server.txt)
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class ComplexServer
{
	private static final String[] REPAIR_TITLES = { "electric", "building", "construct", "comm", "other" };

	/** Records of the data file by kind; each record is its key=value fields in file order. */
	private final Map<String, List<Map<String, String>>> data = new LinkedHashMap<>();
	private ServerSocket server;
	private Thread thread;

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 10000;
		String file = args.length > 1 ? args[1] : "stubs/data/complex-server.txt";
		ComplexServer s = new ComplexServer(new FileInputStream(file));
		s.start(port);
		System.out.println("complex server listening on 127.0.0.1:" + s.getPort() + " with " + file);
		s.thread.join();
	}

	/**
	 * Data file: one record a line, fields separated by tabs, the first field the record kind and
	 * the others key=value; blank lines and lines starting with # are skipped.
	 */
	public ComplexServer(InputStream in) throws IOException
	{
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		for (String line; (line = r.readLine()) != null; )
		{
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\t");
			Map<String, String> rec = new LinkedHashMap<>();
			for (int i = 1; i < f.length; i++)
			{
				int eq = f[i].indexOf('=');
				if (eq > 0)
					rec.put(f[i].substring(0, eq).trim(), f[i].substring(eq + 1).trim());
			}
			rows(f[0].trim()).add(rec);
		}
		r.close();
		for (Map<String, String> car : rows("car_guest"))
			rows("car_log").add(rec("dong", car.get("dong"), "ho", car.get("ho"), "date", car.get("date")));
	}

	/** Listens on the loopback port (0 = any free port) and answers on a background thread. */
	public void start(int port) throws IOException
	{
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		thread = new Thread(() -> {
			while (!server.isClosed())
			{
				try (Socket s = server.accept())
				{
					serve(s);
				}
				catch (Exception e)
				{
					if (!server.isClosed())
						System.err.println("complex server: " + e);
				}
			}
		}, "ComplexServer");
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

	private void serve(Socket s) throws Exception
	{
		s.setSoTimeout(10000);
		InputStream in = s.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while (!buf.toString("UTF-8").contains("</imap>") && (n = in.read(chunk)) > 0)
			buf.write(chunk, 0, n);
		Document req = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(balance(buf.toString("UTF-8")).getBytes(StandardCharsets.UTF_8)));
		String reply;
		synchronized (this)
		{
			reply = answer(req);
		}
		OutputStream out = s.getOutputStream();
		out.write(reply.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/**
	 * Drops end tags that close no open element: the cost request closes its guidemap twice
	 * ("<guidemap ... />" and later "</guidemap>"), and the server reads it all the same.
	 */
	static String balance(String xml)
	{
		Matcher m = Pattern.compile("<(/?)([A-Za-z_][\\w.-]*)[^>]*?(/?)>").matcher(xml);
		Deque<String> open = new ArrayDeque<>();
		StringBuffer out = new StringBuffer();
		while (m.find())
		{
			if (m.group(1).isEmpty())
			{
				if (m.group(3).isEmpty())
					open.push(m.group(2));
			}
			else if (m.group(2).equals(open.peek()))
				open.pop();
			else
			{
				m.appendReplacement(out, "");
				continue;
			}
			m.appendReplacement(out, Matcher.quoteReplacement(m.group()));
		}
		return m.appendTail(out).toString();
	}

	// ---------------------------------------------------------------- dispatch

	String answer(Document req)
	{
		Element service = (Element) req.getElementsByTagName("service").item(0);
		String name = service == null ? "" : service.getAttribute("name").trim();
		Element imap = req.getDocumentElement();
		String sender = imap.getAttribute("sender");
		// Header-only requests name the household in the sender, "<dong>동 <ho>호".
		String dong = sender.replaceAll("^\\D*(\\d+).*$", "$1");
		String ho = sender.replaceAll("^\\D*\\d+\\D+(\\d+).*$", "$1");
		StringBuilder body = new StringBuilder();
		String result;
		switch (name)
		{
		case "get_smartkey_location_info": result = smartkey(req, body); break;
		case "car_guest_info": result = carGuest(req, body); break;
		case "get_cctv_viewerinfo": result = cctv(req, body); break;
		case "get_cost_info": result = cost(req, body); break;
		case "elec_car_charger_info": result = charger(req, body); break;
		case "elec_car_charging_info": result = charging(req, body); break;
		case "elec_car_charging_history": result = history(req, body); break;
		case "get_localinfo_list": result = localInfo(req, body); break;
		case "get_news_list": result = newsList(req, body); break;
		case "get_news_contents": result = newsContents(req, body); break;
		case "get_repair_list": result = repairList(dong, ho, req, body); break;
		case "get_repair_contents": result = repairContents(dong, ho, req, body); break;
		case "set_repair_info": result = repairAdd(dong, ho, req, body); break;
		case "get_vote_list": result = voteList(req, body); break;
		case "get_vote_contents": result = voteContents(dong, ho, req, body); break;
		case "set_vote_info": result = voteCast(dong, ho, req, body); break;
		default: result = "fail"; break;
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n"
				+ "<imap ver=\"1.0\" address=\"" + esc(imap.getAttribute("address")) + "\" sender=\"complex server\">\r\n"
				+ "<service type=\"reply\" name=\"" + esc(name) + "\" result=\"" + result + "\">\r\n"
				+ body + "</service>\r\n</imap>";
	}

	// ---------------------------------------------------------------- services

	private String smartkey(Document req, StringBuilder b)
	{
		String dong = attr(req, "home_info", "dong"), ho = attr(req, "home_info", "ho");
		Map<String, List<Map<String, String>>> keys = new LinkedHashMap<>();
		for (Map<String, String> r : household("smartkey", dong, ho))
		{
			List<Map<String, String>> places = keys.computeIfAbsent(r.get("key"), k -> new ArrayList<>());
			if (r.containsKey("time")) places.add(r);
		}
		b.append(el("home_info", "dong", dong, "ho", ho, "key_cnt", keys.size())).append(">\r\n");
		for (Map.Entry<String, List<Map<String, String>>> k : keys.entrySet())
		{
			b.append(el("key_info", "key", k.getKey(), "loc_info_cnt", k.getValue().size())).append(">\r\n");
			for (Map<String, String> r : k.getValue())
				b.append(el("loc_info", "time", r.get("time"), "location", r.get("location"), "message", r.get("message"))).append("/>\r\n");
			b.append("</key_info>\r\n");
		}
		b.append("</home_info>\r\n");
		return keys.isEmpty() ? "none" : "ok";
	}

	private String carGuest(Document req, StringBuilder b)
	{
		String dong = attr(req, "request_info", "id_high"), ho = attr(req, "request_info", "id_low");
		String action = text(req, "action");
		Map<String, String> policy = rows("car_policy").isEmpty() ? null : rows("car_policy").get(0);
		b.append(el("request_info", "name", "homedev", "id_high", dong, "id_low", ho, "type", attr(req, "request_info", "type"))).append("/>\r\n");
		String result = "ok";
		if (action.equals("registration"))
		{
			String reason = register(dong, ho, (Element) req.getElementsByTagName("params").item(0), policy);
			if (reason != null)
			{
				b.append("<reason>").append(reason).append("</reason>\r\n");
				return "deny";
			}
		}
		else if (action.equals("delete"))
		{
			NodeList del = req.getElementsByTagName("params");
			for (int i = 0; i < del.getLength(); i++)
			{
				Element p = (Element) del.item(i);
				String car = unquote(p.getAttribute("car_num")), date = unquote(p.getAttribute("date"));
				rows("car_guest").removeIf(r -> r.get("dong").equals(dong) && r.get("ho").equals(ho)
						&& r.get("car_num").equals(car) && (date.equals("null") || date.isEmpty() || r.get("date").equals(date)));
			}
		}
		else if (!action.equals("query"))
			result = "fail";
		b.append("<action>").append(esc(action)).append("</action>\r\n");
		if (policy != null)
			b.append(el("policy", "limit_car_regi", policy.get("limit_car_regi"), "limit_time", policy.get("limit_time"),
					"limit_duration", policy.get("limit_duration"), "limit_credit", policy.get("limit_credit"))).append("/>\r\n");
		for (Map<String, String> r : household("car_guest", dong, ho))
			b.append(el("params", "car_num", r.get("car_num"), "date", r.get("date"), "period", r.get("period"))).append("/>\r\n");
		return result;
	}

	/** Adds the car, or returns the deny reason. */
	private String register(String dong, String ho, Element p, Map<String, String> policy)
	{
		if (p == null)
			return "unknown";
		String car = unquote(p.getAttribute("car_num")), period = unquote(p.getAttribute("period"));
		for (Map<String, String> r : household("car_guest", dong, ho))
			if (r.get("car_num").equals(car))
				return "registered";
		for (Map<String, String> r : rows("resident_car"))
			if (r.get("car_num").equals(car))
				return "resident";
		Calendar now = Calendar.getInstance();
		if (policy != null)
		{
			if (household("car_guest", dong, ho).size() >= num(policy.get("limit_car_regi")))
				return "limit_car_regi";
			String[] se = period.split("/");
			long days;
			long ahead = 0;
			if (se.length == 2)
			{
				Date start = parse("yyyy-MM-dd", se[0]), end = parse("yyyy-MM-dd", se[1]);
				if (start == null || end == null || end.before(start))
					return "unknown";
				days = Math.round((end.getTime() - start.getTime()) / 86400000.0) + 1;
				ahead = Math.round((start.getTime() - parse("yyyy-MM-dd", fmt("yyyy-MM-dd", now.getTime())).getTime()) / 86400000.0);
			}
			else
				days = num(period);
			if (days * 24 > num(policy.get("limit_time")))
				return "limit_time";
			if (ahead > num(policy.get("limit_duration")))
				return "limit_duration";
			String credit = policy.get("limit_credit");
			if (credit != null && credit.contains("/"))
			{
				// N registrations a calendar week, month or year.
				int field = credit.endsWith("week") ? Calendar.WEEK_OF_YEAR : credit.endsWith("month") ? Calendar.MONTH : -1;
				int used = 0;
				for (Map<String, String> r : household("car_log", dong, ho))
				{
					Calendar c = Calendar.getInstance();
					Date d = parse("yyyy-MM-dd", r.get("date"));
					if (d == null)
						continue;
					c.setTime(d);
					if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && (field < 0 || c.get(field) == now.get(field)))
						used++;
				}
				if (used >= num(credit.split("/")[0]))
					return "unknown";
			}
		}
		String date = fmt("yyyy-MM-dd HH:mm:ss", now.getTime());
		rows("car_guest").add(rec("dong", dong, "ho", ho, "car_num", car, "date", date, "period", period));
		rows("car_log").add(rec("dong", dong, "ho", ho, "date", date));
		return null;
	}

	private String cctv(Document req, StringBuilder b)
	{
		List<Map<String, String>> ch = rows("cctv");
		b.append(el("cctv_info", "count", ch.size())).append(">\r\n");
		for (Map<String, String> r : ch)
			b.append(el("channel_info", "index", r.get("index"), "name", r.get("name"), "url", r.get("url"))).append("/>\r\n");
		b.append("</cctv_info>\r\n");
		return ch.isEmpty() ? "none" : "ok";
	}

	private String cost(Document req, StringBuilder b)
	{
		String dong = attr(req, "guidemap", "dong"), ho = attr(req, "guidemap", "ho");
		NodeList dates = req.getElementsByTagName("date");
		b.append(el("guidemap", "dong", dong, "ho", ho, "count", attr(req, "guidemap", "count"))).append(">\r\n");
		for (int i = 0; i < dates.getLength(); i++)
		{
			Element d = (Element) dates.item(i);
			String year = unquote(d.getAttribute("year")), month = unquote(d.getAttribute("month"));
			List<Map<String, String>> items = new ArrayList<>();
			long total = 0;
			for (Map<String, String> r : household("cost", dong, ho))
				if (num(r.get("year")) == num(year) && num(r.get("month")) == num(month))
				{
					items.add(r);
					total += num(r.get("cost"));
				}
			b.append(el("date", "year", year, "month", month, "total_cost", total, "count", items.size())).append(">\r\n");
			for (Map<String, String> r : items)
				b.append(el("list", "name", r.get("name"), "cost", r.get("cost"))).append("/>\r\n");
			b.append("</date>\r\n");
		}
		b.append("</guidemap>\r\n");
		return "ok";
	}

	private String charger(Document req, StringBuilder b)
	{
		String dong = attr(req, "source", "id_high"), ho = attr(req, "source", "id_low");
		boolean near = text(req, "request_loc").equals("near");
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : rows("charger"))
			if (!near || r.get("dong").equals(dong))
				list.add(r);
		destination(b, dong, ho).append("<charger_cnt>").append(list.size()).append("</charger_cnt>\r\n");
		for (Map<String, String> r : list)
			b.append(el("charger_info", "charger_num", r.get("charger_num"), "charger_loc", r.get("charger_loc"),
					"charger_sort", r.get("charger_sort"), "charger_status", chargerStatus(r), "unit_price", r.get("unit_price"),
					"c_mst", r.get("c_msg"))).append("/>\r\n");
		b.append("<message>").append(near ? "near " + dong : "all").append("</message>\r\n");
		return "ok";
	}

	/** A charger with a charging session in progress is charging, whatever its held status. */
	private String chargerStatus(Map<String, String> charger)
	{
		for (Map<String, String> s : rows("charging"))
			if (s.get("charger_num").equals(charger.get("charger_num")) && !s.get("charging_ratio").equals("no_service"))
				return num(s.get("charging_ratio")) >= 100 ? "full" : "charging";
		return charger.get("charger_status");
	}

	private String charging(Document req, StringBuilder b)
	{
		String dong = attr(req, "source", "id_high"), ho = attr(req, "source", "id_low");
		List<Map<String, String>> list = household("charging", dong, ho);
		destination(b, dong, ho).append("<charging_cnt>").append(list.size()).append("</charging_cnt>\r\n");
		for (Map<String, String> r : list)
		{
			Map<String, String> c = find("charger", "charger_num", r.get("charger_num"));
			if (c == null)
				c = new LinkedHashMap<>();
			b.append(el("charging_info", "card_num", r.get("card_num"), "car_num", r.get("car_num"), "charger_num", r.get("charger_num"),
					"charger_loc", c.get("charger_loc"), "charger_sort", c.get("charger_sort"), "charging_ratio", r.get("charging_ratio"),
					"start_time", r.get("start_time"), "remain_time", r.get("remain_time"), "unit_price", c.get("unit_price"),
					"c_msg", r.get("c_msg"))).append("/>\r\n");
		}
		b.append("<message>").append(list.size()).append(" charging</message>\r\n");
		return "ok";
	}

	private String history(Document req, StringBuilder b)
	{
		String dong = attr(req, "source", "id_high"), ho = attr(req, "source", "id_low");
		String year = attr(req, "date", "year"), month = attr(req, "date", "month");
		String classify = attr(req, "info_sort", "classify"), card = attr(req, "info_sort", "card_num"), car = attr(req, "info_sort", "car_num");
		boolean detail = classify.equals("detail");
		// Sessions of the month, grouped by card and car; a detail request keeps only its card and car.
		Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
		for (Map<String, String> r : household("charge", dong, ho))
		{
			String[] t = r.get("start_time").split("\\.");
			if (num(t[0]) != num(year) || num(t[1]) != num(month))
				continue;
			if (detail && !(r.get("card_num").equals(card) && r.get("car_num").equals(car)))
				continue;
			groups.computeIfAbsent(r.get("card_num") + "\t" + r.get("car_num"), k -> new ArrayList<>()).add(r);
		}
		destination(b, dong, ho);
		b.append(el("date", "distinguish", "month", "year", num(year), "month", num(month), "day", "0")).append("/>\r\n");
		b.append(el("info_sort", "classify", classify, "card_num", card, "car_num", car)).append("/>\r\n");
		b.append("<history_cnt>").append(groups.size()).append("</history_cnt>\r\n");
		for (List<Map<String, String>> g : groups.values())
		{
			BigDecimal cost = BigDecimal.ZERO, kwh = BigDecimal.ZERO;
			for (Map<String, String> r : g)
			{
				cost = cost.add(new BigDecimal(r.get("charge_cost")));
				kwh = kwh.add(new BigDecimal(r.get("charge_kwh")));
			}
			b.append(el("charge_history", "card_num", g.get(0).get("card_num"), "car_num", g.get(0).get("car_num"),
					"charge_sum_cnt", g.size(), "charge_sum_cost", cost.toPlainString(), "charge_sum_kwh", kwh.toPlainString(), "c_msg", "null")).append("/>\r\n");
			if (detail)
				for (Map<String, String> r : g)
					b.append(el("charge_detail", "start_time", r.get("start_time"), "end_time", r.get("end_time"), "charge_cost", r.get("charge_cost"),
							"charge_kwh", r.get("charge_kwh"), "charger_num", r.get("charger_num"))).append("/>\r\n");
		}
		b.append("<message>").append(year).append('.').append(month).append("</message>\r\n");
		return "ok";
	}

	private String localInfo(Document req, StringBuilder b)
	{
		String kind = text(req, "distinguish");
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : rows("local"))
			if (r.get("distinguish").equals(kind))
				list.add(r);
		b.append("<ver_vote>").append(version("local")).append("</ver_vote>\r\n");
		articles(b, page(list, req), req, "distinguish", kind, "list", "id", "title", "goods", "tel");
		return "ok";
	}

	private String newsList(Document req, StringBuilder b)
	{
		b.append("<ver_news>").append(version("news")).append("</ver_news>\r\n");
		articles(b, page(rows("notice"), req), req, null, null, "list", "id", "title", "datetime");
		return "ok";
	}

	private String newsContents(Document req, StringBuilder b)
	{
		Map<String, String> n = find2("notice", text(req, "list"), text(req, "id"));
		if (n == null)
			return "fail";
		b.append("<ver_news>").append(version("news")).append("</ver_news>\r\n");
		texts(b, n, "list", "id", "title", "datetime", "contents");
		return "ok";
	}

	private String repairList(String dong, String ho, Document req, StringBuilder b)
	{
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : household("repair", dong, ho))
		{
			Map<String, String> a = new LinkedHashMap<>(r);
			a.put("action", repairAction(r));
			a.put("datetime", r.get(repairAction(r).substring(0, 3) + "_datetime"));
			list.add(a);
		}
		b.append("<ver_vote>").append(version("repair")).append("</ver_vote>\r\n");
		articles(b, page(list, req), req, null, null, "list", "id", "title", "action", "datetime");
		return "ok";
	}

	/** request until accepted, accept until done, then done. */
	private static String repairAction(Map<String, String> r)
	{
		return !isSet(r.get("acc_datetime")) ? "request" : !isSet(r.get("don_datetime")) ? "accept" : "done";
	}

	private String repairContents(String dong, String ho, Document req, StringBuilder b)
	{
		Map<String, String> r = null;
		for (Map<String, String> x : household("repair", dong, ho))
			if (x.get("list").equals(text(req, "list")) && x.get("id").equals(text(req, "id")))
				r = x;
		if (r == null)
			return "fail";
		Map<String, String> a = new LinkedHashMap<>(r);
		a.put("action", repairAction(r));
		texts(b, a, "title", "action", "list", "id", "req_datetime", "acc_datetime", "don_datetime", "contents");
		return "ok";
	}

	private String repairAdd(String dong, String ho, Document req, StringBuilder b)
	{
		String title = text(req, "title");
		if (!Arrays.asList(REPAIR_TITLES).contains(title))
			return "fail";
		int id = 0;
		for (Map<String, String> r : rows("repair"))
			id = Math.max(id, num(r.get("id")));
		rows("repair").add(rec("dong", dong, "ho", ho, "list", household("repair", dong, ho).size() + 1, "id", id + 1, "title", title,
				"req_datetime", fmt("yyyy.MM.dd.HH.mm", new Date()), "acc_datetime", "null", "don_datetime", "null",
				"contents", dong + "동 " + ho + "호 " + title + " 수리 요청"));
		bump("repair");
		return repairList(dong, ho, req, b);
	}

	private String voteList(Document req, StringBuilder b)
	{
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> v : rows("vote"))
		{
			Map<String, String> a = new LinkedHashMap<>(v);
			a.put("action", voteAction(v));
			a.put("approval", String.valueOf(count(v.get("id"), "approval")));
			a.put("objection", String.valueOf(count(v.get("id"), "objection")));
			list.add(a);
		}
		b.append("<ver_vote>").append(version("vote")).append("</ver_vote>\r\n");
		articles(b, page(list, req), req, null, null, "list", "id", "title", "action", "approval", "objection", "srt_datetime", "end_datetime");
		return "ok";
	}

	/** ready before the start day, voting up to and including the end day, voted after it. */
	private static String voteAction(Map<String, String> v)
	{
		String today = fmt("yyyy.MM.dd", new Date());
		return today.compareTo(v.get("srt_datetime")) < 0 ? "ready" : today.compareTo(v.get("end_datetime")) <= 0 ? "voting" : "voted";
	}

	private int count(String id, String opinion)
	{
		int n = 0;
		for (Map<String, String> o : rows("vote_opinion"))
			if (o.get("id").equals(id) && o.get("opinion").equals(opinion))
				n++;
		return n;
	}

	private String voteContents(String dong, String ho, Document req, StringBuilder b)
	{
		Map<String, String> v = find2("vote", text(req, "list"), text(req, "id"));
		if (v == null)
			return "fail";
		Map<String, String> a = new LinkedHashMap<>(v);
		a.put("action", voteAction(v));
		Map<String, String> mine = opinion(dong, ho, v.get("id"));
		a.put("opinion", mine == null ? "yet" : mine.get("opinion"));
		texts(b, a, "action", "opinion", "list", "id", "title", "contents");
		return "ok";
	}

	private String voteCast(String dong, String ho, Document req, StringBuilder b)
	{
		Map<String, String> v = find("vote", "id", text(req, "id"));
		String opinion = text(req, "opinion");
		if (v == null || !voteAction(v).equals("voting") || !(opinion.equals("approval") || opinion.equals("objection")))
			return "fail";
		Map<String, String> mine = opinion(dong, ho, v.get("id"));
		if (mine == null)
			rows("vote_opinion").add(rec("dong", dong, "ho", ho, "id", v.get("id"), "opinion", opinion));
		else
			mine.put("opinion", opinion);
		bump("vote");
		return voteList(req, b);
	}

	private Map<String, String> opinion(String dong, String ho, String id)
	{
		for (Map<String, String> o : household("vote_opinion", dong, ho))
			if (o.get("id").equals(id))
				return o;
		return null;
	}

	// ---------------------------------------------------------------- reply parts

	/** guidemap with num/start/count and one article per record (the count the clients cross-check). */
	private void articles(StringBuilder b, List<Map<String, String>> list, Document req, String key, String val, String... attrs)
	{
		b.append(el("guidemap", "num", list.size(), "start", num(text(req, "start")), "count", num(text(req, "count"))));
		if (key != null)
			b.append(' ').append(key).append("=\"").append(esc(val)).append('"');
		b.append(">\r\n");
		for (Map<String, String> r : list)
		{
			b.append("<article");
			for (String a : attrs)
				b.append(' ').append(a).append("=\"").append(esc(r.get(a))).append('"');
			b.append("/>\r\n");
		}
		b.append("</guidemap>\r\n");
	}

	/** start/count select a page; count 0 means all from start. */
	private static List<Map<String, String>> page(List<Map<String, String>> list, Document req)
	{
		int start = Math.min(Math.max(num(text(req, "start")), 0), list.size());
		int count = num(text(req, "count"));
		return list.subList(start, count > 0 ? Math.min(list.size(), start + count) : list.size());
	}

	private static void texts(StringBuilder b, Map<String, String> r, String... tags)
	{
		for (String t : tags)
			b.append('<').append(t).append('>').append(esc(r.get(t))).append("</").append(t).append(">\r\n");
	}

	private static StringBuilder destination(StringBuilder b, String dong, String ho)
	{
		return b.append(el("destination", "name", "homedev", "id_high", dong, "id_low", ho)).append("/>\r\n");
	}

	/** "<tag a="v" ..." without the closing bracket. */
	private static String el(String tag, Object... kv)
	{
		StringBuilder b = new StringBuilder("<").append(tag);
		for (int i = 0; i + 1 < kv.length; i += 2)
			if (kv[i + 1] != null)
				b.append(' ').append(kv[i]).append("=\"").append(esc(String.valueOf(kv[i + 1]))).append('"');
		return b.toString();
	}

	// ---------------------------------------------------------------- data

	private List<Map<String, String>> rows(String kind)
	{
		return data.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	private List<Map<String, String>> household(String kind, String dong, String ho)
	{
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows(kind))
			if (String.valueOf(r.get("dong")).equals(dong) && String.valueOf(r.get("ho")).equals(ho))
				out.add(r);
		return out;
	}

	private Map<String, String> find(String kind, String key, String val)
	{
		for (Map<String, String> r : rows(kind))
			if (String.valueOf(r.get(key)).equals(val))
				return r;
		return null;
	}

	private Map<String, String> find2(String kind, String list, String id)
	{
		for (Map<String, String> r : rows(kind))
			if (String.valueOf(r.get("list")).equals(list) && String.valueOf(r.get("id")).equals(id))
				return r;
		return null;
	}

	private String version(String kind)
	{
		return rows("ver").isEmpty() ? "0000.00.00.00" : rows("ver").get(0).getOrDefault(kind, "0000.00.00.00");
	}

	/** A change sets the version of that data to the hour of the change. */
	private void bump(String kind)
	{
		if (rows("ver").isEmpty())
			rows("ver").add(new LinkedHashMap<>());
		rows("ver").get(0).put(kind, fmt("yyyy.MM.dd.HH", new Date()));
	}

	private static Map<String, String> rec(Object... kv)
	{
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			r.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
		return r;
	}

	// ---------------------------------------------------------------- request values

	/** Text of the first element of that name, without the literal quotes the requests put around values. */
	private static String text(Document req, String tag)
	{
		NodeList l = req.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : unquote(l.item(0).getTextContent());
	}

	private static String attr(Document req, String tag, String a)
	{
		NodeList l = req.getElementsByTagName(tag);
		return l.getLength() == 0 ? "" : unquote(((Element) l.item(0)).getAttribute(a));
	}

	private static String unquote(String v)
	{
		return v == null ? "" : v.trim().replaceAll("^\"|\"$", "").trim();
	}

	private static boolean isSet(String v)
	{
		return v != null && !v.isEmpty() && !v.equals("null");
	}

	private static int num(String v)
	{
		try
		{
			return Integer.parseInt(unquote(v).replace(",", ""));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	private static String fmt(String pattern, Date d)
	{
		return new SimpleDateFormat(pattern).format(d);
	}

	private static Date parse(String pattern, String v)
	{
		try
		{
			return new SimpleDateFormat(pattern).parse(v);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private static String esc(String v)
	{
		return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
