// Replaces AudioIn of the Processing Sound library, which no registry here serves. It captures
// the default audio input through javax.sound.sampled and keeps reading input channel in.
package processing.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import processing.core.PApplet;

public class AudioIn {

  static final int FRAMES = 1024;
  TargetDataLine line;
  int channel;
  // The newest block of samples read from the channel, -1 to 1. Silent until the first is read.
  volatile float[] block = new float[FRAMES];

  public AudioIn(PApplet parent, int in) {
    channel = in;
    // 16-bit signed little-endian at 44.1 kHz, with as many channels as it takes to reach in.
    AudioFormat format = new AudioFormat(44100, 16, in + 1, true, false);
    try {
      line = AudioSystem.getTargetDataLine(format);
      line.open(format);
    } catch (LineUnavailableException e) {
      throw new RuntimeException(e);
    }
  }

  public void start() {
    line.start();
    Thread reader = new Thread(this::read, "AudioIn");
    reader.setDaemon(true);
    reader.start();
  }

  void read() {
    int frameSize = line.getFormat().getFrameSize();
    byte[] bytes = new byte[FRAMES * frameSize];
    while (true) {
      // read() waits until the whole block is there, so the level holds while the input is still.
      line.read(bytes, 0, bytes.length);
      float[] samples = new float[FRAMES];
      for (int i = 0; i < FRAMES; i++) {
        int at = i * frameSize + channel * 2;
        samples[i] = (short) ((bytes[at] & 0xff) | (bytes[at + 1] << 8)) / 32768f;
      }
      block = samples;
    }
  }
}
