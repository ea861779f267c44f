/*
 * Stores the target of a diagnosis step and builds a log prefix from it; subclasses run the actual
 * check in detect.
 */
package com.huawei.educenter;

/**
 * One step of a network diagnosis against a server, named by its scheme (e.g. "https://"), host
 * and port (e.g. ":443").
 */
public abstract class BaseTask {
    protected String tag;
    protected String scheme;
    protected String host;
    protected String port;

    public void setTarget(String scheme, String host, String port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    /**
     * Returns what the step found, or null when it failed.
     */
    public abstract String detect();

    protected String getLogPrefix() {
        // The parts are joined exactly as given, so an unset target prints "[nullnullnull] ".
        return "[" + scheme + host + port + "] ";
    }
}
