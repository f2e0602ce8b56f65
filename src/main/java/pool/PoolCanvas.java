/*
 * Runs a one-player pool game on a MIDP canvas. A background thread calls tick about every 30 ms
 * to move the balls, bounce them off cushions, settle ball contacts and pot balls into six
 * pockets, then repaints. Ball positions and DIAMETER are in hundredths of a pixel, while table
 * and pocket geometry are in whole pixels and are multiplied by 100 before comparing. Keys aim and
 * fire the cue ball only while nothing rolls. newGame, tick and keyPressed synchronize on the
 * canvas because the animation and UI threads share the balls, aim, power, score and over.
 */
package pool;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class PoolCanvas extends Canvas implements Runnable {
  static final int RADIUS = 3;
  /**
   * Ball diameter in hundredths of a pixel, which makes 600, the same unit as every ball position.
   */
  static final int DIAMETER = 2 * RADIUS * 100;
  /**
   * Speed lost on each tick, so a full-power shot of 500 stops after about 167 ticks.
   */
  static final int FRICTION = 3;
  TrigTable trig;
  Rect table;
  /**
   * Index 0 is the cue ball, and 1 to 15 are object balls racked in that order.
   */
  GameState[] balls;
  Score score;
  /**
   * Aim direction in degrees from 0 to 359, changed in steps of 2 and wrapped with mod.
   */
  int aim;
  /**
   * Power runs from 1 to 10, and firing gives the cue ball a speed of power*50.
   */
  int power;
  /**
   * Set when the last object ball drops, so the end-of-game scoring in tick runs once per game.
   */
  boolean over;

  public PoolCanvas(MIDlet1 midlet) {
    trig = new TrigTable();
    trig.initTables();
    table = new Rect();
    // For example, a 176-pixel-wide screen gives a margin of 8, a pocket radius of 6, and a 160 by
    // 80 table at (8, 8).
    table.margin = getWidth() / 22;
    table.spacing = table.margin * 3 / 4;
    table.x = table.margin;
    table.y = table.margin;
    table.width = getWidth() - 2 * table.margin;
    table.height = table.width / 2;
    balls = new GameState[16];
    for (int i = 0; i < balls.length; i++) balls[i] = new GameState();
    score = new Score();
    power = 5;
    newGame();
    addCommand(MIDlet1.CMD_START);
    addCommand(MIDlet1.CMD_EXIT);
    setCommandListener(midlet);
    // The thread starts last, so tick never sees a table or ball array that is not yet filled.
    new Thread(this).start();
  }

  synchronized void newGame()
  {
    // The apex ball sits three quarters along the table. Each row lies 539 hundredths further
    // right (620*87/100), and the balls in a row sit 620 apart around the middle, so row 2 gets
    // offsets of -620, 0 and 620.
    int apex = (table.x + table.width * 3 / 4) * 100;
    int n = 1;
    for (int row = 0; row < 5; row++)
      for (int k = 0; k <= row; k++)
        place(balls[n++], apex + row * (DIAMETER + 20) * 87 / 100, middle() + (2 * k - row) * (DIAMETER + 20) / 2);
    // The rack loop starts at n=1, so the cue ball is placed separately here.
    spot();
    score.reset();
    over = false;
  }

  void spot()
  {
    place(balls[0], (table.x + table.width / 4) * 100, middle());
  }

  int middle()
  {
    return (table.y + table.height / 2) * 100;
  }

  void place(GameState ball, int x, int y)
  {
    ball.reset();
    ball.position.xCoord = x;
    ball.position.yCoord = y;
  }

  int pocketX(int k)
  {
    // k from 0 to 2 is the top row and 3 to 5 the bottom row, and k%3 picks left, middle or right.
    // So pocket 4 sits at (x+width/2, y+height).
    return table.x + k % 3 * table.width / 2;
  }

  int pocketY(int k)
  {
    return table.y + k / 3 * table.height;
  }

  int distance(int dx, int dy)
  {
    // The squares are computed as long so that distances in hundredths do not overflow int before
    // the root is taken.
    return TrigTable.isqrt((long) dx * dx + (long) dy * dy);
  }

  boolean rolling()
  {
    for (int i = 0; i < balls.length; i++)
      if (balls[i].visible && balls[i].speed > 0) return true;
    return false;
  }

  public void run() {
    while (true) {
      tick();
      repaint();
      try {
        Thread.sleep(30);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  synchronized void tick()
  {
    for (int i = 0; i < balls.length; i++) {
      GameState ball = balls[i];
      if (!ball.visible) continue;
      if (ball.speed > 0) {
        // Trig values are scaled so that 100 means 1, so dividing by 100 moves the ball speed
        // hundredths along its direction.
        ball.position.xCoord += trig.cos(ball.direction) * ball.speed / 100;
        ball.position.yCoord += trig.sin(ball.direction) * ball.speed / 100;
        ball.speed = Math.max(0, ball.speed - FRICTION);
      }
      // Cushions and contacts are checked even for a still ball, so a ball placed or pushed out of
      // bounds is clamped back.
      cushion(ball);
      for (int j = 0; j < balls.length; j++)
        if (j != i && balls[j].visible) collide(ball, balls[j]);
      for (int k = 0; k < 6; k++)
        if (ball.visible && distance(ball.position.xCoord - pocketX(k) * 100, ball.position.yCoord - pocketY(k) * 100) < table.spacing * 100) {
          ball.visible = false;
          ball.speed = 0;
          score.current += i == 0 ? -1 : 1;
        }
    }
    // The end-of-shot work waits until every visible ball has stopped.
    if (rolling()) return;
    if (!balls[0].visible) spot();
    int left = 0;
    for (int i = 1; i < balls.length; i++)
      if (balls[i].visible) left++;
    // The over flag keeps best and total from being updated again on later ticks of the finished
    // game.
    if (left == 0 && !over) {
      over = true;
      score.best = Math.max(score.best, score.current);
      score.total += score.current;
    }
  }

  void cushion(GameState ball)
  {
    Point3 p = ball.position;
    int left = (table.x + RADIUS) * 100;
    int right = (table.x + table.width - RADIUS) * 100;
    int top = (table.y + RADIUS) * 100;
    int bottom = (table.y + table.height - RADIUS) * 100;
    // The ball is clamped back inside and its direction is mirrored. For example, a ball moving at
    // 210 leaves the left cushion at 330.
    if (p.xCoord < left || p.xCoord > right) {
      p.xCoord = p.xCoord < left ? left : right;
      ball.direction = trig.reflect(0, ball.direction);
    }
    if (p.yCoord < top || p.yCoord > bottom) {
      p.yCoord = p.yCoord < top ? top : bottom;
      ball.direction = trig.reflect(90, ball.direction);
    }
  }

  void collide(GameState striker, GameState struck)
  {
    // A still ball never strikes, so each contact is handled from the moving ball's side.
    if (striker.speed == 0) return;
    int dx = struck.position.xCoord - striker.position.xCoord;
    int dy = struck.position.yCoord - striker.position.yCoord;
    int length = distance(dx, dy);
    if (length >= DIAMETER) return;
    // Angle of the line from the striker's centre to the struck centre. In the tests, a gap of
    // (500, 300) gives 30 degrees.
    int line = trig.findCrossing(100 * dx / length, dy);
    int off = trig.angleDistance(line, striker.direction);
    // There is no hit if the striker heads 90 or more degrees away from the line, or if the struck
    // ball already moves along the line at least as fast as the striker's component.
    if (off >= 90 || struck.speed * trig.cos(trig.angleDistance(line, struck.direction)) >= striker.speed * trig.cos(off)) return;
    struck.direction = line;
    // The struck ball takes the component along the line and the striker keeps the sideways part,
    // so a speed of 400 at 30 degrees off becomes 340 and 192.
    struck.speed = striker.speed * trig.cos(off) / 100;
    striker.speed = striker.speed * trig.sin(off) / 100;
    striker.direction = (int) trig.mod(line + (trig.mod(striker.direction - line, 360) < 180 ? 90 : -90), 360);
    // The struck ball is moved 700 hundredths out, past DIAMETER, so the same pair does not
    // collide again on the next tick.
    struck.position.xCoord = striker.position.xCoord + trig.cos(line) * (DIAMETER + 100) / 100;
    struck.position.yCoord = striker.position.yCoord + trig.sin(line) * (DIAMETER + 100) / 100;
  }

  protected synchronized void keyPressed(int keyCode) {
    // Aiming and firing are locked while the game is over or any ball still moves.
    if (over || rolling()) return;
    switch (getGameAction(keyCode)) {
      case LEFT: aim = (int) trig.mod(aim - 2, 360); break;
      case RIGHT: aim = (int) trig.mod(aim + 2, 360); break;
      case UP: power = Math.min(power + 1, 10); break;
      case DOWN: power = Math.max(power - 1, 1); break;
      case FIRE:
        balls[0].direction = aim;
        balls[0].speed = power * 50;
    }
    repaint();
  }

  protected void paint(Graphics g) {
    int m = table.margin;
    int s = table.spacing;
    g.setColor(0xffffff);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(0x804000);
    g.fillRect(table.x - m, table.y - m, table.width + 2 * m, table.height + 2 * m);
    g.setColor(0x008000);
    g.fillRect(table.x, table.y, table.width, table.height);
    g.setColor(0);
    for (int k = 0; k < 6; k++) g.fillArc(pocketX(k) - s, pocketY(k) - s, 2 * s, 2 * s, 0, 360);
    for (int i = 0; i < balls.length; i++) {
      if (!balls[i].visible) continue;
      // The cue ball is drawn white, even-numbered balls yellow and odd-numbered balls red.
      g.setColor(i == 0 ? 0xffffff : i % 2 == 0 ? 0xffd000 : 0xd00000);
      g.fillArc(balls[i].position.xCoord / 100 - RADIUS, balls[i].position.yCoord / 100 - RADIUS, 2 * RADIUS, 2 * RADIUS, 0, 360);
    }
    Point3 cue = balls[0].position;
    if (balls[0].visible && !rolling()) {
      g.setColor(0xffffff);
      // With trig scaled by 100, the aim line is power*5 pixels long, so 50 at full power.
      g.drawLine(cue.xCoord / 100, cue.yCoord / 100, (cue.xCoord + trig.cos(aim) * power * 5) / 100, (cue.yCoord + trig.sin(aim) * power * 5) / 100);
    }
    g.setColor(0);
    g.drawString((over ? "Game over! " : "") + "Score " + score.current + "  Best " + score.best, 2, table.y + table.height + m + 2, Graphics.TOP | Graphics.LEFT);
  }
}
