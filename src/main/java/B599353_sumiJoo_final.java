/*
 * Draws fourteen rows of text as separate characters, each starting at a random spot and angle and
 * easing back to a fixed home position, while microphone loudness makes the characters near the
 * mouse jitter. setup builds one Letter per character and records each letter's home coordinates
 * in parallel [row][char] arrays. It also connects the microphone to an amplitude analyzer. Each
 * draw frame reads the level: above a threshold, only letters whose home point lies in a square
 * around the mouse, sized by the loudness, are shaken, and every other letter stays where it is.
 * Below the threshold, every letter eases homeward.
 */
import processing.core.PApplet;
import processing.core.PFont;
import processing.sound.Amplitude;
import processing.sound.AudioIn;

//shake the text when there's sound
public class B599353_sumiJoo_final extends PApplet {

  AudioIn mic;
  Amplitude analyzer;
  PFont f;
  String message1 = "Dandelion is a common meadow herb of";
  String message2 = " of the Asteraceae or sunflower family. There are about 100 species of";
  String message3 = "dandelion, and all are beneficial. This sun-loving beauty is ";
  String message4 = "of Greece, naturalized in temperate regions throughout the world";
  String message5 = "and familiar to nearly everyone. The perennial dandelion";
  String message6 = " grows freely wherever it can find a bit of earth ";
  String message7 = " and a place in the sun. Dandelion's nutritive and";
  String message8 = " medicinal qualities have been known for centuries.";
  /**
   * Rows nine to fourteen hold a single character each, so each of those rows yields exactly one
   * Letter.
   */
  String message9 = "I";
  String message10 = "I";
  String message11 = "I";
  String message12 = "I";
  String message13 = "I";
  String message14 = "I";
  /**
   * One array per row, sized in setup to its message's length; index i holds the Letter for
   * character i of that row.
   */
  Letter[] letter1;
  Letter[] letter2;
  Letter[] letter3;
  Letter[] letter4;
  Letter[] letter5;
  Letter[] letter6;
  Letter[] letter7;
  Letter[] letter8;
  Letter[] letter9;
  Letter[] letter10;
  Letter[] letter11;
  Letter[] letter12;
  Letter[] letter13;
  Letter[] letter14;
  /**
   * Home coordinates by [row][character], filled in setup alongside the Letters. draw tests
   * proximity against these rather than a letter's current position, so a letter shaken away still
   * reacts when the mouse is over the spot where it belongs.
   */
  int[][] letter_pos_x;
  int[][] letter_pos_y;
  /**
   * Baseline y of each of the fourteen rows, computed in setup once height is known.
   */
  int[] hightofmessage=new int[14];



  /**
   * Outside the Processing editor, size() has to be called here rather than in setup; height is
   * 1000 from here on, which the row layout in setup depends on.
   */
  public void settings() {
    size(800, 1000);
    smooth();
  }

