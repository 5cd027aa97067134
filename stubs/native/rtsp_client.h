/*
 * Shared part of the stand-in players librtspplayer.so and libstream_S2.so (the vendors' native
 * RTSP players are not available): a small RTSP client for the stand-in cameras
 * (stubs/java/stubcamera/StubCamera.java). DESCRIBE, SETUP (RTP over the RTSP connection,
 * interleaved channel 0), PLAY, TEARDOWN, with Basic auth from the URL's user info; the SDP gives
 * the picture size (a=x-dimensions:W,H); each frame is plain RGB_565 pixels, sent as RTP packets,
 * the marker bit on a frame's last packet.
 */
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

typedef struct {
	int fd;
	int cseq;
	int width, height;
	char url[1024];           /* the URL without its user info */
	char auth[400];           /* "Authorization: Basic ...\r\n" or "" */
	char session[128];
	unsigned char *frame;     /* width * height * 2 bytes */
	int filled;
	unsigned char packet[65536];
} rtsp_conn;

static void rtsp_base64(const char *in, char *out)
{
	static const char t[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	size_t n = strlen(in), i;
	for (i = 0; i < n; i += 3) {
		unsigned v = (unsigned char)in[i] << 16 | (i + 1 < n ? (unsigned char)in[i + 1] << 8 : 0) | (i + 2 < n ? (unsigned char)in[i + 2] : 0);
		*out++ = t[v >> 18 & 63];
		*out++ = t[v >> 12 & 63];
		*out++ = i + 1 < n ? t[v >> 6 & 63] : '=';
		*out++ = i + 2 < n ? t[v & 63] : '=';
	}
	*out = 0;
}

static int rtsp_read_all(int fd, unsigned char *buf, int len)
{
	int got = 0;
	while (got < len) {
		int n = recv(fd, buf + got, len - got, 0);
		if (n <= 0)
			return -1;
		got += n;
	}
	return 0;
}

/* Sends a request and reads the reply; returns the status code (-1 on a broken connection) and
 * the body in c->packet. */
static int rtsp_request(rtsp_conn *c, const char *method, const char *url, const char *headers)
{
	char req[2048], line[1024];
	int status = -1, length = 0, n = 0;
	snprintf(req, sizeof req, "%s %s RTSP/1.0\r\nCSeq: %d\r\n%s%s%s%s%s\r\n", method, url, ++c->cseq, c->auth,
		c->session[0] ? "Session: " : "", c->session, c->session[0] ? "\r\n" : "", headers);
	if (send(c->fd, req, strlen(req), MSG_NOSIGNAL) < 0)
		return -1;
	for (;;) {
		unsigned char ch;
		if (recv(c->fd, &ch, 1, 0) != 1)
			return -1;
		if (ch != '\n') {
			if (n < (int)sizeof line - 1)
				line[n++] = ch;
			continue;
		}
		while (n > 0 && line[n - 1] == '\r')
			n--;
		line[n] = 0;
		if (n == 0)
			break;
		if (status < 0)
			sscanf(line, "RTSP/1.0 %d", &status);
		else if (strncasecmp(line, "Content-Length:", 15) == 0)
			length = atoi(line + 15);
		else if (strncasecmp(line, "Session:", 8) == 0 && !c->session[0])
			sscanf(line + 8, " %127[^;]", c->session);
		n = 0;
	}
	if (length < 0 || length >= (int)sizeof c->packet || rtsp_read_all(c->fd, c->packet, length) < 0)
		return -1;
	c->packet[length] = 0;
	return status;
}

/* Connects and starts the stream: 0 when playing, -1 when the camera cannot be reached, -2 when the
 * SDP gives no picture size, else the camera's RTSP status. */
static int rtsp_open(rtsp_conn *c, const char *url)
{
	char host[256] = "", port[16] = "554", user[300] = "", track[1100];
	const char *p = strncmp(url, "rtsp://", 7) == 0 ? url + 7 : url, *slash, *at, *colon;
	struct addrinfo hints, *ai;
	struct timeval tv = { 10, 0 };
	int status;
	const char *dim;

	memset(c, 0, sizeof *c);
	c->fd = -1;
	slash = strchr(p, '/');
	if (!slash)
		slash = p + strlen(p);
	at = memchr(p, '@', slash - p);
	if (at) {
		char b64[400];
		snprintf(user, sizeof user, "%.*s", (int)(at - p), p);
		rtsp_base64(user, b64);
		snprintf(c->auth, sizeof c->auth, "Authorization: Basic %s\r\n", b64);
		p = at + 1;
	}
	colon = memchr(p, ':', slash - p);
	snprintf(host, sizeof host, "%.*s", (int)((colon ? colon : slash) - p), p);
	if (colon)
		snprintf(port, sizeof port, "%.*s", (int)(slash - colon - 1), colon + 1);
	snprintf(c->url, sizeof c->url, "rtsp://%s:%s%s", host, port, *slash ? slash : "/");

	memset(&hints, 0, sizeof hints);
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, port, &hints, &ai) != 0)
		return -1;
	c->fd = socket(ai->ai_family, SOCK_STREAM, 0);
	if (c->fd < 0 || connect(c->fd, ai->ai_addr, ai->ai_addrlen) < 0) {
		freeaddrinfo(ai);
		if (c->fd >= 0)
			close(c->fd);
		c->fd = -1;
		return -1;
	}
	freeaddrinfo(ai);
	setsockopt(c->fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);

	status = rtsp_request(c, "DESCRIBE", c->url, "Accept: application/sdp\r\n");
	if (status == 200) {
		dim = strstr((char *)c->packet, "a=x-dimensions:");
		if (!dim || sscanf(dim + 15, "%d,%d", &c->width, &c->height) != 2 || c->width <= 0 || c->height <= 0)
			status = -2;
	}
	if (status == 200) {
		snprintf(track, sizeof track, "%s%strackID=0", c->url, c->url[strlen(c->url) - 1] == '/' ? "" : "/");
		status = rtsp_request(c, "SETUP", track, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
	}
	if (status == 200)
		status = rtsp_request(c, "PLAY", c->url, "Range: npt=0.000-\r\n");
	if (status != 200) {
		close(c->fd);
		c->fd = -1;
		return status < 0 ? -1 : status;
	}
	c->frame = malloc((size_t)c->width * c->height * 2);
	return 0;
}

