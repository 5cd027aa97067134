package com.samsung.priveria.ipolis.config;

/**
 * <p>
 * This class contains settings for the HTTP (CGI) connection to a device. One instance is shared
 * by reference: the HTTP controller rewrites host and port after a redirection.
 */
public final class HttpConnectionConfig {
    private int modelType = CommonConfig.MODEL_UNKNOWN;
    private String id = "";
    private String passowrd = "";
    private String host = "";
    private int port = -1;

    public HttpConnectionConfig() {
    }

    public void setConfig(int modelType, String id, String pw, String host, int port) {
        this.modelType = modelType;
        this.id = id;
        this.passowrd = pw;
        this.host = host;
        this.port = port;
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

    public String getPassowrd() {
        return passowrd;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
