import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import processing.core.PApplet;

// The sketch runs as main() starts it, full-screen, and hears the stand-in microphone of
// stubs/asound.conf through mic.pipe. noLoop() lets a test step draw() a frame at a time.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class B599353_sumiJoo_finalTest {

  static B599353_sumiJoo_final sketch;
  static RandomAccessFile mic;
  static ByteArrayOutputStream printed = new ByteArrayOutputStream();

  @BeforeAll
  static void start() throws Exception {
    if (!new File("mic.pipe").exists()) {
      new ProcessBuilder("mkfifo", "mic.pipe").start().waitFor();
    }
    // Held open for reading and writing, so the sketch's capture never waits for a writer.
    mic = new RandomAccessFile("mic.pipe", "rw");
    System.setOut(new PrintStream(printed, true));
    sketch = new B599353_sumiJoo_final();
    sketch.noLoop();
    // The arguments main() hands to Processing; main() itself keeps no hold of the sketch.
    PApplet.runSketch(new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc", "B599353_sumiJoo_final" }, sketch);
    // Frame 0 runs setup(), frame 1 the one draw() that noLoop() still lets through.
    waitUntil(() -> sketch.frameCount >= 2);
  }

  @Test
  @Order(1)
  void startLaysEveryLetterHomeAndScattersIt() {
    String[] messages = { sketch.message1, sketch.message2, sketch.message3, sketch.message4, sketch.message5, sketch.message6, sketch.message7,
      sketch.message8, sketch.message9, sketch.message10, sketch.message11, sketch.message12, sketch.message13, sketch.message14 };
    int[] starts = { 360, 330, 310, 300, 290, 300, 320, 340, 390, 387, 385, 383, 380, 377 };
    // Row 4 adds 3.5, which the int keeps as 3.
    int[] steps = { 2, 2, 3, 3, 4, 4, 3, 2 };
    B599353_sumiJoo_final.Letter[][] rows = letters();
    int total = 0;
    int away = 0;
    for (int r = 0; r < 14; r++) {
      assertEquals(messages[r].length(), rows[r].length);
      int x = starts[r];
      for (int i = 0; i < rows[r].length; i++) {
        B599353_sumiJoo_final.Letter l = rows[r][i];
        assertEquals(messages[r].charAt(i), l.letter);
        assertEquals(x, l.homex);
        assertEquals(680 + 23 * r, l.homey);
        assertEquals(x, sketch.letter_pos_x[r][i]);
        assertEquals(680 + 23 * r, sketch.letter_pos_y[r][i]);
        x = r < 8 ? x + steps[r] : (int) (x + sketch.textWidth(l.letter));
        total++;
        if (PApplet.dist(l.x, l.y, l.homex, l.homey) > 5) {
          away++;
        }
      }
    }
    assertTrue(away > total * 0.9, away + " of " + total + " letters away from home");
  }

  @Test
  void quietRoomDrawsLettersHomeFrameByFrame() {
    assertEquals(20, hear(0));
    for (int k = 0; k < 3; k++) {
      float[][] before = distancesHome();
      frame();
      float[][] after = distancesHome();
      for (int r = 0; r < 14; r++) {
        for (int i = 0; i < before[r].length; i++) {
          // Each quiet frame closes 4% of the gap.
          assertEquals(before[r][i] * 0.96f, after[r][i], 0.01f + before[r][i] * 0.001f);
        }
      }
    }
  }

  @Test
  void loudRoomThrowsOnlyLettersNearTheMouse() {
    int reach = hear(0.01);
    assertTrue(reach > 20);
    B599353_sumiJoo_final.Letter[][] rows = letters();
    float[][][] before = positions();
    sketch.mouseX = 360;
    sketch.mouseY = 680;
    frame();
    float[][][] after = positions();
    for (int r = 0; r < 14; r++) {
      for (int i = 0; i < rows[r].length; i++) {
        B599353_sumiJoo_final.Letter l = rows[r][i];
        if (Math.abs(l.homex - 360) < reach && Math.abs(l.homey - 680) < reach) {
          assertTrue(after[r][i][1] <= before[r][i][1], "a thrown letter went down");
        } else {
          assertEquals(before[r][i][0], after[r][i][0]);
          assertEquals(before[r][i][1], after[r][i][1]);
          assertEquals(before[r][i][2], after[r][i][2]);
        }
      }
    }
    // The first letter's home lies right under the mouse.
    assertTrue(before[0][0][0] != after[0][0][0] && before[0][0][2] != after[0][0][2]);
  }

  @Test
  void reachPrintedFollowsLoudness() {
    assertEquals(20, hear(0));
    // A 440 Hz tone has an RMS of its peak over root 2: 0.00707 gives 7071/100+20 = 90.
    assertEquals(90, hear(0.01), 3);
    assertEquals(161, hear(0.02), 3);
  }

  @Test
  void soundUnderTheThresholdStillDrawsLettersHome() {
    // An RMS of 0.0003 scales to 300, under 400: the reach grows to 23 but the room counts as quiet.
    assertEquals(23, hear(0.000424), 1);
    sketch.mouseX = 360;
    sketch.mouseY = 680;
    float[][] before = distancesHome();
    frame();
    float[][] after = distancesHome();
    for (int r = 0; r < 14; r++) {
      for (int i = 0; i < before[r].length; i++) {
        assertTrue(after[r][i] <= before[r][i]);
      }
    }
  }

  static B599353_sumiJoo_final.Letter[][] letters() {
    return new B599353_sumiJoo_final.Letter[][] { sketch.letter1, sketch.letter2, sketch.letter3, sketch.letter4, sketch.letter5, sketch.letter6,
      sketch.letter7, sketch.letter8, sketch.letter9, sketch.letter10, sketch.letter11, sketch.letter12, sketch.letter13, sketch.letter14 };
  }

  static float[][][] positions() {
    B599353_sumiJoo_final.Letter[][] rows = letters();
    float[][][] at = new float[14][][];
    for (int r = 0; r < 14; r++) {
      at[r] = new float[rows[r].length][];
      for (int i = 0; i < rows[r].length; i++) {
        at[r][i] = new float[] { rows[r][i].x, rows[r][i].y, rows[r][i].theta };
      }
    }
    return at;
  }

  static float[][] distancesHome() {
    B599353_sumiJoo_final.Letter[][] rows = letters();
    float[][] d = new float[14][];
    for (int r = 0; r < 14; r++) {
      d[r] = new float[rows[r].length];
      for (int i = 0; i < rows[r].length; i++) {
        d[r][i] = PApplet.dist(rows[r][i].x, rows[r][i].y, rows[r][i].homex, rows[r][i].homey);
      }
    }
    return d;
  }

  // Lets draw() run once and gives back the reach it printed.
  static int frame() {
    int frames = sketch.frameCount;
    sketch.redraw();
    waitUntil(() -> sketch.frameCount > frames);
    String[] lines = printed.toString().trim().split("\\s+");
    return Integer.parseInt(lines[lines.length - 1]);
  }

  // Plays half a second of a 440 Hz tone of this peak (0 is silence) into the microphone, then
  // steps frames until the reach printed holds for three frames, and gives that reach back.
  static int hear(double peak) {
    byte[] pcm = new byte[44100];
    for (int i = 0; i < pcm.length / 2; i++) {
      int s = (int) Math.round(peak * 32767 * Math.sin(2 * Math.PI * 440 * i / 44100));
      pcm[2 * i] = (byte) s;
      pcm[2 * i + 1] = (byte) (s >> 8);
    }
    try {
      mic.write(pcm);
      // The capture drains half a second of sound in a few milliseconds.
      Thread.sleep(250);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    int[] last = { frame(), 0 };
    waitUntil(() -> {
      int reach = frame();
      last[1] = reach == last[0] ? last[1] + 1 : 0;
      last[0] = reach;
      return last[1] >= 2;
    });
    return last[0];
  }

  static void waitUntil(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 20000;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }
}
