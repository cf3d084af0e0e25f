/*
 * Stand-in for the enum of the same name in the AndroidAudioRecorder library
 * (cafe.adriel.androidaudiorecorder), which no registry that CI reaches serves.
 * Holds only the constant Daily Notes uses. See README.md, "stubs/".
 */
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    HZ_48000(48000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