/* Reads packets until c->frame holds a whole frame: 1, or -1 when the stream has ended. */
static int rtsp_read_frame(rtsp_conn *c)
{
	int size = c->width * c->height * 2;
	for (;;) {
		unsigned char h[4];
		int len, skip;
		if (rtsp_read_all(c->fd, h, 1) < 0)
			return -1;
		if (h[0] != '$')
			continue; /* a reply to a request: skipped */
		if (rtsp_read_all(c->fd, h + 1, 3) < 0)
			return -1;
		len = h[2] << 8 | h[3];
		if (rtsp_read_all(c->fd, c->packet, len) < 0)
			return -1;
		if (h[1] != 0 || len < 12)
			continue;
		skip = 12 + (c->packet[0] & 15) * 4;
		if (len > skip && c->filled + len - skip <= size) {
			memcpy(c->frame + c->filled, c->packet + skip, len - skip);
			c->filled += len - skip;
		}
		if (c->packet[1] & 0x80) { /* marker: the frame's last packet */
			int whole = c->filled == size;
			c->filled = 0;
			if (whole)
				return 1;
		}
	}
}

/* Wakes a reader blocked on the connection. */
static void rtsp_stop(rtsp_conn *c)
{
	if (c->fd >= 0)
		shutdown(c->fd, SHUT_RDWR);
}

static void rtsp_close(rtsp_conn *c)
{
	if (c->fd >= 0) {
		char req[1300];
		snprintf(req, sizeof req, "TEARDOWN %s RTSP/1.0\r\nCSeq: %d\r\n%sSession: %s\r\n\r\n", c->url, ++c->cseq, c->auth, c->session);
		send(c->fd, req, strlen(req), MSG_NOSIGNAL);
		close(c->fd);
		c->fd = -1;
	}
	free(c->frame);
	c->frame = NULL;
}
