/*
 * A holder of an image's payload string and its pixel size. The size is fixed at construction,
 * while setPath can replace the payload afterwards.
 */
package com.huawei.educenter;

/**
 * A picture taken for the look-up: path holds the picture itself as Base64 JPEG text (sent as the
 * request's imageFile), with the picture's size in pixels.
 */
public class CapturedImage {
    /**
     * Unlike the size, this field is not final, because setPath replaces it.
     */
    private String path;

    private final int width;

    private final int height;

    public CapturedImage(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
