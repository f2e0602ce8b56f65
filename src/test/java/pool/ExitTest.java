/*
 * Boots the MIDlet in a headless MicroEmulator, sends it the exit command through its display, and
 * expects a different current MIDlet afterwards.
 */
package pool;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class ExitTest {
  @Test
  public void exitCommandEndsTheMidlet() {
    Headless.main(new String[] {"--usesystemclassloader", "pool.MIDlet1"});
    MIDlet1 midlet = (MIDlet1) MIDletBridge.getCurrentMIDlet();
    MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(MIDlet1.CMD_EXIT, midlet.canvas);
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }
}
