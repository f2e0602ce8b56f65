/*
 * MIDlet entry point that creates a PoolCanvas, shows it on the device display and routes command
 * events. Any EXIT-type command ends the app, and CMD_START starts a new game on the canvas.
 */
package pool;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class MIDlet1 extends MIDlet implements CommandListener{
 private Display display;
 public PoolCanvas canvas;
 public static final Command CMD_START = new Command("Start", Command.SCREEN, 1);
 public static final Command CMD_EXIT  = new Command("Exit", Command.EXIT, 1);
public void commandAction(Command command, Displayable displayable) {
   if (command.getCommandType()==Command.EXIT) exitApp();
   if (command == CMD_START) canvas.newGame();
 }



 public MIDlet1() {
   if(display==null)
   {
       display = Display.getDisplay(this);
       canvas = new PoolCanvas(this);
   }
   // The canvas is already current when the constructor finishes, before the platform calls
   // startApp.
   this.startApp();
 }

 public void startApp() {
     display.setCurrent(canvas);
 }


 public void pauseApp() {
     // Clears the screen while paused; startApp puts the canvas back on resume.
     display.setCurrent(null);
 }


 public void destroyApp(boolean b) {
     this.notifyDestroyed();
 }

 public void quitApp() {
     this.notifyDestroyed();
 }

 public void exitApp()
 {
     this.notifyDestroyed();
 }
}
