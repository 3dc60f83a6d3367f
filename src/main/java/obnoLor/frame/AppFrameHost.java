package obnoLor.frame;

import solmetix.flAstro.control.ScheduledSolarSystem;

/**
 * This is an interface implemented in an application, for use as an AppFrame's 
 * host.
 */
public interface AppFrameHost {

/**
 * frameIsClosing decides whether closeRequested disposes the frame. The model comes from
 * getModelScheduledSolarSystem.
 */
void closeAllRequested(AppFrame anAppFrame);
boolean frameIsClosing(AppFrame anAppFrame);
AppFrame newFrameRequested(AppFrame anAppFrame);
void showAboutApplicationMessage(AppFrame anAppFrame);
void showAboutApplicationSplash(AppFrame anAppFrame);
void switchToNextWindow(AppFrame anAppFrame);
ScheduledSolarSystem getModelScheduledSolarSystem();
}
