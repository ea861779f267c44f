/*
 * Mutable holder for the streams of one upload, set and read through getters and setters. It opens
 * and closes nothing itself; that is left to the code that fills it.
 */
package com.huawei.educenter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The streams of one upload, kept together so that they can be closed after it.
 */
public class StreamHolder {
    /**
     * Also returned by getRawStream, so both getters give the same object.
     */
    private InputStream inputStream;
    /**
     * Kept apart from the raw stream; the holder does not link the layers, so each one is set on
     * its own.
     */
    private InputStreamReader streamReader;
    private BufferedReader bufferedReader;
    private DataOutputStream outputStream;

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * The response's own stream, under its readers: closing it closes them.
     */
    public InputStream getRawStream() {
        return inputStream;
    }

    public InputStreamReader getStreamReader() {
        return streamReader;
    }

    public void setStreamReader(InputStreamReader streamReader) {
        this.streamReader = streamReader;
    }

    public BufferedReader getBufferedReader() {
        return bufferedReader;
    }

    public void setBufferedReader(BufferedReader bufferedReader) {
        this.bufferedReader = bufferedReader;
    }

    /**
     * Null unless the upload wrote through a stream of its own.
     */
    public DataOutputStream getOutputStream() {
        return outputStream;
    }
}
