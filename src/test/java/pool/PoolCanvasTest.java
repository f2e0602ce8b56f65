/*
 * Starts the MIDlet once in a headless MicroEmulator and drives its canvas through commands, key
 * codes and direct field edits, with a fresh rack before each test. Edits are made inside
 * synchronized(c) so the animation thread's tick cannot run in the middle of them. Shots are fired
 * and then polled until every ball stops.
 */
package pool;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class PoolCanvasTest {
  /**
   * Shared by all tests, since the emulator is booted only once per class.
   */
  static MIDlet1 midlet;
  static PoolCanvas c;

  @BeforeClass
  public static void start() {
    Headless.main(new String[] {"--usesystemclassloader", "pool.MIDlet1"});
    midlet = (MIDlet1) MIDletBridge.getCurrentMIDlet();
    c = midlet.canvas;
  }

  @Before
  public void newGame() {
    // The start command is expected to re-rack and reset the current score before each test.
    command(MIDlet1.CMD_START);
  }

  static void command(Command command) {
    MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(command, c);
  }

  static int px(int ball) {
    return c.balls[ball].position.xCoord / 100;
  }

  static void put(int ball, int x, int y) {
    c.place(c.balls[ball], x * 100, y * 100);
  }

  static void key(int action) {
    c.keyPressed(c.getKeyCode(action));
  }

  static void shoot(int aim, int power) throws InterruptedException {
    synchronized (c) {
      c.aim = aim;
      c.power = power;
    }
    key(Canvas.FIRE);
    // Waits up to 500 polls of 20 ms for the table to come to rest.
    for (int i = 0; i < 500 && c.rolling(); i++) Thread.sleep(20);
    assertFalse(c.rolling());
  }

  @Test
  public void startShowsTheRackAndTheCueBall() {
    assertSame(c, Display.getDisplay(midlet).getCurrent());
    for (int i = 0; i < 16; i++) assertTrue(c.balls[i].visible);
    assertEquals(c.table.x + c.table.width / 4, px(0));
    assertEquals(c.table.x + c.table.width * 3 / 4, px(1));
    assertEquals(c.middle(), c.balls[0].position.yCoord);
    assertEquals(c.middle(), c.balls[1].position.yCoord);
  }

  @Test
  public void startCommandRacksAgainAndKeepsBest() {
    synchronized (c) {
      put(5, 20, 20);
      c.balls[7].visible = false;
      c.score.current = 4;
      c.score.best = 9;
    }
    command(MIDlet1.CMD_START);
    assertTrue(c.balls[7].visible);
    // Ball 5 sits in row 2 of the rack, so re-racking puts it right of the apex column.
    assertTrue(px(5) > c.table.x + c.table.width * 3 / 4);
    assertEquals(0, c.score.current);
    assertEquals(9, c.score.best);
  }

  @Test
  public void keysAimAndPowerOnlyWhileStill() {
    synchronized (c) {
      c.aim = 0;
      c.power = 5;
    }
    key(Canvas.LEFT);
    // 0 - 2 wraps to 358. Then two steps right give 2, and power goes 5, 6, 5, 4.
    assertEquals(358, c.aim);
    key(Canvas.RIGHT);
    key(Canvas.RIGHT);
    key(Canvas.UP);
    key(Canvas.DOWN);
    key(Canvas.DOWN);
    assertEquals(2, c.aim);
    assertEquals(4, c.power);
    // Holding the lock keeps tick from slowing ball 3, so rolling stays true and both keys are
    // ignored.
    synchronized (c) {
      c.balls[3].speed = 100;
      key(Canvas.RIGHT);
      key(Canvas.FIRE);
      assertEquals(2, c.aim);
      assertEquals(0, c.balls[0].speed);
    }
  }

  @Test
  public void breakMovesTheRackAndEveryBallStops() throws InterruptedException {
    int before = c.balls[15].position.yCoord;
    // A full-power break straight along direction 0 into the rack.
    shoot(0, 10);
    boolean moved = false;
    for (int i = 1; i < 16; i++) moved |= !c.balls[i].visible || c.balls[i].position.yCoord != before;
    assertTrue(moved);
  }

  @Test
  public void cushionReflectsTheDirection() throws InterruptedException {
    synchronized (c) {
      // The cue ball starts 10 pixels from the left cushion and is shot toward it at 210.
      put(0, c.table.x + 10, c.table.y + c.table.height / 2);
    }
    shoot(210, 3);
    assertEquals(330, c.balls[0].direction);
    assertTrue(px(0) > c.table.x + 10);
  }

  @Test
  public void collisionSplitsTheSpeed() {
    synchronized (c) {
      GameState striker = c.balls[0];
      GameState struck = c.balls[1];
      striker.position.xCoord = 5000;
      striker.position.yCoord = 4800;
      striker.speed = 400;
      struck.position.xCoord = 5500;
      struck.position.yCoord = 5100;
      striker.direction = 180;
      c.collide(striker, struck);
      assertEquals(0, struck.speed);
      striker.direction = 0;
      c.collide(striker, struck);
      assertEquals(30, struck.direction);
      assertEquals(340, struck.speed);
      assertEquals(300, striker.direction);
      assertEquals(192, striker.speed);
      // After the hit the struck ball sits 700 hundredths from the striker.
      assertTrue(c.distance(struck.position.xCoord - 5000, struck.position.yCoord - 4800) >= PoolCanvas.DIAMETER);
      striker.speed = 0;
    }
  }

  @Test
  public void trigTableRules() {
    TrigTable t = c.trig;
    assertEquals(100, t.cos(0));
    assertEquals(100, t.sin(90));
    assertEquals(-70, t.cos(225));
    assertEquals(-100, t.sin(270));
    int[] angles = {30, 120, 210, 300};
    for (int i = 0; i < angles.length; i++)
      assertTrue(t.angleDistance(angles[i], t.findCrossing(t.cos(angles[i]), t.sin(angles[i]))) <= 1);
    assertEquals(150, t.reflect(0, 30));
    assertEquals(330, t.reflect(90, 30));
    assertEquals(20, t.angleDistance(350, 10));
    assertEquals(20, t.angleDistance(10, 350));
    assertEquals(10, TrigTable.isqrt(100));
    // isqrt rounds down, since 583 squared is 339889.
    assertEquals(583, TrigTable.isqrt(340000));
  }

  @Test
  public void copiedStateKeepsItsOwnPosition() {
    GameState source = new GameState();
    source.position.xCoord = 5000;
    // The copy is expected to get its own position object, so resetting it leaves the source
    // unchanged.
    GameState copy = source.copyInto(source, new GameState());
    assertEquals(5000, copy.position.xCoord);
    copy.reset();
    assertEquals(5000, source.position.xCoord);
  }

  @Test
  public void objectBallInAPocketScores() throws InterruptedException {
    synchronized (c) {
      // The object ball sits inside the top-left corner, and the cue ball, 20 pixels further along
      // the diagonal, is aimed at 225 toward it.
      put(1, c.table.x + 10, c.table.y + 10);
      put(0, c.table.x + 30, c.table.y + 30);
    }
    shoot(225, 5);
    assertFalse(c.balls[1].visible);
    assertEquals(1, c.score.current);
  }

  @Test
  public void pottedCueBallCostsAPointAndGoesBackOnItsSpot() throws InterruptedException {
    synchronized (c) {
      // The cue ball alone is shot into the top-left pocket. It should cost a point and be
      // re-spotted once nothing rolls.
      put(0, c.table.x + 20, c.table.y + 20);
    }
    shoot(225, 5);
    assertTrue(c.balls[0].visible);
    assertEquals(c.table.x + c.table.width / 4, px(0));
    assertEquals(-1, c.score.current);
  }

  @Test
  public void lastObjectBallEndsTheGame() throws InterruptedException {
    int total = c.score.total;
    synchronized (c) {
      c.score.best = 0;
      for (int i = 2; i < 16; i++) c.balls[i].visible = false;
      c.score.current = 3;
      // With only ball 1 left and placed 1 pixel inside the corner, the next tick pots it unshot:
      // 3 + 1 gives a best of 4 and adds 4 to the total.
      put(1, c.table.x + 1, c.table.y + 1);
    }
    // Polls up to 100 times at 20 ms for the animation thread to end the game.
    for (int i = 0; i < 100 && !c.over; i++) Thread.sleep(20);
    assertTrue(c.over);
    assertEquals(4, c.score.best);
    assertEquals(total + 4, c.score.total);
    // The start command is expected to clear over and the current score while keeping best and
    // total.
    command(MIDlet1.CMD_START);
    assertFalse(c.over);
    assertEquals(0, c.score.current);
    assertEquals(4, c.score.best);
    assertEquals(total + 4, c.score.total);
  }

  @Test
  public void pauseAndResumeKeepTheGame() {
    synchronized (c) {
      put(0, 30, 30);
    }
    // Pausing and resuming should keep the same canvas on screen and leave the game state
    // unchanged.
    midlet.pauseApp();
    midlet.startApp();
    assertSame(c, Display.getDisplay(midlet).getCurrent());
    assertEquals(30, px(0));
  }
}
