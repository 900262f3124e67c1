/*
 * Stand-in for Nokia's sound device API com.nokia.mid.sound.Sound, which no registry serves. It
 * holds the tone data and whether it is playing; it makes no noise.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;

    private final byte[] data;
    private final int format;
    private boolean playing;

    public Sound(byte[] data, int format) {
        this.data = data;
        this.format = format;
    }

    public void play(int loop) {
        playing = loop > 0 && data.length > 0 && format == FORMAT_TONE;
    }

    public void stop() {
        playing = false;
    }
}
