/*
 * Plain public, mutable holder that the constructor fills once; equals is not overridden, so
 * selection lists that use contains or remove match only the same object.
 */
package com.galmetia.redcamera.pes;

/** One image of the device's media store; dateSeconds is when it was added. */
public class EdcPhotoBena {
    public String name;
    public String path;
    public long dateSeconds;
    public int width;
    public int height;
    public long size;
    public long duration;
    public String mimeType;

    public EdcPhotoBena(String name, String path, long dateSeconds, int width, int height, long size, long duration, String mimeType) {
        this.name = name;
        this.path = path;
        this.dateSeconds = dateSeconds;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.mimeType = mimeType;
    }
}
