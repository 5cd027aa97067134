/*
 * Mutable holder of the settings for one RTSP connection: device model, credentials, host, ports,
 * profile, session key, an optional custom URL and the transport type. The model type comes from
 * the constructor and the rest is filled by the setConfig overloads or single setters, none of
 * which validate input. Transport is kept as an int code, while the deprecated string protocol is
 * an older second form that only the deprecated setConfig keeps in step. toString builds a
 * one-line summary.
 */
package com.samsung.priveria.ipolis.config;

/**
 * <p>
 * This class contains settings for RTSP streaming-over protocol.
 */
public final class RtspConnectionConfig {
    @Deprecated
    public static final String PROTOCOL_UDP = "udp";

    @Deprecated
    public static final String PROTOCOL_TCP = "tcp";

    /**
     * Codes stored in transportType; setConfig and setTransportType accept any int, not only these
     * four.
     */
    public static final int RTSP_OVER_UDP = 0;
    public static final int RTSP_OVER_TCP = 1;
    public static final int RTSP_OVER_HTTP = 2;
    public static final int RTSP_OVER_HTTPS = 3;

    /**
     * Unset numbers default to -1 and unset text to the empty string, which toString treats
     * differently: the numbers are skipped but the empty strings are still printed.
     */
    private int modelType = CommonConfig.MODEL_UNKNOWN;
    private String customUrl = "";
    private String id = "";
    private String passowrd = "";
    private String host = "";
    private int rtspPort = -1;
    private int httpPort = -1;
    /**
     * A boxed Boolean, but it is only ever assigned from primitive booleans here, so it never
     * becomes null and isIframeOnly can unbox it directly.
     */
    private Boolean isIFrameOnly = false;
    private int profileNumber = -1;
    private String profileName = "";
    /**
     * Stays RTSP over HTTP until a setConfig overload or setTransportType changes it.
     */
    private int transportType = RTSP_OVER_HTTP;
    private String sessionKey = "";

    @Deprecated
    private String protocol = PROTOCOL_TCP;

    public RtspConnectionConfig(int modelType) {
        this.modelType = modelType;
    }

    @Deprecated
    public void setConfig(String id, String pw, String host, int port, String protocol) {
        this.id = id;
        this.passowrd = pw;
        this.host = host;
        this.rtspPort = port;
        this.protocol = protocol;

        // Maps the legacy string onto the int code; any other string, null included, leaves
        // transportType unchanged while protocol still stores it, so "http" keeps transportType at
        // 2.
        if (PROTOCOL_TCP.equals(protocol)) {
            transportType = RTSP_OVER_TCP;
        } else if (PROTOCOL_UDP.equals(protocol)) {
            transportType = RTSP_OVER_UDP;
        }
    }

    /**
     * Unlike the deprecated overload, this leaves protocol alone, so getProtocol keeps returning
     * its earlier value ("tcp" by default).
     */
    public void setConfig(String id, String pw, String host, int port, int transportType) {
        this.id = id;
        this.passowrd = pw;
        this.host = host;
        this.rtspPort = port;
        this.transportType = transportType;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassowrd() {
        return passowrd;
    }

    public void setPassowrd(String passowrd) {
        this.passowrd = passowrd;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getRtspPort() {
        return rtspPort;
    }

    public void setRtspPort(int rtspPort) {
        this.rtspPort = rtspPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    /**
     * @param httpPort the httpPort to set
     */
    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    @Deprecated
    public String getProtocol() {
        return protocol;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public int getProfileNumber() {
        return profileNumber;
    }

    public void setProfileNumber(int profileNumber) {
        this.profileNumber = profileNumber;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public boolean isIframeOnly() {
        return isIFrameOnly;
    }

    public void setIFrameMode(boolean isIFrameOnly) {
        this.isIFrameOnly = isIFrameOnly;
    }

    /**
     * @return the customRtspUrl
     */
    public String getCustomRtspUrl() {
        return customUrl;
    }

    /**
     * @param customUrl the customRtspUrl to set
     */
    public void setCustomRtspUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder("RtspConnectionConfig(");

        // Positive-only checks skip MODEL_DVR (0), MODEL_UNKNOWN (-1), RTSP_OVER_UDP (0) and the
        // -1 port defaults; profileNumber is never printed.
        if (modelType > 0) {
            ret.append("ModelType=").append(modelType).append(", ");
        }

        if (id != null) {
            ret.append("ID=").append(id).append(", ");
        }

        if (passowrd != null) {
            ret.append("Password=").append(passowrd).append(", ");
        }

        if (host != null) {
            ret.append("Host=").append(host).append(", ");
        }

        if (rtspPort > 0) {
            ret.append("RtspPort=").append(rtspPort).append(", ");
        }

        if (transportType > 0) {
            ret.append("TransportType=").append(transportType).append(", ");
        }

        if (httpPort > 0) {
            ret.append("HttpPort=").append(httpPort).append(", ");
        }

        if (isIFrameOnly != null) {
            ret.append("iFrame=").append(isIFrameOnly).append(", ");
        }

        if (sessionKey != null) {
            ret.append("SessionKey=").append(sessionKey).append(", ");
        }

        if (profileName != null) {
            ret.append("ProfileName=").append(profileName).append(", ");
        }

        if (customUrl != null) {
            ret.append("CustomUrl=").append(customUrl).append(", ");
        }

        // Every appended field ends in ", ", so the last two characters are trimmed; if nothing
        // was appended the builder ends in "(" and is left as is. Example: model 1, host "h", port
        // 554, rest default gives "RtspConnectionConfig(ModelType=1, ID=, Password=, Host=h,
        // RtspPort=554, TransportType=2, iFrame=false, SessionKey=, ProfileName=, CustomUrl=)".
        if (ret.charAt(ret.length() - 1) == ' ') {
            ret.delete(ret.length() - 2, ret.length());
        }

        return ret.append(")").toString();
    }
}