  public void setup() {
    // textFont has to come before the textWidth calls further down, which measure glyphs in this
    // 30-point font.
    f=createFont("Georgia", 30);
    textFont(f);
    letter1 = new Letter[message1.length()];
    letter2 = new Letter[message2.length()];
    letter3 = new Letter[message3.length()];
    letter4 = new Letter[message4.length()];
    letter5 = new Letter[message5.length()];
    letter6 = new Letter[message6.length()];
    letter7 = new Letter[message7.length()];
    letter8 = new Letter[message8.length()];
    letter9 = new Letter[message9.length()];
    letter10 = new Letter[message10.length()];
    letter11 = new Letter[message11.length()];
    letter12 = new Letter[message12.length()];
    letter13 = new Letter[message11.length()];
    letter14 = new Letter[message12.length()];
    // Ragged arrays: each row gets coordinate arrays exactly as long as its own message.
    letter_pos_x = new int[14][];
    letter_pos_y = new int[14][];
    letter_pos_x[0] = new int[message1.length()];
    letter_pos_y[0] = new int[message1.length()];
    letter_pos_x[1] = new int[message2.length()];
    letter_pos_y[1] = new int[message2.length()];
    letter_pos_x[2] = new int[message3.length()];
    letter_pos_y[2] = new int[message3.length()];
    letter_pos_x[3] = new int[message4.length()];
    letter_pos_y[3] = new int[message4.length()];
    letter_pos_x[4] = new int[message5.length()];
    letter_pos_y[4] = new int[message5.length()];
    letter_pos_x[5] = new int[message6.length()];
    letter_pos_y[5] = new int[message6.length()];
    letter_pos_x[6] = new int[message7.length()];
    letter_pos_y[6] = new int[message7.length()];
    letter_pos_x[7] = new int[message8.length()];
    letter_pos_y[7] = new int[message8.length()];
    letter_pos_x[8] = new int[message9.length()];
    letter_pos_y[8] = new int[message9.length()];
    letter_pos_x[9] = new int[message10.length()];
    letter_pos_y[9] = new int[message10.length()];
    letter_pos_x[10] = new int[message11.length()];
    letter_pos_y[10] = new int[message11.length()];
    letter_pos_x[11] = new int[message12.length()];
    letter_pos_y[11] = new int[message12.length()];
    letter_pos_x[12] = new int[message13.length()];
    letter_pos_y[12] = new int[message13.length()];
    letter_pos_x[13] = new int[message14.length()];
    letter_pos_y[13] = new int[message14.length()];


    // (1000 - 250) / 32 is integer division giving 23, so the rows sit at 680, 703, 726, and so
    // on, up to 680 + 23 * 13 = 979.
    for (int i=0; i<14; i++) {
      hightofmessage[i]=(height-250)/32*i+680;

    }
    // Input channel 0 feeds the Amplitude analyzer, which draw polls once per frame.
    mic = new AudioIn(this, 0);
    mic.start();
    analyzer = new Amplitude(this);
    analyzer.input(mic);
    // Each row starts at its own x and advances by a fixed step rather than by glyph width, so in
    // rows one to eight the 30-point characters are packed only two to four pixels apart.
    int x1=360;
    int x2=330;
    int x3=310;
    int x4=300;
    int x5=290;
    int x6=300;
    int x7 =320;
    int x8 =340;
    int x9 =390;
    int x10= 387;
    int x11= 385;
    int x12= 383;
    int x13= 380;
    int x14= 377;
    // 200 is larger than the longest message, so every character of every row is placed; each
    // row's guard skips indices past its own end.
    for (int i = 0; i < 200; i++) {
      if (i < message1.length()) {
        letter1[i] = new Letter(x1, hightofmessage[0], message1.charAt(i));
        letter_pos_x[0][i]=x1;
        letter_pos_y[0][i]=hightofmessage[0];
        x1+= 2;
      }
      if (i < message2.length()) {
        letter2[i] = new Letter(x2, hightofmessage[1], message2.charAt(i));
        letter_pos_x[1][i]=x2;
        letter_pos_y[1][i]=hightofmessage[1];
        x2+= 2;
      }
      if (i < message3.length()) {
        letter3[i] = new Letter(x3, hightofmessage[2], message3.charAt(i));
        letter_pos_x[2][i]=x3;
        letter_pos_y[2][i]=hightofmessage[2];
        x3+=3;
      }
      if (i < message4.length()) {
        letter4[i] = new Letter(x4, hightofmessage[3], message4.charAt(i));
        letter_pos_x[3][i]=x4;
        letter_pos_y[3][i]=hightofmessage[3];
        // The compound assignment casts the sum back to int, so 300 + 3.5 becomes 303 and this row
        // really advances three pixels per character, the same as row three.
        x4+=3.5f;
      }
      if (i < message5.length()) {
        letter5[i] = new Letter(x5, hightofmessage[4], message5.charAt(i));
        letter_pos_x[4][i]=x5;
        letter_pos_y[4][i]=hightofmessage[4];
        x5+=4;
      }
      if (i < message6.length()) {
        letter6[i] = new Letter(x6, hightofmessage[5], message6.charAt(i));
        letter_pos_x[5][i]=x6;
        letter_pos_y[5][i]=hightofmessage[5];
        x6+=4;
      }
      if (i < message7.length()) {
        letter7[i] = new Letter(x7, hightofmessage[6], message7.charAt(i));
        letter_pos_x[6][i]=x7;
        letter_pos_y[6][i]=hightofmessage[6];
        x7+=3;
      }
      if (i < message8.length()) {
        letter8[i] = new Letter(x8, hightofmessage[7], message8.charAt(i));
        letter_pos_x[7][i]=x8;
        letter_pos_y[7][i]=hightofmessage[7];
        x8+=2;
      }
      if (i < message9.length()) {
        letter9[i] = new Letter(x9, hightofmessage[8], message9.charAt(i));
        letter_pos_x[8][i]=x9;
        letter_pos_y[8][i]=hightofmessage[8];
        // These rows advance by the glyph's measured width, but since each holds one character the
        // advance never reaches a placed letter.
        x9 = (int) (x9+textWidth(message9.charAt(i)));
      }
      if (i < message10.length()) {
        letter10[i] = new Letter(x10, hightofmessage[9], message10.charAt(i));
        letter_pos_x[9][i]=x10;
        letter_pos_y[9][i]=hightofmessage[9];
        x10 = (int) (x10+textWidth(message10.charAt(i)));
      }
      if (i < message11.length()) {
        letter11[i] = new Letter(x11, hightofmessage[10], message11.charAt(i));
        letter_pos_x[10][i]=x11;
        letter_pos_y[10][i]=hightofmessage[10];
        x11 = (int) (x11+textWidth(message11.charAt(i)));
      }
      if (i < message12.length()) {
        letter12[i] = new Letter(x12, hightofmessage[11], message12.charAt(i));
        letter_pos_x[11][i]=x12;
        letter_pos_y[11][i]=hightofmessage[11];
        x12 = (int) (x12+textWidth(message12.charAt(i)));
      }
      if (i < message13.length()) {
        letter13[i] = new Letter(x13, hightofmessage[12], message13.charAt(i));
        letter_pos_x[12][i]=x13;
        letter_pos_y[12][i]=hightofmessage[12];
        x13 = (int) (x13+textWidth(message13.charAt(i)));
      }
      if (i < message14.length()) {
        letter14[i] = new Letter(x14, hightofmessage[13], message14.charAt(i));
        letter_pos_x[13][i]=x14;
        letter_pos_y[13][i]=hightofmessage[13];
        x14 = (int) (x14+textWidth(message14.charAt(i)));
      }
    }
  }
  public void draw() {
    background(0);
    // Amplitude.analyze returns the current RMS level as a float from 0 to 1.
    float volume = analyzer.analyze();
    // Scaled by a million and truncated: a level of 0.002 gives 2000, which passes the loud test
    // (anything above 0.0004 does). soundInput is then 2000 / 100 + 20 = 40, a box reaching 40
    // pixels each way from the mouse.
    int volumeinteger= PApplet.parseInt(volume*1000000);
    int soundInput = (volumeinteger/100)+20;
    // Prints the box half-size to the console on every frame.
    println(soundInput);
    if (volumeinteger>400) {

      // While loud, letters are drawn but none is sent home, so those outside the box freeze
      // wherever they are. The bound 100 must stay above the longest row length, or later
      // characters would not be drawn on loud frames.
      for (int i = 0; i < 100; i++) {
        if (i < letter1.length) {
          letter1[i].display();
          // Strict comparisons against the home point: a letter exactly soundInput pixels away on
          // either axis is not shaken. display runs before shake, so the jolt appears on the next
          // frame.
          if (letter_pos_x[0][i]>mouseX-soundInput && letter_pos_x[0][i]<mouseX+soundInput && letter_pos_y[0][i]>mouseY-soundInput && letter_pos_y[0][i]<mouseY+soundInput) {
            letter1[i].shake();
          }
        }
        if (i < letter2.length) {
          letter2[i].display();
          if (letter_pos_x[1][i]>mouseX-soundInput && letter_pos_x[1][i]<mouseX+soundInput && letter_pos_y[1][i]>mouseY-soundInput && letter_pos_y[1][i]<mouseY+soundInput) {
            letter2[i].shake();
          }
        }
        if (i < letter3.length) {
          letter3[i].display();
          if (letter_pos_x[2][i]>mouseX-soundInput && letter_pos_x[2][i]<mouseX+soundInput && letter_pos_y[2][i]>mouseY-soundInput && letter_pos_y[2][i]<mouseY+soundInput) {
            letter3[i].shake();
          }
        }
        if (i < letter4.length) {
          letter4[i].display();
          if (letter_pos_x[3][i]>mouseX-soundInput && letter_pos_x[3][i]<mouseX+soundInput && letter_pos_y[3][i]>mouseY-soundInput && letter_pos_y[3][i]<mouseY+soundInput) {
            letter4[i].shake();
          }
        }
        if (i < letter5.length) {
          letter5[i].display();
          if (letter_pos_x[4][i]>mouseX-soundInput && letter_pos_x[4][i]<mouseX+soundInput && letter_pos_y[4][i]>mouseY-soundInput && letter_pos_y[4][i]<mouseY+soundInput) {
            letter5[i].shake();
          }
        }
        if (i < letter6.length) {
          letter6[i].display();
          if (letter_pos_x[5][i]>mouseX-soundInput && letter_pos_x[5][i]<mouseX+soundInput && letter_pos_y[5][i]>mouseY-soundInput && letter_pos_y[5][i]<mouseY+soundInput) {
            letter6[i].shake();
          }
        }
        if (i < letter7.length) {
          letter7[i].display();
          if (letter_pos_x[6][i]>mouseX-soundInput && letter_pos_x[6][i]<mouseX+soundInput && letter_pos_y[6][i]>mouseY-soundInput && letter_pos_y[6][i]<mouseY+soundInput) {
            letter7[i].shake();
          }
        }
        if (i < letter8.length) {
          letter8[i].display();
          if (letter_pos_x[7][i]>mouseX-soundInput && letter_pos_x[7][i]<mouseX+soundInput && letter_pos_y[7][i]>mouseY-soundInput && letter_pos_y[7][i]<mouseY+soundInput) {
            letter8[i].shake();
          }
        }
        if (i < letter9.length) {
          letter9[i].display();
          if (letter_pos_x[8][i]>mouseX-soundInput && letter_pos_x[8][i]<mouseX+soundInput && letter_pos_y[8][i]>mouseY-soundInput && letter_pos_y[8][i]<mouseY+soundInput) {
            letter9[i].shake();
          }
        }
        if (i < letter10.length) {
          letter10[i].display();
          if (letter_pos_x[9][i]>mouseX-soundInput && letter_pos_x[9][i]<mouseX+soundInput && letter_pos_y[9][i]>mouseY-soundInput && letter_pos_y[9][i]<mouseY+soundInput) {
            letter10[i].shake();
          }
        }
        if (i < letter11.length) {
          letter11[i].display();
          if (letter_pos_x[10][i]>mouseX-soundInput && letter_pos_x[10][i]<mouseX+soundInput && letter_pos_y[10][i]>mouseY-soundInput && letter_pos_y[10][i]<mouseY+soundInput) {
            letter11[i].shake();
          }
        }
        if (i < letter12.length) {
          letter12[i].display();
          if (letter_pos_x[11][i]>mouseX-soundInput && letter_pos_x[11][i]<mouseX+soundInput && letter_pos_y[11][i]>mouseY-soundInput && letter_pos_y[11][i]<mouseY+soundInput) {
            letter12[i].shake();
          }
        }
        if (i < letter13.length) {
          letter13[i].display();
          if (letter_pos_x[12][i]>mouseX-soundInput && letter_pos_x[12][i]<mouseX+soundInput && letter_pos_y[12][i]>mouseY-soundInput && letter_pos_y[12][i]<mouseY+soundInput) {
            letter13[i].shake();
          }
        }
        if (i < letter14.length) {
          letter14[i].display();
          if (letter_pos_x[13][i]>mouseX-soundInput && letter_pos_x[13][i]<mouseX+soundInput && letter_pos_y[13][i]>mouseY-soundInput && letter_pos_y[13][i]<mouseY+soundInput) {
            letter14[i].shake();
          }
        }
      }
    } else {
      // Quiet frames draw each letter and then move it part of the way home. The same loop
      // restores letters scattered by shaking and plays out the entry animation from the
      // constructor's random start.
      for (int i = 0; i < 200; i++) {
        if (i < letter1.length) {
          letter1[i].display();
          letter1[i].home();
        }
        if (i < letter2.length) {
          letter2[i].display();
          letter2[i].home();
        }
        if (i < letter3.length) {
          letter3[i].display();
          letter3[i].home();
        }
        if (i < letter4.length) {
          letter4[i].display();
          letter4[i].home();
        }
        if (i < letter5.length) {
          letter5[i].display();
          letter5[i].home();
        }
        if (i < letter6.length) {
          letter6[i].display();
          letter6[i].home();
        }
        if (i < letter7.length) {
          letter7[i].display();
          letter7[i].home();
        }
        if (i < letter8.length) {
          letter8[i].display();
          letter8[i].home();
        }
        if (i < letter9.length) {
          letter9[i].display();
          letter9[i].home();
        }
        if (i < letter10.length) {
          letter10[i].display();
          letter10[i].home();
        }
        if (i < letter11.length) {
          letter11[i].display();
          letter11[i].home();
        }
        if (i < letter12.length) {
          letter12[i].display();
          letter12[i].home();
        }
        if (i < letter13.length) {
          letter13[i].display();
          letter13[i].home();
        }
        if (i < letter14.length) {
          letter14[i].display();
          letter14[i].home();
        }
      }
    }
  }
  /**
   * One drawable character that remembers where it belongs and where it currently is. draw moves
   * it toward home or shakes it, depending on loudness.
   */
  class Letter {

