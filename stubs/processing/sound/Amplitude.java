// Replaces Amplitude of the Processing Sound library, which no registry here serves. analyze()
// gives the RMS amplitude, 0 to 1, of the newest block of samples that its input read.
package processing.sound;

import processing.core.PApplet;

public class Amplitude {

  AudioIn input;

  public Amplitude(PApplet parent) {
  }

  public void input(AudioIn in) {
    input = in;
  }

  public float analyze() {
    float[] samples = input.block;
    double sum = 0;
    for (float s : samples) {
      sum += s * s;
    }
    return (float) Math.sqrt(sum / samples.length);
  }
}
