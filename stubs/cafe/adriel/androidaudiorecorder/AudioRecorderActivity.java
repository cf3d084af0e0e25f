/*
 * Stand-in for the recorder screen of AndroidAudioRecorder (cafe.adriel.androidaudiorecorder),
 * which no registry that CI reaches serves. Records the microphone with AudioRecord into the given
 * file as a 16-bit PCM WAV; DONE stops, closes the file and returns RESULT_OK, Back returns
 * RESULT_CANCELED. See README.md, "stubs/".
 */
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

public class AudioRecorderActivity extends Activity {
    private static final int HEADER_SIZE = 44;

    private String filePath;
    private AudioSource source;
    private AudioChannel channel;
    private AudioSampleRate sampleRate;
    private TextView txtStatus;
    private AudioRecord recorder;
    private RandomAccessFile out;
    private Thread writer;
    private volatile boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        filePath = intent.getStringExtra(AndroidAudioRecorder.EXTRA_FILE_PATH);
        source = (AudioSource) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_SOURCE);
        channel = (AudioChannel) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_CHANNEL);
        sampleRate = (AudioSampleRate) intent.getSerializableExtra(AndroidAudioRecorder.EXTRA_SAMPLE_RATE);
        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_KEEP_DISPLAY_ON, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // This screen is three plain text views with no timer, waveform or playback. The library's
        // recorder screen draws its own controls, including an audio visualizer and a button to
        // play the take back.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(intent.getIntExtra(AndroidAudioRecorder.EXTRA_COLOR, Color.DKGRAY));
        txtStatus = addText(layout, "Ready");
        addText(layout, "RECORD").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        addText(layout, "DONE").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(layout);

        if (intent.getBooleanExtra(AndroidAudioRecorder.EXTRA_AUTO_START, false)) {
            startRecording();
        }
    }

    private TextView addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(22);
        view.setPadding(32, 32, 32, 32);
        layout.addView(view);
        return view;
    }

    private void startRecording() {
        // A second RECORD press is ignored while recording here, whereas the library's record
        // button toggles between recording and pause.
        if (recording) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate.getSampleRate(),
                channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT), 4096);
        try {
            out = new RandomAccessFile(filePath, "rw");
            out.setLength(0);
            out.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            Log.e("AudioRecorder", "cannot open " + filePath, e);
            return;
        }
        recorder = new AudioRecord(source.getSource(), sampleRate.getSampleRate(),
                channel.getChannel(), AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        recorder.startRecording();
        recording = true;
        txtStatus.setText("Recording");
        final byte[] buffer = new byte[bufferSize];
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = recorder.read(buffer, 0, buffer.length);
                    try {
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        Log.e("AudioRecorder", "write failed", e);
                        recording = false;
                    }
                }
            }
        });
        writer.start();
    }

    private void stopRecording() {
        if (out == null) {
            return;
        }
        recording = false;
        try {
            writer.join();
            recorder.stop();
            recorder.release();
            writeHeader((int) out.length() - HEADER_SIZE);
            out.close();
        } catch (IOException | InterruptedException e) {
            Log.e("AudioRecorder", "cannot finish " + filePath, e);
        }
        out = null;
    }

    // RIFF/WAVE header for 16-bit PCM with the real data length
    private void writeHeader(int dataLength) throws IOException {
        int channels = channel.getCount();
        int rate = sampleRate.getSampleRate();
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        header.putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataLength);
        out.seek(0);
        out.write(header.array());
    }

    @Override
    public void onBackPressed() {
        stopRecording();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        stopRecording();
        super.onDestroy();
    }
}
