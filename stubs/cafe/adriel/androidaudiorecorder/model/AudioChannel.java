/*
 * Stand-in for the enum of the same name in the AndroidAudioRecorder library
 * (cafe.adriel.androidaudiorecorder), which no registry that CI reaches serves.
 * Holds only the constant Daily Notes uses. See README.md, "stubs/".
 */
package cafe.adriel.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    STEREO(AudioFormat.CHANNEL_IN_STEREO, 2);

    private final int channel;
    private final int count;

    AudioChannel(int channel, int count) {
        this.channel = channel;
        this.count = count;
    }

    public int getChannel() {
        return channel;
    }

    public int getCount() {
        return count;
    }
}