    char letter;
    /**
     * homex and homey are the rest position. x, y and theta are the current drawn position in
     * pixels and the rotation in radians.
     */
    float homex, homey, x, y, theta;

    Letter(float x_, float y_, char letter_) {
      x = x_;
      homex = x_;
      y = y_;
      homey = y_;
      // letters start scattered and drift back to their home position
      x = random(width);
      y = random(height);
      // Starting angle is random in the range 0 to two pi, so letters arrive tilted and straighten
      // as home is called.
      theta = random(TWO_PI);
      letter = letter_;
    }

    /**
     * Draws the character at its current position, turned by theta about its baseline origin.
     * pushMatrix and popMatrix keep this translate and rotate from carrying over to the next
     * letter drawn.
     */
    public void display() {
      fill(255);
      textAlign(LEFT);
      pushMatrix();
      translate(x, y);
      rotate(theta);
      text(letter, 0, 0);
      popMatrix();
    }

    /**
     * Each call jumps up to 50 pixels sideways, up to 30 pixels upward (screen y grows downward,
     * so this step never moves it down), and turns up to 10 radians either way. Repeated loud
     * frames add these together with no bound.
     */
    public void shake() {
      x += random(-50, 50);
      y += random(-30, 0);
      theta += random(-10, 10);
    }
    /**
     * Closes 4% of the remaining distance per call: a letter 100 pixels from home is 96 away after
     * one frame and about 10 away after 57. theta eases toward 0 four times more slowly and is not
     * wrapped, so an angle built up by shaking unwinds through every full turn.
     */
    public void home() {
      x = lerp(x, homex, 0.04f);
      y = lerp(y, homey, 0.04f);
      theta = lerp(theta, 0, 0.01f);
    }
  }

  /**
   * Launches the sketch in presentation mode with the given window and stop-button colours,
   * appending any command-line arguments after these defaults.
   */
  public static void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "--present", "--window-color=#666666", "--stop-color=#cccccc", "B599353_sumiJoo_final" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
