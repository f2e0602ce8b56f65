/*
 * Holds one game object's counters, flags and 3D position. reset makes it visible, stopped and
 * back at the origin, and copyInto copies every field from one instance into another.
 */
package pool;

public class GameState {
  boolean visible;
  int health;
  int score;
  int lives;
  int level;
  int timer;
  int speed;
  int ammo;
  int shield;
  int energy;
  int ticks;
  int bonus;
  int angle;
  int distance;
  int direction;
  /**
   * Created by the constructor and never replaced, so reset and copyInto can rely on it being
   * non-null.
   */
  Point3 position;
  int phase;
  int stage;
  
  public void reset()
  {
      visible = true;
      speed = 0;
      direction = 0;
      position.reset();
  }

  public GameState() {
    visible = false;
    score = 0;
    position = new Point3();
  }

  /**
   * Ignores this and writes into target. Position coordinates are copied one by one, so target
   * keeps its own Point3 object. Returns target.
   */
  public GameState copyInto(GameState source, GameState target) {
    target.visible = source.visible;
    target.health = source.health;
    target.score = source.score;
    target.lives = source.lives;
    target.level = source.level;
    target.timer = source.timer;
    target.speed = source.speed;
    target.ammo = source.ammo;
    target.shield = source.shield;
    target.energy = source.energy;
    target.ticks = source.ticks;
    target.bonus = source.bonus;
    target.angle = source.angle;
    target.distance = source.distance;
    target.direction = source.direction;
    target.position.xCoord = source.position.xCoord;
    target.position.yCoord = source.position.yCoord;
    target.position.zCoord = source.position.zCoord;
    target.phase = source.phase;
    target.stage = source.stage;
    return target;
  }
}
