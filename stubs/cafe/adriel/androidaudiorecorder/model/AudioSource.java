/*
 * Stand-in for the enum of the same name in the AndroidAudioRecorder library
 * (cafe.adriel.androidaudiorecorder), which no registry that CI reaches serves.
 * Holds only the constant Daily Notes uses. See README.md, "stubs/".
 */
package cafe.adriel.androidaudiorecorder.model;

import android.media.MediaRecorder;

public enum AudioSource {
    MIC(MediaRecorder.AudioSource.MIC);

    private final int source;

    AudioSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
