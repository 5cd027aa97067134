/*
 * Holds one log record's time, category, code, channel and message text.
 */
package com.obvito.libwebeye;

// Playback Log
public class LogItem {
    int time;
    short mtime;
    byte category;
    int code;
    short channel;
    String msg;
    
    public LogItem() {
        msg = null;
    }
}
