/*
 * Receives signed steps from FlNudge: +1 for up, -1 for down.
 */
package solmetix.flUtil.gui;

public interface FlNudgeable
{
public void nudge(int amount);
}
