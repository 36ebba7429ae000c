/*
 * Base MIDlet whose quit runs garbage collection, then the destroyApp hook, then tells the
 * platform it is destroyed.
 */
package start;

import javax.microedition.midlet.MIDlet;

public abstract class MidletBase extends MIDlet { 
    protected void destroyApp(boolean unconditional) { 
        quit(); 
        } 
    public final void quit() { 
        System.gc();
        destroyApp(false);
        notifyDestroyed();
        } 
    }
