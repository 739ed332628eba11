/*
 * Holds the settings that IdentityCardManager passes to the reader's initialize call: app ID,
 * server ip and port, environment code, a read count that defaults to 3, and a sequence ID. Each
 * instance generates its own sequence ID when it is created. Most members are plain accessors;
 * getSequenceID also regenerates that ID when it has been set to null.
 */
package com.drarato.identity.readcard.bean;

import app.util.CacheUtils;

public class InitParam {
    private String appId;
    private String ip;
    private int port;
    private int envIdCode;
    private int readCount = 3;

    /**
     * Filled at construction from CacheUtils.randomUuid, so two InitParam objects carry different
     * IDs unless one is overwritten through setSequenceID.
     */
    private String sequenceID = CacheUtils.randomUuid();

    /**
     * 初始化参数
     * @param appId 应用ID
     * @param ip 服务地址
     * @param port 服务端口
     * @param envIdCode 环境码
     */
    public InitParam(String appId, String ip, int port, int envIdCode) {
        this.appId = appId;
        this.ip = ip;
        this.port = port;
        this.envIdCode = envIdCode;
    }

    public String getAppId() {
        return appId;
    }

    public int getEnvIdCode() {
        return envIdCode;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getSequenceID() {
        // Covers setSequenceID(null): the next read stores and returns a fresh
        // CacheUtils.randomUuid value instead of null.
        if (sequenceID == null) {
            sequenceID = CacheUtils.randomUuid();
        }
        return sequenceID;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEnvIdCode(int envIdCode) {
        this.envIdCode = envIdCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * No range check; zero or negative counts are stored as given.
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }

}
